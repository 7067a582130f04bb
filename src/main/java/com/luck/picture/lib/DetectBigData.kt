package com.luck.picture.lib

import com.drake.net.Post
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.runInFinalScope
import unnamed.runInScope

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
    if (resp.requestId.isEmpty()) {
        cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
        return
    }
    var requestTimes = 0
    runInScope {
        // Poll up to 5 times, 2 seconds apart, while the check is still in progress
        while (requestTimes < 5) {
            delay(2000)
            requestTimes++
            val result = DualFaceMediaExecHelper.checkPhotoResult(
                coroutineScope,
                resp.requestId,
                requestUrlSuffix
            )
            if (result !is DualFaceMediaExecHelper.DetectResult.Status) {
                cont.resume(result)
                return@runInScope
            }
            Logger.debugLog(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        runInFinalScope {
            cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
        }
    }
}
