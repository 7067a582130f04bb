/*
 * Shows a full-screen popup that offers new users a rewarded ad. onCreate shows the close button
 * either at once or after a configured delay, and it may also schedule an automatic ad play. A tap
 * on the play view cancels that scheduled play and starts the ad at once. Both paths end in
 * loadAndPlayAd, which loads and shows the ad for params.tag. A reward dismisses the popup, then
 * plays an effect and opens a free-count hint. The main-thread handler holds only the auto-play
 * task and is cleared on dismiss.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager

class NewUserGiftDialog(
    var mActivity: Activity,
    var params: NewUserGiftParams,
) : BaseFullScreenPopupView(mActivity) {
    /**
     * The tag picks which ad is loaded and defaults to AD_44001 when the caller passes none.
     */
    data class NewUserGiftParams(var tag: AdTag = AdTag.AD_44001)

    /**
     * Only scheduleAutoShowAd posts to this handler, so clearing it with a null token removes just
     * the pending auto-play.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    companion object {
        /**
         * Outside touches don't dismiss the popup and no shadow is drawn, so the user leaves
         * through the close button or the ad.
         */
        fun show(activity: Activity, params: NewUserGiftParams) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // 取消尚未执行的自动播放任务
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                status = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        initCloseButton()
        scheduleAutoShowAd()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick()
        }

        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            onPlayAdClick()
        }
    }

    private fun initCloseButton() {
        // 关闭按钮的显示逻辑
        val appConfig = UserManager.getAppConfig()
        // Falls back to 4 seconds when the config is missing. A value of 3 gives a 3000 ms delay
        // before the close button appears.
        val newUserGiftCloseViewTime = appConfig?.newUserGiftCloseViewTime ?: 4

        if (UserManager.isSdkReady()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        } else {
            // This delay is posted to the view's own queue rather than to handler, so the clearing
            // in onDismiss does not cancel it.
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                showCloseImage()
            }, (newUserGiftCloseViewTime * 1000L))
        }
    }

    private fun showCloseImage() {
        findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
    }

    private fun scheduleAutoShowAd() {
        // A missing config yields 0, and zero or a negative value turns auto-play off. A value of
        // 5 starts the ad after 5000 ms.
        val delays = UserManager.getAppConfig()?.newUserGiftShowAdTime ?: 0
        if (delays > 0) {
            handler.postDelayed({
                reportAutoShowAd()
            }, (delays * 1000L))
        }
    }

    /**
     * Records the automatic play, then uses the same load path as a manual tap.
     */
    private fun reportAutoShowAd() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        loadAndPlayAd()
    }

    private fun onPlayAdClick() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // 用户手动点击时取消自动播放任务
        handler.removeCallbacksAndMessages(null)
        loadAndPlayAd()
    }

    private fun onCloseClick() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Dismissing triggers onDismiss, which drops any auto-play task still pending.
        dismiss()
    }

    private fun loadAndPlayAd() {
        // The loading indicator stays up until onAdFailed, onAdError or onAdClosed hides it. The
        // reward callback doesn't hide it itself.
        AdManager2.showLoading()
        // With enableShowOnLoad, the ad is shown as soon as it finishes loading, with no separate
        // show call.
        AdLoader2.AdLoaderBuilder(params.tag)
            .enableShowOnLoad()
            .withListener(object : AdListener5() {
                override fun onAdRewarded(adLoader: AdLoader2) {
                    super.onAdRewarded(adLoader)
                    // The popup is dismissed before the reward effect and hint appear, so the hint
                    // is not stacked on this dialog.
                    dismiss()
                    showFreeCountHint()
                }

                override fun onAdFailed(adLoader: AdLoader2) {
                    super.onAdFailed(adLoader)
                    AdManager2.hideLoading()
                    // Failure and error are handled the same way: hide the loading indicator and
                    // show a short toast, leaving the popup open for a retry.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdError(adLoader: AdLoader2) {
                    super.onAdError(adLoader)
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdClosed(adLoader: AdLoader2) {
                    super.onAdClosed(adLoader)
                    AdManager2.hideLoading()
                }
            })
            .build()
            .loadAd(mActivity)
    }

    private fun showFreeCountHint() {
        // 播放奖励特效并提示免费次数
        SpecialEffectsModuleHelper.playEffect(1)
        // The hint is opened with the stored activity, because this popup has already been
        // dismissed.
        FreeCountHintDialog.show(mActivity)
    }
}
