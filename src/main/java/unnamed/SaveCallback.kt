/*
 * A save reports through one of two methods, and the failure case carries a MediaSaveError.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** Told on the main thread whether a result was saved to the gallery. */
interface SaveCallback {
    fun onSuccess()

    fun onError(e: MediaSaveError)
}
