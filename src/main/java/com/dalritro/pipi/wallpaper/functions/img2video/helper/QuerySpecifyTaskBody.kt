/*
 * Queries one image-to-video task by its numeric id and task id, and reports the outcome through
 * the continuation passed in rather than through a return value. invoke builds a POST body from
 * both ids and runs the call on the IO dispatcher inside NetDeferred. It awaits the converted
 * I2VTaskResult, logs it, fills in a missing id, and resumes cont with a TaskState chosen by the
 * task status. On the normal path cont is resumed exactly once, while an exception from the
 * request or from conversion leaves invoke without resuming it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.TaskState
import com.drake.net.request.converter
import unnamed.Logger
import com.drake.net.request.BodyRequest
import com.drake.net.request.setKType
import unnamed.RequestParam
import unnamed.StringDecoder

class QuerySpecifyTaskBody (
    private val id: Int,
    private val taskId: String,
    private val cont: Continuation<TaskState<I2VTaskResult>>
) : suspend (CoroutineScope) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        val path = StringDecoder.decode("")
        // The lambda only captures id and taskId here; it runs later inside the async block, after
        // the path and method are set.
        val block: BodyRequest.() -> Unit = {
            body = (
                RequestParam(
                    RequestParam.create(StringDecoder.decode(""), id),
                    RequestParam.create(StringDecoder.decode(""), taskId)
                )
            )
        }
        // Builds and runs the POST request on the IO dispatcher, converting the response body
        val task = NetDeferred(scope.async(Dispatchers.IO + Job()) {
            // Throws CancellationException before any network work if this coroutine was already
            // cancelled.
            coroutineContext.ensureActive()
            val request = BodyRequest()
            request.setPath(path)
            request.setMethod(Method.POST)
            request.setGroup(coroutineContext[CoroutineExceptionHandler])
            request.tag(null)
            request.block()
            // The global interceptor runs after block, so it sees and can change the finished
            // body.
            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<I2VTaskResult>())
            // execute() blocks the thread, which is acceptable only because this runs on
            // Dispatchers.IO.
            val response = request.okHttpClient.newCall(request.buildRequest()).execute()
            try {
                // A null conversion result is turned into a NullPointerException, which the
                // Throwable branch below wraps like any other conversion failure.
                val result: Any? = response.request.converter()
                    .convert(typeOf<I2VTaskResult>().javaType, response)
                    ?: throw NullPointerException(StringDecoder.decode(""))
                result as I2VTaskResult
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, StringDecoder.decode(""), e)
            }
        })
        // await rethrows any exception from the async block, so none of the code below runs on
        // failure.
        val r = task.await()
        Logger.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") + id + StringDecoder.decode("") + taskId + StringDecoder.decode("") + r.taskStatus + StringDecoder.decode("") + r.model + StringDecoder.decode("") + r.requestId
        )
        // If the server returns an empty id, taskId is used instead, so a Failure built below
        // still carries an identifier.
        if (r.id.isEmpty()) {
            r.id=taskId
        }
        // taskStatus is compared with the three decoded strings in order, and the first equal one
        // wins. Any unmatched status reports Failure, just as the second branch does. Success and
        // Running carry the whole result, while Failure carries only the id and the status
        // message.
        when(r.taskStatus){
            StringDecoder.decode("") -> {
                cont.resume(TaskState.Success(r))
            }
            StringDecoder.decode("") -> {
                cont.resume(TaskState.Failure(r.id, r.taskStatusMsg))
            }
            StringDecoder.decode("") -> {
                cont.resume(TaskState.Running(r))
            }
            else ->{
                cont.resume(TaskState.Failure(r.id, r.taskStatusMsg))
            }
        }
    }
}
