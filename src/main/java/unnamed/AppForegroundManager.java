/*
 * Loads an ad configuration and a per-user info record, caches them in a preference store, and
 * hands the results to callbacks that were waiting. A singleton keeps gate flags (loggedIn,
 * storagePermitted, resumed, unusable) that setForeground and setStatus change. loadAdConfig and
 * requestUserInfo queue their callbacks while a gate is closed, and opening the gate later starts
 * syncAdConfig, loadRemoteConfig or fetchUserInfo. Network replies go through ConfigParser, a
 * ConfigManager request and, if present, an AdManager check. They then reach applyState, which
 * updates the fields and optionally persists them, before the queued callbacks run and are
 * cleared.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppForegroundManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppForegroundManager instance;


    /**
     * Backing store for the cached ad fields, the logged-in flag and a JSON copy of the user info
     * record.
     */
    private PreferenceStore2 prefStore;
    /**
     * Filled from the preference store at construction and overwritten by every applyState call.
     */
    public int height;

    /**
     * Empty until the cache or a server reply supplies it; a non-empty value lets loadAdConfig
     * answer from memory without a request.
     */
    private String adId;
    private boolean adEnabled;
    public boolean adLoaded;
    /**
     * Null means no allow decision is known, and isAllowed then falls back to adEnabled;
     * applyState can set it back to null.
     */
    public Boolean cachedAllowed;


    /**
     * True while a delayed post-midnight fetch is posted on mainHandler, so onAppForeground does
     * not post a second one.
     */
    private boolean scheduled;
    /**
     * Lazily derived minute offset in the range 0 to 9; a value of 0 is simply recomputed on the
     * next call and gives the same result.
     */
    private int delayMinute;
    /**
     * Retry counters for the remote-config, sync and user-info paths; this class only increments
     * them, so only the first error in the instance's life gets a retry.
     */
    private int adRetryCount = 0;
    private int userRetryCount = 0;
    private int syncRetryCount = 0;
    /**
     * Guards loadCachedState so the preference reads happen only once per instance.
     */
    private boolean cacheRead = false;
    /**
     * Set when a loaded transition arrives while AppConfig reports an active state, so a later
     * applyState with loaded still true runs the deferred init.
     */
    private boolean needsAdRefresh = false;


    /**
     * Opened only by setForeground(true); setForeground(false) leaves it as it is and sets
     * unusable instead.
     */
    private boolean loggedIn;
    private boolean storagePermitted;

    private boolean resumed;
    /**
     * Marks that a config request is waiting for the gates to open; notifyAdConfigCallbacks clears
     * it.
     */
    private boolean pendingShow;

    /**
     * Together with lastCheckTime this throttles fetchUserInfo: while set and the check time
     * matches now under isSameDay, fetches are skipped.
     */
    private boolean cacheLoaded;

    private long lastCheckTime;

    private UserInfoResponse userInfo;
    private UserInfoCallback pendingUserCallback;
    /**
     * In-flight flag for fetchUserInfo, cleared in handleUserInfoReceived on success or in the
     * error listener.
     */
    private boolean userInfoFetching;

    /**
     * In-flight flags for loadRemoteConfig and syncAdConfig, cleared after their callbacks have
     * been notified.
     */
    private boolean sdkFetching;
    private boolean syncing;
    /**
     * Set by setForeground(false); from then on loadAdConfig and requestUserInfo answer status -2
     * instead of starting a request.
     */
    private boolean unusable;

    /**
     * Config callbacks waiting for the next result; notifyAdConfigCallbacks delivers one result to
     * all of them and then empties the list.
     */
    private List<AdConfigCallback> pendingCallbacks;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first uploadEvent and reused for later uploads.
     */
    private UploadRequest uploadRequest;

    private AppForegroundManager() {
        this.loggedIn = false;
        // On API 29 and above the permission is treated as granted without a check; on older
        // versions the runtime permission decides the gate.
        this.storagePermitted = Build.VERSION.SDK_INT >= 29 ||
                ContextCompat.checkSelfPermission(AppConfig.getApplication(), StringDecoder.decode(""))
                        == PackageManager.PERMISSION_GRANTED;
        this.resumed = false;
        this.prefStore = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
        // Runs last so the preference store it reads is already constructed.
        loadCachedState();
    }

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the class lock once the
     * instance exists.
     */
    public static AppForegroundManager getInstance() {
        long st = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AppForegroundManager.class) {
                if (instance == null) {
                    instance = new AppForegroundManager();
                    long end = System.currentTimeMillis();
                    if (end - st > 1737613216380L)
                        System.out.println(end - st + "");
                    return instance;
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return instance;
    }

    /**
     * Can return a record that is still being processed, because fetchUserInfo stores its parsed
     * reply before the allow check finishes.
     */
    public UserInfoResponse getUserInfo() {
        long st = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return userInfo;
    }

    /**
     * Without an Application the event is dropped and the callback is never called. On a reply the
     * outcome is logged and passed on as success with a blank message, or as failure with the
     * Volley error message; callback may be null.
     */
    public void uploadEvent(String dataJson, final ResultCallback2 callback) {
        long st = System.currentTimeMillis();
        Application app = AppConfig.getApplication();
        if (app == null) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        if (uploadRequest == null) {
            uploadRequest = new UploadRequest(app);
        }
        uploadRequest.post(dataJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                long st1 = System.currentTimeMillis();
                AdLogHelper.logLevel(dataJson, true);
                if (callback != null) {
                    callback.onResult(true, "");
                }
                long end1 = System.currentTimeMillis();
                if (end1 - st1 > 1737613216375L)
                    System.out.println(end1 - st1 + "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long st2 = System.currentTimeMillis();
                AdLogHelper.logLevel(dataJson, false);
                if (callback != null) {
                    callback.onResult(false, error.getMessage());
                }
                long end2 = System.currentTimeMillis();
                if (end2 - st2 > 1737613216375L)
                    System.out.println(end2 - st2 + "");
            }
        });
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * The preference reads happen only on the first call, but every call pushes a non-empty adId
     * into the global config key again.
     */
    public void loadCachedState() {
        long st = System.currentTimeMillis();
        if (!cacheRead) {
            String savedId = prefStore.getString(StringDecoder.decode(""));
            boolean savedEnabled = prefStore.getBoolean(StringDecoder.decode(""), true);
            this.adId = savedId;
            this.adEnabled = savedEnabled;
            this.height = prefStore.getInt(StringDecoder.decode(""));
            this.adLoaded = prefStore.getBoolean(StringDecoder.decode(""));
            // The allow flag is read only when its key exists, so a fresh install keeps
            // cachedAllowed null rather than defaulting it to false.
            if (prefStore.contains(StringDecoder.decode(""))) {
                this.cachedAllowed = prefStore.getBoolean(StringDecoder.decode(""));
            }
            cacheRead = true;
        }
        if (!TextUtils.isEmpty(adId) && AppConfig.getConfig() != null) {
            AppConfig.getConfig().setKey(adId);
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * True opens the login gate, runs a sync that was deferred if the resumed gate is also open,
     * and then tries fetchUserInfo, which still needs storage permission and resume. False fails
     * every queued config callback and the pending user callback with status -2.
     */
    public void setForeground(boolean value) {
        long st = System.currentTimeMillis();
        if (value) {
            loggedIn = true;
            if (pendingShow && resumed) {
                syncAdConfig();
            }
            fetchUserInfo();
        } else {
            unusable = true;
            AdConfig3 disabled = new AdConfig3();
            disabled.statusCode = -2;
            notifyAdConfigCallbacks(disabled);
            UserInfoResponse denied = new UserInfoResponse();
            denied.statusCode = -2;
            if (pendingUserCallback != null) {
                pendingUserCallback.onResult(denied);
                pendingUserCallback = null;
            }
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * The state change is posted to the main thread so gate updates run in order with the other
     * main-thread callbacks.
     */
    public void setStatus(final int newState) {
        long st = System.currentTimeMillis();
        TaskExecutor.runOnMain(() -> onStateChanged(newState));
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * States 1 and 2 open the storage gate and states 3 and 4 open the resumed gate; each gate
     * opens once and other values are ignored.
     */
    private void onStateChanged(int newState) {
        long st = System.currentTimeMillis();
        switch (newState) {
            case 1:
            case 2:
                if (!storagePermitted) {
                    storagePermitted = true;
                    fetchUserInfo();
                }
                break;
            case 3:
            case 4:
                if (!resumed) {
                    resumed = true;
                    // A deferred config request picks the remote path when ConfigManager2 is
                    // enabled; otherwise it syncs only if the login gate is already open.
                    if (pendingShow) {
                        if (ConfigManager2.getInstance().isEnabled()) {
                            loadRemoteConfig();
                        } else if (loggedIn) {
                            syncAdConfig();
                        }
                    }
                    fetchUserInfo();
                }
                break;
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Checks run in a fixed order: cached answer, offline, remote path, unusable, then the sync
     * path. The callback must be non-null for the direct replies, which call it without a null
     * check, while queued callbacks ignore null.
     */
    public void loadAdConfig(AdConfigCallback callback, boolean forceRefresh) {
        long st = System.currentTimeMillis();
        // A known adId answers at once with status 200 from the in-memory fields unless
        // forceRefresh is set; for example, adId present and forceRefresh false gives no network
        // traffic at all.
        if (!forceRefresh && !TextUtils.isEmpty(adId)) {
            AdConfig3 result = new AdConfig3();
            result.statusCode = 200;
            result.adId = this.adId;
            result.active = this.adEnabled;
            result.height = this.height;
            result.loaded = this.adLoaded;
            callback.onResult(result);
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AppConfig.getApplication().getApplicationContext())) {
            AdConfig3 error = new AdConfig3();
            error.statusCode = -1;
            callback.onResult(error);
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        // The remote path queues the callback before the unusable check, so an unusable manager
        // can still get a remote answer here.
        if (ConfigManager2.getInstance().isEnabled()) {
            addPendingCallback(callback);
            // When the config is skipped the callback stays queued with no request started and
            // pendingShow not set, so only a later notify will reach it.
            if (AppConfig.getConfig().isSkipped()) {
                return;
            }
            // Loads now if resumed or if the probe passes, otherwise defers until onStateChanged
            // sees states 3 or 4.
            if (resumed || EnvChecks.ProbeChecks.alwaysPass()) {
                loadRemoteConfig();
            } else {
                pendingShow = true;
            }
            return;
        }
        if (unusable) {
            AdConfig3 denied = new AdConfig3();
            denied.statusCode = -2;
            callback.onResult(denied);
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        addPendingCallback(callback);
        // Syncs right away only when both the login and resumed gates are open; otherwise the
        // request is deferred via pendingShow.
        if (loggedIn && resumed) {
            syncAdConfig();
        } else {
            pendingShow = true;
            if (!loggedIn) {
                // The session request is only fired here; both of its listeners do nothing with
                // the reply.
                UserSession session = ServiceLocator.get(UserSession.class);
                session.fetchUserInfo(new Response.Listener<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo userInfo) {
                        long st2 = System.currentTimeMillis();
                        long end2 = System.currentTimeMillis();
                        if (end2 - st2 > 1737613216376L)
                            System.out.println(end2 - st2 + "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        long st3 = System.currentTimeMillis();
                        long end3 = System.currentTimeMillis();
                        if (end3 - st3 > 1737613216376L)
                            System.out.println(end3 - st3 + "");
                    }
                });
            }
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Answers from memory while the cache is valid, from the persisted JSON copy when offline
     * (status -1 if there is none), and with -2 when unusable. Otherwise it waits for the next
     * fetch.
     */
    public void requestUserInfo(int scene, final UserInfoCallback callback) {
        long st = System.currentTimeMillis();
        if (cacheLoaded) {
            callback.onResult(userInfo);
        } else {
            if (!DeviceInfo2.isNetworkConnected(AppConfig.getApplication().getApplicationContext())) {
                UserInfoResponse cached = readCachedUserInfo();
                if (cached == null) {
                    cached = new UserInfoResponse();
                    cached.statusCode = -1;
                }
                callback.onResult(cached);
                long end = System.currentTimeMillis();
                if (end - st > 1737613216380L)
                    System.out.println(end - st + "");
                return;
            }
            if (unusable) {
                UserInfoResponse denied = new UserInfoResponse();
                denied.statusCode = -2;
                callback.onResult(denied);
                long end = System.currentTimeMillis();
                if (end - st > 1737613216380L)
                    System.out.println(end - st + "");
                return;
            }
            UserInfoCallback waiting = pendingUserCallback;
            // Callers arriving while one is already waiting are chained: with A waiting and B
            // arriving, the pending callback becomes one that calls A and then B with the same
            // record.
            pendingUserCallback = waiting == null ? callback : info -> {
                waiting.onResult(info);
                callback.onResult(info);
            };
            // The scene is passed as a state, so scenes 1 to 4 open a gate and start a fetch;
            // other values leave the callback waiting for a fetch started elsewhere.
            setStatus(scene);
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    public void reportAdEvent(int adType, String failMsg) {
        long st = System.currentTimeMillis();
        Application app = AppConfig.getApplication();
        if (app == null) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        // A non-empty channel list acts as an allow list of ad types compared as strings; with
        // channels ["3","5"] and adType 4, the failure is only logged locally and not sent.
        if (userInfo != null && userInfo.channels != null && !userInfo.channels.isEmpty()) {
            if (!userInfo.channels.contains(String.valueOf(adType))) {
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + adType + StringDecoder.decode(""));
                AdLogHelper.logStatus(adType, failMsg, true, false);
                long end = System.currentTimeMillis();
                if (end - st > 1737613216380L)
                    System.out.println(end - st + "");
                return;
            }
        }
        // A new client is built for each report; nothing is shared between calls.
        new StatsApiClient(app).reportFailed(adType, failMsg);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    public void reportEventsByType(int adType) {
        long st = System.currentTimeMillis();
        Application app = AppConfig.getApplication();
        if (app == null) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        // Like reportAdEvent, this builds a fresh client and only forwards the type.
        new StatsApiClient(app).setAdType(adType);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    public boolean isBackground() {
        return !AppUtils.isAppForeground();
    }

    public String getAdId() {
        long st = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return adId;
    }

    /**
     * The explicit allow decision wins when known; for example, cachedAllowed false with adEnabled
     * true returns false.
     */
    public boolean isAllowed() {
        long st = System.currentTimeMillis();
        if (cachedAllowed != null) {
            boolean r = cachedAllowed;
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return r;
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return adEnabled;
    }

    public boolean isCachedLoggedIn() {
        long st = System.currentTimeMillis();
        // Returns false when the flag has never been written.
        boolean r = prefStore.getBoolean(StringDecoder.decode(""), false);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return r;
    }

    /**
     * Starts the throttle window that fetchUserInfo and onAppForeground compare against.
     */
    public void markCacheValid() {
        long st = System.currentTimeMillis();
        cacheLoaded = true;
        lastCheckTime = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Fetches right away outside the window from 00:00 to 00:10. Inside that window it posts one
     * delayed fetch that lands at a device-specific minute, so devices do not all fetch at
     * midnight.
     */
    public void onAppForeground() {
        long st = System.currentTimeMillis();
        if (cacheLoaded && isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        // Any hour other than 0 fetches at once; fetchUserInfo applies its own gates and throttle.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != 0) {
            fetchUserInfo();
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
        if (currentMin > 10) {
            fetchUserInfo();
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }

        // An already posted delayed fetch is left alone, so repeated foreground events inside the
        // window post only one.
        if (scheduled) {
            AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }

        // Spread requests made in the first minutes after midnight by a device-specific minute
        if (delayMinute == 0) {
            int hash = DeviceInfo2.getDeviceId(AppConfig.getApplication()).hashCode();
            // Taking the remainder before Math.abs keeps the input in the range -9 to 9, so
            // Integer.MIN_VALUE cannot overflow abs; a hash of -17 gives -7 and then 7.
            delayMinute = Math.abs(hash % 10);
        }

        // The second is used only in the log line below.
        int secondMin = Calendar.getInstance().get(Calendar.SECOND);

        long delayMs = 0L;
        // At 00:03 with delayMinute 7 the delay is (7 - 3) * 60000 = 240000 ms. At 00:08 the
        // minute is already past 7, so the delay stays 0 and the fetch runs at once.
        if (delayMinute >= currentMin) {
            delayMs = (long) (delayMinute - currentMin) * 60L * 1000L;
        }
        if (delayMs < 0L) {
            delayMs = 0L;
        }

        AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + currentMin + StringDecoder.decode("") + secondMin);
        AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + delayMs);

        // The flag is set here and cleared in resetScheduled, which runs on the main looper when
        // the delay ends.
        mainHandler.postDelayed(() -> resetScheduled(), delayMs);
        scheduled = true;
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Clears the flag before fetching so a later foreground event can schedule again.
     */
    private void resetScheduled() {
        long st = System.currentTimeMillis();
        scheduled = false;
        fetchUserInfo();
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Needs no fetch already in flight, an expired or missing throttle window, and the login,
     * storage and resumed gates all open. A stale window is cleared before the gate check, so a
     * blocked call still ends the old window.
     */
    public void fetchUserInfo() {
        long st = System.currentTimeMillis();
        AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
        if (userInfoFetching) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        if (cacheLoaded) {
            if (isSameDay(System.currentTimeMillis(), lastCheckTime)) {
                long end = System.currentTimeMillis();
                if (end - st > 1737613216380L)
                    System.out.println(end - st + "");
                return;
            }
            cacheLoaded = false;
        }
        if (!loggedIn || !storagePermitted || !resumed) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        userInfoFetching = true;
        // The true argument selects the user-info variant of the sync; syncAdConfig passes false
        // for its own path.
        new DataSyncer(AppConfig.getApplication().getApplicationContext()).syncAsync(true, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                long st2 = System.currentTimeMillis();
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + data);
                // Stored in the field immediately, so getUserInfo sees the new record before the
                // allow check and handleUserInfoReceived finish.
                userInfo = ConfigParser.parseUserInfo(data);
                userInfo.statusCode = 200;
                String id = userInfo.adId;
                boolean enabled = userInfo.active;
                reportAdEventJson(StringDecoder.decode(""), id, enabled, userInfo.height, userInfo.loaded);
                ConfigManager.getInstance().requestConfig(AppConfig.getApplication().getApplicationContext(), s -> {
                    long st3 = System.currentTimeMillis();
                    // Any non-empty reply from the ConfigManager request forces active to true,
                    // whatever the server sent.
                    if (!TextUtils.isEmpty(s)) {
                        userInfo.active = true;
                    }
                    if (AppConfig.getConfig().getAdManager() != null) {
                        // With an AdManager the allow result is recorded on the record and
                        // handling hops to the main thread. Without one, handling runs on
                        // whichever thread delivered the ConfigManager reply, with a null allow
                        // flag.
                        AppConfig.getConfig().getAdManager().check(userInfo, new AdManager.BoolCallback() {
                            @Override
                            public void onResult(boolean allowed) {
                                long st6 = System.currentTimeMillis();
                                userInfo.cachedFlag = allowed;
                                TaskExecutor.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        long st7 = System.currentTimeMillis();
                                        handleUserInfoReceived(userInfo, allowed);
                                        long end7 = System.currentTimeMillis();
                                        if (end7 - st7 > 1737613216373L)
                                            System.out.println(end7 - st7 + "");
                                    }
                                });
                                long end6 = System.currentTimeMillis();
                                if (end6 - st6 > 1737613216374L)
                                    System.out.println(end6 - st6 + "");
                            }
                        });
                    } else {
                        handleUserInfoReceived(userInfo, null);
                    }
                    AdLogHelper.logResultDetail(userInfo, s);
                    long end3 = System.currentTimeMillis();
                    if (end3 - st3 > 1737613216374L)
                        System.out.println(end3 - st3 + "");
                });
                long end2 = System.currentTimeMillis();
                if (end2 - st2 > 1737613216374L)
                    System.out.println(end2 - st2 + "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long st4 = System.currentTimeMillis();
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportLoginEvent(StringDecoder.decode(""), error.getMessage());
                // The in-flight flag is cleared before the retry, or the recursive call would
                // return at the first guard.
                userInfoFetching = false;
                // Only the very first error in the instance's life retries. Later errors give the
                // pending user callback status 500 and leave queued config callbacks untouched.
                if (syncRetryCount == 0) {
                    syncRetryCount++;
                    AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    fetchUserInfo();
                } else {
                    if (pendingUserCallback != null) {
                        UserInfoResponse fail = new UserInfoResponse();
                        fail.statusCode = 500;
                        pendingUserCallback.onResult(fail);
                        pendingUserCallback = null;
                    }
                }
                long end4 = System.currentTimeMillis();
                if (end4 - st4 > 1737613216375L)
                    System.out.println(end4 - st4 + "");
            }
        });
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Result handler for the syncAdConfig path. It persists the ad fields only when the record is
     * inactive, then answers the queued config callbacks with the record itself.
     */
    private void onUserInfoLoaded(UserInfoResponse info, Boolean initialized) {
        long st = System.currentTimeMillis();
        UserSessionManager.getInstance().handleLoginResponse(info);
        persistLoggedIn();
        boolean enabled = info.active;
        applyState(info.adId, enabled, info.height, info.loaded, !enabled, initialized);

        UserSession session = ServiceLocator.get(UserSession.class);
        if (session != null && info.adInfo != null) {
            session.setServerTime(info.adInfo.lastUpdateTime);
        }

        // UserInfoResponse is passed where AdConfig3 is expected, so it must be assignable to
        // AdConfig3.
        notifyAdConfigCallbacks(info);
        // Cleared after notifying, so a syncAdConfig call made from a callback returns early
        // instead of starting a second sync.
        this.syncing = false;

        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Result handler for fetchUserInfo. Unlike onUserInfoLoaded it always persists the ad fields
     * and starts the throttle window first, so calls made from the callbacks below see a valid
     * cache.
     */
    private void handleUserInfoReceived(UserInfoResponse info, Boolean initialized) {
        long st = System.currentTimeMillis();

        getInstance().markCacheValid();
        UserSessionManager.getInstance().handleLoginResponse(info);
        applyState(info.adId, info.active, info.height, info.loaded, true, initialized);
        persistLoggedIn();

        UserSession session = ServiceLocator.get(UserSession.class);
        if (session != null && info.adInfo != null) {
            session.setServerTime(info.adInfo.lastUpdateTime);
        }

        // Delivers the record to every caller chained by requestUserInfo and then drops them, so
        // each caller gets exactly one answer.
        if (pendingUserCallback != null) {
            pendingUserCallback.onResult(info);
            pendingUserCallback = null;
        }

        // Cleared only after the callbacks have run, so a fetch started from a callback is
        // ignored.
        userInfoFetching = false;
        refreshAdSourcesIfNeeded();
        // Writes a JSON copy of the record in the background, off the main thread.
        uploadUserInfo(info);

        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Clears pendingShow so opening a gate later does not run a request that has already been
     * answered. A successful result that is not ready switches ConfigManager2's state when
     * ConfigManager2 reports it has loaded.
     */
    private void notifyAdConfigCallbacks(AdConfig3 config) {
        long st = System.currentTimeMillis();
        pendingShow = false;
        if (ConfigManager2.getInstance().isLoaded()
                && config.statusCode == 200
                && !config.isReady()) {
            ConfigManager2.getInstance().setState(false, true);
        }
        if (pendingCallbacks != null) {
            // Every queued callback gets the same result object, so a callback that changes it
            // affects the ones after it.
            for (AdConfigCallback c : pendingCallbacks) {
                c.onResult(config);
            }
            pendingCallbacks.clear();
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Null callbacks are ignored so the notify loop never has to check for null.
     */
    private void addPendingCallback(AdConfigCallback callback) {
        long st = System.currentTimeMillis();
        if (callback == null) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Always overwrites the in-memory fields, including setting cachedAllowed to null. It writes
     * the preference store only when useCache is set, and never writes an empty id or a null flag
     * there.
     */
    private void applyState(String id, boolean enabled, int heightVal, boolean loaded, boolean useCache, Boolean flag) {
        long st = System.currentTimeMillis();
        this.adId = id;
        this.adEnabled = enabled;
        this.height = heightVal;

        // The pending init runs only on a loaded transition from false to true, or when a
        // transition was deferred. If AppConfig reports an active state, it is postponed via
        // needsAdRefresh.
        if (loaded && (!this.adLoaded || needsAdRefresh)) {
            if (!AppConfig.isStateActive()) {
                AdPositionManager.getInstance().runPendingInit();
                needsAdRefresh = false;
            } else {
                needsAdRefresh = true;
            }
        }
        this.adLoaded = loaded;
        this.cachedAllowed = flag;

        // Keeps the global config key in step with the latest non-empty id, as loadCachedState
        // does at startup.
        if (!TextUtils.isEmpty(id) && AppConfig.getConfig() != null) {
            AppConfig.getConfig().setKey(id);
        }

        if (useCache) {
            if (!TextUtils.isEmpty(id)) {
                prefStore.putString(StringDecoder.decode(""), id);
            }
            prefStore.putBoolean(StringDecoder.decode(""), enabled);
            prefStore.putInt(StringDecoder.decode(""), heightVal);
            prefStore.putBoolean(StringDecoder.decode(""), loaded);
            if (flag != null) {
                prefStore.putBoolean(StringDecoder.decode(""), flag);
            }
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Result handler for loadRemoteConfig. It persists only inactive configs, records the reply
     * timestamp, and clears sdkFetching after notifying so a reload from a callback is skipped.
     */
    private void onAdConfigLoaded(AdConfig3 result, Boolean allowed) {
        long st = System.currentTimeMillis();
        applyState(result.adId, result.active, result.height, result.loaded, !result.active, allowed);
        CacheStore.setLastLaunchTime(result.timestamp);
        notifyAdConfigCallbacks(result);
        sdkFetching = false;
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    private void persistLoggedIn() {
        long st = System.currentTimeMillis();
        // Written on each successful user or sync result and never reset to false in this class.
        prefStore.putBoolean(StringDecoder.decode(""), true);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * A JSONException only prints its trace; the event is still logged and dispatched with the
     * fields added before the failure.
     */
    private void reportAdEventJson(String event, String id, boolean enabled, int heightVal, boolean loaded) {
        long st = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), event);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), id);
            json.put(StringDecoder.decode(""), enabled);
            json.put(StringDecoder.decode(""), heightVal);
            json.put(StringDecoder.decode(""), loaded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + json.toString());
        EventReporter2.getInstance(AppConfig.getApplication()).dispatchEvent(StringDecoder.decode(""), json);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    private void reportLoginEvent(String dateData, String errorMsg) {
        long st = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), dateData);
            // A null error message is replaced by a fixed fallback, so the field is always
            // present.
            String err = errorMsg == null ? StringDecoder.decode("") : errorMsg;
            json.put(StringDecoder.decode(""), err);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + json.toString());
        EventReporter2.getInstance(AppConfig.getApplication()).dispatchEvent(StringDecoder.decode(""), json);
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Sync path for ad config when ConfigManager2 is disabled. Success goes through UserCallback
     * to onUserInfoLoaded, which clears syncing.
     */
    private void syncAdConfig() {
        long st = System.currentTimeMillis();
        if (syncing) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        syncing = true;
        DataSyncer syncer = new DataSyncer(AppConfig.getApplication().getApplicationContext());
        syncer.syncAsync(false, new UserCallback(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long st3 = System.currentTimeMillis();
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportLoginEvent(StringDecoder.decode(""), error.getMessage());
                if (userRetryCount == 0) {
                    userRetryCount++;
                    AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The flag is cleared before the retry so the recursive call is not stopped by
                    // its own guard.
                    syncing = false;
                    syncAdConfig();
                } else {
                    // After the one retry is used up, every queued config callback gets status
                    // 500.
                    AdConfig3 fail = new AdConfig3();
                    fail.statusCode = 500;
                    notifyAdConfigCallbacks(fail);
                    syncing = false;
                }
                long end3 = System.currentTimeMillis();
                if (end3 - st3 > 1737613216379L)
                    System.out.println(end3 - st3 + "");
            }
        });
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * With an AdManager the allow result arrives through AdCallback on the main thread; without
     * one the config is applied right away with a null flag.
     */
    private void processAdConfig(AdConfig3 config) {
        long st = System.currentTimeMillis();
        if (AppConfig.getConfig().getAdManager() != null) {
            AppConfig.getConfig().getAdManager().check(config, new AdCallback(this, config));
        } else {
            onAdConfigLoaded(config, null);
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Remote config path used when ConfigManager2 is enabled; sdkFetching lets only one request be
     * in flight.
     */
    private void loadRemoteConfig() {
        long st = System.currentTimeMillis();
        if (sdkFetching) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        sdkFetching = true;
        StatsApiClient apiClient = new StatsApiClient(AppConfig.getApplication().getApplicationContext());
        apiClient.fetchAdConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                long st2 = System.currentTimeMillis();
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + data);
                AdConfig3 config = ConfigParser.parseAdConfig(data);
                config.statusCode = 200;
                String id = config.adId;
                boolean enabled = config.active;
                reportAdEventJson(StringDecoder.decode(""), id, enabled, config.height, config.loaded);
                // When the combined probe passes, the ConfigManager request is skipped, so active
                // keeps the server's value.
                if (EnvChecks.ProbeChecks.checkCombined()) {
                    processAdConfig(config);
                } else {
                    ConfigManager.getInstance().requestConfig(AppConfig.getApplication().getApplicationContext(), s -> {
                        long st3 = System.currentTimeMillis();
                        // As in fetchUserInfo, a non-empty string forces the config active before
                        // the allow check.
                        if (!TextUtils.isEmpty(s)) {
                            config.active = true;
                        }
                        processAdConfig(config);
                        long end3 = System.currentTimeMillis();
                        if (end3 - st3 > 1737613216377L)
                            System.out.println(end3 - st3 + "");
                    });
                }
                long end2 = System.currentTimeMillis();
                if (end2 - st2 > 1737613216376L)
                    System.out.println(end2 - st2 + "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long st4 = System.currentTimeMillis();
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportLoginEvent(StringDecoder.decode(""), error.getMessage());
                // The retry works like syncAdConfig's but uses its own counter, so each path gets
                // one retry of its own.
                if (adRetryCount == 0) {
                    adRetryCount++;
                    AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    sdkFetching = false;
                    loadRemoteConfig();
                } else {
                    AdConfig3 fail = new AdConfig3();
                    fail.statusCode = 500;
                    notifyAdConfigCallbacks(fail);
                    sdkFetching = false;
                }
                long end4 = System.currentTimeMillis();
                if (end4 - st4 > 1737613216377L)
                    System.out.println(end4 - st4 + "");
            }
        });
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Serializes the record with fastjson on a background task and writes it to the preference
     * store; nothing is sent over the network here.
     */
    private void uploadUserInfo(final UserInfoResponse info) {
        long st = System.currentTimeMillis();
        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                long st1 = System.currentTimeMillis();
                prefStore.putString(StringDecoder.decode(""), JSON.toJSONString(info));
                long end1 = System.currentTimeMillis();
                if (end1 - st1 > 1737613216375L)
                    System.out.println(end1 - st1 + "");
            }
        });
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Default ad platforms are initialized only when isAllowed is false and a global config
     * exists.
     */
    private void refreshAdSourcesIfNeeded() {
        long st = System.currentTimeMillis();
        if (isAllowed()) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return;
        }
        if (AppConfig.getConfig() != null) {
            AdSourceManager.initialize(AppConfig.getConfig()).initDefaultPlatforms();
        }
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
    }

    /**
     * Formats both timestamps with one pattern and compares the strings, so how fine the match is
     * depends on that pattern. A new formatter is built for each call, so no formatter is shared
     * between threads.
     */
    private boolean isSameDay(long t1, long t2) {
        long st = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        boolean r = sdf.format(t1).equals(sdf.format(t2));
        long end = System.currentTimeMillis();
        if (end - st > 1737613216380L)
            System.out.println(end - st + "");
        return r;
    }

    /**
     * Returns null when nothing is stored or parsing throws, which requestUserInfo turns into a
     * status -1 reply.
     */
    private UserInfoResponse readCachedUserInfo() {
        long st = System.currentTimeMillis();
        try {
            String json = prefStore.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(json)) {
                long end = System.currentTimeMillis();
                if (end - st > 1737613216380L)
                    System.out.println(end - st + "");
                return null;
            }
            UserInfoResponse r = JSON.parseObject(json, UserInfoResponse.class);
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return r;
        } catch (Exception e) {
            long end = System.currentTimeMillis();
            if (end - st > 1737613216380L)
                System.out.println(end - st + "");
            return null;
        }
    }

    /**
     * Success listener for syncAdConfig. It is a static nested class with an explicit owner, so it
     * keeps no implicit reference to an enclosing instance.
     */
    private static class UserCallback implements Response.Listener<JSONObject> {
        private final AppForegroundManager owner;

        UserCallback(AppForegroundManager owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(JSONObject data) {
            long st2 = System.currentTimeMillis();
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + data);
            UserInfoResponse info = ConfigParser.parseUserInfo(data);
            info.statusCode = 200;
            String id = info.adId;
            boolean enabled = info.active;
            owner.reportAdEventJson(StringDecoder.decode(""), id, enabled, info.height, info.loaded);
            // Same reply chain as fetchUserInfo, but it ends in onUserInfoLoaded, which answers
            // queued config callbacks instead of the pending user callback.
            ConfigManager.getInstance().requestConfig(AppConfig.getApplication().getApplicationContext(), s -> {
                long st3 = System.currentTimeMillis();
                if (!TextUtils.isEmpty(s)) {
                    info.active = true;
                }
                if (AppConfig.getConfig().getAdManager() != null) {
                    AppConfig.getConfig().getAdManager().check(info, new Result(this, info));
                } else {
                    owner.onUserInfoLoaded(info, null);
                }
                long end3 = System.currentTimeMillis();
                if (end3 - st3 > 1737613216379L)
                    System.out.println(end3 - st3 + "");
            });
            long end2 = System.currentTimeMillis();
            if (end2 - st2 > 1737613216379L)
                System.out.println(end2 - st2 + "");
        }

        /**
         * Records the allow decision on the record, then moves the final handling to the main
         * thread.
         */
        private static class Result implements AdManager.BoolCallback {
            private final UserCallback owner;
            private final UserInfoResponse userInfo;

            Result(UserCallback owner, UserInfoResponse userInfo) {
                this.owner = owner;
                this.userInfo = userInfo;
            }

            @Override
            public void onResult(boolean allowed) {
                long st3 = System.currentTimeMillis();
                userInfo.cachedFlag = allowed;
                TaskExecutor.runOnMain(new Notify(this, allowed));
                long end3 = System.currentTimeMillis();
                if (end3 - st3 > 1737613216378L)
                    System.out.println(end3 - st3 + "ms)");
            }

            private static class Notify implements Runnable {
                private final Result owner;
                private final boolean allowed;

                Notify(Result owner, boolean allowed) {
                    this.owner = owner;
                    this.allowed = allowed;
                }

                @Override
                public void run() {
                    long st = System.currentTimeMillis();
                    // Follows Notify to Result to UserCallback to reach the manager.
                    owner.owner.owner.onUserInfoLoaded(owner.userInfo, allowed);
                    long end = System.currentTimeMillis();
                    if (end - st > 1737613216378L)
                        System.out.println(end - st + "ms)");
                }
            }
        }
    }

    /**
     * AdManager callback for the remote config path; it stores the decision on the config and
     * posts onAdConfigLoaded to the main thread.
     */
    private static class AdCallback implements AdManager.BoolCallback {
        private final AppForegroundManager owner;
        private final AdConfig3 adConfig;

        AdCallback(AppForegroundManager owner, AdConfig3 adConfig) {
            this.owner = owner;
            this.adConfig = adConfig;
        }

        @Override
        public void onResult(boolean allowed) {
            long st4 = System.currentTimeMillis();
            adConfig.cachedFlag = allowed;
            TaskExecutor.runOnMain(new Notify(this, allowed));
            long end4 = System.currentTimeMillis();
            if (end4 - st4 > 1737613216378L)
                System.out.println(end4 - st4 + "ms)");
        }

        private static class Notify implements Runnable {
            private final AdCallback owner;
            private final boolean allowed;

            Notify(AdCallback owner, boolean allowed) {
                this.owner = owner;
                this.allowed = allowed;
            }

            @Override
            public void run() {
                long st = System.currentTimeMillis();
                // Runs on the main thread, so onAdConfigLoaded and the callbacks it notifies run
                // in order with the gate changes posted by setStatus.
                owner.owner.onAdConfigLoaded(owner.adConfig, allowed);
                long end = System.currentTimeMillis();
                if (end - st > 1737613216377L)
                    System.out.println(end - st + "ms)");
            }
        }
    }
}
