/*
 * Fetches the queued image-to-video work items with one POST request and returns them directly.
 * The body is built by a lambda and applied inside an async block on the IO dispatcher. That block
 * is wrapped in NetDeferred and awaited, and the response is converted to List<I2VWorkItem>. There
 * is no continuation here, so every failure leaves invoke as an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import com.drake.net.request.converter
import com.drake.net.request.BodyRequest
import com.drake.net.request.setKType
import unnamed.RequestParam
import unnamed.StringDecoder

class QueryTaskInQueueBody: suspend (CoroutineScope) -> List<I2VWorkItem> {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope):List<I2VWorkItem> {
        val path = StringDecoder.decode("")
        // Both parameters are fixed, a decoded text and the integer 0, so every call sends the
        // same body.
        val block: BodyRequest.() -> Unit = {
            body = (
                RequestParam(
                    RequestParam.create(StringDecoder.decode(""), StringDecoder.decode("")),
                    RequestParam.create(StringDecoder.decode(""), 0)
                )
            )
        }
        // Builds and runs the POST request on the IO dispatcher, converting the response body
        val task = NetDeferred(scope.async(Dispatchers.IO + Job()) {
            // The async runs under a fresh Job rather than under the job of scope, so its failure
            // does not cancel scope; it only surfaces through await.
            coroutineContext.ensureActive()
            val request = BodyRequest()
            request.setPath(path)
            request.setMethod(Method.POST)
            request.setGroup(coroutineContext[CoroutineExceptionHandler])
            request.tag(null)
            request.block()
            NetConfig.requestInterceptor?.interceptor(request)
            // typeOf keeps the element type, so the converter receives the parameterized
            // List<I2VWorkItem> rather than a raw List.
            request.okHttpRequest.setKType(typeOf<List<I2VWorkItem>>())
            val response = request.okHttpClient.newCall(request.buildRequest()).execute()
            try {
                val result: Any? = response.request.converter()
                    .convert(typeOf<List<I2VWorkItem>>().javaType, response)
                    ?: throw NullPointerException(StringDecoder.decode(""))
                // Because of erasure the cast checks only that the result is a List. An element of
                // the wrong type fails later, where it is used.
                @Suppress("UNCHECKED_CAST")
                result as List<I2VWorkItem>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                // Any non-cancellation, non-network failure, including the null result above, is
                // wrapped with the response attached.
                throw ConvertException(response, StringDecoder.decode(""), e)
            }
        })
        // Rethrows any failure from the request. An empty list is returned as is.
        return task.await()
    }
}
