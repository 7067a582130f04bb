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
    var appConfig: AppConfigBean? = null
    private val naturalEnabled: Boolean = false
    var sessionKey: String = ey2.曓嚫曓嚫曓("")
    var bodyType: MainBodyType = MainBodyType.COMPANY
    var token: Config? = null
    var mainTab: MainTabBean? = null

    private val genderKey: String = ey2.曓嚫曓嚫曓("")
    private var pendingRestart: Boolean = false
    private var cachedGender: GenderEnum? = null

    private fun isControlAppStyle(): Boolean {
        val bean = mainTab ?: return true
        return bean.controlAppStyle
    }

    private fun getAppStyle(): AppStyle {
        val base = AppStyle.NATURAL_MODE
        val bean = mainTab
        return if (bean != null && !bean.naturalStatus) {
            AppStyle.NO_NATURAL_MODE
        } else {
            base
        }
    }

    fun isVerifiedSession(): Boolean {
        return AppConfig2.isEnabled() && AppConfig.locale() == ey2.曓嚫曓嚫曓("")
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
        return token?.let { it.label } ?: ""
    }

    fun incrementLaunchCount() {
        val sp = SPUtils.getInstance()
        val count = sp.getInt(ey2.曓嚫曓嚫曓(""), 0) + 1
        Tag.logToast(ey2.曓嚫曓嚫曓("") + count)
        sp.put(ey2.曓嚫曓嚫曓(""), count)
    }

    fun loadToken(): Config? {
        if (token != null) {
            return token
        }
        val json = SPUtils.getInstance().getString(ey2.曓嚫曓嚫曓(""))
        if (!TextUtils.isEmpty(json)) {
            token = GsonUtils.fromJson<Config>(json, Config::class.java)
            return token
        }
        return null
    }

    fun loadUserInfo(): DeviceUserInfo? {
        val json = SPUtils.getInstance().getString(ey2.曓嚫曓嚫曓(""))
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
        SPUtils.getInstance().put(ey2.曓嚫曓嚫曓(""), json)
    }

    fun isVip(): Boolean {
        val user = loadUserInfo()
        return user != null && user.vip == 1
    }

    fun getUserType(): Int {
        return SPUtils.getInstance().getInt(ey2.曓嚫曓嚫曓(""), 0)
    }

    // Uses the entry for the current locale, or the default entry when there is none
    private fun getLangValue(map: HashMap<String, String>): String {
        val lang = AppConfig.locale()
        return if (lang in map.keys) {
            map[lang]!!
        } else {
            map[ey2.曓嚫曓嚫曓("")]!!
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

    fun isUserTypeOne(): Boolean {
        return getUserType() == 1
    }

    fun getGenderPref(): GenderEnum {
        if (cachedGender == null) {
            cachedGender = loadGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    fun setGenderPref(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.code)
        refreshGender()
    }

    private fun refreshGender() {
        cachedGender = loadGenderFromPrefs()
    }

    private fun loadGenderFromPrefs(): GenderEnum {
        val code = SPUtils.getInstance().getInt(genderKey, -1)
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun isAgree(): Boolean {
        return SPUtils.getInstance().getBoolean(sessionKey, false)
    }

    fun setAgree() {
        SPUtils.getInstance().put(sessionKey, true)
    }

    fun logout() {
        ActivityUtils.finishAllActivities()
        pendingRestart = false
    }

    fun interface ResultCallback {
        fun onResult(result: Int)
    }

    // The callback receives 1 once the account info is stored, 0 on failure
    fun fetchUserInfo(callback: ResultCallback? = null) {
        UserInfoRequest().reqUserInfo(object : HttpHelper.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val deviceInfo = if (json == null) null else GsonUtils.fromJson(
                    json.optString(ey2.曓嚫曓嚫曓("")),
                    DeviceInfo::class.java
                )
                if (deviceInfo != null) {
                    val user = deviceInfo.accountInfo ?: return
                    saveUserInfo(user)
                    EventBus.getDefault().post(DevicesLoginMessage(user))
                    callback?.onResult(1)
                }
            }

            override fun onError(json: JSONObject?) {
                callback?.onResult(0)
            }
        })
    }

    fun getDeviceInfoJson(): JSONObject {
        val time = System.currentTimeMillis()
        val json = JSONObject()
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig.channelId())
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig.channelId())
        json.put(ey2.曓嚫曓嚫曓(""), AESUtils.encrypt(DeviceInformation.info()))
        json.put(ey2.曓嚫曓嚫曓(""), time)
        json.put(ey2.曓嚫曓嚫曓(""), AESUtils.generateSign(time, ey2.曓嚫曓嚫曓("")))
        json.put(ey2.曓嚫曓嚫曓(""), ey2.曓嚫曓嚫曓(""))
        json.put(ey2.曓嚫曓嚫曓(""), ey2.曓嚫曓嚫曓(""))
        json.put(ey2.曓嚫曓嚫曓(""), PackageVersionInfo.getVersionName(AppConfig.appContext()))
        json.put(ey2.曓嚫曓嚫曓(""), PackageVersionInfo.getVersionCode(AppConfig.appContext()))
        json.put(ey2.曓嚫曓嚫曓(""), PackageVersionInfo.getVersionCode(AppConfig.appContext()).toString())
        json.put(ey2.曓嚫曓嚫曓(""), PackageVersionInfo.getVersionName(AppConfig.appContext()))
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.deviceId())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.deviceId())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.osVersion())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.language())
        json.put(ey2.曓嚫曓嚫曓(""), PackageVersionInfo.getOpPackageName2())
        json.put(ey2.曓嚫曓嚫曓(""), ey2.曓嚫曓嚫曓(""))
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig.buildType())
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig.locale())
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig.locale())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.osVersion())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.screenInfo())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.networkType())
        json.put(ey2.曓嚫曓嚫曓(""), DeviceInformation.timeZone())
        json.put(ey2.曓嚫曓嚫曓(""), AppConfig2.isEnabled())
        val gender = loadGenderFromPrefs()
        if (gender != GenderEnum.UNKNOWN) {
            json.put(ey2.曓嚫曓嚫曓(""), gender.code)
        }
        return json
    }
}
