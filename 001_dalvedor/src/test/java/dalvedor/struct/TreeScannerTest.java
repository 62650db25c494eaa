/*
 * Checks two walks over the fixed tree a(b(c, d), e(f)). A search returns the first value it
 * finds, and an iterator folds node names into a string while skipping some subtrees. Both can run
 * forward or in reverse, and both can start after a given node, skipping everything up to and
 * under it. A start node that is not in the tree throws IllegalStateException.
 */
package dalvedor.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** L17: tree walk and search. */
public class TreeScannerTest {

	/** A node named by its path, with children. */
	private static class Node {
		final String name;
		final List<Node> children;

		Node(String name, Node... children) {
			this.name = name;
			this.children = Arrays.asList(children);
		}
	}

	/**
	 * The tree a(b(c, d), e(f)); B and D are kept as start points.
	 */
	private static final Node D = new Node("d");
	private static final Node B = new Node("b", new Node("c"), D);
	private static final Node TREE = new Node("a", B, new Node("e", new Node("f")));

	/** Finds the first node whose name is in the given string. */
	private static class Finder extends TreeScanner<Node, String> {
		private final String wanted;

		Finder(boolean reversed, String wanted) {
			super(reversed);
			this.wanted = wanted;
		}

		@Override
		protected Iterable<Node> getSubtreesOrd(Node tree) {
			return tree.children;
		}

		@Override
		protected Iterable<Node> getSubtreesRev(Node tree) {
			List<Node> reversed = new ArrayList<>(tree.children);
			Collections.reverse(reversed);
			return reversed;
		}

		@Override
		protected String getValue(Node tree) {
			// Returns the name when it occurs in wanted, otherwise null. A null lets the search go
			// on to the next node.
			return wanted.contains(tree.name) ? tree.name : null;
		}
	}

	/** Collects the names in walk order. */
	private static class Walk extends TreeIterator<Node, String> {
		Walk(boolean reversed) {
			super(reversed);
		}

		@Override
		protected Iterable<Node> getSubtreesOrd(Node tree) {
			return tree.children;
		}

		@Override
		protected Iterable<Node> getSubtreesRev(Node tree) {
			// Reuses Finder's reversed child list; the empty search string plays no part in it.
			return new Finder(true, "").getSubtreesRev(tree);
		}

		@Override
		protected String getInit() {
			return "";
		}

		@Override
		protected String combine(String previous, Node subtree) {
			return previous + subtree.name;
		}

		/**
		 * Skipping e drops e and its child f, which is why no walk result contains either.
		 */
		@Override
		protected boolean skipSubtree(String previous, Node subtree) {
			return subtree.name.equals("e");
		}
	}

	@Test
	public void findsTheFirstNodeInWalkOrder() {
		// Forward, the order is a, b, c, d, e, f, so c is the first listed name met. In reverse, f
		// comes first.
		assertEquals("c", new Finder(false, "fdc").iterate(TREE));
		assertEquals("f", new Finder(true, "fdc").iterate(TREE));
		// Starting after B passes over B's whole subtree, so c is never met and f is the first
		// hit.
		assertEquals("f", new Finder(false, "fc").iterate(TREE, B));
		assertNull(new Finder(false, "x").iterate(TREE));
	}

	@Test
	public void walksInOrderSkippingSubtrees() {
		// With e skipped, the forward walk gives a, b, c, d. The reverse walk takes children
		// backwards and each node after its children, which gives d, c, b, a.
		assertEquals("abcd", new Walk(false).iterate(TREE));
		assertEquals("dcba", new Walk(true).iterate(TREE));
		// After B only e remains, and it is skipped, so nothing is added to the empty start.
		assertEquals("", new Walk(false).iterate(TREE, B));
		// In reverse D comes first, so starting after it leaves c, b, a.
		assertEquals("cba", new Walk(true).iterate(TREE, D));
	}

	@Test
	public void walkAfterAMissingStartStillRuns() {
		Walk walk = new Walk(false);
		try {
			// After this call throws, the same Walk still gives the full result, so a failed start
			// must leave no state behind.
			walk.iterate(B, TREE);
			fail();
		} catch (IllegalStateException e) {
			// TREE is not inside B
		}
		assertEquals("abcd", walk.iterate(TREE));
	}
}
