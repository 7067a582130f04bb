/*
 * Holds a process-wide enabled switch and token that a config response updates, and starts the
 * AppConfig SDK with a request built from AppEnv and AdKeys values. reset and resetAndFetch both
 * call initSdkSimple with false and then initSdk. resetAndFetch also registers a listener whose
 * responses pass through handleResponse, which sets enabled and token and reports 200 or -1.
 * activate calls initSdkSimple with true and then reinitSdk, and installs a new preference store.
 * isConsentGiven reads a boolean from that store and creates the store on first use if activate
 * has not yet done so.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

/**
 * 应用配置
 */
object AppConfig2 {

    /**
     * Null until isConsentGiven creates it or activate replaces it.
     */
    private var store: PreferenceStore2? = null

    /**
     * Starts true, so isEnabled returns true until a 200 response sets it otherwise, unless
     * FeatureFlags blocks it.
     */
    private var enabled = true

    /**
     * getToken turns a null value here into an empty string.
     */
    private var token: String? = ""

    fun isEnabled(): Boolean {
        // A FeatureFlags block overrides whatever the last response set.
        if (FeatureFlags.isBlocked()) {
            return false
        }
        return enabled
    }


    fun isConsentGiven(): Boolean {

        if (store == null) {
            // Created once and then reused by later calls.
            store = PreferenceStore2(AppEnv.context, StringDecoder.decode("")).also {
                store = it
            }
        }

        // Returns false when the flag was never stored.
        return store!!.getBoolean(StringDecoder.decode(""), false)
    }

    fun getToken(): String {
        return token ?: ""
    }

    fun reset() {
        // The simple init with false always runs before the full init.
        AppConfig.initSdkSimple(AppEnv.application, false)
        AppConfig.initSdk(AppEnv.application, createRequest())
    }

    fun resetAndFetch(callback: ResultCallback<Int>? = null) {
        AppConfig.initSdkSimple(AppEnv.application, false)
        AppConfig.initSdk(AppEnv.application, createRequest())
        // The listener is registered only after both init calls, and the callback fires later,
        // when a response is delivered.
        fetchConfig(callback)
    }

    fun activate() {
        // Unlike reset, this passes true and calls reinitSdk instead of initSdk.
        AppConfig.initSdkSimple(AppEnv.application, true)
        AppConfig.reinitSdk(AppEnv.application, createRequest())

        // Replaces any earlier store, so later isConsentGiven calls read from this instance.
        PreferenceStore2(AppEnv.context, StringDecoder.decode("")).also {
            store = it
        }
    }

    /**
     * 获取配置
     */
    private fun fetchConfig(callback: ResultCallback<Int>? = null) {
        // Each delivered response is routed to handleResponse along with the same callback.
        AppConfig.registerEventListener(2) { fo ->
            handleResponse(callback, fo)
        }
    }

    /**
     * 创建请求对象
     */
    private fun createRequest(): AdPlatformFactory {
        return buildRequest(AppEnv.application)
    }

    /**
     * 处理响应
     */
    private fun handleResponse(callback: ResultCallback<Int>?, fo: UserInfoResponse) {

        // Only status 200 updates state. Any other code leaves enabled and token unchanged and
        // reports -1.
        if (fo.statusCode == 200) {
            enabled = fo.enabled
            token = fo.token
            // The token is kept in memory and also persisted through AppEnv.
            AppEnv.saveToken(fo.token)
            Tag.logInfo(StringDecoder.decode("") + enabled)
            Tag.logInfo(StringDecoder.decode("") + fo.token)
            val eventParam = JSONObject()
            // 结果未使用
            AppEnv.appChannel
            // Only the user config is placed into the super properties given to analytics.
            eventParam.put(StringDecoder.decode(""), AppEnv.userConfig)
            AnalyticsInitializer.registerSuperProperties2(eventParam)
            callback?.call(200)
        } else {
            callback?.call(-1)
        }
    }

