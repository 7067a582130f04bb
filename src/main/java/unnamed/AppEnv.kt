/*
 * application, context and appChannel are getters re-read on each access. appKey, productId,
 * userConfig and environment are decoded once, when the object is first used. The token lives in
 * SPUtils' default store.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils

/**
 * The app's identity as the SDK and the launch config request see it: the application, its install
 * channel, its keys, and the token the launch config hands back (kept across restarts).
 */
object AppEnv {
    private const val TOKEN_KEY = "app_env_token"

    val application: Application get() = Utils.getApp()
    val context: Context get() = application
    /**
     * A null channel becomes "", so callers always get a non-null string.
     */
    val appChannel: String get() = ChannelUtil.getChannel(context) ?: ""
    val appKey: String = StringDecoder.decode("")
    val productId: String = StringDecoder.decode("")
    val userConfig: String = StringDecoder.decode("")
    val environment: String = StringDecoder.decode("")

    val token: String get() = SPUtils.getInstance().getString(TOKEN_KEY, "")

    fun saveToken(token: String?) {
        // null is stored as "", so token never returns null and reads "" both before any save and
        // after a cleared one.
        SPUtils.getInstance().put(TOKEN_KEY, token ?: "")
    }
}
