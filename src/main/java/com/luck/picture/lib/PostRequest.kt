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
import unnamed.ConvertHelper
import unnamed.ConverterRegistry
import unnamed.RequestBuilder
import unnamed.StringDecoder
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postRequest(
    url: String,
    tag: Any? = null,
    block: (RequestBuilder.() -> Unit)? = null
): String {
    coroutineContext.ensureActive()
    val builder = RequestBuilder()
    builder.url = url
    builder.method = Method.POST
    builder.exceptionHandler = coroutineContext[CoroutineExceptionHandler.Key]
    builder.tag = tag
    block?.invoke(builder)
    NetConfig.requestInterceptor?.intercept(builder)
    ConvertHelper.setResponseType(builder.requestSpec, typeOf<String>())

    val request = builder.buildRequest()
    val response = builder.okHttpClient.newCall(request).execute()

    try {
        val value = ConverterRegistry
            .converterFor(response.request)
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
