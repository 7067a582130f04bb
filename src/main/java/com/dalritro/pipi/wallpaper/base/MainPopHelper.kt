/*
 * Decides which ad slots MainActivity loads and when, and routes every back-press exit path to
 * ExitDialog. The helper hooks itself into the activity's lifecycle and into EventBus when it is
 * constructed. ON_CREATE prepares AdGate and clears the shared skipStartFlag, so the first
 * ON_START returns early and later starts may load AD_22003. EventBus messages trigger the
 * AD_22002 ad, the new-user gift dialog, or the chance-based AD_22005 ad. ON_DESTROY undoes both
 * registrations through release().
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdGate
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdManager2
import unnamed.ConfigSwitch
import unnamed.EventTracker3
import unnamed.NewUserEvent
import com.lxj.xpopup.XPopup
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * Wraps one MainActivity. The registrations made in init stay active until ON_DESTROY calls
 * release(), so the helper should be built once per activity instance.
 */
class MainPopHelper(var activity: MainActivity) : LifecycleObserver {
    private val TAG = StringDecoder.decode("")

    init {
        // An AndroidX observer that is added late still receives the events up to the owner's
        // current state. If the helper is created inside the activity's onCreate, ON_CREATE still
        // reaches onCreate below.
        activity.lifecycle.addObserver(this)
        // EventBus rejects a subscriber that has no @Subscribe methods; this class has three. The
        // registration is removed in release().
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logDebug(TAG + StringDecoder.decode(""))

        // Runs before any ON_START, so AdGate is prepared by the time onStart asks canShow().
        AdGate.prepare()

        // 首次 onStart 不展示广告
        skipStartFlag = false

        // Users whose type is greater than 1 get AD_22001 as soon as the activity is created.
        // Types 1 and below skip it.
        if (UserManager.getUserType() > 1) {
            showAd22001()
        }
    }

    /**
     * Chooses how the exit flow starts. If the SDK is ready, the exit dialog opens at once.
     * Otherwise, a type-1 user with special effects off sees AD_44012 first, and every other user
     * sees AD_22009 first. In each branch the listener still opens ExitDialog when the ad closes,
     * errors or fails to load.
     */
    fun showPopups(activity: Activity) {
        if (UserManager.isSdkReady()) {
            showExitDialog(activity)
        } else {
            if (UserManager.getUserType() == 1 && !SpecialEffectsModuleHelper.isEnabled()) {
                showExitAd(activity)
            } else {
                showAd22009(activity)
            }
        }
    }

    /**
     * 显示广告，广告位：44012，结束后弹出退出弹窗
     */
    private fun showExitAd(activity: Activity) {
        // The loading indicator is shown before the request. The listener hides it when the ad is
        // shown, errors or fails, so the indicator does not linger when no ad appears.
        AdManager2.showLoading()
        AdLoader2.AdLoaderBuilder(AdTag.AD_44012)
            .enableShowOnLoad()
            .enableForceLoad()
            .withListener(object : AdListener5() {

                override fun onAdShown(ad: AdLoader2) {
                    AdManager2.hideLoading()
                }

                override fun onAdClosed(ad: AdLoader2) {
                    showExitDialog(activity)
                }

                override fun onAdError(ad: AdLoader2) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdFailed(ad: AdLoader2) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

            })
            .build().loadAd(activity)
    }

    /**
     * 关闭功能选择页时，按概率显示广告
     *
     * 概率：[AppConfigBean.getClose4ImgSelectProbability_sm]，未返回配置时默认 50
     */
    private fun maybeShowRandomAd() {
        // Returns without an ad while MainActivity itself is the top activity. The roll happens
        // only when another page sits on top.
        if (ActivityUtils.getTopActivity() == activity) {
            return
        }
        val appConfig: AppConfigBean? = UserManager.getAppConfig()
        // A missing config falls back to 50. For example, with a probability of 30, randomNumber
        // is an integer from 0 to 99, so the values 0 to 29 (30 of the 100 outcomes) load
        // AD_22005. A value of 100 or more always passes, and 0 or less never does.
        val probability = if (appConfig == null) 50 else appConfig.close4ImgSelectProbability_sm
        val randomNumber = (Math.random() * 100).toInt()
        Tag.logDebug(StringDecoder.decode("") + randomNumber + StringDecoder.decode("") + probability)
        if (randomNumber < probability) {
            AdLoader2.AdLoaderBuilder(AdTag.AD_22005)
                .enableShowOnLoad()
                .build()
                .loadAd(activity)
        }
    }

