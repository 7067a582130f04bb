/*
 * Serializable response holding a video URL; its default lets decoding succeed when the field is
 * absent.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSampleTaskResp(
    var graphVideoUrl: String = "",
)
