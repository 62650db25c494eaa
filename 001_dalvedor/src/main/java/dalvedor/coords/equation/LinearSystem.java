/*
 * Gathers linear equations over a growing, ordered list of variables and solves them as a linear
 * program with nonnegative variables, using the commons-math simplex solver. Adding an equation
 * registers its variables. The order of varList fixes the column order of getMatrix, of each
 * constraint vector and of the solution point, which is how solved values get written back into
 * each Variable. An objective can be set with setFunction; otherwise solveNonnegative minimizes
 * the plain sum of all variables.
 */
package dalvedor.coords.equation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math.ConvergenceException;
import org.apache.commons.math.linear.Array2DRowRealMatrix;
import org.apache.commons.math.linear.ArrayRealVector;
import org.apache.commons.math.linear.RealMatrix;
import org.apache.commons.math.linear.RealVector;
import org.apache.commons.math.optimization.GoalType;
import org.apache.commons.math.optimization.RealPointValuePair;
import org.apache.commons.math.optimization.linear.LinearConstraint;
import org.apache.commons.math.optimization.linear.LinearObjectiveFunction;
import org.apache.commons.math.optimization.linear.LinearOptimizer;
import org.apache.commons.math.optimization.linear.SimplexSolver;

public class LinearSystem {

    private final LinearOptimizer solver;
    /**
     * Insertion-ordered and duplicate-free; a variable's index here is its column in every vector
     * and matrix this class builds.
     */
    private final List<Variable> varList;
    private final List<LinearEquation> equations;
    /**
     * Null until setFunction or the first solveNonnegative call; that call stores the default sum
     * objective here, so later solves reuse it.
     */
    private LinearCombination function = null;

    public LinearSystem() {
        this.solver = new SimplexSolver();
        this.varList = new ArrayList<Variable>();
        this.equations = new ArrayList<LinearEquation>();
    }

    public void addVariable(Variable newVar) {
        if (!varList.contains(newVar)) {
            varList.add(newVar);
        }
    }

    /**
     * Registers the equation's variables first, so every coefficient vector built later has a
     * column for each of them.
     */
    public void addEquation(LinearEquation equation) {
        for (Variable newVar : equation.getVariables()) {
            addVariable(newVar);
        }
        if (!equations.add(equation)) {
            throw new IllegalArgumentException("Duplicate equation.");
        }
    }

    public void setFunction(LinearCombination function) {
        this.function = function;
    }

    /**
     * Every variable gets coefficient 1.0, so with nonnegative variables the solver picks a
     * feasible point with the smallest total.
     */
    private LinearCombination getMinimize() {
        LinearCombination result = new LinearCombination();
        for (Variable var : getVariables()) {
            result.addSummand(1.0, var);
        }
        return result;
    }

    /**
     * The objective may mention only registered variables, because getCoefs(varList) reads only
     * varList and would drop any other term without notice.
     */
    private void checkFunction() {
        for (Variable var : function.getVariables()) {
            if (!varList.contains(var)) {
                throw new IllegalStateException("Unknown variable '" + var + "'.");
            }
        }
    }

    public List<Variable> getVariables() {
        return varList;
    }

    public int getVariableNumber() {
        return getVariables().size();
    }

    /**
     * Row i holds the coefficients of the i-th added equation, and column j those of
     * varList.get(j). For example, equations x+2y=4 and y=1 over [x, y] give rows (1, 2) and (0,
     * 1).
     */
    public RealMatrix getMatrix() {
        int i = 0;
        RealMatrix result = new Array2DRowRealMatrix(equations.size(), varList.size());
        for (LinearEquation equation : equations) {
            result.setRowVector(i++, equation.getCoefs(varList));
        }
        return result;
    }

    public RealVector getResult() {
        RealVector result = new ArrayRealVector();
        for (LinearEquation equation : equations) {
            result = result.append(equation.getResult());
        }
        return result;
    }

    /**
     * Returns a unit vector with 1.0 at the variable's column; a variable not in varList gives
     * index -1, which setEntry rejects with an exception.
     */
    protected RealVector getVarSelector(Variable variable) {
        RealVector result = new ArrayRealVector(getVariableNumber(), 0.0);
        int pos = varList.indexOf(variable);
        result.setEntry(pos, 1.0);
        return result;
    }

    public long getIterations() {
        return solver.getIterations();
    }

    public void disbandValues() {
        for (Variable variable : getVariables()) {
            variable.disbandValue();
        }
    }

    /**
     * Returns true and writes a value into each variable on success; on a ConvergenceException it
     * returns false and leaves the variables untouched.
     */
    public boolean solveNonnegative() {
        int vars = getVariableNumber();
        // The iteration cap grows with the square of the variable count; for example, 3 variables
        // allow 1009 iterations.
        solver.setMaxIterations(vars * vars + 1000);
        if (function == null) {
            function = getMinimize();
        }
        checkFunction();
        List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
        for (LinearEquation equation : equations) {
            LinearConstraint constraint = new LinearConstraint(equation.getCoefs(varList), equation.getRelation(), equation.getResult());
            constraints.add(constraint);
        }
        LinearObjectiveFunction objective = new LinearObjectiveFunction(function.getCoefs(varList), 0.0);
        RealPointValuePair solution;
        try {
            // The final true restricts every variable to nonnegative values.
            solution = solver.optimize(objective, constraints, GoalType.MINIMIZE, true);
        } catch (ConvergenceException ex) {
            return false;
        }
        int i = 0;
        // The solution point is in varList order, matching the coefficient vectors built above.
        for (Variable variable : varList) {
            variable.setValue(solution.getPoint()[i++]);
        }
        return true;
    }
}
