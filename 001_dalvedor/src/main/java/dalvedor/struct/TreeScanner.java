/*
 * Finds the first non-null getValue in TreeIterator's walk order, or null if there is none: the
 * fold starts at null, keeps the first non-null value it gets, and skips every later subtree once
 * one is found.
 */
package dalvedor.struct;

public abstract class TreeScanner<TREE, RESULT> extends TreeIterator<TREE, RESULT> {
    public TreeScanner(boolean reversed) {
        super(reversed);
    }
    
    public TreeScanner() {
        super();
    }
    
    protected abstract RESULT getValue(TREE tree);

    protected boolean skipSubtree(TREE subtree) {
        return false;
    }

    protected final boolean skipSubtree(RESULT previous, TREE subtree) {
        // After a hit, getValue is no longer called on any remaining node.
        if (previous != null) return true;
        else return skipSubtree(subtree);
    }

    protected final RESULT getInit() {
        return null;
    }

    protected final RESULT combine(RESULT previous, TREE subtree) {
        if (previous != null) return previous;
        else return getValue(subtree);
    }
}
