/*
 * Holds the fields of a custom push message parsed from JSON; @Keep keeps the names Gson binds to
 * under shrinking, and the open Serializable class is the base that NotificationCustomBean
 * extends.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

/**
 * 极光来的自定义消息JsonBean
 */
@Keep
open class JpushCustomBean : Serializable {
    var messageId = "";// 消息id
    var targetPage = 0// 跳转目标页面

    var backgroundImage = "";// 背景图
    var backgroundColor = "";// 背景色
    var copywritingId = "";// 文案id
    var imageArrList = ArrayList<String>();// 图片数组

    /**
     * Joins each field value after a decoded label, with targetPage last after the image list.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$messageId${StringDecoder.decode("")}${backgroundImage}${StringDecoder.decode("")}${backgroundColor}${StringDecoder.decode("")}$copywritingId${StringDecoder.decode("")}${imageArrList}" +
                "${StringDecoder.decode("")}$targetPage)"
    }


}
