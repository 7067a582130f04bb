/*
 * Checks one media item for the dual-face image scene in four stages: the fragment's context,
 * copyOrUseCache, uploadToOss and then execBigDataDetect on the uploaded file name. Every failing
 * stage calls hideLoading, records a tracking event with the photo mode and scene names, calls
 * onFail and returns. Only a Success detection result continues. It then works out the image
 * width, builds a DetectResponse on the media and passes it to onSuccess.
 */
package com.luck.picture.lib

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AdManager2
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder

suspend fun CoroutineScope.execMediaCheck(
    fragment: Fragment,
    param: DualFaceMediaExecHelper.DualFaceParams,
    callback: DualFaceMediaExecHelper.DetectCallback
) {
    // Every exit path below has a matching hideLoading call, including the success path inside the
    // launched coroutine.
    AdManager2.showLoading(StringDecoder.decode(""))

    val context = fragment.context
    // Stops before any copying or upload when the fragment has no context, because every later
    // stage needs one.
    if (fragment.context == null) {
        AdManager2.hideLoading()
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
            StringDecoder.decode(""),
            SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
        )
        callback.onFail(StringDecoder.decode(""))
        return
    }
    val media = param.localMedia
    // A false result aborts before anything is uploaded.
    val checkPass = DualFaceMediaExecHelper.copyOrUseCache(context!!, media)
    if (!checkPass) {
        AdManager2.hideLoading()

        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
            StringDecoder.decode(""),
            SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
        )

        callback.onFail(StringDecoder.decode(""))
        return
    }

    // The upload runs in this coroutine scope. An empty name signals failure. A non-empty name is
    // used as the detection input and is also stored in the response.
    val fileName = DualFaceMediaExecHelper.uploadToOss(context, media, this)
    if (fileName.isEmpty()) {
        AdManager2.hideLoading()

        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            param.getPhotoMode,
            SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
            StringDecoder.decode(""),
            SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
        )

        callback.onFail(StringDecoder.decode(""))
        return
    }


    // A Failure appends its message to the fail text. Any other result type goes to the else
    // branch.
    when (val detectResult = DualFaceMediaExecHelper.execBigDataDetect(this, fileName)) {
        is DualFaceMediaExecHelper.DetectResult.Success -> {
            // The success work runs in a new coroutine on the fragment's view lifecycle scope, so
            // execMediaCheck returns before onSuccess is called.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val imageWidth = getImageWidth(media.cacheFileName)
                // getImageWidth returns -1 when the cached file is missing or unreadable, and
                // media.width is used instead. For example, -1 gives media.width, and 1080 gives
                // 1080.
                val width = if (imageWidth == -1) {
                    media.width
                } else {
                    imageWidth
                }
                // The response is stored on media before onSuccess runs, so the callback receives
                // the same object that the media now holds.
                media.detectResponse = DetectResponse.fromDetections(
                    width,
                    detectResult.detections,
                    fileName,
                )
                AdManager2.hideLoading()

                EventTracker3.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    param.getPhotoMode,
                    SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
                    StringDecoder.decode(""),
                    SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onSuccess(media.detectResponse)
            }
        }

        is DualFaceMediaExecHelper.DetectResult.Failure -> {
            AdManager2.hideLoading()
            EventTracker3.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                param.getPhotoMode,
                SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
                StringDecoder.decode(""),
                SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onFail(StringDecoder.decode("") + detectResult.message)
        }

        else -> {
            // This catch-all treats unknown result types as failures and gives no extra message.
            AdManager2.hideLoading()
            EventTracker3.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                param.getPhotoMode,
                SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
                StringDecoder.decode(""),
                SceneMapper.eventPage(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onFail(StringDecoder.decode(""))

        }
    }
}
