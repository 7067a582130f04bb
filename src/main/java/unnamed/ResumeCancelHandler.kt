/*
 * A cancellation handler that, whether invoked or cancelled, resumes the held continuation with
 * cancelCause() and completes it with the tryResume result.
 */
package unnamed

import kotlin.jvm.JvmField

class ResumeCancelHandler(@JvmField val continuation: PendingContinuation<*>) :
    CancellationHandler() {
    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    override fun cancel(cause: Throwable?) {
        continuation.complete(continuation.tryResume(cancelCause()))
    }

}
