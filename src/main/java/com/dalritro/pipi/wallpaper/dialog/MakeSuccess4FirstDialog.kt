/*
 * Shows a full-screen dialog that counts down a configured number of seconds and then plays an ad
 * for AdTag.AD_44010, or plays it sooner when the user taps clPlayAd. onShow requests an ad for
 * the same tag and starts the timer, and whichever of the timer's onFinish or the click comes
 * first calls showAd. The closed, load-failed and show-failed ad callbacks each dismiss the dialog
 * and report an event. Every tracked event carries the nav content and substitution types derived
 * from params.scene.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.Keep
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_success_for_first.view.*
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager
import kotlin.math.ceil

class MakeSuccess4FirstDialog(private val activity: Activity, var params: Params) : BaseFullScreenPopupView(activity) {
    companion object {
        /**
         * Back press and outside touch are both disabled, so in this code the dialog closes
         * through the ad callbacks' dismiss() calls.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    MakeSuccess4FirstDialog(
                        activity,
                        params
                    )
                )
                .show()
        }
    }

    @Keep
    data class Params(
        var scene: FunctionScene
    )

    // Counts down before the ad is played automatically
    private val countDownTimer = object : CountDownTimer(
        (UserManager.getAppConfig()?.timeForAdFirstMakeSuccess ?: 5) * 1000L, 1000
    ) {
        /**
         * The timer runs for the configured seconds times 1000 ms, falling back to 5 s when the
         * config or its field is null, and ticks once per second.
         */
        override fun onTick(millisUntilFinished: Long) {
            // Rounding up keeps the shown value from dropping early: 4999 ms left shows 5, and 1
            // ms left shows 1, so the counter never shows 0 before onFinish.
            val int = ceil(millisUntilFinished / 1000.toDouble()).toInt()
            val string = "$int${StringDecoder.decode("")}"
            tvTimeInfo.text = string
        }

        override fun onFinish() {
            // Reached only if the timer was not cancelled by the clPlayAd click or by onDismiss.
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEventParams(
                    eventName = StringDecoder.decode(""),
                    pageSource = StringDecoder.decode(""),
                    targetPageSource = StringDecoder.decode(""),
                    elementType = StringDecoder.decode(""),
                    navContentType = SceneMapper.getNavContentType(params.scene),
                    substitutionType = SceneMapper.getSubstitutionType(params.scene)
                )
            )
            // The counter is hidden before showAd so it does not stay visible while the ad loads.
            tvTimeInfo.visibility = View.GONE
            showAd()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_success_for_first
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops a pending onFinish from touching this dialog's views or starting
        // an ad after the dialog is gone.
        countDownTimer.cancel()
    }

    override fun onShow() {
        super.onShow()
        // Requests an ad for the same tag as showAd, but without the show-on-load option, before
        // the countdown starts.
        loadAd()
        countDownTimer.start()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEventParams(
                eventName = StringDecoder.decode(""),
                pageSource = StringDecoder.decode(""),
                elementType = StringDecoder.decode(""),
                navContentType = SceneMapper.getNavContentType(params.scene),
                substitutionType = SceneMapper.getSubstitutionType(params.scene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        clPlayAd.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEventParams(
                    eventName = StringDecoder.decode(""),
                    pageSource = StringDecoder.decode(""),
                    elementType = StringDecoder.decode(""),
                    targetPageSource = StringDecoder.decode(""),
                    navContentType = SceneMapper.getNavContentType(params.scene),
                    substitutionType = SceneMapper.getSubstitutionType(params.scene)
                )
            )
            // The timer is cancelled before showAd so its onFinish cannot call showAd a second
            // time.
            countDownTimer.cancel()
            showAd()
        }
    }

    private fun showAd() {
        // The load-failed, show-failed and shown callbacks below hide this loading indicator.
        AdManager2.showLoading()
        // enableShowOnLoad makes this loader display the ad as soon as it has loaded, unlike the
        // one built in loadAd.
        val adLoader = AdLoader2.AdLoaderBuilder(AdTag.AD_44010)
            .enableShowOnLoad()
            .withListener(object : AdListener5() {
                override fun onAdClosed(adLoader: AdLoader2) {
                    super.onAdClosed(adLoader)
                    // The dialog is dismissed only once the ad is closed, so it stays beneath the
                    // ad while the ad is showing.
                    dismiss()
                    reportDialogShow()
                }

                override fun onAdLoadFailed(adLoader: AdLoader2) {
                    super.onAdLoadFailed(adLoader)
                    AdManager2.hideLoading()
                    // On failure the dialog is dismissed without showing an ad, and the same event
                    // is reported as on close.
                    dismiss()
                    reportDialogShow()
                }

                override fun onAdShowFailed(adLoader: AdLoader2) {
                    super.onAdShowFailed(adLoader)
                    AdManager2.hideLoading()
                    dismiss()
                    reportDialogShow()
                }

                override fun onAdShown(adLoader: AdLoader2) {
                    super.onAdShown(adLoader)
                    AdManager2.hideLoading()
                    // This event is tracked only when the ad is actually shown, so it is not
                    // tracked on either failure path.
                    EventTracker3.track(
                        StringDecoder.decode(""),
                        EventTracker3.buildEventParams(
                            eventName = StringDecoder.decode(""),
                            pageSource = StringDecoder.decode(""),
                            elementType = StringDecoder.decode(""),
                            targetPageSource = StringDecoder.decode(""),
                            navContentType = SceneMapper.getNavContentType(params.scene),
                            substitutionType = SceneMapper.getSubstitutionType(params.scene)
                        )
                    )
                }

            }).build()
        adLoader.loadAd(activity)
    }

    private fun reportDialogShow() {
        // Called after dismiss() in the closed and failure callbacks, so it records the dialog's
        // end and not its opening.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEventParams(
                eventName = StringDecoder.decode(""),
                pageSource = StringDecoder.decode(""),
                elementType = StringDecoder.decode(""),
                targetPageSource = StringDecoder.decode(""),
                navContentType = SceneMapper.getNavContentType(params.scene),
                substitutionType = SceneMapper.getSubstitutionType(params.scene)
            )
        )
    }

    private fun loadAd() {
        val loader = AdLoader2.AdLoaderBuilder(AdTag.AD_44010).build()
        loader.loadAd(activity)
    }
}
