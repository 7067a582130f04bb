/*
 * Shows a centred popup that asks whether to leave the app, with close, cancel and exit controls
 * and an optional ad slot. Close and cancel only dismiss the popup, and cancel also records a
 * tracking event. Exit records an event and then quits the app through AppUtils.exitApp. When
 * isShowAd is true, an ad for AD_33001 is loaded and shown in the flAd frame as soon as it
 * arrives.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 退出时候的弹框
 */
class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    override fun getMaxWidth(): Int {
        // Keeps a 32dp margin on each side; e.g. a 1080px screen at density 3 gives 1080 - 192 =
        // 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f).toInt()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, so a cancel tap yields two events.
        trackEvent("", value = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            AppUtils.exitApp()
        }
        if (isShowAd) {
            AdLoader2.AdLoaderBuilder(AdTag.AD_33001).enableShowOnLoad()
                .withAdContainer(AdContainer().apply {
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                }).build().loadAd(activity)
        }
    }

    /**
     * Only page is required; action and value fall back to their defaults.
     */
    private fun trackEvent(page: String, action: String = StringDecoder.decode(""), value: String = StringDecoder.decode("")) {
        EventTracker3.track(StringDecoder.decode(""),
            EventTracker3.buildParams(StringDecoder.decode(""), action, page, value)
        )
    }

}
