/*
 * Sends every log helper through logDebug, which writes at info level and can also show a short
 * toast, but only when AppConfig reports a debug build. The helpers differ only in which preset
 * tag they pass, and each tag is decoded once when the object is first used.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log

import com.blankj.utilcode.util.ToastUtils

import unnamed.AppConfig
import unnamed.StringDecoder

object Tag {
    private val defaultLogTag = StringDecoder.decode("")
    private val defaultMessageTag = StringDecoder.decode("")
    private val defaultToastTag = StringDecoder.decode("")
    private val fallbackTag = StringDecoder.decode("")

    /**
     * In non-debug builds nothing is logged and no toast is shown, even if showToast is true.
     */
    fun logDebug(content: String, tag: String = defaultLogTag, showToast: Boolean = false) {
        if (AppConfig.isApkDebug()) {
            Log.i(tag, content)
            if (showToast) {
                ToastUtils.showShort(content)
            }
        }
    }

    fun logTagged(content: String, tag: String = defaultMessageTag, showToast: Boolean = false) {
        logDebug(content, tag, showToast)
    }

    fun logDefaultTag(content: String, showToast: Boolean = false) {
        logDebug(content, defaultToastTag, showToast)
    }

    fun logInfo(content: String, showToast: Boolean = false) {
        logDebug(content, fallbackTag, showToast)
    }

}
