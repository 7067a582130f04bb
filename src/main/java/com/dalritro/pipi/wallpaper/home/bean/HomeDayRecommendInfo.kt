/*
 * Mutable holder for one day's recommendation; the fields start as false or an empty string, never
 * null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    var renew = false //今天是否续订
    var dayStr: String = ""//日期
    var recommendDoc: String = ""//推荐文案
}
