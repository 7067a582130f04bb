/*
 * Holds app-wide user state in one singleton: the billing mode, the main body type, in-memory
 * config and tab beans, and values kept in SPUtils such as the token, the user info JSON, the
 * gender code, the agreement flag and a launch counter. Membership checks read the stored user
 * info JSON again on every call. fetchUserInfo requests account info, stores it through
 * saveUserInfo (which passes 1 to every registered listener), posts a DevicesLoginMessage on the
 * default EventBus, then reports to its own callback. getDeviceInfoJson builds the request fields
 * from device, version and locale data, plus an encrypted device blob and a time-based signature.
 */
package unnamed

import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object UserManager {

    var appMode: AppMode = AppMode.IAA
    /**
     * Kept only in memory; setAppConfig replaces it and both getters return the same reference.
     */
    private var appConfig: AppConfigBean? = null
    private val naturalEnabled: Boolean = false
    var sessionKey: String = StringDecoder.decode("")
    var bodyType: MainBodyType = MainBodyType.COMPANY
    /**
     * isConfigured treats any non-null value as configured; loadToken fills this from the stored
     * JSON on first use.
     */
    var token: Config? = null
    private var mainTab: MainTabBean? = null
    /**
     * Each listener is called in insertion order with 1 after every saveUserInfo; forEach iterates
     * this list, so a listener must not add or remove listeners from inside onResult.
     */
    private val listeners = ArrayList<ResultCallback>()

    private val genderKey: String = StringDecoder.decode("")
    private var pendingRestart: Boolean = false
    /**
     * Null until the first getGenderPref; setGenderPref reloads it so it tracks the stored code.
     */
    private var cachedGender: GenderEnum? = null

    private fun isControlAppStyle(): Boolean {
        // With no tab bean set, the app style counts as controlled.
        val bean = mainTab ?: return true
        return bean.controlAppStyle
    }

    private fun getAppStyle(): AppStyle {
        val base = AppStyle.NATURAL_MODE
        val bean = mainTab
        // Only a set tab with naturalStatus false gives NO_NATURAL_MODE; a missing tab or
        // naturalStatus true gives NATURAL_MODE.
        return if (bean != null && !bean.naturalStatus) {
            AppStyle.NO_NATURAL_MODE
        } else {
            base
        }
    }

    fun isVerifiedSession(): Boolean {
        // True only when the SDK flag is on and the current locale equals one fixed decoded value.
        return AppConfig2.isEnabled() && AppConfig.locale() == StringDecoder.decode("")
    }

    fun isIaa(): Boolean {
        return appMode == AppMode.IAA
    }

    fun isIap(): Boolean {
        return appMode == AppMode.IAP
    }

    fun isAdDisabled(): Boolean {
        return false
    }

    fun isConfigured(): Boolean {
        return token != null
    }

    fun isCompanyBody(): Boolean {
        return bodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return bodyType == MainBodyType.PERSONAL
    }

    fun isSdkReady(): Boolean {
        return AppConfig2.isEnabled()
    }

    fun shouldShowNatural(): Boolean {
        return naturalEnabled && isVerifiedSession()
    }

    fun setPendingRestart() {
        pendingRestart = true
    }

    fun isPendingRestart(): Boolean {
        return pendingRestart
    }

    fun getTokenString(): String {
        // Returns an empty string when no token is held.
        return token?.let { it.label } ?: ""
    }

    fun incrementLaunchCount() {
        val sp = SPUtils.getInstance()
        // Reads the counter with a default of 0 and adds one, so the first call stores 1; the new
        // count is also logged with a toast.
        val count = sp.getInt(StringDecoder.decode(""), 0) + 1
        Tag.logDebug(StringDecoder.decode("") + count, showToast = true)
        sp.put(StringDecoder.decode(""), count)
    }

    fun loadToken(): Config? {
        // Once a token is held it is returned without rereading preferences, so later changes to
        // the stored JSON are not seen.
        if (token != null) {
            return token
        }
        val json = SPUtils.getInstance().getString(StringDecoder.decode(""))
        // On a missing or empty value token stays null, so the next call reads preferences again.
        if (!TextUtils.isEmpty(json)) {
            token = GsonUtils.fromJson<Config>(json, Config::class.java)
            return token
        }
        return null
    }

    fun loadUserInfo(): DeviceUserInfo? {
        // Parses the stored JSON on every call with no caching; isLoggedIn and isVip both go
        // through here.
        val json = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson<DeviceUserInfo>(
                json,
                DeviceUserInfo::class.java
            )
        }
        return null
    }

    fun saveUserInfo(user: DeviceUserInfo) {
        val json = GsonUtils.toJson(user)
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
        // Listeners are notified only after the JSON has been written, so a listener calling
        // loadUserInfo sees the new user.
        listeners.forEach { it.onResult(1) }
    }

    /** Tells [listener] each time new user info is stored. */
    fun addListener(listener: ResultCallback) {
        listeners.add(listener)
    }

    fun removeListener(listener: ResultCallback) {
        listeners.remove(listener)
    }

    fun isLoggedIn(): Boolean = loadUserInfo() != null

    fun isMember(): Boolean = isVip()

    fun isAdFree(): Boolean = isVip()

    fun isOn(): Boolean = isSdkReady()

    /** The user's membership state as the analytics events report it. */
    enum class MemberType(val code: Int) { NORMAL(0), VIP(1) }

    private fun memberType(): MemberType = if (isVip()) MemberType.VIP else MemberType.NORMAL

    /**
     * These accessors and the one after them all return the same value as memberType.
     */
    fun getUserInfo(): MemberType = memberType()

    fun getVipInfo(): MemberType = memberType()

    fun getVipState(): MemberType = memberType()

    fun currentUserType(): MemberType = memberType()

    fun get会员类型信息解锁(): MemberType = memberType()

    fun getAppConfig(): AppConfigBean? = appConfig

    fun getAppConfigBean(): AppConfigBean? = appConfig

    fun setAppConfig(config: AppConfigBean?) {
        appConfig = config
    }

    fun setMainTab(tab: MainTabBean?) {
        mainTab = tab
    }

    fun isVip(): Boolean {
        val user = loadUserInfo()
        // Only vip exactly equal to 1 counts; no stored user, or any other value, means not VIP.
        return user != null && user.vip == 1
    }

    fun getUserType(): Int {
        // Gives 0 when nothing is stored, so isUserTypeOne is false until a value of 1 is saved.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    // Uses the entry for the current locale, or the default entry when there is none
    private fun getLangValue(map: HashMap<String, String>): String {
        val lang = AppConfig.locale()
        // The map must hold the default key: if the locale is absent and the default entry is
        // missing too, the !! on the default lookup throws.
        return if (lang in map.keys) {
            map[lang]!!
        } else {
            map[StringDecoder.decode("")]!!
        }
    }

    fun getTitle(): String {
        return getLangValue(TextMaps.getDefaultMap())
    }

    fun getTips(): String {
        return getLangValue(TextMaps.getSecondMap())
    }

    fun getSubTitle(): String {
        return getLangValue(TextMaps.getActiveMap())
    }

    fun getLocalizedTitle(): String = getTitle()

    fun getLocalizedHint(): String = getTips()

    fun getLocalizedSubtitle(): String = getSubTitle()

    fun isUserTypeOne(): Boolean {
        return getUserType() == 1
    }

    fun getGenderPref(): GenderEnum {
        if (cachedGender == null) {
            cachedGender = loadGenderFromPrefs()
        }
        // loadGenderFromPrefs maps an unset preference to UNKNOWN, so a user who never chose a
        // gender gets UNKNOWN here.
        return cachedGender ?: GenderEnum.GIRL
    }

    fun setGenderPref(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.code)
        // Reloading after the write keeps the cache equal to what is stored.
        refreshGender()
    }

    fun getGender(): GenderEnum = getGenderPref()

    fun setGender(gender: GenderEnum) = setGenderPref(gender)

    private fun refreshGender() {
        cachedGender = loadGenderFromPrefs()
    }

    private fun loadGenderFromPrefs(): GenderEnum {
        // The default of -1 marks an unset value; any code that is not BOY's or GIRL's maps to
        // UNKNOWN.
        val code = SPUtils.getInstance().getInt(genderKey, -1)
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun isAgree(): Boolean {
        // False until setAgree has stored true under the same key.
        return SPUtils.getInstance().getBoolean(sessionKey, false)
    }

    fun setAgree() {
        SPUtils.getInstance().put(sessionKey, true)
    }

    fun logout() {
        // Finishes every activity and clears the restart flag; stored user info, token, gender and
        // agreement stay in preferences.
        ActivityUtils.finishAllActivities()
        pendingRestart = false
    }

    /**
     * Result codes used here: 1 for stored user info, 0 for failure.
     */
    fun interface ResultCallback {
        fun onResult(result: Int)
    }

    /** Told the outcome of the user-info request made at launch: 1 stored, 0 failed. */
    abstract class UserInfoCallback : ResultCallback

    /**
     * Starts a request at once rather than registering the callback for later results.
     */
    fun addResultCallback(callback: UserInfoCallback) = fetchUserInfo(callback)

    // The callback receives 1 once the account info is stored, 0 on failure
    fun fetchUserInfo(callback: ResultCallback? = null) {
        UserInfoRequest().reqUserInfo(object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response body gives a null DeviceInfo, which ends in onResult(0).
                val deviceInfo = if (json == null) null else GsonUtils.fromJson(
                    json.optString(StringDecoder.decode("")),
                    DeviceInfo::class.java
                )
                val user = deviceInfo?.accountInfo
                if (user != null) {
                    // Order: listeners get 1 during saving, then the EventBus message is posted,
                    // then the caller's callback gets 1.
                    saveUserInfo(user)
                    EventBus.getDefault().post(DevicesLoginMessage(user))
                    callback?.onResult(1)
                } else {
                    callback?.onResult(0)
                }
            }

            override fun onError(json: JSONObject?) {
                // Any error response reports 0 and leaves the stored user info unchanged.
                callback?.onResult(0)
            }
        })
    }

    fun getDeviceInfoJson(): JSONObject {
        // One timestamp is used for both the time field and the signature, so the two always
        // agree.
        val time = System.currentTimeMillis()
        val json = JSONObject()
        json.put(StringDecoder.decode(""), AppConfig.getChannelName())
        json.put(StringDecoder.decode(""), AppConfig.getChannelName())
        // The device info is sent only in AES-encrypted form.
        json.put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.deviceInfo()))
        json.put(StringDecoder.decode(""), time)
        json.put(StringDecoder.decode(""), AESUtils.generateSign(time, StringDecoder.decode("")))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), PackageVersionInfo.getVersionName(AppConfig.getApplication()))
        // The version code goes out twice, once as a number and once as a string, under separate
        // keys.
        json.put(StringDecoder.decode(""), PackageVersionInfo.getVersionCode(AppConfig.getApplication()))
        json.put(StringDecoder.decode(""), PackageVersionInfo.getVersionCode(AppConfig.getApplication()).toString())
        json.put(StringDecoder.decode(""), PackageVersionInfo.getVersionName(AppConfig.getApplication()))
        json.put(StringDecoder.decode(""), DeviceInformation.deviceId())
        json.put(StringDecoder.decode(""), DeviceInformation.deviceId())
        json.put(StringDecoder.decode(""), DeviceInformation.osVersion())
        json.put(StringDecoder.decode(""), DeviceInformation.language())
        json.put(StringDecoder.decode(""), PackageVersionInfo.opPackageName)
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppConfig.buildType())
        json.put(StringDecoder.decode(""), AppConfig.locale())
        json.put(StringDecoder.decode(""), AppConfig.locale())
        json.put(StringDecoder.decode(""), DeviceInformation.osVersion())
        json.put(StringDecoder.decode(""), DeviceInformation.screenInfo())
        json.put(StringDecoder.decode(""), DeviceInformation.networkType())
        json.put(StringDecoder.decode(""), DeviceInformation.timeZone())
        json.put(StringDecoder.decode(""), AppConfig2.isEnabled())
        // Reads preferences directly instead of the cached gender, so it reflects the latest
        // stored code.
        val gender = loadGenderFromPrefs()
        // The gender field is left out entirely while the gender is UNKNOWN, for example before
        // any setGender call.
        if (gender != GenderEnum.UNKNOWN) {
            json.put(StringDecoder.decode(""), gender.code)
        }
        return json
    }
}
