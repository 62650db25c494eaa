/*
 * Extends a linear combination with a relation (equal, less-or-equal or greater-or-equal) and a
 * right-hand constant, forming one constraint row that LinearSystem passes to the simplex solver.
 */
package dalvedor.coords.equation;

import org.apache.commons.math.optimization.linear.Relationship;

public class LinearEquation extends LinearCombination {

    private final Relationship relation;
    private double result;

    public LinearEquation() {
        this(null);
    }

    /**
     * A null relation falls back to EQ, so the no-argument constructor builds an equality with
     * right-hand side 0.0.
     */
    public LinearEquation(Relationship relation) {
        if (relation == null) {
            relation = Relationship.EQ;
        }
        this.relation = relation;
        result = 0.0;
    }

    /**
     * Accumulates rather than replaces: addResult(2) followed by addResult(3) gives 5.
     */
    public void addResult(double result) {
        this.result += result;
    }

    public final Relationship getRelation() {
        return relation;
    }

    public double getResult() {
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + relation.toString() + " " + String.format("%+2.5g", getResult());
    }
}
