/*
 * Serializable response to a fusion-submit request, holding a processing time and the vision
 * processing task id.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 提交融合请求响应
 */
@Serializable
@Keep
data class BigDataSubmitFusionResp(
    /**
     * 处理时间
     */
    var processTime: Int,
    /**
     * 视觉处理任务 id
     */
    var visionProcessId: String
) {
    companion object
}
