/*
 * Formats the current moment with a new SimpleDateFormat per call, in the default locale and time
 * zone.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A folder name for today's uploads, written with the given date pattern. */
object PathFormatter {
    fun format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
