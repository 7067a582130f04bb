package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Base class for [Element] implementation.
 */
@SinceKotlin("1.3")
public abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
