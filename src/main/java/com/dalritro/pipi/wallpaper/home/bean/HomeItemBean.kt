/*
 * One home list row: type selects the row kind from the codes noted below, and data carries its
 * wallpaper, null until assigned.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class HomeItemBean {
    // 1 横幅 2 每日推荐 3 分类 4 排行 5 每周推荐
    var type: Int = 0

    // 对应数据
    var data: WallPaperBean? = null

    override fun toString(): String {
        // Joins decoded label pieces with type and data; a null data prints as "null".
        return StringDecoder.decode("") + type + StringDecoder.decode("") + data + ")"
    }
}
