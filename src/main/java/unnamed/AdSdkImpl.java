/*
 * Implements SdkConfig on top of BaseLoginHandler by forwarding each query to static AppConfig
 * state, the AppConfig.getConfig() object, ConfigManager2, the ad manager, or a cached
 * AdPositionConfig. Most methods are single lookups. getTags and isRooted read the ad-position
 * cache and log what they found, getAppVersionCode lets a debug build override the installed
 * version, and recordEvent and setExtraInfo push data to AnalyticsReporter. Several getters
 * dereference AppConfig.getConfig() or AppConfig.getAdManager() with no null check, so those
 * objects must exist before the getters run, while getEndpointUrl, getBrand and isLowMemory
 * tolerate a null config. Every method wraps its work in the same elapsed-time check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class AdSdkImpl extends BaseLoginHandler implements SdkConfig {

    /**
     * Builds a string from a decoded prefix, then each element's toString followed by a decoded
     * separator, then a decoded suffix. The separator also follows the last element, so for [a, b]
     * the result is prefix + a + sep + b + sep + suffix. A null or empty list yields only prefix +
     * suffix.
     */
    private String joinListItems(List<?> itemList) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                sb.append(itemList.get(i));
                sb.append(StringDecoder.decode(""));
            }
        }
        sb.append(StringDecoder.decode(""));
        String builtString = sb.toString();
        long duration = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds only when they pass this fixed threshold; every method
        // below repeats the same check.
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return builtString;
    }

    @Override
    public String getDeviceId() {
        long startTime = System.currentTimeMillis();
        // Takes the user id for the application, or the default that AppConfig supplies when it
        // has none.
        String retValue = AppConfig.getUserIdOrDefault(AppConfig.getApplication());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public int getSDKVersionCode() {
        long startTime = System.currentTimeMillis();
        
        // Fixed constant that is not read from any config, so changing the reported SDK version
        // means editing this literal.
        int retValue = 30310;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean retValue = AppConfig.isDebugMode();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public List<String> getTags() {
        long startTime = System.currentTimeMillis();
        // Stays null when no cached config exists, so callers get null rather than an empty list.
        List<String> items = null;
        AdPositionConfig config = AdPositionCache.loadAdConfig();
        if (config == null) {
            AppLogger.logDebug(null, StringDecoder.decode(""));
        } else {
            // The returned list is the same object the config holds, so a caller that changes it
            // also changes the cached config.
            items = config.items;
            AppLogger.logDebug(null, StringDecoder.decode("") + joinListItems(items));
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return items;
    }

    @Override
    public int getAppVersionCode() {
        long startTime = System.currentTimeMillis();
        Context app = AppConfig.getApplication();
        // Only in debug mode may a string from ReflectionBridge override the installed version.
        if (isDebug()) {
            String code = ReflectionBridge.fetchString();
            // The override is used only when it is non-null and parses to a positive number. For
            // example, "42" returns 42 and "0" falls through to the installed version. Non-numeric
            // text makes Integer.parseInt throw NumberFormatException, which propagates to the
            // caller.
            if (code != null && Integer.parseInt(code) > 0) {
                int result = Integer.parseInt(code);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737613216437L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
        // Reads the installed version code of the app's own package. app must be non-null here,
        // because getPackageName is called on it.
        int retValue = AppHelper.getVersionCode(app, app.getPackageName());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public int getRetryCount() {
        long startTime = System.currentTimeMillis();
        // Throws NullPointerException if AppConfig.getConfig() has not been set yet.
        int retValue = AppConfig.getConfig().getRetryCount();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isUploadEnabled() {
        long startTime = System.currentTimeMillis();
        
        // Upload is reported as enabled exactly when AppConfig reports the SDK as ready.
        boolean retValue = AppConfig.isSdkReady();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public void recordEvent(String eventName, JSONObject eventParams) {
        long startTime = System.currentTimeMillis();
        // Passes the name and parameters through unchanged; no validation or copying happens here.
        AnalyticsReporter.reportRaw(eventName, eventParams);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getAppKey() {
        long startTime = System.currentTimeMillis();
        // The app key returned here is AppConfig's channel name.
        String retValue = AppConfig.getChannelName();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getChannel() {
        long startTime = System.currentTimeMillis();
        String retValue = AppConfig.getConfig().getChannel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isCrashReportEnabled() {
        long startTime = System.currentTimeMillis();
        // Read from the ConfigManager2 singleton rather than from AppConfig.
        boolean retValue = ConfigManager2.getInstance().isCrashReportEnabled();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getEndpointUrl() {
        long startTime = System.currentTimeMillis();
        // Null-safe: returns null instead of throwing when the config is absent.
        String retValue = AppConfig.getConfig() != null ? AppConfig.getConfig().getEndpointUrl() : null;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public void setExtraInfo(JSONObject data) {
        long startTime = System.currentTimeMillis();
        // Builds an error report with a fixed decoded type and two fields read from data.
        ErrorResponse response = new ErrorResponse();
        response.errorType = StringDecoder.decode("");
        // optString returns an empty string for a missing key, so absent fields are reported as
        // empty rather than failing. A null data argument throws NullPointerException.
        String resultInfo = data.optString(StringDecoder.decode(""));
        String errorSource = data.optString(StringDecoder.decode(""));
        response.resultInfo = resultInfo;
        response.errorSource = errorSource;
        // The response is handed off directly after being filled; nothing here keeps a reference
        // to it.
        AnalyticsReporter.reportObject(response);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        // The user id returned here is AppConfig's source channel.
        String retValue = AppConfig.getSourceChannel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getSessionId() {
        long startTime = System.currentTimeMillis();
        
        // A fixed decoded constant, identical on every call, not a value generated per session.
        String retValue = StringDecoder.decode("");
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getOsVersion() {
        long startTime = System.currentTimeMillis();
        // Requires AppConfig.getAdManager() to be non-null; getCarrier and getRegion share that
        // requirement.
        String retValue = AppConfig.getAdManager().getOsVersion();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getModel() {
        long startTime = System.currentTimeMillis();
        // The model returned here is AppConfig's device tag.
        String retValue = AppConfig.getDeviceTag();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();
        // The JSON comes entirely from AppConfig.buildUserInfoJson; nothing is added here.
        JSONObject retValue = AppConfig.buildUserInfoJson();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public void initialize(Context context, String token) {
        long startTime = System.currentTimeMillis();
        // Initialization only hands the context and token to MessageDispatcher; no state is stored
        // in this class.
        MessageDispatcher.dispatchMessage(context, token);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getBrand() {
        long startTime = System.currentTimeMillis();
        // Null-safe like getEndpointUrl, returning null when the config is absent.
        String retValue = AppConfig.getConfig() != null ? AppConfig.getConfig().getBrand() : null;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public int getNetworkType() {
        long startTime = System.currentTimeMillis();
        
        // The network type is the config's getType value and needs a non-null config.
        int retValue = AppConfig.getConfig().getType();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isFirstLaunch() {
        long startTime = System.currentTimeMillis();
        // Needs a non-null config, like the other direct getConfig() getters.
        boolean retValue = AppConfig.getConfig().isFirstLaunch();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isSampled() {
        long startTime = System.currentTimeMillis();
        
        // The sampled flag is AppConfig's policy-accepted flag.
        boolean retValue = AppConfig.isPolicyAccepted();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isRooted() {
        long startTime = System.currentTimeMillis();
        // Starts true and is cleared below, so the result is true only when a stored config exists
        // and its status is exactly 1. For example, status 0 or 2, or no config, gives false.
        boolean isRooted = true;
        // Reads through loadAdConfigFromStore, unlike getTags, which uses loadAdConfig.
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        if (config == null) {
            AppLogger.logDebug(null, StringDecoder.decode(""));
        } else {
            // Picks which decoded label to log according to whether status equals 1.
            String status = StringDecoder.decode(config.status == 1 ? "" : "");
            AppLogger.logDebug(null, StringDecoder.decode("") + status);
        }
        if (config == null || config.status != 1) {
            isRooted = false;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return isRooted;
    }

    @Override
    public String getCountry() {
        long startTime = System.currentTimeMillis();
        
        // Needs a non-null config, like the other direct getConfig() getters.
        String retValue = AppConfig.getConfig().getCountry();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean isLowMemory() {
        long startTime = System.currentTimeMillis();
        // True exactly when AppConfig has no config object yet, regardless of device memory.
        boolean retValue = AppConfig.getConfig() == null;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public boolean hasPermission() {
        long startTime = System.currentTimeMillis();
        // The permission flag is AppConfig's active-state flag.
        boolean retValue = AppConfig.isStateActive();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getLanguage() {
        long startTime = System.currentTimeMillis();
        // Always the empty string; no locale is consulted.
        String retValue = "";
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getCarrier() {
        long startTime = System.currentTimeMillis();
        String retValue = AppConfig.getAdManager().getCarrier();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getRegion() {
        long startTime = System.currentTimeMillis();
        String retValue = AppConfig.getAdManager().getRegion();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public Class<? extends AdAdapter> getReceiverClass() {
        long startTime = System.currentTimeMillis();
        // Needs a non-null config. The class comes straight from the config without any check that
        // it exists or can be instantiated.
        Class<? extends AdAdapter> retValue = AppConfig.getConfig().getReceiverClass();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public String getSecretKey() {
        long startTime = System.currentTimeMillis();
        // The secret key returned here is AppConfig's user token.
        String retValue = AppConfig.getUserToken();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
        return retValue;
    }

    @Override
    public void init(Application app) {
        long startTime = System.currentTimeMillis();
        // Delegates all setup to BaseLoginHandler; this class adds nothing beyond the timing
        // check.
        super.init(app);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216437L) {
            System.out.println(duration + "");
        }
    }
}
