/*
 * Configures the JPush and JCore SDKs, adds tags, and makes two server calls: fetchTags needs an
 * existing registration ID, and sendUserInfo stores a flag in MmkvStore2 after a successful
 * upload.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONException
import org.json.JSONObject

object PushHelper {
    fun fetchTags(context: Context, callback: BooleanCallback<in Set<String>, Unit>) {
        val registrationID = JPushInterface.getRegistrationID(context)
        // Without a registration ID this returns before any request, so the callback is never
        // invoked.
        if (TextUtils.isEmpty(registrationID)) {
            return
        }
        RequestSender().requestTags(object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // Hands an empty tag set to the callback once the request succeeds.
                val hashSet = LinkedHashSet<String>()
                callback.invoke(hashSet)
            }

            // Errors are ignored and the callback is not invoked, so a caller waiting on it gets
            // no signal.
            override fun onError(response: JSONObject?) {
            }
        })
    }

    /**
     * JSONObject.put may throw; the exception is declared, not caught, so callers must handle it.
     */
    @Throws(JSONException::class)
    fun sendUserInfo(userID: String, phone: String = "") {
        val body = JSONObject()
        body.put(StringDecoder.decode(""), userID)
        body.put(StringDecoder.decode(""), phone)
        RequestSender().postUserInfo(body, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                // The flag is written only on success; a failed upload leaves the stored value
                // unchanged.
                MmkvStore2.putBoolean(StringDecoder.decode(""), true)
            }

            override fun onError(response: JSONObject?) {
            }
        })
    }

    fun initPush(context: Context) {
        // These collection and location settings are applied before JPushInterface.init runs.
        JCollectionAuth.enableAutoWakeup(context, false)
        JCollectionAuth.setAuth(context, true)
        JPushInterface.setGeofenceEnable(context, false)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppConfig.isDebugMode())
        JPushInterface.init(context.applicationContext)
        val registrationID = JPushInterface.getRegistrationID(context)
        if (!TextUtils.isEmpty(registrationID)) {
            Tag.logDefaultTag(StringDecoder.decode("") + registrationID, showToast = true)
        }
        // Resets the launcher badge to zero on every init.
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
    }

    fun addTag(context: Context, str: String) {
        val hashSet = LinkedHashSet<String>()
        hashSet.add(str)
        // 1 is the JPush sequence number; addTag and addTags both pass it.
        JPushInterface.addTags(context, 1, hashSet)
    }

    fun disableAuth(context: Context) {
        JCollectionAuth.setAuth(context, false)
    }

    fun addTags(context: Context, set: Set<String>) {
        JPushInterface.addTags(context, 1, set)
    }
}
