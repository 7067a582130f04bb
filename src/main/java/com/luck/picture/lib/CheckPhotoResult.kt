/*
 * Asks the server for the result of detection request reqId and resumes cont with the matching
 * DetectResult. The reply is decoded if needed, parsed as NiceBasicResp and read by its data code.
 * Any exception thrown while parsing becomes a Failure that carries its message.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.networkv2.NiceBasicResp

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope

import unnamed.Logger
import unnamed.StringDecoder

suspend fun CoroutineScope.checkPhotoResult(
    reqId: String,
    cont: Continuation<DualFaceMediaExecHelper.DetectResult>,
    suffixUrl: String
) {
    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + reqId)
    val result = Post<String>(StringDecoder.decode("")) {
        PassthroughDataBlock(reqId)(this)
    }.await()
    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + result)
    val detectResult = try {
        val resp = Gson().fromJson(DualFaceMediaExecHelper.decodeIfNeeded(result), NiceBasicResp::class.java)
        if (resp.success && resp.data != null) {
            val code = resp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
            when {
                // Code 9999 yields a Status carrying that code, while -1 and any other non-null
                // code yield a Failure.
                code == 9999 -> {
                    DualFaceMediaExecHelper.DetectResult.Status(code)
                }
                code != null && code == -1 -> {
                    DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode(""))
                }
                // With no code, the photo's entry is looked up by suffixUrl. If it is absent, cont
                // is resumed here and the function returns, skipping the resume at the end.
                code == null -> {
                    val obj = resp.data?.asJsonObject?.get(StringDecoder.decode(""))
                    // The entry for this photo is keyed by its suffix url
                    val match = obj?.asJsonObject?.get(suffixUrl)?.asJsonObject
                            ?: return cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
                    DualFaceMediaExecHelper.decodeCheckResult(match.toString())
                }
                else -> DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode(""))
            }
        } else {
            DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode(""))
        }
    } catch (e: Exception) {
        Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("") + e.message)
    }
    cont.resume(detectResult)
}
