/*
 * Checks random ranges and draws values from inclusive Int and Long intervals. It also builds
 * XorWowRandom generators from 32- or 64-bit seeds and provides small bit helpers.
 */
package unnamed

import kotlin.random.Random
import kotlin.random.XorWowRandom

internal fun outOfRangeMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."

internal fun checkRangeLong(from: Long, until: Long): Unit = require(until > from) { outOfRangeMessage(from, until) }

internal fun checkRangeInt(from: Int, until: Int): Unit = require(until > from) { outOfRangeMessage(from, until) }

internal fun checkRangeDouble(from: Double, until: Double): Unit = require(until > from) { outOfRangeMessage(from, until) }

@SinceKotlin("1.3")
internal fun Random.nextInt(range: IntInterval): Int {
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $range")

    return when {
        // Avoids overflowing last + 1: for 0..Int.MAX_VALUE the second branch draws from [-1, MAX)
        // and adds 1. Only the full Int range falls through to nextInt().
        range.last < Int.MAX_VALUE -> nextInt(range.first, range.last + 1)
        range.first > Int.MIN_VALUE -> nextInt(range.first - 1, range.last) + 1
        else -> nextInt()
    }
}

@SinceKotlin("1.3")
internal fun seededRandom(seed: Int): Random = XorWowRandom(seed, seed shr 31)

/**
 * For 8, there are 28 leading zeros, giving 3. For 0, the result is -1.
 */
internal fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()

@SinceKotlin("1.3")
internal fun Random.nextLong(range: LongInterval): Long {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    return when {
        range.last < Long.MAX_VALUE -> nextLong(range.first, range.last + 1L)
        range.first > Long.MIN_VALUE -> nextLong(range.first - 1L, range.last) + 1L
        else -> nextLong()
    }
}

@SinceKotlin("1.3")
internal fun seededRandomLong(seed: Long): Random = XorWowRandom((seed and 0xFFFFFFFF).toInt(), (seed ushr 32).toInt())

/**
 * (-count shr 31) is all ones for count 1..32 and 0 for count 0, so count 0 returns 0 and count 4
 * returns the top four bits as 0..15.
 */
internal fun takeHighBits(value: Int, count: Int) = (value ushr (32 - count)) and (-count shr 31)
