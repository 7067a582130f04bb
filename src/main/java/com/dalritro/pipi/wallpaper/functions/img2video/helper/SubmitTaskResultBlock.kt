/*
 * Fills a request body with four pairs: the item's id, the user image url, a pair whose key and
 * value are both decoded constants, and the item's videoUrl.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.drake.net.request.BodyRequest
import unnamed.RequestParam
import unnamed.StringDecoder

/**
 * Fills the task submission request body.
 */
class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (BodyRequest) -> Unit {
    override fun invoke(sp: BodyRequest) {
        // Replaces the whole body on each invoke.
        sp.body = (
            RequestParam(
                StringDecoder.decode("") to item.id,
                StringDecoder.decode("") to userImgUrl,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to item.videoUrl
            )
        )
    }
}
