/*
 * Private inline helpers cast away the out variance so that getOrDefault and key-value remove
 * accept K and V.
 */
package unnamed

private inline fun <K, V> Map<out K, V>.getOrDefault2(key: K, defaultValue: V): V = (this as Map<K, V>).getOrDefault(key, defaultValue)
private inline fun <K, V> Map<out K, V>.removeEntry(key: K, value: V): Boolean = (this as MutableMap<K, V>).remove(key, value)
