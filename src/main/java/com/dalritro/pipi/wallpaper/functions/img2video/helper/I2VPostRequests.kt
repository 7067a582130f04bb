/*
 * Posts to the given path and converts the response to an I2VTaskResult, running the call
 * synchronously on the caller's thread. Callers set parameters through block, and any conversion
 * failure reaches them as ConvertException.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import com.drake.net.request.BodyRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import unnamed.StringDecoder

/**
 * 向网络发起 POST 请求并将响应转换为 I2VTaskResult
 * 参数请在 block 中自行设置
 * @param path 网络请求的 path
 * @param tag 设置 Tag
 * @param block 自行实现 block，配置网络请求参数
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun CoroutineScope.postI2VTaskResult(path: String, tag: Any?, block: (BodyRequest.() -> Unit)? = null): I2VTaskResult {
    coroutineContext.ensureActive()
    // create the request
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // The scope's CoroutineExceptionHandler, or null when there is none, becomes the request's
    // group.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)

    block?.invoke(request)

    // The interceptor runs after block, so it sees the parameters the caller set.
    NetConfig.requestInterceptor?.intercept(request)
    // The expected type must be set on the builder before buildRequest, or the built request will
    // not carry it.
    request.okHttpRequest.setKType(typeOf<I2VTaskResult>())

    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        val result = response.request.converter()
            .convert(typeOf<I2VTaskResult>().javaType, response)
            ?: throw NullPointerException(StringDecoder.decode(""))
        return result as I2VTaskResult
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
