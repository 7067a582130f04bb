/*
 * Declares a coroutine Job that knows its parent job and can be told when that parent is
 * cancelled; the file suppresses its own deprecation error.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ParentJob

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases"
)
@InternalCoroutinesApi
public interface ChildJob : Job {
    val parent: ParentJob?

    @InternalCoroutinesApi
    fun parentCancelled(cause: Throwable): Boolean
}