    /**
     * Follows the same gating as the second branch of showPopups, but uses slot AD_22010 inside an
     * AdContainer. Users who fail the type and special-effects test go straight to the exit
     * dialog.
     */
    private fun showSpecialAdOrExit(activity: Activity) {
        if (UserManager.getUserType() == 1 && !SpecialEffectsModuleHelper.isEnabled()) {
            AdManager2.showLoading()
            AdLoader2.AdLoaderBuilder(AdTag.AD_22010)
                .enableShowOnLoad()
                .enableForceLoad()
                .withAdContainer(AdContainer())
                .withListener(object : AdListener5() {

                    override fun onAdShown(ad: AdLoader2) {
                        AdManager2.hideLoading()
                    }

                    override fun onAdClosed(ad: AdLoader2) {
                        showExitDialog(activity)
                    }

                    override fun onAdError(ad: AdLoader2) {
                        AdManager2.hideLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(ad: AdLoader2) {
                        AdManager2.hideLoading()
                        showExitDialog(activity)
                    }

                })
                .build().loadAd(activity)
            return
        }
        showExitDialog(activity)
    }

    /**
     * 显示广告，广告位：22009，结束后弹出退出弹窗
     */
    private fun showAd22009(activity: Activity) {
        // Same listener pattern as showExitAd, but for slot AD_22009 shown inside an AdContainer.
        AdManager2.showLoading()
        AdLoader2.AdLoaderBuilder(AdTag.AD_22009)
            .enableShowOnLoad()
            .enableForceLoad()
            .withAdContainer(AdContainer())
            .withListener(object : AdListener5() {

                override fun onAdShown(ad: AdLoader2) {
                    AdManager2.hideLoading()
                }

                override fun onAdClosed(ad: AdLoader2) {
                    showExitDialog(activity)
                }

                override fun onAdError(ad: AdLoader2) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdFailed(ad: AdLoader2) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

            })
            .build().loadAd(activity)
    }

    fun showExitDialog(activity: Activity) {
        // Builds a fresh ExitDialog on whichever activity is passed in, which need not be the
        // helper's own activity, and shows it as a custom XPopup.
        XPopup.Builder(activity).asCustom(ExitDialog(activity)).show()
    }

    companion object {
        /**
         * Lives in the companion, so all helper instances share it. onCreate sets it to false, and
         * the first onStart turns it back to true.
         */
        var skipStartFlag = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logDebug(TAG + StringDecoder.decode(""))
        // A finishing activity gets neither the hint nor an ad.
        if (activity.isFinishing) {
            return
        }
        // Consumes the skip set in onCreate. The first start after creation returns here, and
        // every later start goes on to the hint and the ad check.
        if (!skipStartFlag) {
            Tag.logDebug(TAG + StringDecoder.decode(""))
            skipStartFlag = true
            return
        }
        // Runs before the ad-free check, so ad-free users can still see the hint.
        showChangeHairHint()
        if (UserManager.isAdFree()) {
            return
        }
        // markShown() is called only in onAdShown, so a load that never shows does not count
        // against AdGate.
        if (AdGate.canShow()) {
            Tag.logDebug(TAG + StringDecoder.decode(""))

            EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            ))
            AdLoader2.AdLoaderBuilder(AdTag.AD_22003)
                .enableShowOnLoad() // 立即展示
                .withAdContainer(AdContainer())
                .withListener(object : AdListener5() {

                    override fun onAdShown(ad: AdLoader2) {
                        EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        ))
                        // 记录展示
                        AdGate.markShown()
                    }

                })
                .build()
                .loadAd(activity)
        }
    }

    /**
     * 首次显示修改发型提示，显示后记录，不再重复显示
     */
    private fun showChangeHairHint() {
        // Skipped when the SDK is ready or the config switch is off. After that, the
        // SharedPreferences boolean (false when the key is absent) ensures the hint and its
        // tracking event happen once per install.
        if (UserManager.isSdkReady()) {
            return
        }
        // 开关控制
        if (!ConfigSwitch.isEnabled()) {
            return
        }
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    null,
                    StringDecoder.decode(""),
                    null,
                    null,
                    UserManager.getGender().code
            ))

            // Requires the activity's layout to contain imgChangeHairHint. The flag is written
            // after the view becomes visible.
            val imgChangeHairHint = activity.findViewById<ImageView>(R.id.imgChangeHairHint)
            imgChangeHairHint.visibility = View.VISIBLE
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Pairs with init. Without the unregister, EventBus would keep delivering events to this
     * helper after the activity is destroyed.
     */
    private fun release() {
        EventBus.getDefault().unregister(this)

        AdGate.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logDebug(TAG + StringDecoder.decode(""))
        release()
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, whatever thread posted it, so the ad
     * load starts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        Tag.logDebug(TAG + StringDecoder.decode(""))
        showAd22002()
    }

    /**
     * 广告位：AD_22002，在当前顶部页面展示
     */
    private fun showAd22002() {
        // Uses whichever activity is currently on top, not necessarily MainActivity, so AD_22002
        // appears over the page the user is looking at.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.logDebug(StringDecoder.decode(""))
        AdLoader2.AdLoaderBuilder(AdTag.AD_22002)
            .enableShowOnLoad() // 立即展示
            .build()
            .loadAd(topActivity)
    }

    /**
     * 广告位：AD_22001
     */
    private fun showAd22001() {
        Tag.logDebug(TAG + StringDecoder.decode(""))
        AdLoader2.AdLoaderBuilder(
            AdTag.AD_22001
        )
            .enableShowOnLoad() // 立即展示
            .build()
            .loadAd(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewUserEvent) {
        Tag.logDebug(TAG + StringDecoder.decode(""))

        // 根据事件类型选择广告位
        NewUserGiftDialog.show(
            activity, NewUserGiftDialog.NewUserGiftParams(if (event.type == 1) AdTag.AD_44015 else AdTag.AD_44001)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseImgSelectMessage) {
        Tag.logDebug(TAG + StringDecoder.decode(""))

        // 关闭功能选择
        maybeShowRandomAd()
    }
}
