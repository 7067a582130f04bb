/*
 * Builds the JSON payload of device, app and user parameters that requests carry, and picks
 * per-configuration identifier strings and a signing source string. Every method reads its
 * settings from the SdkConfig that ServiceLocator returns at call time, and no field keeps state
 * between calls. putCommonParams calls buildDeviceInfo, stores that result inside the caller's
 * object, then passes the object to wrapInDataObject for the outer layer. buildSignSource joins
 * its inputs, adds one of two decoded suffixes and a separator, and ends with the current time in
 * milliseconds.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHelper {

    public static final int STATUS_OK = 0;
    @Deprecated
    public static final int STATUS_DEPRECATED = 0;

    /**
     * The config is looked up again on each call rather than held in a field.
     */
    private static SdkConfig loadDeviceConfig() {
        return ServiceLocator.getService(SdkConfig.class);
    }

    @Nullable
    public static JSONObject optDataObject(JSONObject mData) {
        // A null argument gives null, and optJSONObject also gives null when the decoded key is
        // absent or does not hold an object, so callers must check the result.
        return mData == null ? null : mData.optJSONObject(StringDecoder.decode(""));
    }

    // 按配置中的类型返回对应的值
    public static String getPrimaryId() {
        // getNetworkType is called again for each comparison. A type of 3 fails the checks for 0
        // and 2 and returns the third string, while 1, a negative value or any other number
        // reaches the default at the end.
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * This getter uses the same four-way choice on the network type as getPrimaryId, with its own
     * set of decoded strings.
     */
    public static String getLocalId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * This getter uses the same choice on 0, 2, 3 and any other value, with its own strings.
     */
    public static String getStoredId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * This getter uses the same choice on the network type, with its own strings.
     */
    public static String getFallbackId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * This getter uses the same choice on the network type, with its own strings.
     */
    public static String getSecondaryId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * This getter uses the same choice on the network type, with its own strings.
     */
    public static String getBackupId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * The passed object is changed in place and must not be null. If put throws, the error is only
     * printed and the object is still wrapped, but it then lacks the device block.
     */
    public static JSONObject putCommonParams(JSONObject data, Context context) {
        try {
            data.put(StringDecoder.decode(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wrapInDataObject(data);
    }

    /**
     * This getter uses the same choice on the network type, with its own strings.
     */
    public static String getCachedId() {
        SdkConfig deviceConfig = loadDeviceConfig();

        if (deviceConfig.getNetworkType() == 0) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 2) {
            return StringDecoder.decode("");
        }

        if (deviceConfig.getNetworkType() == 3) {
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    /**
     * 获取设备 id，配置中没有时从设备信息中读取
     *
     * @param context context
     */
    public static String getDeviceIdOrFallback(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to DeviceInfo2. The
        // fallback value is returned without a second check.
        SdkConfig deviceConfig = ServiceLocator.getService(SdkConfig.class);

        String carrier = deviceConfig.getCarrier();

        if (TextUtils.isEmpty(carrier)) {
            carrier = DeviceInfo2.getDeviceId(context);
        }

        return carrier;
    }

    /**
     * A null context returns an empty object. Otherwise one outer try covers all puts, so an
     * exception partway keeps earlier fields and skips later ones, while the inner tries stop id,
     * IMEI or region failures from ending the build.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject data = new JSONObject();

        SdkConfig deviceConfig = ServiceLocator.getService(SdkConfig.class);
        UserSession userSession = ServiceLocator.getService(UserSession.class);

        if (context != null) {
            try {
                String deviceId;

                // When this flag is set, a fixed decoded string replaces the real id, so both
                // id-derived fields below come from it.
                if (deviceConfig.isCrashReportEnabled()) {
                    deviceId = StringDecoder.decode("");
                } else {
                    deviceId = deviceConfig.getCarrier();

                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfo2.getDeviceId(context);
                    }
                }

                try {
                    String base64deviceId;

                    // An empty id still writes its key with "", unlike the region, whose key is
                    // left out when empty.
                    if (!TextUtils.isEmpty(deviceId)) {
                        base64deviceId = Base64Codec.encode(deviceId);
                    } else {
                        base64deviceId = "";
                    }

                    data.put(StringDecoder.decode(""), base64deviceId);


                    String advertisingId;

                    if (!TextUtils.isEmpty(deviceId)) {
                        // This is a second derived form of the same id, stored under its own key.
                        advertisingId = Convert.convertId(deviceId);
                    } else {
                        advertisingId = "";
                    }

                    data.put(StringDecoder.decode(""), advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The IMEI is read on its own, and any failure is caught here so the fields
                    // after it are still added.
                    String imei = DeviceInfo2.getImei(context);

                    String base64Imei;

                    if (!TextUtils.isEmpty(imei)) {
                        base64Imei = Base64Codec.encode(imei);
                    } else {
                        base64Imei = "";
                    }

                    data.put(StringDecoder.decode(""), base64Imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This key always receives a fixed decoded value.
                data.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), deviceConfig.getModel());
                data.put(StringDecoder.decode(""),
                        deviceConfig.getSecretKey());
                data.put(StringDecoder.decode(""), deviceConfig.getAppKey());
                data.put(StringDecoder.decode(""),
                        deviceConfig.getSessionId());
                data.put(StringDecoder.decode(""), deviceConfig.getSDKVersionCode());
                // The version name comes from AppHelper, looked up for this app's own package
                // name.
                data.put(StringDecoder.decode(""),
                        AppHelper.getVersionName(context, context.getPackageName()));
                data.put(StringDecoder.decode(""), deviceConfig.getAppVersionCode());
                data.put(StringDecoder.decode(""), deviceConfig.getRetryCount());

                try {
                    String region = deviceConfig.getRegion();

                    String mEncodedRegion;

                    // The key is added only when the region is non-empty, and its value is the
                    // Base64 form.
                    if (!TextUtils.isEmpty(region)) {
                        mEncodedRegion = Base64Codec.encode(region);
                        data.put(StringDecoder.decode(""), mEncodedRegion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String userId;

                userId = deviceConfig.getUserId();

                String encodedUserId = "";

                if (!TextUtils.isEmpty(userId)) {
                    // The charset name comes from a decoded string. An unknown name throws
                    // UnsupportedEncodingException, which is caught below and ends the build
                    // there. Spaces become "+", so "a b" is sent as "a+b".
                    encodedUserId = URLEncoder.encode(userId, StringDecoder.decode(""));
                }

                // With no user id, "" is stored rather than dropping the key.
                data.put(StringDecoder.decode(""), encodedUserId);


                //获取设备信息
                data.put(StringDecoder.decode(""), Build.BRAND);
                // These values come from the device's Build constants, not from the config.
                data.put(StringDecoder.decode(""), Build.MANUFACTURER);
                data.put(StringDecoder.decode(""), Build.MODEL);
                data.put(StringDecoder.decode(""), Build.VERSION.RELEASE);

                // 包名
                data.put(StringDecoder.decode(""), context.getPackageName());

                // This key is written only when the config holds a non-empty value.
                if (!TextUtils.isEmpty(deviceConfig.getOsVersion())) {
                    data.put(StringDecoder.decode(""), deviceConfig.getOsVersion());
                }

                // Either the session or its user info may be absent, and in that case the key is
                // left out.
                if (userSession != null) {
                    UserInfo userInfo = userSession.getUserInfo();

                    if (userInfo != null) {
                        data.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }

                // With org.json, putting a null value removes the key instead of storing null.
                data.put(StringDecoder.decode(""), deviceConfig.getLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The object is returned even when a caught exception left it partly filled.
        return data;
    }

    /**
     * On failure the input is returned unwrapped, so callers may receive either shape.
     */
    public static JSONObject wrapInDataObject(JSONObject object) {
        JSONObject wrapperObject = new JSONObject();

        try {
            wrapperObject.put(StringDecoder.decode(""), object);
            return wrapperObject;
        } catch (Exception e) {
            return object;
        }
    }

    /**
     * On failure an empty object is returned, unlike wrapInDataObject, which hands back its input.
     */
    public static JSONObject wrapArrayInObject(JSONArray array) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
            return object;
        }

        return object;
    }

    public static String buildSignSource(String input, String appKey, String otherParams) {
        StringBuilder sb = new StringBuilder();

        sb.append(input);
        sb.append(appKey);
        sb.append(otherParams);

        String authTokenStr = StringDecoder.decode("");

        // The suffix depends on whether the decoded token already occurs anywhere in the joined
        // input, appKey and otherParams.
        if (sb.indexOf(authTokenStr) == -1) {
            sb.append(StringDecoder.decode(""));
        } else {
            sb.append(StringDecoder.decode(""));
        }

        sb.append(StringDecoder.decode(""));

        // The millisecond timestamp makes the result differ from call to call even for the same
        // inputs.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }
}
