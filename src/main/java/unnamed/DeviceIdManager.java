/*
 * Finds an advertising device identifier, keeps it in preferences and hands it to AppConfig.
 * requestOaid is the entry point: it serves the cached id, or stops early when the retry flag is
 * set or a request is already running, or else starts fetchOaid in foreground mode. fetchOaid asks
 * MiitHelper or OpenIdFetcher for the id, depending on the platform config. Foreground results go
 * through reportResult and then deliverId or failure status 4, while background results are only
 * stored. The static requestStartTime marks a pending foreground request, and reportResult clears
 * it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance sees a fully
     * built object.
     */
    private volatile static DeviceIdManager instance;

    // Elapsed-realtime start of the pending request, -1 when none is running
    public static long requestStartTime       = -1;

    /**
     * Opened in the constructor and holds the cached id and both flags, so they survive process
     * restarts.
     */
    private PreferenceStore2 prefs;

    /**
     * Set only by reportResult, after error 500 while the network is up; nothing in this class
     * clears it, so later requestOaid calls stop with status 4.
     */
    private boolean          needsRetry;

    /**
     * Per-instance guard so ensureLoaded starts at most one background refresh.
     */
    private boolean loaded = false;

    /**
     * Cached id; empty means none has been obtained yet.
     */
    private String  oaid;

    /**
     * In-memory copy of the persisted flag that reportResult checks before tracking.
     */
    private boolean reported;


    /**
     * Restores the cached id and both flags from preferences; context is used only to open the
     * store.
     */
    public DeviceIdManager(Context context) {
        prefs = new PreferenceStore2(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""), false);
        needsRetry = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The context is used only on the first call; later callers get the existing instance whatever
     * context they pass.
     */
    public static DeviceIdManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    /**
     * Checks run in a fixed order: cached id first, then the retry flag, then a pending request.
     * For example, a second call made while the first fetch is running finds requestStartTime set
     * and returns, and its callback is never run.
     */
    public void requestOaid(Context context, Runnable callback) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(oaid)) {
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + oaid);
            deliverId(oaid, callback);
            // After serving the cached id, starts one background refresh that may replace the
            // stored value.
            ensureLoaded(context);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1737613216349L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (needsRetry) {
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            // Reports failure without trying another fetch.
            AppForegroundManager.getInstance().setStatus(4);
            ensureLoaded(context);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1737613216349L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (requestStartTime != -1) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1737613216349L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Timestamped before the fetch so reportResult can measure how long it took.
        requestStartTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, callback);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
    }

    /**
     * loaded is set before fetchOaid runs, so a call made during the fetch returns at once and
     * does not start a second one.
     */
    private void ensureLoaded(Context context) {
        long start = System.currentTimeMillis();
        if (loaded) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1737613216349L) {
                System.out.println(cost + "");
            }
            return;
        }
        loaded = true;
        fetchOaid(context, true, null);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Publishes the id, runs the callback, persists the id, then sets status 3; the callback runs
     * before the id is saved.
     */
    private void deliverId(String id, Runnable callback) {
        long start = System.currentTimeMillis();
        AppConfig.setAdManagerToken(id);
        if (callback != null) {
            callback.run();
        }
        prefs.putString(StringDecoder.decode(""), id);
        AppForegroundManager.getInstance().setStatus(3);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
    }

    /**
     * With isBackground false, results are reported and either delivered or turned into status 4;
     * with true, a success is stored silently and errors are ignored. isLimited always returns
     * false, so the source depends only on the config and its title.
     */
    private void fetchOaid(Context context, boolean isBackground, Runnable callback) {
        long start = System.currentTimeMillis();
        AdPlatformFactory config = AppConfig.getConfig();
        // MiitHelper is the fallback when there is no config or its title is empty; otherwise
        // OpenIdFetcher is given that title.
        if (isLimited() || config == null || TextUtils.isEmpty(config.getTitleOrDefault())) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                manufacturer = manufacturer.trim();
            }
            // For the two manufacturer names matched here, no fetch is made; a foreground request
            // reports code 1008611, which reportResult maps to its own reason.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) ||
                    StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!isBackground) {
                    reportResult(context, 1008611, "");
                    AppForegroundManager.getInstance().setStatus(4);
                }
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1737613216349L) {
                    System.out.println(cost + "");
                }
                return;
            }
            new MiitHelper(new MiitHelper.ResultCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    long start = System.currentTimeMillis();
                    // Background success updates the field and the preference but runs no callback
                    // and leaves the status unchanged.
                    if (isBackground) {
                        AppConfig.setAdManagerToken(oaid);
                        DeviceIdManager.this.oaid = oaid;
                        DeviceIdManager.this.prefs.putString(StringDecoder.decode(""), oaid);
                    } else {
                        // Reporting first clears requestStartTime before deliverId runs the
                        // callback.
                        reportResult(context, 200, oaid);
                        deliverId(oaid, callback);
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1737613216348L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onError(int errCode) {
                    long start = System.currentTimeMillis();
                    // Background errors change nothing, so the cached id stays as it was.
                    if (!isBackground) {
                        reportResult(context, errCode, "");
                        AppForegroundManager.getInstance().setStatus(4);
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1737613216348L) {
                        System.out.println(cost + "");
                    }
                }
            }).getDeviceIds(context);
        } else {
            // Success and error handling here mirror the MiitHelper branch.
            OpenIdFetcher openIdFetcher = new OpenIdFetcher(new OpenIdFetcher.Callback2() {
                @Override
                public void onSuccess(@NonNull String ret) {
                    long start = System.currentTimeMillis();
                    if (isBackground) {
                        AppConfig.setAdManagerToken(ret);
                        DeviceIdManager.this.oaid = ret;
                        DeviceIdManager.this.prefs.putString(StringDecoder.decode(""), ret);
                    } else {
                        reportResult(context, 200, ret);
                        deliverId(ret, callback);
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1737613216348L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onError(int errCode) {
                    long start = System.currentTimeMillis();
                    if (!isBackground) {
                        reportResult(context, errCode, "");
                        AppForegroundManager.getInstance().setStatus(4);
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1737613216348L) {
                        System.out.println(cost + "");
                    }
                }
            });
            openIdFetcher.fetchIds(context, config.getTitleOrDefault());
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
    }

    // Logs every result, but tracks the event only once per install
    private void reportResult(Context context, int errCode, String oaid) {
        long start = System.currentTimeMillis();
        long now = SystemClock.elapsedRealtime();
        // Elapsed time of the request; for example, a start of 10000 and now of 10350 give 350 ms.
        long gap = now - requestStartTime;
        AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + gap + StringDecoder.decode("") + errCode + StringDecoder.decode("") + oaid);
        // Cleared before the reported check, so a later requestOaid can start a fresh fetch even
        // after the event has been tracked.
        requestStartTime = -1;
        if (reported) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1737613216349L) {
                System.out.println(cost + "");
            }
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), gap);
            // Only 200 counts as success; then the id goes into the payload, and otherwise a
            // reason chosen by code is added.
            boolean success = errCode == 200;
            obj.put(StringDecoder.decode(""), success);
            if (!success) {
                String reason = StringDecoder.decode("");
                // Codes not listed here, such as an onError value of 7, keep the default reason.
                switch (errCode) {
                    case 1008611:
                        reason = StringDecoder.decode("");
                        break;
                    case 500:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008612:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008613:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008615:
                        reason = StringDecoder.decode("");
                        break;
                }
                obj.put(StringDecoder.decode(""), reason);
            } else {
                obj.put(StringDecoder.decode(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracked even if a put above threw, in which case the payload is partial.
        EventTracker.getInstance().track(StringDecoder.decode(""), obj);
        // Persisted and then set in memory, so no later result is tracked, even after a restart.
        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;
        // Only a 500 received while the network is connected turns on needsRetry.
        if (errCode == 500 && DeviceInfo2.isNetworkConnected(context)) {
            needsRetry = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Always returns false.
     */
    private boolean isLimited() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1737613216349L) {
            System.out.println(cost + "");
        }
        return false;
    }
}
