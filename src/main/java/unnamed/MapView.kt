/*
 * Adds asMap, which hands out the entries typed as a read-only Map.
 */
package unnamed

/**
 * A map that can hand out a read-only view of itself (MutableMapView).
 */
interface MapView<K, out V> : Map<K, V> {
    fun asMap(): Map<K, V>
}
