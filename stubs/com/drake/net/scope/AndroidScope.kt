package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Stand-in (Drake Net): a coroutine scope on the main thread whose errors go to [catch] and which ends
 * with its lifecycle (when one is given).
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineContext = Dispatchers.Main
) : CoroutineScope {
    private var onError: (AndroidScope.(Throwable) -> Unit)? = null
    private var onFinally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) cancel()
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(EmptyCoroutineContext) {
            var error: Throwable? = null
            try {
                block()
            } catch (e: CancellationException) {
                error = e
                throw e
            } catch (e: Throwable) {
                error = e
                handleError(e)
            } finally {
                onFinally?.invoke(this@AndroidScope, error)
            }
        }
        return this
    }

    protected open fun handleError(e: Throwable) {
        onError?.invoke(this, e) ?: e.printStackTrace()
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit) = apply { onError = block }

    fun finally(block: AndroidScope.(Throwable?) -> Unit) = apply { onFinally = block }

    fun cancel(cause: CancellationException? = null) = coroutineContext.cancel(cause)

    fun cancel(message: String, cause: Throwable? = null) = cancel(CancellationException(message).apply { initCause(cause) })
}
