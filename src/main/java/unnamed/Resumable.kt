/*
 * Declares a callback that has a coroutine context and is resumed with an untyped result value.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
interface Resumable<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Any)
}
