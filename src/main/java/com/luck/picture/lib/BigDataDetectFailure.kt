/*
 * Resumes a detection continuation with a fixed Failure result, without any network request.
 */
package com.luck.picture.lib

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.StringDecoder

suspend fun bigDataDetectFailure(cont: Continuation<DualFaceMediaExecHelper.DetectResult>) {
    cont.resume(DualFaceMediaExecHelper.DetectResult.Failure(StringDecoder.decode("")))
}
