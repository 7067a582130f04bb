/*
 * A single callback that gives no detail of why the request failed.
 */
package unnamed

/** A view that MaterialPresenter loads for: told when a request fails. */
interface BaseListener {
    fun showError()
}
