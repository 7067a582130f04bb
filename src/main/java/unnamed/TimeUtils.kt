/*
 * Converts between nanoseconds and milliseconds and exposes two private Symbol markers through
 * getters.
 */
@file:JvmName("TimeUtils")

package unnamed

private const val MAX_MILLIS = Long.MAX_VALUE / 1_000_000L
private const val MAX_DURATION = Long.MAX_VALUE shr 1
private const val NANOS_PER_MILLI = 1_000_000L
private const val SHIFT_NONE = 0
/**
 * Division truncates, so 1,999,999 gives 1.
 */
fun nanosToMillis(duration: Long): Long = duration / 1_000_000L
fun getClosedEmpty() = CLOSED_EMPTY
fun getRemovedTask() = REMOVED_TASK

/**
 * Zero or negative input gives 0, and input at or above MAX_MILLIS saturates to Long.MAX_VALUE
 * instead of overflowing. For example, 5 gives 5,000,000.
 */
fun millisToNanos(duration: Long): Long = when {
    duration <= 0 -> 0L
    duration >= MAX_MILLIS -> Long.MAX_VALUE
    else -> duration * 1_000_000L
}
private val REMOVED_TASK = Symbol("REMOVED_TASK")
private const val SHIFT_CLOSED = 1
private val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")
private const val SHIFT_OPEN = 2
