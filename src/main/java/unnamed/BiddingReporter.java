package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What the platforms that bid (GDT, Baidu) tell about themselves and their last bid request: the SDK's app id,
 * name, versions, channel, the bid request's id and parameters, the winning ad's material. Kept for the bid reports.
 */
public final class BiddingReporter {
    private static final Map<String, String> INFO = new HashMap<>();

    private BiddingReporter() {
    }

    private static synchronized void put(String key, String value) {
        INFO.put(key, value);
    }

    public static void setAppId(String value) {
        put("appId", value);
    }

    public static void setAppName(String value) {
        put("appName", value);
    }

    public static void setSdkVersion(String value) {
        put("sdkVersion", value);
    }

    public static void setSdkChannel(String value) {
        put("sdkChannel", value);
    }

    public static void setAdnId(String value) {
        put("adnId", value);
    }

    public static void setPluginVersion(String value) {
        put("pluginVersion", value);
    }

    public static void setRequestId(String value) {
        put("requestId", value);
    }

    public static void setBiddingParams(String value) {
        put("biddingParams", value);
    }

    public static void setLogo(String value) {
        put("logo", value);
    }

    public static void setUnitId(String value) {
        put("unitId", value);
    }

    public static void setCId(String value) {
        put("cId", value);
    }

    public static void setAmId(String value) {
        put("amId", value);
    }

    public static void setMaterialType(String value) {
        put("materialType", value);
    }
}
