/*
 * Drives one ad placement through loading, showing and closing, recording each step in state and
 * reporting it to an optional listener. The nested builder gathers settings and copies them into a
 * loader made by the private constructor. loadAd checks the global ad switch and VIP status, hides
 * the container, and creates an AdLoadController whose callback object updates state, container
 * visibility and the showing-ad cache before it forwards each event to the listener. An optional
 * main-looper timeout can mark the load as timed out, after which load results are dropped. showAd
 * only acts once loadAd has created the controller.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.constants.Tag

/**
 * Only AdLoaderBuilder.build() constructs this class, and it sets the remaining options after
 * construction.
 */
class AdLoader2 private constructor(private var adId: String, private var adDesc: String, private var adType: AdType) {
    private val logTag = StringDecoder.decode("")
    var userData: Any? = null
        private set
    private var listener: AdListener5? = null
    private var adContainer: AdContainer? = null
    private var toastText = ""
    private var showOnLoad = false
    private var forceLoad = false
    private var useTimeout = false
    /**
     * The timeout handler sets this flag. Once it is true, onAdLoaded and onAdFailed return early,
     * so a late result cannot replace TIMEOUT. Nothing in this class clears it.
     */
    var timedOut = false
    private var adHolder: AdLoadController? = null
    /**
     * showAd fills this with the class name of the top activity, or leaves it empty when there is
     * none.
     */
    var activityName = ""

    /**
     * Only this class changes it. It starts at INITIAL and follows the controller callbacks, for
     * example LOADED, then SHOWED, then CLOSE, or it becomes TIMEOUT from the handler.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set

    // Ad source captured from the load controller once the ad is shown
    private var loadedAd: AdSource3? = null

    // Marks the load as timed out when the delayed message fires
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread and reports onLoadFailed exactly as a real load failure does, so
        // callers can tell the two apart only through state or timedOut.
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            listener?.onLoadFailed(this@AdLoader2)
        }
    }

    /**
     * A disabled global switch or a VIP user returns false before forceLoad is ever read.
     */
    private fun shouldShowAd(): Boolean {
        if (!AdController.shouldShowAd()) {
            return false
        }
        if (UserManager.isVip()) {
            return false
        }
        if (forceLoad) {
            return true
        }
        return true
    }

    fun loadAd(activity: Activity) {
        // 处理不显示广告的场景
        if (!shouldShowAd()) {
            // The listener hears of the failure synchronously and no controller is created, so
            // adHolder keeps its previous value, which is null on a first call.
            listener?.onLoadFailed(this)
            return
        }

        // The container stays hidden until onAdLoaded reveals it, so an empty slot is not shown
        // while the ad loads.
        adContainer?.getContainerView()?.visibility = View.GONE

        val request = AdRequest(adId)
        adHolder = AdLoadController(activity, request, adContainer, object : AdListener3 {
            override fun onAdLoaded() {
                // Drops a result that arrives after the timeout. Otherwise the pending timeout
                // message is removed so it cannot fire after a success.
                if (timedOut) return
                timeoutHandler.removeCallbacksAndMessages(null)
                state = AdStateEnum.LOADED
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)

                // 处理容器显示，意味着请求加载被成功了
                adContainer?.getContainerView()?.visibility = View.VISIBLE

                listener?.onLoaded(this@AdLoader2)

                // With showOnLoad, showing starts inside this same callback, after the listener
                // has already seen onLoaded.
                if (showOnLoad) {
                    showAd(activity)
                }
            }

            override fun onAdFailed(msg: String) {
                if (timedOut) return
                timeoutHandler.removeCallbacksAndMessages(null)
                state = AdStateEnum.LOAD_FAILED
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                listener?.onLoadFailed(this@AdLoader2)
            }

            override fun onAdShown() {
                state = AdStateEnum.SHOWED
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                if (toastText.isNotEmpty()) {
                    ToastUtils.showLong(toastText)
                }
                // Saved so that onAdClosed can later ask whether another ad is available.
                val loadedState = adHolder?.getLoaderDetail()
                loadedAd = loadedState
                // Only these three types are registered as showing. onAdClosed removes the entry
                // for every type, and onVideoComplete removes it earlier for FULL.
                if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                    AdCacheManager.addShowingAd(adId, this@AdLoader2)
                }
                listener?.onShowed(this@AdLoader2)
            }

            override fun onAdShowFailed(fromSuperView: ValueHolder?) {
                state = AdStateEnum.SHOW_FAILED
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                adContainer?.getContainerView()?.visibility = View.GONE
                listener?.onShowFailed(this@AdLoader2)
            }

            fun onAdShowError() {
                state = AdStateEnum.SHOW_FAILED
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId  + StringDecoder.decode(""), logTag)
                adContainer?.getContainerView()?.visibility = View.GONE
                listener?.onShowFailed(this@AdLoader2)
            }

