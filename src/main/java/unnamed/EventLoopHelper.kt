/*
 * Provides static entry points for the event loop: the delay until the current loop's next event,
 * a loop bound to the calling thread, and direct invocation of a lambda.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

object EventLoopHelper {
    @InternalCoroutinesApi
    @JvmStatic
    fun processNextEventInNanos(): Long {
        val eventLoop : NestedEventLoop? = EventLoopRegistry.currentEventLoop()
        // With no current event loop, Long.MAX_VALUE is returned in place of a delay.
        return eventLoop?.let {
            it.nextEventNanos()
        } ?: return Long.MAX_VALUE
    }

    @JvmStatic
    fun createThreadEventLoop(): NestedEventLoop {
        return ThreadEventLoop(Thread.currentThread())
    }

    @JvmStatic
    fun invokeAction (action: () -> Unit) {
        action.invoke()
    }
}
