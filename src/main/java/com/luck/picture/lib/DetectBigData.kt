/*
 * Sends an uploaded photo's path for a remote check, then polls for the outcome and hands it back
 * through a continuation. The request id from the submit response drives up to five
 * checkPhotoResult polls on the IO dispatcher. The first non-Status result resumes the
 * continuation, as does a Failure when the id is empty or the polls run out. Each path returns
 * right after resuming, so the continuation is resumed once.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.Logger
import unnamed.StringDecoder

suspend fun CoroutineScope.detectBigData(
    ossUrl: String,
    cont: Continuation<DualFaceMediaExecHelper.DetectResult>,
    coroutineScope: CoroutineScope
) {
    val requestUrlSuffix = ossUrl.removePrefix(StringDecoder.decode(""))
    val resp = Post<BigDataSubmitCheckPhotoResp>(StringDecoder.decode("")) {
        json(BigDataCheckPhotoReq(requestUrlSuffix))
    }.await()
    Logger.debugLog(StringDecoder.decode(""), StringDecoder.decode("") + resp.requestId)
    // Without a request id there is nothing to poll, so fail immediately.
    if (resp.requestId.isEmpty()) {
        cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
        return
    }
    var requestTimes = 0
    withIO {
        // Poll up to 5 times, 2 seconds apart, while the check is still in progress
        while (requestTimes < 5) {
            delay(2000)
            requestTimes++
            val result = DualFaceMediaExecHelper.checkPhotoResult(
                coroutineScope,
                resp.requestId,
                requestUrlSuffix
            )
            // A Status result means the check is still pending, and any other result ends polling.
            if (result !is DualFaceMediaExecHelper.DetectResult.Status) {
                cont.resume(result)
                return@withIO
            }
            Logger.debugLog(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // Reached only after five Status results, roughly ten seconds of waiting.
        withMain {
            cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
        }
    }
}
