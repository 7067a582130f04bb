package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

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
