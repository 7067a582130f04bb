/*
 * Pairs a computed value with the Duration its computation took, as an immutable data class.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@ExperimentalTime
@SinceKotlin("1.3")
data class TimedValue<out T>(val value: T, val duration: Duration)
