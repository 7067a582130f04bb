/*
 * Builds coroutine exception handlers from lambdas and sends an uncaught coroutine exception to
 * the handler stored in the context. If the context has no handler, or the handler itself throws,
 * the exception goes to the kotlinx.coroutines global reporting path instead. mergeExceptions
 * combines the original failure with the handler's failure so that neither is lost.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.InternalCoroutinesApi

object CoroutineExceptions {
    @JvmStatic
    fun newExceptionHandler(handler: (context: CoroutineContext,  exception: Throwable) -> Unit): CoroutineExceptionHandler {
        // The handler key is passed to the base, so this element is stored under the key that
        // context[CoroutineExceptionHandler] looks up.
        return object : ContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handler.invoke(context, exception)
            }
        }
    }

    @JvmStatic
    fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
        // The same instance means the handler rethrew the original, so it is returned unwrapped.
        if (originalException === thrownException) return originalException
        val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
        // For example, an IOException whose handler throws IllegalStateException becomes a
        // RuntimeException caused by the IllegalStateException, with the IOException attached as
        // suppressed.
        runtimeException.addSuppressed(originalException)
        return runtimeException
    }

    @InternalCoroutinesApi
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // Invoke an exception handler from the context if present
        try {
            context[CoroutineExceptionHandler]?.let {
                it.handleException(context, exception)
                // This returns from handleCoroutineException itself, so the global fallback below
                // runs only when no handler is present.
                return
            }
            // If a handler is not present in the context or it threw, report through the library's global handler
        } catch (t: Throwable) {
            kotlinx.coroutines.handleCoroutineException(context, mergeExceptions(exception, t))
            return
        }
        kotlinx.coroutines.handleCoroutineException(context, exception)
    }
}
