/*
 * Checks that linear systems solved with nonnegative variables write their values back into the
 * Variable objects, and that a system with no solution is reported as such.
 */
package dalvedor.coords.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.math.optimization.linear.Relationship;
import org.junit.Test;

/** L4: linear equations and inequalities solved by simplex. */
public class LinearSystemTest {

	/**
	 * Builds a·x + b·y, related to result by the given relationship.
	 */
	private static LinearEquation equation(Relationship relation, double a, Variable x, double b, Variable y,
			double result) {
		LinearEquation equation = new LinearEquation(relation);
		equation.addSummand(a, x);
		equation.addSummand(b, y);
		equation.addResult(result);
		return equation;
	}

	@Test
	public void solvesAndReportsInfeasible() {
		Variable x = new Variable("x"), y = new Variable("y");
		LinearSystem system = new LinearSystem();
		system.addEquation(equation(Relationship.EQ, 1, x, 1, y, 3));
		system.addEquation(equation(Relationship.EQ, 1, x, -1, y, 1));
		// Adding the two equations gives 2x = 4, so x = 2 and y = 1.
		assertTrue(system.solveNonnegative());
		assertEquals(2, x.getValue(), 1e-9);
		assertEquals(1, y.getValue(), 1e-9);

		// the default goal minimizes the sum: x + 2y >= 4 with x, y >= 0 gives y = 2
		Variable u = new Variable("u"), v = new Variable("v");
		LinearSystem inequality = new LinearSystem();
		inequality.addEquation(equation(Relationship.GEQ, 1, u, 2, v, 4));
		assertTrue(inequality.solveNonnegative());
		assertEquals(0, u.getValue(), 1e-9);
		assertEquals(2, v.getValue(), 1e-9);

		LinearSystem infeasible = new LinearSystem();
		// x + y = -1 cannot hold with x, y ≥ 0; after disbandValue the failed solve is expected to
		// leave x unset.
		infeasible.addEquation(equation(Relationship.EQ, 1, x, 1, y, -1));
		x.disbandValue();
		assertFalse(infeasible.solveNonnegative());
		assertFalse(x.isSet());
	}
}
