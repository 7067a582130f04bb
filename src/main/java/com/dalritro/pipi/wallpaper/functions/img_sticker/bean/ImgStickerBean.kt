package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A sticker material: its cover, and the layers (background images and sticker elements) it is made of. */
@Keep
class ImgStickerBean(
    var materialId: String = "",
    var thumbUrl: String? = "",
    var layoutList: List<ImgStickerLayout> = emptyList(),
) : Serializable
