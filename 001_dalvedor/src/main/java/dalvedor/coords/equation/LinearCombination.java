/*
 * Holds a sum of coefficient-times-variable terms keyed by Variable, merging repeated variables by
 * adding their coefficients. getCoefs turns the sum into a dense vector in the order of a
 * caller-supplied variable list, which is how LinearSystem builds its matrix rows, constraints and
 * objective.
 */
package dalvedor.coords.equation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math.linear.ArrayRealVector;
import org.apache.commons.math.linear.RealVector;

public class LinearCombination {

    /**
     * Keys use Variable's inherited identity hashing, and HashMap iteration means toString and
     * getVariables list terms in no fixed order.
     */
    private final Map<Variable, Double> coefs;

    public LinearCombination() {
        coefs = new HashMap<Variable, Double>();
    }

    /**
     * Adding 2.0*x and then -2.0*x leaves x as a key with coefficient 0.0, so it still appears in
     * getVariables.
     */
    public void addSummand(double coef, Variable variable) {
        if (coefs.containsKey(variable)) {
            double sum = coef + coefs.get(variable);
            coefs.put(variable, sum);
        } else {
            coefs.put(variable, coef);
        }
    }

    public Set<Variable> getVariables() {
        return coefs.keySet();
    }

    public double getCoef(Variable variable) {
        if (coefs.containsKey(variable)) {
            return coefs.get(variable);
        } else {
            return 0.0;
        }
    }

    /**
     * Variables missing from the sum give 0.0; for example, terms {x:3} with list [y, x] produce
     * (0.0, 3.0). Each append builds a new vector, so the cost grows with the square of the list
     * length.
     */
    public RealVector getCoefs(List<Variable> varList) {
        RealVector resultVector = new ArrayRealVector();
        for (Variable variable : varList) {
            resultVector = resultVector.append(getCoef(variable));
        }
        return resultVector;
    }

    @Override
    public String toString() {
        String string = "";
        for (Variable var : getVariables()) {
            string += String.format("%+2.5g", getCoef(var)) + " * " + var.getName() + " ";
        }
        return string;
    }
}
