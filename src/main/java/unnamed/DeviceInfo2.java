/*
 * Static lookups that hand each question to a blankj utilcode utility. Most of them accept a
 * Context that they never use.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RomUtils;

/** The device and network facts the SDK reports with its requests (blankj utilcode). */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    /** Huawei devices get their own strategy refresh window. */
    public static boolean checkManufacturerAlt() {
        return RomUtils.isHuawei();
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidID();
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getUniqueDeviceId();
    }

    /** The IMEI, or "" without the phone-state permission. */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // The permission is checked first, so a missing grant returns "" without calling
        // PhoneUtils. The catch also turns a SecurityException raised anyway into "".
        if (!isPhoneStatePermitted(context)) {
            return "";
        }
        try {
            return PhoneUtils.getIMEI();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getUserAgent() {
        // Unlike DeviceIdProvider, this reads only the http.agent property and never returns null.
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public static boolean isHmsAvailable() {
        // Checks only whether a package with that id is installed, not its version or state.
        return AppUtils.isAppInstalled("com.huawei.hwid");
    }

    public static boolean isNetworkAvailable(Context context) {
        // Both network checks call the same NetworkUtils.isConnected, so they always agree.
        return NetworkUtils.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected();
    }

    public static boolean isPhoneStatePermitted(Context context) {
        return PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public static String getNetworkType(Context context) {
        // Returns the enum constant's name, so callers get text such as NETWORK_WIFI rather than a
        // number.
        return NetworkUtils.getNetworkType().name();
    }

    public static String getCarrier(Context context) {
        return NetworkUtils.getNetworkOperatorName();
    }
}
