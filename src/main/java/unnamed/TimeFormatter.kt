/*
 * format builds a new SimpleDateFormat on each call, in the default time zone; parseInt trims
 * first, so " 42 " gives 42.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time as text: a moment in milliseconds as date and time; a number read from text. */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))

    @JvmStatic
    fun parseInt(text: String): Int = text.trim().toInt()
}
