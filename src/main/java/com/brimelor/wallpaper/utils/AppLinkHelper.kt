/*
 * Starts another installed app by its package name, taken from a fixed enum of targets; open,
 * launchApp and shareToApp all forward to openApp, so every entry point behaves the same.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent

/** Opens the apps a result is shared to (the user posts the saved picture or video there). */
object AppLinkHelper {

    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat("WeChat", "com.tencent.mm"),
        DouYin("Douyin", "com.ss.android.ugc.aweme"),
        KS("Kuaishou", "com.smile.gifmaker")
    }

    /** Starts [info]'s app if it is installed. */
    fun openApp(context: Context, info: AppInfo) {
        // This is null when the package is absent or has no launcher activity, so the call then
        // does nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(info.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun open(context: Context, info: AppInfo) = openApp(context, info)

    fun launchApp(context: Context, info: AppInfo) = openApp(context, info)

    fun shareToApp(context: Context, info: AppInfo) = openApp(context, info)
}
