/*
 * Drives the launch screen through a fixed chain of startup steps, each posted as a message to a
 * main-looper handler, so every step runs on the main thread whichever thread a network or SDK
 * callback arrives on. The order is INIT, REQUEST_AB_CODE, REQUEST_AD_SWITCH, REQUEST_APP_CONFIG,
 * REQUEST_USER_INFO and finally EXECUTE_AD_AND_GO. A step sends the next message only from its
 * completion callback, so no step starts before the previous one reports back. The ad config and
 * app config requests advance on both success and error. The last step may show a splash ad, then
 * routes onward and finishes the activity.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AdCacheManager
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener5
import unnamed.AdLoader2
import unnamed.AdSwitchLoader
import unnamed.AnalyticsInitializer
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.FeatureFlags
import unnamed.JsonRequestLoader
import unnamed.LaunchRouter
import unnamed.LoginListener
import unnamed.ModuleInitializer
import unnamed.PushHelper
import unnamed.RequestSender
import unnamed.ResultCallback
import unnamed.AppConfig
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * Bound to one MyLauncherActivity; start() begins the chain and stop() drops any queued step
 * messages, which halts the chain between steps.
 */
class LauncherPresenter(var activity: MyLauncherActivity) {
    fun start() {
        sendMsg(LaunchMessage.INIT)
    }
    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Set by the first finishLaunch call; several ad listener callbacks (skip, fail, timeout,
     * close) can each run the continuation, and this flag keeps routing and finishing to a single
     * run.
     */
    private var finishing = false
    /**
     * Each message code maps to one step; the checks are independent ifs, so a code matching none
     * of them is ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == LaunchMessage.INIT.code) {
                init()
            }
            if (msg.what == LaunchMessage.REQUEST_AB_CODE.code) {
                requestAbCode()
                // The special-effects module is prepared alongside the AB request, without waiting
                // for it.
                SpecialEffectsModuleHelper.prepare()
            }
            if (msg.what == LaunchMessage.REQUEST_AD_SWITCH.code) {
                requestAdConfig()
            }
            if (msg.what == LaunchMessage.REQUEST_APP_CONFIG.code) {
                requestAppConfig()
            }
            if (msg.what == LaunchMessage.REQUEST_USER_INFO.code) {
                requestUserInfo()
            }
            if (msg.what == LaunchMessage.EXECUTE_AD_AND_GO.code) {
                executeAdAndGo()
            }
        }
    }

    /**
     * 申请结束后执行回调
     */
    fun requestPermissions(pt : ()->Unit) {
        // Continues the launch only when the listener reports false or calls onContinue; a true
        // result leaves pt uncalled, so the chain does not proceed from here.
        AppConfig.showPurchase(activity,object : LoginListener {
            override fun onResult(result: Boolean) {
                if(!result){
                    pt.invoke()
                }
            }

            override fun onContinue() {
                pt.invoke()
            }
        })
    }

    /**
     * 桌面小组件弹窗
     */
    private fun showWidgetPop () {
        WidgetPopHelper.show(activity)
    }

