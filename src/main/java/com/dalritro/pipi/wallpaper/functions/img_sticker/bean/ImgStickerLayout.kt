/*
 * Describes one sticker layer for Java serialization. bitmap is transient, so it is left out and
 * reads back as null until loaded again.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a material: [type] 1 background image, 2 sticker element; [bitmap] is loaded from [url]. */
@Keep
class ImgStickerLayout(val type: Int = 0, val url: String = "") : Serializable {
    @Transient
    var bitmap: Bitmap? = null
}
