/*
 * Exposes job, cancellation and future-binding operations as extension and top-level functions,
 * each a one-line forward to JobImpl or FutureJobs that passes its receiver as the first argument.
 * No state is kept here, and optional exception or cause arguments default to null and are passed
 * on unchanged.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmName
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Needs an opt-in to InternalCoroutinesApi; forwards to FutureJobs rather than JobImpl.
 */
@InternalCoroutinesApi
fun ParentHandle.attachToFuture(future: Future<*>) =
        FutureJobs.attachToFuture(this, future)

fun CoroutineContext.isActive(): Boolean =
        JobImpl.isActive(this)

public suspend fun ParentHandle.join() =
        JobImpl.join(this)

fun ParentHandle.cancelJob(exception: CancellationException? = null) =
        JobImpl.cancelJob(this, exception)

fun CoroutineContext.cancelContextWithException(exception: CancellationException? = null) =
        JobImpl.cancelContextWithException(this, exception)

fun CoroutineContext.cancelWithException(exception: CancellationException? = null) =
        JobImpl.cancelWithException(this, exception)

/**
 * Hidden deprecation keeps this in the compiled output for binary compatibility while making it
 * uncallable from Kotlin source; the same holds for the other hidden entries below.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun ParentHandle.cancelWithCause(cause: Throwable? = null) =
        JobImpl.cancelWithCause(this, cause)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.isCancelledWith(cause: Throwable? = null) =
        JobImpl.isCancelledWith(this, cause)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextWithCause(cause: Throwable? = null) =
        JobImpl.cancelContextWithCause(this, cause)

fun ParentHandle.cancelWithMessage(message: String, cause: Throwable? = null) =
        JobImpl.cancelWithMessage(this, message, cause)

fun newCompletableHandle(parent: ParentHandle? = null): CompletableHandle =
        JobImpl.newCompletableHandle(parent)

/**
 * A getter, so JobImpl.job runs on every access rather than once.
 */
val CoroutineContext.job: ParentHandle
    get() = JobImpl.job(this)

fun ParentHandle.attachChild(job: CoroutineJob) =
        JobImpl.attachChild(this, job)

fun CoroutineContext.ensureActive() =
        JobImpl.ensureActive(this)

fun ParentHandle.cancelChildren() =
        JobImpl.cancelChildren(this)

/**
 * Internal to this module; forwards to FutureJobs like attachToFuture.
 */
internal fun CancellableContinuation<*>.cancelFuture(future: Future<*>) =
        FutureJobs.cancelFuture(this, future)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun ParentHandle.completeJob() =
        JobImpl.completeJob(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.completeContext() =
        JobImpl.completeContext(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContext() =
        JobImpl.cancelContext(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("Job")
fun asJob(parent: ParentHandle? = null): ParentHandle =
        JobImpl.asJob(parent)
