/*
 * Overriding onError(msg) alone also catches onFailed, onFailure and onError(), each of which
 * arrives with an empty message.
 */
package unnamed

/**
 * Result of an upload: [onSuccess] with the remote URL, or [onFailed]. Callers override the form they
 * use; each form hands on to the next, so every caller hears the result.
 */
interface UrlCallback {
    fun onSuccess(url: String) = onSuccess()
    fun onSuccess() {}
    fun onFailed() = onFailure()
    fun onFailure() = onError()
    fun onError() = onError("")
    fun onError(msg: String) {}
}
