/*
 * Receives JPush callbacks: only a custom message leads to real work, its raw text going on to
 * PushNotificationCustomManager.onMessage, while every other callback just writes a debug log.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onCommandResult(p0: Context?, cmdMessage: CmdMessage?) {
        Tag.logDebug("${StringDecoder.decode("")}${cmdMessage?.cmd}")
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // A null context or message ends the call before anything is logged.
        if (context == null) return
        if (customMessage == null) return
        Tag.logDebug("${StringDecoder.decode("")}$customMessage")
        // A null message body ends the call after the log, so the manager always receives a
        // non-null string.
        PushNotificationCustomManager.onMessage(context, customMessage.message ?: return)
    }


    override fun onMultiActionClicked(p0: Context?, p1: Intent?) {
        Tag.logDebug(StringDecoder.decode(""))
    }

    override fun onNotifyMessageArrived(p0: Context?, p1: NotificationMessage?) {
        Tag.logDebug(StringDecoder.decode(""))
    }

    override fun onNotifyMessageOpened(p0: Context?, p1: NotificationMessage?) {
        Tag.logDebug(StringDecoder.decode(""))

    }

    /**
     * The registration ID is logged only when it is neither null nor empty, since
     * TextUtils.isEmpty treats both alike.
     */
    override fun onRegister(p0: Context?, s: String?) {
        if (!TextUtils.isEmpty(s)) {
            Tag.logDebug("${StringDecoder.decode("")}$s")
        }

    }
}