    private fun init() {
        //本地广告缓存列表初始化
        AdCacheManager.initCache()

        // Analytics, modules and optional push are initialized before the config fetch is issued.
        AnalyticsInitializer.init(activity.application)
        ModuleInitializer.initAll()
        if (FeatureFlags.isPushEnabled()) {
            PushHelper.initPush(activity)
        }
        // The reported Int is not inspected; any completion moves on to the purchase prompt and
        // then to the AB step.
        AppConfig2.resetAndFetch(object : ResultCallback<Int> {
            override fun call(result: Int) {
                requestPermissions {
                    sendMsg(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        val userType = UserManager.getUserType()
        // Reports a launch event on each init, tagged with a user state derived from the user
        // type.
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildEvent(
            page = StringDecoder.decode(""),
            module = StringDecoder.decode(""),
            action = StringDecoder.decode(""),
            userState = StringDecoder.decode(if (userType==1) "" else "")))
    }

    private fun finishLaunch() {
        if (!finishing) {
            finishing = true
            LaunchRouter.routeLaunchIntent(activity)
            activity.finish()
        }
    }

    private fun requestAbCode() {
        // The loader's result is not inspected; any completion advances to the ad config step.
        AdSwitchLoader.load(object : ResultCallback<Int> {
            override fun call(result: Int) {
                sendMsg(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    private fun requestAdConfig() {
        RequestSender().fetchAdConfig(object : JsonRequestLoader.JsonCallback {
            override fun onError(json: JSONObject?) {
                Tag.logDefaultTag(StringDecoder.decode(""))
                sendMsg(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onSuccess(json: JSONObject?) {
                // A null response yields a null adInfo, which falls back to 1 below, so ads get
                // enabled: json == null → adInfo null → 1 → AdController.enable().
                val adInfo = if (json == null) null
                else GsonUtils.fromJson(json.optString(StringDecoder.decode("")), AdBean::class.java)
                Tag.logDefaultTag("${StringDecoder.decode("")}${adInfo?.adOpenState}")
                // 广告展示状态，0-关闭，1-展示，默认为展示
                when (adInfo?.adOpenState ?: 1) {
                    0 -> {
                        AdController.disable()
                    }
                    1 -> {
                        AdController.enable()
                    }
                }
                sendMsg(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Called in this method right after issuing the request, without waiting for its callback.
        AdController.scheduleNext()
    }

    private fun requestMainTab() {
        RequestSender().fetchMainTab(object : JsonRequestLoader.JsonCallback {
            override fun onError(json: JSONObject?) {
                Tag.logTagged(StringDecoder.decode(""))
                sendMsg(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onSuccess(json: JSONObject?) {
                val tabInfo = if (json == null) null
                else GsonUtils.fromJson(json.optString(StringDecoder.decode("")), MainTabBean::class.java)
                Tag.logTagged(StringDecoder.decode(""))
                UserManager.setMainTab(tabInfo)
                sendMsg(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    private fun getAdTag(): AdTag {
        // AD_99991 when both the new-ad-flow flag and UserManager.isOn() hold; otherwise user type
        // one gets AD_11001 and everyone else AD_11002.
        return if (FeatureFlags.isNewAdFlow() && UserManager.isOn()) {
            AdTag.AD_99991
        } else {
            if (UserManager.isUserTypeOne()) AdTag.AD_11001 else AdTag.AD_11002
        }
    }

    /**
     * Final step: once the ad finishes, or at once for VIP users, reports an event and hands off
     * to finishLaunch.
     */
    private fun executeAdAndGo() {
        showAdThen {
            val userType = UserManager.getUserType()
            EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                item = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                userState = StringDecoder.decode(if (userType==1) "" else "")))
            finishLaunch()
        }
    }

    /**
     * sendEmptyMessage queues the code on the main looper, so the step runs on a later loop turn
     * rather than inside the calling callback.
     */
    private fun sendMsg(msg: LaunchMessage) {
        handler.sendEmptyMessage(msg.code)
    }

    private fun showAdThen(action: () -> Unit) {
        // VIP users skip the ad entirely and continue at once.
        if (UserManager.isVip()) {
            action.invoke()
            return
        }
        // enableTimeout allows onAdTimeout to fire, giving a path onward when loading takes too
        // long.
        AdLoader2.AdLoaderBuilder(getAdTag())
            .enableTimeout()
            .withListener(object : AdListener5() {
                var shouldInvoke = true

                // The ad is drawn into the flLaunch4Ad frame, and the llLaunchAd layout is made
                // visible before showAd.
                override fun onAdLoaded(on: AdLoader2) {
                    val adContainer = AdContainer()
                    adContainer.setContainerView(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    on.showAd(activity, adContainer)
                }

                // Only reports a display event; the launch continues from skip, close, fail or
                // timeout, not from here.
                override fun onAdShown(on: AdLoader2) {
                    super.onAdShown(on)
                    val userType = UserManager.getUserType()
                    EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildEvent(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        userState = StringDecoder.decode(if (userType==1) "" else "")))
                }

                override fun onAdTimeout(on: AdLoader2) {
                    if (shouldInvoke) {
                        action.invoke()
                    }
                }

                // Skip and fail continue unconditionally; together with close or timeout the
                // action can run more than once, which the finishing flag absorbs.
                override fun onAdSkipped(on: AdLoader2) {
                    action.invoke()
                }

                override fun onAdFailed(on: AdLoader2) {
                    action.invoke()
                }

                override fun onAdClosed(on: AdLoader2) {
                    if (shouldInvoke) {
                        action.invoke()
                    }
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Both branches advance to REQUEST_USER_INFO; on error the stored config is left untouched,
     * while a null response stores null.
     */
    fun requestAppConfig() {
        RequestSender().fetchAppConfig(object : JsonRequestLoader.JsonCallback {

            override fun onSuccess(json: JSONObject?) {
                Tag.logTagged("${StringDecoder.decode("")}${json}")
                val config = if (json == null) null
                else GsonUtils.fromJson(json.optString(StringDecoder.decode("")), AppConfigBean::class.java)
                UserManager.setAppConfig(config)
                sendMsg(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onError(json: JSONObject?) {
                Tag.logTagged("${StringDecoder.decode("")}${json}")
                sendMsg(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

    private fun requestUserInfo() {
        // The result value is ignored; any user-info result moves on to the ad step.
        UserManager.addResultCallback(object : UserManager.UserInfoCallback() {

            override fun onResult(result: Int) {
                sendMsg(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }
}