            override fun onAdClicked() {
                listener?.onAdClicked(this@AdLoader2)
            }

            override fun onAdRewarded(item: Any?) {
                listener?.onAdRewarded(this@AdLoader2)
            }

            override fun onAdClosed() {
                state = AdStateEnum.CLOSE
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                AdCacheManager.removeShowingAd(adId)
                adContainer?.getContainerView()?.visibility = View.GONE
                listener?.onClosed(this@AdLoader2)
                // A close without a prior onAdShown leaves loadedAd null, which takes the
                // without-available branch.
                if (loadedAd?.isAvailable() == true) {
                    listener?.onClosedWithAvailableAd(this@AdLoader2)
                } else {
                    listener?.onClosedWithoutAvailableAd(this@AdLoader2)
                }
            }

            override fun onVideoComplete() {
                state = AdStateEnum.FINISH
                Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                if (adType == AdType.FULL) {
                    AdCacheManager.removeShowingAd(adId)
                }
                listener?.onFinished(this@AdLoader2)
            }
        })

        // A missing or empty unit id skips the cache reset.
        val effectiveUnitId = adHolder?.getEffectiveUnitId() ?: ""
        if (!TextUtils.isEmpty(effectiveUnitId)) {
            adHolder?.resetCacheState()
        }

        if (useTimeout) {
            // The config value is in seconds. With no config the default of 10 gives a 10000 ms
            // delay.
            val loadTimeout = UserManager.getAppConfig()?.outTime4LoadAd ?: 10
            timeoutHandler.sendEmptyMessageDelayed(4096, loadTimeout * 1000L)
        }
    }

    /**
     * Removes child views only and leaves visibility and state unchanged.
     */
    fun clearAdView() {
        adContainer?.getContainerView()?.removeAllViews()
    }

    fun showAd(activity: Activity, adContainerView: AdContainer? = null) {
        // Records the top activity at show time, which may differ from the activity passed in.
        activityName = AppConfig.getTopActivity()?.javaClass?.name ?: ""
        Tag.logDebug(adDesc + StringDecoder.decode("") + adId + StringDecoder.decode("") + activityName, logTag)
        // Does nothing until loadAd has created adHolder. The container passed here, which may be
        // null, goes to the controller instead of the builder's container.
        adHolder?.show(activity, -1, adContainerView)
    }

    class AdLoaderBuilder(adId: String, des: String, adType: AdType) {

        /**
         * Takes the code, description and type from an AdTag.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        private var userData: Any? = null
        private var listener: AdListener5? = null
        private var adContainer: AdContainer? = null
        private var toastText = ""
        private var showOnLoad = false
        private var forceLoad = false
        private var useTimeout = false
        private var adId: String
        private var adDesc: String
        private var adType: AdType

        init {
            this.adId = adId
            this.adDesc = des
            this.adType = adType
        }

        fun withUserData(userData: Any?): AdLoaderBuilder {
            this.userData = userData
            return this
        }

        fun enableForceLoad(): AdLoaderBuilder {
            forceLoad = true
            return this
        }

        fun withToastText(text: String): AdLoaderBuilder {
            this.toastText = text
            return this
        }

        fun withListener(listener: AdListener5): AdLoaderBuilder {
            this.listener = listener
            return this
        }

        fun enableTimeout(): AdLoaderBuilder {
            this.useTimeout = true
            return this
        }

        fun withAdContainer(adContainer: AdContainer): AdLoaderBuilder {
            this.adContainer = adContainer
            return this
        }

        fun enableShowOnLoad(): AdLoaderBuilder {
            this.showOnLoad = true
            return this
        }

        /**
         * Each setting is assigned at build time, so later builder calls do not affect a loader
         * that was already built.
         */
        fun build(): AdLoader2 {
            val loader = AdLoader2(adId, adDesc, adType)
            loader.userData = userData
            loader.adContainer = adContainer
            loader.listener = listener
            loader.showOnLoad = showOnLoad
            loader.forceLoad = forceLoad
            loader.toastText = toastText
            loader.useTimeout = useTimeout
            return loader
        }
    }
}
