/*
 * A plain class, not a data class, so equality is by identity and each instance is a distinct
 * marker.
 */
package unnamed

/**
 * A named marker value (TimeUtils' REMOVED_TASK, CLOSED_EMPTY); it prints as `<name>`.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
