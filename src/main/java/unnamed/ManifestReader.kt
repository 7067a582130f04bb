/*
 * Reads string values from the application's manifest meta-data through PackageManager;
 * readChannel is readMetaData with the fixed CHANNEL key.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Reads the application's meta-data from the manifest: the install channel and other values. */
object ManifestReader {
    private const val CHANNEL_KEY = "CHANNEL"

    @JvmStatic
    fun readChannel(context: Context): String? = readMetaData(context, CHANNEL_KEY)

    @JvmStatic
    fun readMetaData(context: Context, key: String): String? = try {
        // A non-string value, such as an integer, comes back through toString. A missing bundle or
        // key gives null, and so does a failed package lookup.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
