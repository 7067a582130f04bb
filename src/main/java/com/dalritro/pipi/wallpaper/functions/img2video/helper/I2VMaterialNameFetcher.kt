/*
 * Fetches a material's name by sending the id as an integer in a POST body and converting the
 * response to an I2VListItem. Its materialName is cached in I2VHelper and passed to the caller's
 * continuation. An id beyond Int range, such as 9999999999, is sent as 0. The file-level
 * suppression lets this code use declarations the compiler would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import com.drake.net.request.BodyRequest
import com.drake.net.request.converter
import unnamed.RequestParam
import com.drake.net.request.setKType
import unnamed.StringDecoder

/**
 * 请求素材名称，结果保存到 I2VHelper 并通过 cont 返回
 */
internal suspend fun CoroutineScope.fetchMaterialName(id: String, cont: Continuation<String>) {
    val path = StringDecoder.decode("")
    // 请求体：素材 id 转为整数，非数字时为 0
    val block: BodyRequest.() -> Unit = {
        body = (RequestParam(StringDecoder.decode("") to (id.toIntOrNull() ?: 0)))
    }
    // The explicit SupervisorJob parents this async, so a failed request surfaces through await
    // instead of cancelling the receiver scope.
    val item = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postI2VListItem(path, null, block)
    }).await()
    // The name is cached before resuming, so code that runs once the caller wakes already finds it
    // stored.
    I2VHelper.cacheMaterialNameValue(id, item.materialName)
    cont.resumeWith(Result.success(item.materialName))
}

/**
 * 向网络发起 POST 请求并将响应转换为 I2VListItem
 * @param path 网络请求的 path
 * @param tag 设置 Tag
 * @param block 自行实现 block，配置网络请求参数
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun CoroutineScope.postI2VListItem(path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): I2VListItem {
    // Throws CancellationException before any I/O if the scope is already cancelled.
    coroutineContext.ensureActive()
    // create the request
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)

    NetConfig.requestInterceptor?.intercept(request)
    request.okHttpRequest.setKType(typeOf<I2VListItem>())

    val okHttpRequest = request.buildRequest()
    // execute blocks the thread until the response arrives, which is why fetchMaterialName runs
    // this on Dispatchers.IO.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        // A null conversion result throws NullPointerException inside the try. The final catch
        // wraps that in ConvertException, as it does a failed cast to I2VListItem.
        val result = response.request.converter()
            .convert(typeOf<I2VListItem>().javaType, response)
            ?: throw NullPointerException(StringDecoder.decode(""))
        return result as I2VListItem
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
