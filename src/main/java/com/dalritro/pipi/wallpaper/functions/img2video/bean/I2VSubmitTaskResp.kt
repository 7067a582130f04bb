/*
 * Serializable holder for an id and requestId; each defaults to empty when missing from decoded
 * input.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",
    var requestId: String = "",
)
