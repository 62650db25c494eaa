/*
 * Folds a tree into one result by a depth-first walk that starts from getInit and applies combine
 * to each node before its subtrees, or after them when reversed. skipSubtree can prune a node
 * together with everything below it. An optional start node makes the walk fold only the nodes
 * that come after it in that order. The running value and start marker live in one shared State
 * object, so an instance runs one walk at a time.
 */
package dalvedor.struct;

public abstract class TreeIterator<TREE, RESULT> {
    private final boolean reversed;

    public TreeIterator(boolean reversed) {
        this.reversed = reversed;
        this.state = null;
    }

    public TreeIterator() {
        this(false);
    }


    protected abstract Iterable<TREE> getSubtreesOrd(TREE tree);

    protected abstract Iterable<TREE> getSubtreesRev(TREE tree);

    private Iterable<TREE> getSubtrees(TREE tree) {
        if (reversed)
            return getSubtreesRev(tree);
        else
            return getSubtreesOrd(tree);
    }

    protected abstract RESULT getInit();

    protected abstract RESULT combine(RESULT previous, TREE subtree);

    protected boolean skipSubtree(RESULT previous, TREE subtree) {
        return false;
    }


    private class State {
        public RESULT value;
        public TREE start;
        public long iters;
    };
    private State state;

    private void iterate(TREE tree, boolean toSkip) {
        state.iters++;
        if (tree == null)
            throw new NullPointerException();
        // Skipping is inherited: once it is true, descendants are skipped without calling
        // skipSubtree again.
        toSkip = toSkip || skipSubtree(state.value, tree);
        if (state.start == null) {
            if (toSkip) return;
            if (!reversed)
                state.value = combine(state.value, tree);
            for (TREE subtree : getSubtrees(tree))
                iterate(subtree, toSkip);
            if (reversed)
                state.value = combine(state.value, tree);
        } else {
            // In pre-order the start node's subtrees come after it, so they are left out too;
            // folding resumes with the next node after that subtree.
            if (!reversed && state.start == tree) {
                state.start = null;
                return;
            }
            for (TREE subtree : getSubtrees(tree))
                iterate(subtree, toSkip);
            // In post-order the start node is reached after its subtrees, which were all walked
            // while start was still set and so were not combined.
            if (reversed && state.start == tree) {
                state.start = null;
                return;
            }
            if (reversed && state.start == null && !toSkip) {
                state.value = combine(state.value, tree);
            }
        }
    }

    public final RESULT iterate(TREE tree, TREE startAfter) {
        // A walk already running on this instance, such as a hook calling iterate again, is
        // refused.
        if (state != null)
            throw new IllegalStateException();
        state = new State();
        state.value = getInit();
        state.start = startAfter;
        state.iters = 0;
        // A hook that throws ends the walk; the state is cleared so later walks still run.
        try {
            iterate(tree, false);
        } catch (RuntimeException e) {
            state = null;
            throw e;
        }
        // startAfter was never reached by reference identity; the state is cleared so later
        // walks still run.
        if (state.start != null) {
            state = null;
            throw new IllegalStateException();
        }
        RESULT result = state.value;
        state = null;
        return result;
    }

    public final RESULT iterate(TREE tree) {
        return iterate(tree, null);
    }
}
