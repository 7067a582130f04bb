/*
 * Declared as a fun interface, so a Kotlin lambda can stand for it.
 */
package unnamed

/** Hands a screen's or a service's result back to its caller. */
fun interface ResultCallback<T> {
    fun call(t: T)
}
