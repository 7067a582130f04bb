/*
 * Stateless readers of device facts, each read fresh on every call from the platform or the
 * utility library. deviceInfo puts them into one JSON object text under fixed keys; screenDensity
 * is not among them.
 */
package com.brimelor.wallpaper.base

import android.content.res.Resources
import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/** The device facts the app reports with its requests and events. */
object DeviceInformation {

    @JvmStatic
    fun deviceId(): String = DeviceUtils.getUniqueDeviceId()

    @JvmStatic
    fun brand(): String = Build.BRAND

    @JvmStatic
    fun model(): String = Build.MODEL

    @JvmStatic
    fun manufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun osVersion(): String = Build.VERSION.RELEASE

    /**
     * Only the ISO language code, without a country, such as "zh".
     */
    @JvmStatic
    fun language(): String = Locale.getDefault().language

    /**
     * A zone id such as "Asia/Shanghai".
     */
    @JvmStatic
    fun timeZone(): String = TimeZone.getDefault().id

    /**
     * Density in dots per inch from the system resources, such as 480 on an xxhdpi screen.
     */
    @JvmStatic
    fun screenDensity(): Int = Resources.getSystem().displayMetrics.densityDpi

    /** Width x height in px. */
    @JvmStatic
    fun screenInfo(): String = Resources.getSystem().displayMetrics.run { "${widthPixels}x$heightPixels" }

    /**
     * The name of the library's network type constant, such as NETWORK_WIFI.
     */
    @JvmStatic
    fun networkType(): String = NetworkUtils.getNetworkType().name

    /** All of the above as one JSON text. */
    @JvmStatic
    fun deviceInfo(): String = JSONObject()
        .put("deviceId", deviceId())
        .put("brand", brand())
        .put("model", model())
        .put("manufacturer", manufacturer())
        .put("osVersion", osVersion())
        .put("language", language())
        .put("timeZone", timeZone())
        .put("screen", screenInfo())
        .put("network", networkType())
        .toString()
}
