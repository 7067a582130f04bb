/*
 * Holds the current user's profile in memory and coordinates loading it from the network, from a
 * persisted MMKV cache, or from both. loadUser is the main entry point: it answers at once when a
 * profile is already held, and otherwise queues callbacks so that concurrent callers share one
 * request. It may serve a recent cache and mark refreshUserInfo to fetch once later. Network
 * success runs through storeUserInfo, which updates the binding flags, persists times and JSON,
 * drains the queued callbacks and notifies listeners; a failure first falls back to the cache in
 * handleLoadError. The login, fetch and bind methods call the client directly, and only some of
 * them replace the held profile.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager implements UserSession {
    /**
     * Every network call goes through this client, and each caller passes lambdas that route the
     * JSON response into one of the parse methods below.
     */
    private final AdReportClient apiClient;
    private static final String storeName = StringDecoder.decode("");
    private static final String cacheTimeKey = StringDecoder.decode("");
    private static final String serverTimeKey = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    private static final String lastLoginKey = StringDecoder.decode("");
    private UserInfo userInfo;
    /**
     * Set only when both the network and the cache fail, so addListener answers late listeners
     * with onFail instead of queueing them; it is reset before each new network load.
     */
    private boolean loadFailed = false;
    /**
     * A non-empty queue here or in failCallbacks means a load is in flight. Copy-on-write lists
     * let them be iterated while another caller adds to them without a
     * ConcurrentModificationException.
     */
    private final List<Response.Listener<UserInfo>> successCallbacks;
    private final List<Response.ErrorListener> failCallbacks;
    private long cacheTime;
    private long serverTime;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Set only when loadUser serves the cache; refreshUserInfo consumes it once.
     */
    private boolean pendingRefresh = false;

    private List<UserInfoListener> listeners;


    /**
     * Restores both timestamps from MMKV so getServerTime has a value before any response arrives;
     * decodeLong yields 0 for an absent key.
     */
    public UserInfoManager(Context context) {
        apiClient = new AdReportClient(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        failCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = MmkvStore.getMMKV(StringDecoder.decode(""));
        cacheTime = mmkv.decodeLong(StringDecoder.decode(""));
        serverTime = mmkv.decodeLong(StringDecoder.decode(""));
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Used by loginWeixin. It replaces and persists the profile but fires no callbacks or
     * listeners, and it can only set weixinBound to true, never clear it.
     */
    private void applyUserInfoJson(JSONObject response) {
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        cacheUserInfo(userInfo);
        setCacheTime(userInfo.getCtime());

        if (null != userInfo && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * Handles the background refresh result: it swaps the profile, both flags and the server time,
     * but does not persist the JSON or the cache time and notifies no one. A null parse keeps the
     * cached profile.
     */
    private void updateFromJson(JSONObject response) {
        UserInfo tempUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        if (tempUserInfo != null) {
            userInfo = tempUserInfo;
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            setServerTime(userInfo.getCurrentTimeStamp());
        }
    }

    private void refreshFromJson(JSONObject response) {
        UserInfo user = JSON.parseObject(response.toString(), UserInfo.class);
        storeUserInfo(user, false);
    }

    /**
     * isCache is true when the user came from MMKV, so the times are not re-persisted and the JSON
     * is not rewritten.
     */
    private void storeUserInfo(UserInfo user, boolean isCache) {
        userInfo = user;
        if (null != userInfo) {
            AppForegroundManager.getInstance().setForeground(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            // Only fresh network data updates the server time, clears AdCacheManager and rewrites
            // the persisted copy.
            if (!isCache) {
                setServerTime(userInfo.getCurrentTimeStamp());
                AdCacheManager.clearCache();
                setCacheTime(userInfo.getCtime());
                cacheUserInfo(userInfo);
            }
            DeviceIdManager2.getInstance().retryPendingReport();
            for (Response.Listener<UserInfo> successCallback : successCallbacks) {
                if (null != successCallback) {
                    successCallback.onResponse(userInfo);
                }
            }
        }
        // The queues are cleared even when the user is null, so the next loadUser issues a new
        // request.
        successCallbacks.clear();
        failCallbacks.clear();
        // Listeners are not removed after notification, so each later storeUserInfo notifies them
        // again, with null if the user is null.
        if (null != listeners) {
            for (UserInfoListener listener : listeners) {
                listener.onSuccess(userInfo);
            }
        }
    }

    private void cacheUserInfo(UserInfo userInfo) {
        // The device id is stamped synchronously before the background write so that the
        // serialized JSON carries the id that loadCachedUserInfo compares against. Because the
        // write runs on TaskExecutor, a read made right after may still see the old value.
        userInfo.setDeviceId(AppConfig.getUserIdOrDefault(AppConfig.getApplication()));
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MmkvStore.getMMKV(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));
                // 记录缓存时间
                mmkv.encode(StringDecoder.decode(""), System.currentTimeMillis());
            }
        });
    }

    public boolean isBindWeixin() {

        return weixinBound;
    }

    public boolean isBindAli() {

        return aliBound;
    }

    public UserInfo getUserInfo() {

        return userInfo;
    }

    public long getServerTime() {

        // Prefers the server timestamp and falls back to the cache time; for example, serverTime 0
        // and cacheTime 1700 return 1700.
        return serverTime > 0 ? serverTime : cacheTime;
    }

    public long getCacheTime() {

        return cacheTime;
    }

    private void setCacheTime(long cacheTime) {
        // A zero value is ignored so that a response missing this field cannot overwrite a stored
        // time; setServerTime follows the same rule.
        if (cacheTime == 0) {
            return;
        }
        this.cacheTime = cacheTime;
        MMKV mmkv = MmkvStore.getMMKV(storeName);
        mmkv.encode(cacheTimeKey, this.cacheTime);
    }

    public void setServerTime(long serverTime) {
        if (serverTime == 0) {
            return;
        }
        this.serverTime = serverTime;
        MMKV mmkv = MmkvStore.getMMKV(storeName);
        mmkv.encode(serverTimeKey, this.serverTime);
    }

    /**
     * 从本地缓存读取用户信息
     * @return 缓存的用户信息，无缓存或设备不一致返回null
     */
    private UserInfo loadCachedUserInfo() {
        try {
            MMKV mmkv = MmkvStore.getMMKV(storeName);
            String cachedJson = mmkv.decodeString(userInfoKey);
            if (TextUtils.isEmpty(cachedJson)) {
                return null;
            }
            UserInfo user = JSON.parseObject(cachedJson, UserInfo.class);
            // The cache is accepted when its stored device id is empty or matches the current one.
            // currentTimeStamp is reset to now because the stored value is stale, and any parse
            // exception ends in null.
            if (TextUtils.isEmpty(user.getDeviceId()) || user.getDeviceId().equals(AppConfig.getUserIdOrDefault(AppConfig.getApplication()))) {
                user.setCurrentTimeStamp(System.currentTimeMillis());
                return user;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 网络请求失败时的降级处理：有本地缓存时复用storeUserInfo
     */
    private void handleLoadError(VolleyError volleyError) {
        // With a cache present, the success path runs with isCache true, so queued callers and
        // listeners see a success instead of the error.
        UserInfo cachedUser = loadCachedUserInfo();
        if (cachedUser != null) {
            storeUserInfo(cachedUser, true);
        } else {
            loadFailed = true;
            AppForegroundManager.getInstance().setForeground(false);
            for (Response.ErrorListener failCallback : failCallbacks) {
                if (null != failCallback) {
                    failCallback.onErrorResponse(volleyError);
                }
            }
            if (null != listeners) {
                for (UserInfoListener listener : listeners) {
                    // Listeners receive only the error message, not the VolleyError itself.
                    listener.onFail(volleyError.getMessage());
                }
            }
        }
        successCallbacks.clear();
        failCallbacks.clear();
    }


    public void loadUser(final Response.Listener<UserInfo> successCallback, final Response.ErrorListener errorListener) {
        // A held profile short-circuits everything; no request is made and the error listener is
        // never used.
        if (null != userInfo) {
            if (null != successCallback) {
                successCallback.onResponse(userInfo);
            }
            return;
        }

        // Empty queues mean no request is in flight, so this caller starts one; otherwise the else
        // branch only enqueues and waits for the running request.
        if (successCallbacks.isEmpty() && failCallbacks.isEmpty()) {
            if (null != successCallback) {
                successCallbacks.add(successCallback);
            }
            if (null != errorListener) {
                failCallbacks.add(errorListener);
            }

            // 30分钟内优先从缓存加载用户信息，跳过网络请求
            if (!AppConfig.isDebugMode()) {
                UserInfo cachedUser = loadCachedUserInfo();
                long lastLoginTime = MmkvStore.getMMKV(storeName).decodeLong(lastLoginKey);
                // The window is 30*60*1000 = 1,800,000 ms. With no stored login time, decodeLong
                // gives 0, so the difference is the full epoch milliseconds, far above the window,
                // and the cache is not used.
                boolean isRecentLogin = (System.currentTimeMillis() - lastLoginTime) < (30 * 60 * 1000); // 30分钟内

                if (cachedUser != null && isRecentLogin) {
                    AppLogger.logInfo(null, StringDecoder.decode(""));
                    // 标记需要后台刷新一次用户信息（获取最新信息）
                    pendingRefresh = true;
                    storeUserInfo(cachedUser, true);
                    return;
                }
            }

            // Cleared before the request so that an earlier failure does not answer listeners
            // added during this one.
            loadFailed = false;
            apiClient.reportEvent(
                    response -> refreshFromJson(response),
                    volleyError -> handleLoadError(volleyError)
            );
        } else {
            if (null != successCallback) {
                successCallbacks.add(successCallback);
            }
            if (null != errorListener) {
                failCallbacks.add(errorListener);
            }
            AppLogger.logInfo(null, StringDecoder.decode(""));
        }
    }

    /**
     * A null config is reported as an error without any request, and missing settings send empty
     * strings for src and flow. Success goes to handleLoginResponse, which bypasses the queued
     * callbacks and listeners.
     */
    public void requestUserInfo(Config config, Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener) {
        if (null == config) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }
        Config.Settings2 settings = config.getSettings();
        String src = settings != null ? settings.getName() : "";
        String flow = settings != null ? settings.getValue() : "";

        apiClient.reportStats(flow,src,config.getVersion(), config.getCategory(), response -> handleLoginResponse(successCallback, response), error -> {
            AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            if (null != errorListener) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    private void handleLoginResponse(Response.Listener<UserInfo> successCallback, JSONObject response) {
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        cacheUserInfo(userInfo);
        setCacheTime(userInfo.getCtime());

        if (null != userInfo && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (null != successCallback) {
            successCallback.onResponse(userInfo);
        }
    }

    /**
     * Parses the response and hands it only to the caller; the held profile, flags and cache stay
     * untouched. Errors are logged only when an errorListener is given.
     */
    public void fetchUserInfo(Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener) {
        apiClient.reportDefault(jsonObject -> {
            if (null != successCallback) {
                successCallback.onResponse(JSON.parseObject(jsonObject.toString(), UserInfo.class));
            }
        }, e -> {
            if (null != errorListener) {
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                errorListener.onErrorResponse(e);
            }
        });
    }

    /**
     * Does nothing unless loadUser served the cache. The flag is cleared before the request so
     * that repeated calls send at most one, and a failure leaves the cached profile in place.
     */
    public void refreshUserInfo() {
        if (pendingRefresh) {
            pendingRefresh = false;
            apiClient.reportEvent(
                response -> updateFromJson(response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // 刷新失败时忽略，继续使用缓存数据
                    }
                }
            );
        }
    }

    /**
     * A listener that arrives after a result is answered at once and not stored; otherwise it
     * waits for storeUserInfo or handleLoadError.
     */
    public void addListener(UserInfoListener listener) {
        if (null != userInfo) {
            listener.onSuccess(userInfo);
        } else if (loadFailed) {
            listener.onFail(StringDecoder.decode(""));
        } else {
            if (null != listeners) {
                listeners.add(listener);
            }
        }
    }

    public void bindWithCode(String code, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorListener) {
        // Requires a held profile; on that path errorListener is called directly, so it must not
        // be null. The raw response goes to the caller, and the binding flags are not updated
        // here.
        if (null == userInfo) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put(StringDecoder.decode(""),code);
        apiClient.reportMap(parameters,successCallback,errorListener);
    }

    public void bindAliWithCode(String code, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorListener) {
        // Same flow as bindWithCode: a one-entry map carrying the code, sent only when a profile
        // is held.
        if (null == userInfo) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put(StringDecoder.decode(""),code);
        apiClient.reportMap(parameters,successCallback,errorListener);
    }

    public void loginWeixin(String curTag, String openId, String accessToken, String nickName) {
        // Skipped when already bound. Success replaces the profile through applyUserInfoJson, and
        // failures are only logged.
        if (weixinBound) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        apiClient.reportStats(curTag, openId,accessToken,nickName, this::applyUserInfoJson, e -> {
            AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        });
    }
    public void bindAliUserId(String userId) {
        // Changes only the in-memory profile and flag without persisting them, and it is ignored
        // when the id is empty or no profile is held.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (userInfo != null) {
            userInfo.setAliUserId(userId);
            userInfo.setBindAliFlag(true);
            aliBound = true;
        }

    }
}
