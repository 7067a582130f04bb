/*
 * Immutable event whose single flag is read through isChanged.
 */
package unnamed

/** EventBus message: the user's picture list changed. */
class PictureChangeEvent(private val changed: Boolean) {
    fun isChanged(): Boolean = changed
}
