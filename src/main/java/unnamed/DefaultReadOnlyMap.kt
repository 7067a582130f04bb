/*
 * Wraps a read-only map so that every Map query goes straight to it. It adds getOrImplicitDefault,
 * which computes a value for an absent key with the supplied function and never stores that value.
 */
package unnamed

class DefaultReadOnlyMap<K, out V>(override val map: Map<K, V>, private val default: (K) -> V) : MapBase<K, V> {
    override val entries: Set<Map.Entry<K, V>> get() = map.entries
    override val size: Int get() = map.size
    override fun containsKey(key: K): Boolean = map.containsKey(key)
    override fun containsValue(value: @UnsafeVariance V): Boolean = map.containsValue(value)
    /**
     * Because equals and hashCode defer to the wrapped map, the wrapper compares equal to a plain
     * map with the same entries.
     */
    override fun equals(other: Any?): Boolean = map.equals(other)
    override fun get(key: K): V? = map.get(key)
    /**
     * The default function runs on every lookup of an absent key. For example, with map {a=1} and
     * default {k -> 0}, getOrImplicitDefault(b) returns 0 and the map still has one entry.
     */
    override fun getOrImplicitDefault(key: K): V {
        val value = map.get(key)
        // a key mapped to null keeps its null; only absent keys fall back to the default
        return if (value == null && !map.containsKey(key)) default(key) else value as V
    }
    override fun hashCode(): Int = map.hashCode()
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun toString(): String = map.toString()

    override val keys: Set<K>
        get() = map.keys
    override val values: Collection<V>
        get() = map.values
}
