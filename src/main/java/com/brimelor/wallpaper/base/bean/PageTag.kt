package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PageTag(
    var info: String
) : Serializable {
    var des = ""
    var ext: Any = 0
}
