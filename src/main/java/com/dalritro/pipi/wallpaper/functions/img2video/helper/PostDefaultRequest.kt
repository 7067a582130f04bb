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
    this.coroutineContext.ensureActive()
    val builder = BodyRequest().apply { 嚫垜曓曓嚫渆渆(path) }.apply {
        渆垜嚫曓嚫垜垜(Method.POST)
        曓垜嚫渆嚫曓垜嚫(this@postDefaultRequest.coroutineContext[CoroutineExceptionHandler])
        曓曓渆曓渆曓曓曓曓渆(tag)
        block?.invoke(this)
        // 拦截器
        NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.曓嚫曓嚫曓(this)
    }
    val type =
        typeOf<I2VUserMakeTimesResp>()
    builder.渆曓垜渆().setKType(type)
    val request = builder.渆垜嚫曓嚫()
    val raw = builder.渆渆嚫曓().newCall(request).execute()
    return try {
        val o: Any? =
            raw.request.converter().曓嚫曓嚫曓(type.javaType, raw)
        (o ?: throw NullPointerException(StringDecoder.decode(""))) as I2VUserMakeTimesResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(raw, StringDecoder.decode(""), e)
    }
}
