/*
 * Sends image-to-video analytics events through EventTracker3. The make success and failure calls
 * only forward to trackSuccess and trackFailed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 图生视频的分析事件：提交任务（1 示例任务，2 用户图片任务），制作成功与失败
 */
object I2VTrackHelper {

    fun submitSampleTask(taskType: Int) {
        EventTracker3.track(StringDecoder.decode(""), JSONObject().apply {
            put(StringDecoder.decode(""), taskType)
        })
    }

    suspend fun trackMakeSuccess(materialId: Int?) = trackSuccess(materialId)

    suspend fun trackMakeFailed(materialId: Int?, message: String) = trackFailed(materialId, message)
}
