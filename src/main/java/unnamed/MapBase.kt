/*
 * Extends Map with the backing map and a lookup that returns a default for missing keys.
 */
package unnamed

/**
 * A read-only [map] that answers absent keys with a default (DefaultReadOnlyMap).
 */
interface MapBase<K, out V> : Map<K, V> {
    val map: Map<K, V>

    fun getOrImplicitDefault(key: K): V
}
