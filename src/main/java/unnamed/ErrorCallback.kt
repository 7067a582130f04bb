/*
 * Abstract base for callbacks that receive a Throwable, which may be null.
 */
package unnamed

abstract class ErrorCallback : (Throwable?) -> Unit {
    abstract override fun invoke(input: Throwable?)
}
