/*
 * Starts the Sensors Analytics SDK once consent is given, then sets up identity, profile, super
 * properties and event hooks around it. init chooses the debug or release server URL and starts
 * the SDK. It then calls the private helpers in a fixed order, and each of them goes through
 * sharedInstance, so none may run before startup. A track callback sends an encrypted device
 * report over OkHttp at most once per day of the year. Flushes are posted to the main looper after
 * chosen events so they upload soon after being tracked.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

object AnalyticsInitializer {
    /**
     * Set on the first consented call to init, so later calls do nothing; while consent is missing
     * it stays false, so a later call can still start the SDK.
     */
    private var initialized = false
    /**
     * Both server URLs are decoded once, when the object is first loaded; init passes one of them
     * to SAConfigOptions depending on debug mode.
     */
    private val releaseServerUrl = StringDecoder.decode("")
    private val debugServerUrl = StringDecoder.decode("")
    /**
     * Preferences key for the first-launch flag that setOnceProfile reads and then clears.
     */
    private val firstLaunchKey = StringDecoder.decode("")

    /**
     * Collects static values (channel, version name, app key, version code as both string and int,
     * a false flag, platform info) and registers them as super properties, which the SDK adds to
     * each event; JSONObject.put replaces a repeated key, so two entries that decode to the same
     * key keep only the later value.
     */
    private fun buildSuperProperties() {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName())
        jsonObject.put(StringDecoder.decode(""), AppConfig.getVersionName())
        jsonObject.put(StringDecoder.decode(""), AppConfig.getAppKey())
        jsonObject.put(StringDecoder.decode(""), AppConfig.getVersionName())
        jsonObject.put(StringDecoder.decode(""), false)
        jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        jsonObject.put(StringDecoder.decode(""), AnalyticsProps.platformInfo())
        registerSuperProperties2(jsonObject)
    }

    /**
     * When the encoded channel name is non-empty the ID is that encoded name followed by device
     * info; otherwise it is the raw channel name, a decoded string and the device info. For
     * example, encoded channel "ab" and device info "X" give "abX".
     */
    private fun buildDistinctId(): String {
        val stringBuffer = StringBuffer()
        if (!TextUtils.isEmpty(AppConfig.encodeString(AppConfig.getChannelName()))) {
            stringBuffer.append(AppConfig.encodeString(AppConfig.getChannelName()))
            stringBuffer.append(DeviceInformation.deviceInfo())
        } else {
            stringBuffer.append(AppConfig.getChannelName())
            stringBuffer.append(StringDecoder.decode(""))
            stringBuffer.append(DeviceInformation.deviceInfo())
        }
        return stringBuffer.toString()
    }

    /**
     * Any exception is printed and swallowed so init still goes on to track the installation.
     */
    private fun trackFragmentAppView() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the SDK's distinct ID from buildDistinctId; it must follow startWithConfigOptions
     * because it uses sharedInstance.
     */
    private fun identifyUser() {
        val sharedInstance = SensorsDataAPI.sharedInstance()
        sharedInstance.identify(buildDistinctId())
    }

    /**
     * Builds a GET URL from a debug or release base, decoded segments, the AES-encrypted device
     * info and the channel name, with the request factory built from the current time in
     * milliseconds; the reply is only logged.
     */
    private fun sendEncryptedReport() {
        val request = HttpRequestFactory(System.currentTimeMillis().toString()).newGetRequest(
            StringBuffer().apply {
                if (AppConfig.isDebugMode()) {
                    append(StringDecoder.decode(""))
                } else {
                    append(StringDecoder.decode(""))
                }
            }.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(
                AESUtils.encrypt(
                    DeviceInformation.deviceInfo()
                )
            ).append(StringDecoder.decode("")).append(AppConfig.getChannelName()).toString()
        )
        // A new OkHttpClient is built on each call, and enqueue runs the request off the calling
        // thread.
        OkHttpClient.Builder().build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + response.code + StringDecoder.decode("") + response.message + "}"
                )
            }
        })
    }

    /**
     * Called by the SDK for each event through registerDynamicProperties, so a change in
     * UserManager.isVip() shows on the next event with no re-registration.
     */
    private fun buildDynamicProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(""),
            StringDecoder.decode(
                if (UserManager.isVip()) {
                    ""
                } else {
                    ""
                }
            )
        )
        return jsonObject
    }

    private fun registerDynamicProperties() {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { buildDynamicProperties() }
    }

    /**
     * Runs only on first launch: the MMKV flag defaults to true and is cleared before the profile
     * is sent, so a failure in profileSetOnce is not retried on later launches.
     */
    private fun setOnceProfile() {
        if (MmkvStore2.getBoolean(firstLaunchKey, true)) {
            MmkvStore2.putBoolean(firstLaunchKey, false)
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName())
            jsonObject.put(StringDecoder.decode(""), AppConfig.getVersionName())
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppName())
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            jsonObject.put(StringDecoder.decode(""), AnalyticsProps.channelName())
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        }
    }

    /**
     * For either of two decoded event names, compares today's day of year with the stored one,
     * which defaults to 0 and so differs on the first match; on a change it stores the day, sends
     * the report and schedules a flush. Returning true keeps every event.
     */
    private fun registerTrackEventCallback() {
        SensorsDataAPI.sharedInstance()
            .setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
                override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                    if (eventName != null && eventName.equals(StringDecoder.decode(""))
                        || eventName != null && eventName.equals(StringDecoder.decode(""))
                    ) {
                        // The report is sent at most once per day of the year
                        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != MmkvStore2.getInt(StringDecoder.decode(""), 0)
                        ) {
                            // The day is stored before the request is sent, so a failed request is
                            // not retried until the day changes.
                            MmkvStore2.putInt(
                                StringDecoder.decode(""),
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            )
                            sendEncryptedReport()
                            // The flush runs 300 ms later on the main looper, after this callback
                            // has returned for the current event.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    SensorsDataAPI.sharedInstance().flush()
                                }, 300
                            )
                        }
                    }
                    return true
                }
            })
    }

    /**
     * Only trackEvent acts: when a decoded property of the event starts with a decoded prefix
     * (case-sensitive, since ignoreCase is false), it posts a flush one second later; each
     * matching event posts its own flush.
     */
    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun login() {
            }

            override fun trackEvent(jsonObject: JSONObject?) {
                if (jsonObject != null && jsonObject.optString(StringDecoder.decode(""))
                        .startsWith(StringDecoder.decode(""), false)
                ) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 1000)
                }
            }

            override fun logout() {
            }

            override fun resetAnonymousId() {
            }

            override fun identify() {
            }
        })
    }

    /**
     * Also open to other callers for extra super properties, but only after init has started the
     * SDK, since it goes through sharedInstance.
     */
    fun registerSuperProperties2(jsonObject: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
    }

    /**
     * Order matters: the SDK starts inside apply before any sharedInstance call, identify runs
     * before the profile and properties are set, and the listener and callback are registered
     * before the installation event is tracked.
     */
    fun init(context: Context) {
        if (AppConfig2.isConsentGiven() && !initialized) {
            initialized = true
            SAConfigOptions(
                if (AppConfig.isDebugMode()) {
                    debugServerUrl
                } else {
                    releaseServerUrl
                }
            ).apply {
                enableHeatMap(true)
                setAutoTrackEventType(11).enableLog(AppConfig.isDebugMode())
                SensorsDataAPI.startWithConfigOptions(context, this)
            }
            identifyUser()
            SensorsDataAPI.sharedInstance().enableLog(AppConfig.isDebugMode())
            setOnceProfile()
            buildSuperProperties()
            registerDynamicProperties()
            registerEventListener()
            registerTrackEventCallback()
            trackFragmentAppView()
            SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
        }
    }
}
