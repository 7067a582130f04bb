/*
 * Builds and runs a blocking POST call from a coroutine and returns the response body converted to
 * a String. Settings apply in order: path, POST, the context's exception handler as group, tag,
 * the caller's block, then the global interceptor, which therefore sees the caller's changes.
 */
package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.request.BodyRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import unnamed.StringDecoder
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postRequest(
    url: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val builder = BodyRequest()
    builder.setPath(url)
    builder.method = Method.POST
    builder.setGroup(coroutineContext[CoroutineExceptionHandler.Key])
    builder.tag(tag)
    block?.invoke(builder)
    NetConfig.requestInterceptor?.intercept(builder)
    builder.okHttpRequest.setKType(typeOf<String>())

    val request = builder.buildRequest()
    // Blocks the calling thread until the response arrives.
    val response = builder.okHttpClient.newCall(request).execute()

    try {
        val value = response.request
            .converter()
            .convert<String>(typeOf<String>().javaType, response)
        return value ?: throw NullPointerException(StringDecoder.decode(""))
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(
            response,
            StringDecoder.decode(""),
            e
        )
    }
}
