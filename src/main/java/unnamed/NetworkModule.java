/*
 * Declares the config fetch in two forms, with or without an app name, each answered through the
 * nested ResultCallback, and adds reads of the stored value and of its refresh timer.
 */
package unnamed;

import org.json.JSONObject;

/** The SDK's config-sync service (ConfigSyncManager): fetches a config value by key and keeps it with its time. */
public interface NetworkModule {

    void fetchData(String cid, ResultCallback callback);

    void fetchWithParams(String appName, String cid, ResultCallback callback);

    /** Seconds until the stored value is due for a refresh. */
    long getRemainingSeconds();

    boolean hasStoredValue();

    String getStoredValue();

    interface ResultCallback {
        /**
         * One call carries the success flag, a code and message, and the JSON data together.
         */
        void notifySuccess(boolean success, String code, String message, JSONObject data);
    }
}