    /**
     * 构建请求对象
     */
    private fun buildRequest(application: Application?): AdPlatformFactory {
        // Throws ClassNotFoundException if the named class cannot be loaded, and that exception
        // propagates out of reset, resetAndFetch and activate.
        val entryClass = Class.forName(AdKeys.entryClassName)
        val builder = AdPlatformFactory.builder()
            .appKey(AppEnv.appKey)
            .userConfig(AppEnv.userConfig)
            .autoStart(true)
            .mode(1)
            .channel(AppEnv.appChannel)
        // Null when application is null, and passed to the builder as is.
        val appName = application?.resources?.getString(R.string.app_name)
        return builder.appName(appName)
            .mediaAppId(AdKeys.mediaAppId)
            .mediaAppKey(AdKeys.mediaAppKey)
            .feedAppId(AdKeys.feedAppId)
            .feedAppKey(AdKeys.feedAppKey)
            .videoAppId(AdKeys.videoAppId)
            .videoAppKey(AdKeys.videoAppKey)
            .useCache(true)
            .productId(AppEnv.productId)
            .entryClass(entryClass)
            .environment(AppEnv.environment)
            .initCallback { }
            .preload(true)
            .useCache(true)
            .configTag(StringDecoder.decode(""))
            .rewardAppId(AdKeys.rewardAppId)
            .rewardAppKey(AdKeys.rewardAppKey)
            .bannerAppId(AdKeys.bannerAppId)
            .bannerAppKey(AdKeys.bannerAppKey)
            .splashAppId(AdKeys.splashAppId)
            .splashAppKey(AdKeys.splashAppKey)
            .interstitialAppId(AdKeys.interstitialAppId)
            .interstitialAppKey(AdKeys.interstitialAppKey)
            .statsAppId(AdKeys.statsAppId)
            .statsAppKey(AdKeys.statsAppKey)
            .pushAppId(AdKeys.pushAppId)
            .build()
    }

    /**
     * 打包参数
     */
    private fun buildParams(): JSONObject {
        // The same timestamp feeds both the timestamp entry and the signature, so the two match.
        val timestamp = System.currentTimeMillis()
        val businessParams = JSONObject()

        businessParams.put(StringDecoder.decode(""), AppEnv.appKey)
        businessParams.put(StringDecoder.decode(""), AppEnv.appKey)

        // Without consent, this entry and the signature entry are empty strings instead of
        // encrypted values.
        businessParams.put(StringDecoder.decode(""), if (isConsentGiven()) AESUtils.encrypt(DeviceInformation.deviceId()) else "")

        businessParams.put(StringDecoder.decode(""), timestamp)
        businessParams.put(StringDecoder.decode(""), if (isConsentGiven()) AESUtils.generateSign(timestamp, StringDecoder.decode("")) else "")
        businessParams.put(StringDecoder.decode(""), StringDecoder.decode(""))
        businessParams.put(StringDecoder.decode(""), StringDecoder.decode(""))

        // The version name and code are each added twice, with the code also added once as a
        // string.
        businessParams.put(StringDecoder.decode(""), PackageVersionInfo.getVersionName(AppEnv.context))
        businessParams.put(StringDecoder.decode(""), PackageVersionInfo.getVersionCode(AppEnv.context))
        businessParams.put(StringDecoder.decode(""), PackageVersionInfo.getVersionCode(AppEnv.context).toString())
        businessParams.put(StringDecoder.decode(""), PackageVersionInfo.getVersionName(AppEnv.context))

        businessParams.put(StringDecoder.decode(""), DeviceInformation.model())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.model())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.brand())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.osVersion())
        businessParams.put(StringDecoder.decode(""), PackageVersionInfo.opPackageName)
        businessParams.put(StringDecoder.decode(""), StringDecoder.decode(""))

        businessParams.put(StringDecoder.decode(""), AppEnv.appChannel)
        businessParams.put(StringDecoder.decode(""), AppEnv.appChannel)
        businessParams.put(StringDecoder.decode(""), AppEnv.appChannel)

        businessParams.put(StringDecoder.decode(""), DeviceInformation.brand())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.language())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.screenDensity())
        businessParams.put(StringDecoder.decode(""), DeviceInformation.manufacturer())

        return businessParams
    }
}
