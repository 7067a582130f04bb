/*
 * Holds the result image URL parsed from the response; @Keep stops code shrinking from removing or
 * renaming it, so Gson can still fill the field by name.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class CartoonResultBean(
    //结果图
    var resultUrl: String = ""
) {
    override fun toString(): String {
        return "${StringDecoder.decode("")}${resultUrl})"
    }
}
