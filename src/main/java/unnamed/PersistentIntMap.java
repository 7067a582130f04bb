/*
 * Immutable int-keyed map over IntTree: put and remove return a map wrapping whatever tree the
 * delegate returns, and get reads straight through. withDelegate returns this when the tree is the
 * same object, so an operation that leaves the tree unchanged allocates no new wrapper.
 */
package unnamed;

public final class PersistentIntMap<V> {

    private final IntTree<V> delegate;

    private PersistentIntMap(IntTree<V> sqm) {
        this.delegate = sqm;
    }

    private PersistentIntMap<V> withDelegate(IntTree<V> sqm) {
        if (sqm == this.delegate) {
            return this;
        } else {
            return new PersistentIntMap<>(sqm);
        }
    }

    public PersistentIntMap<V> put(int key, V value) {
        return withDelegate(delegate.put(key, value));
    }

    public V get(int key) {
        return delegate.get(key);
    }

    public PersistentIntMap<V> remove(int key) {
        return withDelegate(delegate.remove(key));
    }

    private static final PersistentIntMap<Object> EMPTY = new PersistentIntMap<>(IntTree.EMPTY);

    /**
     * One shared EMPTY instance serves every value type; the cast holds because the empty map
     * contains no values of any type.
     */
    @SuppressWarnings("unchecked")
    public static <V> PersistentIntMap<V> empty() {
        return (PersistentIntMap<V>) EMPTY;
    }
}
