/*
 * Shows a full-screen dialog that puts a face-change material behind an ad. It previews the chosen
 * media and counts down for a configured number of seconds. It then requests and shows an ad,
 * either when the countdown ends or as soon as the user taps the play area. Ad callbacks set the
 * rewarded flag and dismiss the dialog, and onDismiss then tells the Callback to unlock or close
 * based on that flag. User actions and ad events are also reported through EventTracker3, using
 * the category, material and scene from Params.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdController
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

class EffectsFaceChangeAdUnlockDialog constructor(private var activity: Activity, var params: Params, var callback: Callback) :
    BaseFullScreenPopupView(activity) {
    companion object Launcher {
        /**
         * Back presses and outside touches cannot dismiss the popup, so it only goes away through
         * an explicit dismiss(): the close button or one of the ad outcomes.
         */
        fun launch(context: Activity, params: Params, callback: Callback) {
            XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(EffectsFaceChangeAdUnlockDialog(context, params, callback))
                .show()
        }
    }

    /**
     * Stays false until an ad callback sets it. onDismiss reads it to choose between unlock and
     * close, so a dismissal through the close button alone reports close.
     */
    private var rewarded = false

    /**
     * The duration is read once, when the dialog is built, and falls back to 5 seconds when the
     * config or its field is null. For example, 5 gives 5000 ms with a tick every 1000 ms.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(
        (UserManager.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, so the shown number only drops once a whole second has passed: 4999 ms
            // left gives ceil(4.999) = 5, and 4000 ms gives 4.
            val seconds = ceil(millisUntilFinished.toDouble() / 1000).toInt()
            val showTimeInfo = "${seconds}${StringDecoder.decode("")}"
            findViewById<TextView>(R.id.tvTimeInfo).text = showTimeInfo
        }

        // When the countdown runs out the ad is played automatically
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            EventTracker3.trackEvent(
                StringDecoder.decode(""),
                EventTracker3.createParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.get会员类型信息解锁().code,
                    params.bean.materialId ?: "",
                    SceneMapper.mapWithHeChange(params.scene)
                )
            )
            // The ad is requested with the same listener the play button uses, so the rest of the
            // flow is the same for both entry points.
            requestAd()
        }
    }

    /**
     * Image face change uses AD_44011. Video face change and every other scene fall back to
     * AD_44003.
     */
    private fun getAd(): AdTag {
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }
    }

    /**
     * Shared event that sends only the mapped scene. It fires on ad click, load failure, show
     * failure and close.
     */
    private fun trackAdEvent() {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.createParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                scene = SceneMapper.mapWithHeChange(params.scene)
            )
        )
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.createParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                categoryName = params.categoryName,
                unlockType = params.bean.unlockType().des,
                memberType = UserManager.get会员类型信息解锁().code,
                materialId = params.bean.materialId ?: "",
                scene = SceneMapper.mapWithHeChange(params.scene),
                materialName = params.bean.name ?: ""
            )
        )
        // showAd runs before the countdown starts. It has no listener, so its result never touches
        // rewarded or dismisses the dialog.
        showAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        // The preview is loaded from the selected media's path into the dialog's image view.
        Glide.with(activity).load(params.localMedia.path).into(findViewById<ImageView>(R.id.imgPreView))

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecoder.decode(""),
                EventTracker3.createParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.get会员类型信息解锁().code,
                    params.bean.materialId ?: "",
                    SceneMapper.mapWithHeChange(params.scene)
                )
            )
            // The timer is cancelled first so that its onFinish cannot start a second ad request
            // after this one.
            countDownTimer.cancel()
            requestAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecoder.decode(""),
                EventTracker3.createParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.get会员类型信息解锁().code,
                    params.bean.materialId ?: "",
                    SceneMapper.mapWithHeChange(params.scene)
                )
            )
            // rewarded is still false here unless an ad already finished, so onDismiss reports
            // close.
            dismiss()
        }
    }

    /**
     * Once the dialog is dismissed, onDismiss calls exactly one of these methods, chosen by the
     * rewarded flag.
     */
    interface Callback {
        fun unlock()

        fun close()
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    // Reports the outcome to the caller once the dialog is gone
    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here keeps a still-running countdown from requesting an ad after the dialog
        // is gone.
        countDownTimer.cancel()
        if (rewarded) {
            callback.unlock()
        } else {
            callback.close()
        }
    }

    /**
     * Shows a loading indicator and then loads an ad that displays as soon as it is loaded. Every
     * terminal outcome (closed, load failed, show failed) sets rewarded and dismisses, so the
     * caller gets unlock in all of those cases.
     */
    private fun requestAd() {
        AdManager2.showLoading()
        AdLoader2.AdLoaderBuilder(getAd())
            .enableShowOnLoad()
            .withToastText(StringDecoder.decode(""))
            .withListener(object : AdListener5() {
                override fun onAdClicked(ad: AdLoader2) {
                    super.onAdClicked(ad)
                    trackAdEvent()
                    AdController.recordClick()
                }

                override fun onAdFailed(ad: AdLoader2) {
                    super.onAdFailed(ad)
                    // A failed load is treated like a completed ad. The flag is set before
                    // dismiss() so that it is already true when onDismiss reads it.
                    rewarded = true
                    AdManager2.hideLoading()
                    trackAdEvent()
                    dismiss()
                }

                override fun onAdShowed(ad: AdLoader2) {
                    super.onAdShowed(ad)
                    // The loading indicator is hidden once the ad is on screen. The dialog stays
                    // open until the ad is closed.
                    AdManager2.hideLoading()
                    EventTracker3.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker3.createParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            scene = SceneMapper.mapWithHeChange(params.scene)
                        )
                    )
                }

                override fun onAdClosed(ad: AdLoader2) {
                    super.onAdClosed(ad)
                    // The flag must be set before dismiss(), because onDismiss is where it gets
                    // read. The tracking call runs after the dismissal.
                    rewarded = true
                    dismiss()
                    trackAdEvent()
                }

                override fun onAdShowFailed(ad: AdLoader2) {
                    super.onAdShowFailed(ad)
                    rewarded = true
                    AdManager2.hideLoading()
                    trackAdEvent()
                    dismiss()
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Loads an ad for the same tag, but without a listener and without show-on-load, so it does
     * not change the dialog's state.
     */
    private fun showAd() {
        AdLoader2.AdLoaderBuilder(getAd())
            .build()
            .loadAd(activity)
    }
}
