/*
 * Multiplies before it divides, so width 1000 gives 4000 / 3 = 1333, which the height then caps.
 */
package unnamed

/** Height of the camera preview (and of the taken photo's preview) for a width: the camera's 3:4 portrait frame, kept within the height there is. */
object PreviewSizeHelper {
    fun calculatePreviewSize(width: Int, height: Int): Int = minOf(width * 4 / 3, height)
}
