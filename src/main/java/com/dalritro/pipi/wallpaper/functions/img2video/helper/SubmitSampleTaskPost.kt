/*
 * Builds one POST request, runs it synchronously and converts the reply to I2VSampleTaskResp. The
 * block fills the request before the global interceptor runs. The expected type is recorded before
 * the call is built so the converter can read it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import com.drake.net.request.BodyRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import unnamed.StringDecoder
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Sends the sample task POST request on the calling scope and converts the response.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.submitSampleTaskPost(
    url: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?
): I2VSampleTaskResp {
    // Throws at once if the coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.setMethod(Method.POST)
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.intercept(request)
    request.okHttpRequest.setKType(typeOf<I2VSampleTaskResp>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the calling thread, and any I/O error it throws is outside the try and is
    // not wrapped.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .convert<Any>(typeOf<I2VSampleTaskResp>().javaType, response) as I2VSampleTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure is wrapped in a ConvertException that keeps the response and the
        // original error. This includes the cast failing on a null or mistyped result.
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
