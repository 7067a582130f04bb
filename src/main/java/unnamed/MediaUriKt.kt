/*
 * Converts a media path string into a Uri, or into null for null or empty input.
 */
package unnamed

import android.net.Uri
import java.io.File

/** The Uri of a media path: content and file Uris as they are, a plain path as a file Uri. */
fun String?.toMediaUri(): Uri? = when {
    isNullOrEmpty() -> null
    contains("://") -> Uri.parse(this)
    else -> Uri.fromFile(File(this))
}
