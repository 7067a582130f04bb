package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.NetRequest
import unnamed.RequestParams
import unnamed.StringDecryptor

/**
 * Fills the task submission request body.
 */
class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (NetRequest) -> Unit {
    override fun invoke(sp: NetRequest) {
        sp.setBody(
            RequestParams(
                StringDecryptor.decrypt("") to item.id,
                StringDecryptor.decrypt("") to userImgUrl,
                StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") to item.videoUrl
            )
        )
    }
}
