/*
 * Adds and subtracts durations held as raw Long values. A value for which (v - 1) or 1 equals
 * Long.MAX_VALUE, meaning Long.MAX_VALUE or Long.MIN_VALUE, is handled as infinite. plus first
 * normalizes the right operand, then sends an infinite left to sumInfinities and an infinite
 * normalized right to addValuesMixedRanges. It clamps any other sum that overflows. minus builds
 * its results through DurationFactory.
 */
package unnamed

import kotlin.time.DurationUnit

object DurationMath {
    private fun addValuesMixedRanges(left: Long, right: Long): Long {
        val half = right.divide(2)
        // The right operand is added in two halves so that neither step overflows. If even the
        // normalized half is infinite, the right operand is converted to nanoseconds and added to
        // left in one step.
        if (half.normalize() - 1 or 1 == 0x7fffffffffffffff) {
            // can't represent sum of halves in nanoseconds => convert the sum to nanoseconds directly
            return (left + right.convertTo(DurationUnit.NANOSECONDS)).toLong()
        } else {
            return plus(plus(left, half), half)
        }
    }

    @JvmStatic
    fun minus(left: Long, right: Long): Long {
        if (right - 1 or 1 == Long.MAX_VALUE) {
            // infinity
            return DurationFactory.durationOf(right, DurationUnit.DAYS).clampToValidRange()
        }
        val result = left - right
        // This is negative only when the result's sign differs from left's and matches right's.
        // For example, 9e18 minus -1e18 wraps negative, which signals overflow.
        if ((result xor left) and ((result xor right).inv()) < 0) {
            // overflow
            val thisMillis = (left / 1000000)
            val otherMillis = (right / 1000000)
            val millis = (thisMillis - otherMillis)
            val nanos = ((left % 1000000) - (right % 1000000))
            return DurationFactory.durationOf(millis, DurationUnit.MILLISECONDS)
                .addDuration(DurationFactory.durationOf(nanos, DurationUnit.NANOSECONDS))
        }
        return DurationFactory.durationOf(result, DurationUnit.NANOSECONDS)
    }

    private fun sumInfinities(left: Long, right: Long, rightNs: Long): Long {
        // hasNs is true when rightNs and left have opposite signs. Together with an infinite
        // right, this means infinities of opposite sign, which are rejected.
        val hasNs = rightNs xor left < 0
        if (right.isInfinite() && hasNs) {
            throw IllegalArgumentException("Summing infinities of different signs")
        }
        return left;
    }

    @JvmStatic
    fun plus( left: Long,  right: Long): Long {
        val rightNs = right.normalize();
        if ((left - 1).or(1) == 0x7fffffffffffffff) {
            return sumInfinities(left, right, rightNs);
        }
        if ((rightNs - 1 or 1) == 0x7fffffffffffffff) {
            return addValuesMixedRanges(left, right);
        }
        val result = left.plus(rightNs);
        // The sum overflowed when both operands share a sign that the result lacks. It then clamps
        // to Long.MIN_VALUE for a negative left and to Long.MAX_VALUE otherwise, so a left of
        // Long.MAX_VALUE - 5 and a rightNs of 10 give Long.MAX_VALUE.
        val sumInvalid: Boolean = ((left xor result) and (rightNs xor result)) < 0;
        return if (sumInvalid) { if (left < 0) Long.MIN_VALUE else 0x7fffffffffffffff } else result
    }
}
