package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.InternalCoroutinesApi

object CoroutineExceptions {
    @JvmStatic
    fun newExceptionHandler(handler: (context: CoroutineContext,  exception: Throwable) -> Unit): CoroutineErrorHandler {
        return object : ContextElement(CoroutineErrorHandler.Key), CoroutineErrorHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handler.invoke(context, exception)
            }
        }
    }

    @JvmStatic
    fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
        if (originalException === thrownException) return originalException
        val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
        runtimeException.addSuppressed(originalException)
        return runtimeException
    }

    @InternalCoroutinesApi
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // Invoke an exception handler from the context if present
        try {
            context[CoroutineErrorHandler]?.let {
                it.handleException(context, exception)
                return
            }
            // If a handler is not present in the context or it threw, report through ExceptionReporter
        } catch (t: Throwable) {
            ExceptionReporter.report(context, mergeExceptions(exception, t))
            return
        }
        ExceptionReporter.report(context, exception)
    }
}
