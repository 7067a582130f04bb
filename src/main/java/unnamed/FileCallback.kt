/*
 * Generic over the result type T and the error type E, so each job picks its own.
 */
package unnamed

/** Result of a file job (e.g. copying a picked medium into the cache): the file, or the error. */
interface FileCallback<T, E> {
    fun onSuccess(result: T)
    fun onError(error: E)
}
