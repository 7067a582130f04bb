/*
 * Fetches remote data through ApiRequester, hands the outcome to a NetworkModule.ResultCallback
 * and keeps two values in an MMKV-backed store. A successful fetchData saves the current
 * SystemClock.elapsedRealtime value, which getRemainingSeconds later turns into a countdown over a
 * 60-second window. A successful fetchWithParams saves its first argument, which getStoredValue
 * and hasStoredValue read back. That success path also asks the inner-buy function for a
 * permission check, notifies the callback and records a status event. Failures from either fetch
 * go through notifyFailure, but only fetchWithParams also reports a failed status. One instance is
 * shared through the nested Holder.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSyncManager implements NetworkModule {

    /**
     * Key for the string saved by a successful fetchWithParams.
     */
    private static final String storeKey = StringDecoder.decode("");
    /**
     * Key for the elapsedRealtime milliseconds saved by a successful fetchData; a missing entry
     * reads as 0.
     */
    private static final String timestampKey = StringDecoder.decode("");

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private ConfigSyncManager() {}

    public static ConfigSyncManager getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigSyncManager manager = Holder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
        return manager;
    }

    public String getStoredValue() {
        long startTime = System.currentTimeMillis();
        // Falls back to an empty string when nothing has been saved yet, so hasStoredValue then
        // returns false.
        String value = MmkvStore.getMMKV(StringDecoder.decode("")).decodeString(storeKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * On success the timestamp is written before the callback runs, so a getRemainingSeconds call
     * made from inside the callback already counts from this fetch. On error the callback gets a
     * failure, but no status event is recorded.
     */
    public void fetchData(String cid, NetworkModule.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        new ApiRequester(AppConfig.getApplication()).requestWithParam(cid, data -> {
            long lambdaStart = System.currentTimeMillis();
            MmkvStore.getMMKV(StringDecoder.decode("")).encode(timestampKey, SystemClock.elapsedRealtime());
            if (callback != null) {
                callback.notifySuccess(true, StringDecoder.decode(""), StringDecoder.decode(""), data);
            }
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1737613216507L) {
                System.out.println(lambdaElapsed + "");
            }
        }, error -> handleRequestError(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always uses a 60-second window, so the result falls between 0 and 60.
     */
    public long getRemainingSeconds() {
        long startTime = System.currentTimeMillis();
        long remaining = computeRemainingSeconds(60L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
        return remaining;
    }

    public boolean hasStoredValue() {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats both null and the empty string as empty.
        boolean hasValue = !TextUtils.isEmpty(getStoredValue());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
        return hasValue;
    }

    /**
     * The appName argument, not cid, is what handleFetchSuccess saves under storeKey.
     */
    public void fetchWithParams(String appName, String cid, NetworkModule.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        new ApiRequester(AppConfig.getApplication()).requestWithTwoParams(appName, cid,
                data -> handleFetchSuccess(appName, callback, data),
                error -> onFetchFailed(callback, error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the whole seconds left in a window that starts at the last saved fetchData
     * timestamp, or 0 when there is no timestamp or the window has passed.
     */
    private long computeRemainingSeconds(long windowSeconds) {
        long startTime = System.currentTimeMillis();
        // A zero or negative window falls back to 60 seconds.
        long expiry = windowSeconds <= 0 ? 60 : windowSeconds;
        long lastTimestamp = MmkvStore.getMMKV(StringDecoder.decode("")).decodeLong(timestampKey, 0L);
        if (lastTimestamp == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216506L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        long elapsedMillis = SystemClock.elapsedRealtime() - lastTimestamp;
        // elapsedRealtime restarts at boot, so a timestamp saved before a reboot can be larger
        // than the current value. That case, and a difference of exactly zero, both return 0.
        if (elapsedMillis <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216506L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        long remaining = (long) Math.ceil(((double) expiry * 1000 - (double) elapsedMillis) / 1000d);
        long result = remaining >= 0 ? remaining : 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The permission-check callbacks do no work with their results. The store, callback and report
     * steps below run after checkPermission returns, without using its outcome.
     */
    private void handleFetchSuccess(String cid, NetworkModule.ResultCallback callback, JSONObject data) {
        long startTime = System.currentTimeMillis();
        FunctionInnerBuy innerBuy = AppConfig.getInnerBuyFunction();
        if (innerBuy != null) {
            innerBuy.checkPermission(cid, new ResultCallback3<String>() {

                @Override
                public void onSuccess(String o) {
                    long startTime = System.currentTimeMillis();
                    recordSuccess(o);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216505L) {
                        System.out.println(elapsed + "");
                    }
                }

                public void recordSuccess(String message) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216505L) {
                        System.out.println(elapsed + "");
                    }
                }

            }, new ErrorCallback2() {

                @Override
                public void onError(ApiError apiError) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216506L) {
                        System.out.println(elapsed + "");
                    }
                }

            });
        }
        // The value is saved even when no inner-buy function is configured.
        MmkvStore.getMMKV(StringDecoder.decode("")).encode(storeKey, cid);
        if (callback != null) {
            callback.notifySuccess(true, StringDecoder.decode(""), StringDecoder.decode(""), data);
        }
        reportStatus(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error path for fetchData: it only notifies the callback, with no status event.
     */
    private void handleRequestError(NetworkModule.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyFailure(error, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error path for fetchWithParams: it notifies the callback and then records a failed status.
     */
    private void onFetchFailed(NetworkModule.ResultCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyFailure(error, callback);
        reportStatus(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only YGServerError provides a real code and message. Any other VolleyError keeps the default
     * strings. The callback always receives false and an empty JSONObject.
     */
    private void notifyFailure(VolleyError error, NetworkModule.ResultCallback callback) {
        long startTime = System.currentTimeMillis();
        String errorCode = StringDecoder.decode("");
        String msg = StringDecoder.decode("");
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            errorCode = String.valueOf(serverError.getErrorCode());
            msg = serverError.getMessage();
        }
        if (callback != null) {
            callback.notifySuccess(false, errorCode, msg, new JSONObject());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a two-field payload and hands it to SdkConfig as an event. A JSONException skips the
     * event, but the debug log below still runs with whatever payload was built.
     */
    private void reportStatus(boolean success) {
        long startTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            payload.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));

            // The event is dropped silently when no SdkConfig is registered with ServiceLocator.
            SdkConfig config = ServiceLocator.get(SdkConfig.class);
            if (config != null) {
                config.recordEvent(StringDecoder.decode(""), payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + payload.toString());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216506L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so creates INSTANCE,
     * once on first access.
     */
    public static final class Holder {
        private static final ConfigSyncManager INSTANCE = new ConfigSyncManager();

        private Holder() {}

        public static ConfigSyncManager getInstance() {
            long startTime = System.currentTimeMillis();
            ConfigSyncManager manager = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216506L) {
                System.out.println(elapsed + "");
            }
            return manager;
        }
    }
}
