/*
 * Computes each value on every call. The platform is "Android " plus the OS release (e.g. "Android
 * 13"), the channel comes from ChannelUtil, and the code is the version name.
 */
package unnamed

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/** What the analytics events and the about screen tell of this build: platform, install channel, app code (version). */
object AnalyticsProps {
    fun platformInfo(): String = "Android " + Build.VERSION.RELEASE

    fun channelName(): String = ChannelUtil.getChannel(Utils.getApp())

    fun getAppCode(): String = AppUtils.getAppVersionName()
}
