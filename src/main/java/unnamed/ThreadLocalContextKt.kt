/*
 * Checks whether the current coroutine context holds an element keyed by a given ThreadLocal,
 * either throwing or returning a Boolean, and builds such an element.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public suspend fun ensureThreadLocalInContext(threadLocal: ThreadLocal<*>) {
    val key = ThreadLocalKey(threadLocal)
    if (coroutineContext[key] == null) throw IllegalStateException("ThreadLocal $threadLocal is missing from context $coroutineContext")
}

public suspend fun isThreadLocalInContext(threadLocal: ThreadLocal<*>): Boolean {
    val key = ThreadLocalKey(threadLocal)
    return coroutineContext[key] != null
}

/**
 * The default value is the ThreadLocal's value on the calling thread at the time of the call.
 */
public fun <T> ThreadLocal<T>.threadLocalWithValue(value: T = get()): ThreadContextElement<T> =
    ThreadLocalElement(value, this)
