/*
 * Sends the task submission as a blocking POST and converts the reply to I2VSubmitTaskResp. It
 * runs in the caller's context, so the caller chooses the thread. Cancellation, failed calls and
 * conversion errors all leave as exceptions, not as a result.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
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
 * Sends the task submission POST request on the calling scope and converts the response.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.submitTaskPost(
    str: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?
): I2VSubmitTaskResp {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(str)
    request.setMethod(Method.POST)
    // Groups the request under the context's CoroutineExceptionHandler, which is null when the
    // context has none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // Runs before the interceptor, so a global interceptor sees the body this block set and can
    // change it.
    block?.invoke(request)
    NetConfig.requestInterceptor?.intercept(request)
    request.okHttpRequest.setKType(typeOf<I2VSubmitTaskResp>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .convert<Any>(typeOf<I2VSubmitTaskResp>().javaType, response) as I2VSubmitTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
