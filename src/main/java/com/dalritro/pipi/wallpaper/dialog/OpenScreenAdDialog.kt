/*
 * Shows a full-screen popup that loads an ad for the given tag and closes itself when the ad's run
 * ends. show() builds the popup without animation and turns off back-press and outside-touch
 * dismissal. onCreate hides the progress bar and starts loading. When the ad loads, the listener
 * puts it into the layout's container. A close, skip or failure event runs one shared action that
 * records an event, sets adShown and dismisses. onDismiss then passes the dismissal to the
 * caller's Callback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * The constructor is private, so instances come only from show(), which also sets the popup
 * options.
 */
class OpenScreenAdDialog private constructor(
    activity: Activity,
    private val adTag: AdTag,
    var callback: Callback
) : BaseFullScreenPopupView(activity) {

    interface Callback {
        fun onDismissed()
    }

    var mActivity: Activity = activity

    companion object {
        /**
         * Back presses and outside touches cannot close this popup, so it normally ends through
         * the ad listener's dismiss.
         */
        fun show(activity: Activity, adTag: AdTag, callback: Callback) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(activity, adTag, callback))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The view id is looked up by name at runtime, and the safe call below copes with a lookup
        // that finds no view.
        val progressBar = findViewById<LaunchProgressBar>(
            context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName)
        )
        progressBar?.visibility = View.GONE  // 隐藏进度条
        showAd {
            // A second ending event, for example a failure followed by a close, skips this block,
            // so there is no repeated tracking or dismiss.
            if (!adShown) {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        source = StringDecoder.decode("")
                    )
                )
                adShown = true
                dismiss()
            }
        }
    }

    // Makes sure the dialog is finished only once, whichever ad event comes first
    private var adShown = false

    /**
     * The same action runs on close, skip and failure, while a click does nothing, so only those
     * three events end the dialog.
     */
    private fun showAd(action: () -> Unit) {
        AdLoader2.AdLoaderBuilder(adTag)
            .withListener(object : AdListener5() {
                var active = true

                override fun onAdClicked(on: AdLoader2) {
                }

                override fun onAdClosed(on: AdLoader2) {
                    action()
                }

                override fun onAdSkipped(on: AdLoader2) {
                    action()
                }

                override fun onAdFailed(on: AdLoader2) {
                    action()
                }
                // The container is pointed at flLaunch4Ad, and llLaunchAd is made visible before
                // the loader shows the ad into it.
                override fun onAdLoaded(on: AdLoader2) { // 加载成功
                    val container = AdContainer().apply {
                        setContainerView(this@OpenScreenAdDialog.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        this@OpenScreenAdDialog.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    }
                    on.showAd(mActivity, container)
                }

                override fun onAdShowed(on: AdLoader2) {
                    super.onAdShowed(on)
                    EventTracker3.track(
                        StringDecoder.decode(""),
                        EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            action = StringDecoder.decode(""),
                            source = StringDecoder.decode("")
                        )
                    )
                }
            })
            .build()
            .loadAd(mActivity)
    }

    /**
     * The callback runs after every dismissal, including the one the ad action triggers.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onDismissed()
    }

    /**
     * It reuses the launcher layout, which holds the progress bar and ad views used above.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                source = StringDecoder.decode("")
            )
        )
    }

}
