/*
 * Adds the layout, text and navigation fields that PushNotificationCustomManager reads from the
 * same push JSON.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {
    var layoutType = 0 // layout类型
    var copywritingContent = ""// 文案内容
    var className = "" // 跳转页目标类名
    var extra = "" // 跳转当前页的额外参数

    /**
     * Maps targetPage 1 to one PageTag and every other value, 0 included, to another.
     */
    fun getTargetPage(): PageTag {
        if (targetPage == 1) {
            return PageTag("")
        }
        return PageTag("")
    }

}
