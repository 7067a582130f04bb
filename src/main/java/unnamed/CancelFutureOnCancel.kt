/*
 * Cancels the wrapped future without interrupting its thread when invoked with a non-null
 * throwable; null does nothing.
 */
package unnamed

import java.util.concurrent.Future

class CancelFutureOnCancel(private val future: Future<*>) : ScheduledLoopBase() {
    override fun invoke(e: Throwable?) {
        if (e != null) future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
