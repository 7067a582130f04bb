/*
 * Mutable holder for a topic tag with its follow state, text fields, background image and
 * wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var alreadyConcern: Boolean = false

    var concernCount: String = ""

    var id: Int = 0

    var tagName: String = ""

    var tagDes: String = ""

    var bgImgUrl: String = ""

    /**
     * The only field that defaults to null, so readers must null-check it.
     */
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
