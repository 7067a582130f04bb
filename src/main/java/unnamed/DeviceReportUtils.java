/*
 * Helpers that pick between ints by a type code, copy or merge JSONObject keys, map the device
 * manufacturer to a brand string, and push device details to EventTracker. reportDeviceInfo sends
 * through trackProperties, while reportDeviceProfile and sendJson go through setProfile. The
 * methods wrap their work in a millisecond timer whose print branch runs only when the elapsed
 * time exceeds a fixed constant, so results do not depend on it.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReportUtils {
    /**
     * Returns isWifi when type is 0 or 2 and wifiType for any other type; for example type 2 with
     * (1, 3) gives 1, type 1 gives 3.
     */
    public static int chooseIfNotZeroOrTwo(int type, int isWifi, int wifiType) {
        long start = System.currentTimeMillis();
        int result;
        result = type == 0 || type == 2 ? isWifi : wifiType;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
        return result;
    }

    /**
     * Puts every key of from into to, first deleting at most one key of to that matches it
     * ignoring case, so the incoming spelling wins: merging {"Name":1} into {"name":0,"x":2}
     * leaves {"x":2,"Name":1}. Any exception ends the merge silently, keeping the keys already
     * copied.
     */
    public static void mergeJsonIgnoreCase(JSONObject from, JSONObject to) {
        long start = System.currentTimeMillis();
        try {
            for (Iterator<String> iterator0 = from.keys(); iterator0.hasNext(); ) {
                String key0 = iterator0.next();
                for (Iterator<String> iterator1 = to.keys(); iterator1.hasNext(); ) {
                    String key1 = iterator1.next();
                    // An empty source key skips the case-insensitive search but is still put
                    // below.
                    if (!TextUtils.isEmpty(key0)) {
                        if (key0.toLowerCase().equals(key1.toLowerCase())) {
                            // Breaking right after the removal means the keys iterator is not
                            // advanced after the object changed under it.
                            to.remove(key1);
                            break;
                        }
                    }
                }
                to.put(key0, from.get(key0));
            }
        } catch (Exception ignored) {
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
    }

    /**
     * Overwrites same-spelled keys in to; unlike mergeJsonIgnoreCase, keys differing only in case
     * both remain. A null source returns at once, and a failing put, such as one on a null target,
     * is swallowed.
     */
    public static void copyJson(JSONObject from, JSONObject to) {
        long start = System.currentTimeMillis();
        if (from == null) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737613216499L)
            System.out.println(end + "");
            return;
        }
        try {
            for (Iterator<String> iterator = from.keys(); iterator.hasNext(); ) {
                String keyW = iterator.next();
                to.put(keyW, from.get(keyW));
            }
        } catch (Exception ignored) {
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
    }


    /**
     * Puts device tag, channel name and application name under decoded keys and hands them to
     * trackProperties; on a JSONException the stack trace is printed and nothing is sent, since
     * the call sits inside the same try.
     */
    public static void reportDeviceInfo() {
        long start = System.currentTimeMillis();
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), AppConfig.getDeviceTag());
            jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName());
            jsonObject.put(StringDecoder.decode(""), AppHelper.getAppName(AppConfig.getApplication()));
            EventTracker.getInstance().trackProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
    }

    /**
     * Forwards the given object unchanged to EventTracker.setProfile.
     */
    public static void sendJson(JSONObject job) {
        long start = System.currentTimeMillis();
        EventTracker.getInstance().setProfile(job);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
    }

    /**
     * Returns the trimmed Build.MANUFACTURER, or a decoded fallback when it is null, except that
     * three decoded names matched ignoring case each return their own decoded replacement.
     */
    public static String getBrandType() {
        long start = System.currentTimeMillis();
        String deviceBrand = Build.MANUFACTURER;
        if (deviceBrand == null) {
            deviceBrand = StringDecoder.decode("");
        } else {
            deviceBrand = deviceBrand.trim();
        }
        // Saved before the checks so an empty or non-matching brand, or an exception in the
        // checks, still returns the unmapped value.
        String deviceBrandOut = deviceBrand;
        try {
            if (!TextUtils.isEmpty(deviceBrand)) {
                if (StringDecoder.decode("").equalsIgnoreCase(deviceBrand)) {
                    deviceBrand = StringDecoder.decode("");
                    long end = System.currentTimeMillis() - start;
                    if (end > 1737613216499L)
                    System.out.println(end + "");
                    return deviceBrand;
                } else if (StringDecoder.decode("").equalsIgnoreCase(deviceBrand)) {
                    deviceBrand = StringDecoder.decode("");
                    long end = System.currentTimeMillis() - start;
                    if (end > 1737613216499L)
                    System.out.println(end + "");
                    return deviceBrand;
                } else if (StringDecoder.decode("").equalsIgnoreCase(deviceBrand)) {
                    deviceBrand = StringDecoder.decode("");
                    long end = System.currentTimeMillis() - start;
                    if (end > 1737613216499L)
                    System.out.println(end + "");
                    return deviceBrand;
                }
            }
        } catch (Exception ignored) {
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
        return deviceBrandOut;
    }


    /**
     * Puts device tag and channel name each twice under decoded keys, plus the app version code
     * and SDK level. Unlike reportDeviceInfo, setProfile runs after the try, so a failing put
     * still sends the fields added before it.
     */
    public static void reportDeviceProfile() {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), AppConfig.getDeviceTag());
            jsonObject.put(StringDecoder.decode(""), AppConfig.getDeviceTag());
            jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName());
            jsonObject.put(StringDecoder.decode(""), AppConfig.getChannelName());
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.getInstance().setProfile(jsonObject);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
    }


    /**
     * Returns cond1 when type is 0 or 2 and cond0 otherwise, the reverse of chooseIfNotZeroOrTwo's
     * order: type 0 with (4, 9) gives 9, type 3 gives 4.
     */
    public static int chooseIfZeroOrTwo(int type, int cond0, int cond1) {
        long start = System.currentTimeMillis();
        int result;
        result = type == 0 || type == 2 ? cond1 : cond0;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216499L)
        System.out.println(end + "");
        return result;
    }
}
