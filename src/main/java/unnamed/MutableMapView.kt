/*
 * Combines a mutable map with a MapView, with asMap returning a read-only Map.
 */
package unnamed

interface MutableMapView<K, V> : MutableMap<K, V>, MapView<K, V> {
    override fun asMap(): Map<K, V>
}
