/*
 * Reads this app's version code and name from PackageManager and caches the PackageInfo after the
 * first successful lookup; a failed lookup gives 0 or an empty name.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object PackageVersionInfo {
    private var cachedPackageInfo: PackageInfo? = null

    /**
     * A failed lookup is not cached, so the next call tries again.
     */
    private fun loadPackageInfo(context: Context): PackageInfo? {
        val packageInfo = cachedPackageInfo
        if (packageInfo != null) {
            return packageInfo
        }
        try {
            cachedPackageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            return cachedPackageInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
    /**
     * Comes from the application returned by AppConfig, not from a passed Context.
     */
    val opPackageName: String
        get() {
            return AppConfig.getApplication().opPackageName
        }

    fun getVersionCode(context: Context): Int = loadPackageInfo(context)?.versionCode ?: 0

    fun getVersionName(context: Context): String = loadPackageInfo(context)?.versionName ?: ""
}
