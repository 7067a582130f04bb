/*
 * Shows a centered popup that counts down and then plays a rewarded video ad, telling the caller
 * whether the user counts as rewarded. show() builds the popup; onCreate wires the play and close
 * buttons; onShow logs an event, starts one ad load and starts the countdown. When the countdown
 * ends or play is tapped, loadAd() runs with a listener whose callbacks set the shared rewarded
 * flag and dismiss the popup. onDismiss then cancels the timer and calls exactly one AdCallback
 * method, chosen by that flag.
 */
package com.dalritro.pipi.wallpaper.dialog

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
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdController
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 关闭vip激励视频弹窗
 */
class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: AdCallback
) : BaseCenterPopupView(activity) {

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )

    companion object {
        fun show(activity: Activity, params: Params, callback: AdCallback) {
            // No animation, tapping outside does not dismiss, and the view is not destroyed on
            // dismiss.
            val builder = XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)

            // Each call creates a new instance, so rewarded always starts false.
            builder.asCustom(Ad4CloseVipDialog(activity, params, callback)).show()
        }
    }


    /**
     * Exactly one of these is called each time the popup is dismissed, chosen by rewarded in
     * onDismiss.
     */
    interface AdCallback {
        fun onAdRewarded()
        fun close()
    }

    /**
     * Set only by ad listener callbacks and read in onDismiss to pick onAdRewarded or close.
     */
    private var rewarded: Boolean = false

    // 广告加载之前需要的倒计时
    private val countDownTimer = object : CountDownTimer((UserManager.getAppConfigBean()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label never shows 0 while time remains: 4300 ms left gives 4.3,
            // shown as 5; 800 ms gives 1.
            val sec = ceil(millisUntilFinished / 1000.toDouble())
                .toInt().toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvTimeInfo).text = sec
        }

        override fun onFinish() {
            // Hides the countdown label once it reaches the end, before the ad starts loading.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    action = StringDecoder.decode(""),
                    activityGroup = StringDecoder.decode(""),
                    activityPage = StringDecoder.decode(""),
                    activityPosition = StringDecoder.decode(""),
                    categoryName = params.categoryName,

                    gender = UserManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    functionScene = SceneMapper.getSceneName(params.scene)
                )
            )
            // Loads the ad automatically when the user has not tapped play before the countdown
            // ends.
            loadAd()
        }
    }

    private fun sendAdExposure() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                // 活动标记
                action = StringDecoder.decode(""),
                // 活动分组
                activityGroup = StringDecoder.decode(""),
                // 活动页面
                activityPage = StringDecoder.decode(""),
                // 活动位置
                activityPosition = StringDecoder.decode(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
    }

    private fun loadAd() {
        // The loading indicator is hidden again by onAdLoaded, onAdFailed or onAdClosed.
        AdManager2.showLoading()

        val adVideo = AdLoader2.AdLoaderBuilder(getAd())
            .enableShowOnLoad()    //开启加载后立即展示
            .withToastText(StringDecoder.decode(""))
            .withListener(object : AdListener5() {
                override fun onAdLoaded(adSource: AdLoader2) {
                    super.onAdLoaded(adSource)
                    // Must be set before dismiss() so that onDismiss reports onAdRewarded.
                    rewarded = true
                    AdManager2.hideLoading()
                    sendAdExposure()
                    dismiss()
                }

                override fun onAdFailed(adSource: AdLoader2) {
                    super.onAdFailed(adSource)
                    // A load failure is also treated as rewarded, so the user is not blocked when
                    // no ad is available.
                    rewarded = true
                    AdManager2.hideLoading()
                    sendAdExposure()
                    dismiss()
                }

                // Leaves rewarded unchanged and does not dismiss, so the popup stays open and play
                // can be tapped again.
                override fun onAdShowFailed(adSource: AdLoader2) {
                    super.onAdShowFailed(adSource)
                    sendAdExposure()
                    AdController.showToast()
                }

                // Only hides the loading indicator and logs; it neither dismisses nor changes
                // rewarded.
                override fun onAdClosed(adSource: AdLoader2) {
                    super.onAdClosed(adSource)
                    AdManager2.hideLoading()
                    // 关闭激励视频
                    EventTracker3.track(
                        StringDecoder.decode(""),
                        EventTracker3.buildParams(
                            action = StringDecoder.decode(""),
                            activityGroup = StringDecoder.decode(""),
                            activityPage = StringDecoder.decode(""),
                            activityPosition = StringDecoder.decode(""),
                            functionScene = SceneMapper.getSceneName(params.scene)
                        )
                    )
                }

                override fun onAdShown(adSource: AdLoader2) {
                    super.onAdShown(adSource)
                    // Set before dismiss() so onDismiss takes the rewarded branch.
                    rewarded = true
                    dismiss()
                    sendAdExposure()
                }
            })
            .build()
        adVideo.loadAd(activity)
    }

    private fun showRewardAd() {
        // Uses the same ad tag as loadAd() but adds no listener or show-on-load flag, so its
        // outcome never changes rewarded or dismisses the popup.
        val loaderBuilder = AdLoader2.AdLoaderBuilder(getAd())

        loaderBuilder.build().loadAd(activity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops onFinish from calling loadAd() after the popup is gone.
        countDownTimer.cancel()
        if (rewarded) {
            callback.onAdRewarded()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                action = StringDecoder.decode(""),
                activityGroup = StringDecoder.decode(""),
                activityPage = "",
                activityPosition = StringDecoder.decode(""),
                categoryName = params.categoryName,

                gender = UserManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
        // Starts the listener-less ad load first, then the countdown that leads to loadAd().
        showRewardAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    action = StringDecoder.decode(""),
                    activityGroup = StringDecoder.decode(""),
                    activityPage = StringDecoder.decode(""),
                    activityPosition = StringDecoder.decode(""),
                    categoryName = params.categoryName,

                    gender = UserManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    functionScene = SceneMapper.getSceneName(params.scene)
                )
            )
            // Cancel first so onFinish cannot start a second loadAd() after this one.
            countDownTimer.cancel()
            loadAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    action = StringDecoder.decode(""),
                    activityGroup = StringDecoder.decode(""),
                    activityPage = StringDecoder.decode(""),
                    activityPosition = StringDecoder.decode(""),
                    categoryName = params.categoryName,

                    gender = UserManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    functionScene = SceneMapper.getSceneName(params.scene)
                )
            )
            // Unless an ad callback already set rewarded, it is still false here, so onDismiss
            // calls close().
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout must contain tvTimeInfo, clPlayAd and ivClose, which are looked up by id.
        return R.layout.dialog_ad_for_close_vip
    }

    // 广告位
    private fun getAd(): AdTag {
        // The fixed ad slot used by both showRewardAd() and loadAd().
        return AdTag.AD_44016
    }
}
