/*
 * Keeps one process-wide string map of bid-report facts. Each setter writes its own fixed key
 * through the synchronized put, so a later call replaces the earlier value, and a null value is
 * stored as given. Only two keys are read back here, requestPath and appName; the other setters
 * only fill the map. Reads take the same class lock as put, so a reader never sees the HashMap
 * halfway through an update.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What the platforms that bid (GDT, Baidu, CSJ) tell about themselves and their last bid request: the SDK's app id,
 * name, versions, channel, the bid request's id and parameters, the winning ad's material (CSJ: the SDK's cached settings
 * and the ad's extra JSON). Kept for the bid reports.
 */
public final class BiddingReporter {
    /**
     * A plain HashMap, so every access must go through a static synchronized method. Nothing here
     * clears it, so each key keeps its last value for the life of the process.
     */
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

    public static void setExtJson(String value) {
        put("extJson", value);
    }

    public static void setExtJsonEx(String value) {
        put("extJsonEx", value);
    }

    public static void setAdClassName(String value) {
        put("adClassName", value);
    }

    public static void setSdkConfig(String value) {
        put("sdkConfig", value);
    }

    public static void setSdkSettings(String value) {
        put("sdkSettings", value);
    }

    public static void setSdkParams(String value) {
        put("sdkParams", value);
    }

    public static void setSdkExtra(String value) {
        put("sdkExtra", value);
    }

    public static void setRequestPath(String value) {
        put("requestPath", value);
    }

    /**
     * Null until setRequestPath has run, or when it was given null.
     */
    public static synchronized String getRequestPath() {
        return INFO.get("requestPath");
    }

    /** The SDK app's name (the request path's stand-in when the settings give none). */
    public static synchronized String getTitle3() {
        // Reads the appName key, so this returns whatever setAppName last stored, or null.
        return INFO.get("appName");
    }
}
