/*
 * Gets either the encoded text or a bare failure signal with no cause.
 */
package unnamed

/** The Base64 text of a media file read in the background, or that it could not be read. */
interface Base64Callback {
    fun onSuccess(base64: String)

    fun onFailed()
}
