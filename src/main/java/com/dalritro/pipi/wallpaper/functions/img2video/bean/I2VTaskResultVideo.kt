/*
 * Carries one image-to-video result's cover and video URLs, both defaulting empty.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String = "",
    var url: String = "",
) : java.io.Serializable
