/*
 * Sends a POST request and converts the response into I2VUserMakeTimesResp. The request takes the
 * caller's CoroutineExceptionHandler as its group, the global request interceptor runs last, and
 * the call executes synchronously on the current thread. The body is converted using the Java form
 * of the reified type.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.StringDecoder
import com.drake.net.request.BodyRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postDefaultRequest(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): I2VUserMakeTimesResp {
    // Throws at once if the calling scope is already cancelled, before any request is built.
    this.coroutineContext.ensureActive()
    // The caller's block runs before the global interceptor, so the interceptor sees and can
    // override its settings.
    val builder = BodyRequest().apply { setPath(path) }.apply {
        setMethod(Method.POST)
        setGroup(this@postDefaultRequest.coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
        // 拦截器
        NetConfig.requestInterceptor?.interceptor(this)
    }
    val type =
        typeOf<I2VUserMakeTimesResp>()
    builder.okHttpRequest.setKType(type)
    val request = builder.buildRequest()
    val raw = builder.okHttpClient.newCall(request).execute()
    // Cancellation and network exceptions pass through unchanged, and anything else, including a
    // null conversion result, is wrapped in ConvertException with the raw response.
    return try {
        val o: Any? =
            raw.request.converter().onConvert(type.javaType, raw)
        (o ?: throw NullPointerException(StringDecoder.decode(""))) as I2VUserMakeTimesResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(raw, StringDecoder.decode(""), e)
    }
}
