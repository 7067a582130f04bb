package unnamed;

import com.android.volley.Response;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    private static Application application;
    private static AdPlatformFactory config;
    private static boolean policyAccepted;
    private static boolean inited;
    private static boolean sdkReady;
    private static TokenInfo tokenInfo;

    private static AdManagerImpl adManager = new AdManagerImpl();

    private static LoginCallback loginListener;

    private static final int STATE_IDLE = 1;

    private static final int STATE_READY = 2;

    private static String pendingUserId = null; // 缓存未初始化前设置的用户ID

    private static String sourceChannel;

    private AppConfig() {

    }

    public static void fetchAdConfig(String key, NetworkModule.ResultCallback callback) {
        NetworkModule networkModule = ServiceLocator.get(NetworkModule.class);
        if (networkModule == null) {
            if (callback != null) {
                callback.notifySuccess(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), new JSONObject());
            }
            return;
        }
        networkModule.fetchData(key, callback);
    }

    public static void fetchAdConfigByKey(String url, String adKey, NetworkModule.ResultCallback callback) {
        NetworkModule networkModule = ServiceLocator.get(NetworkModule.class);
        if (networkModule == null) {
            if (callback != null) {
                callback.notifySuccess(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), new JSONObject());
            }
            return;
        }
        networkModule.fetchWithParams(url, adKey, callback);
    }

    public static void initSdkSimple(Application app, boolean enableDebug) {
        AppConfig.initWithFlags(app, enableDebug, true); // 初始化配置
    }

    /**
     * 初始化SDK
     *
     * @param app    应用实例
     * @param config 配置信息
     */
    @MainThread
    public static void initSdk(Application app, AdPlatformFactory config) {
        AppConfig.initSdkSimple(app, false);
        if (AppConfig.inited) {
            return;
        }
        if (config.isDebug()) {
            String token = config.getPageKey();
            if (!TextUtils.isEmpty(token)) {
                Integer.parseInt(token);
            }
        }
        Utils.init(app);
        AppConfig.application = app;
        AppLogger.setLoggingEnabled(config.isDebug());
        AppConfig.config = config;
        SdkInit.init(app);
        ProcessInit.init(app);

        SystemClock.currentThreadTimeMillis();

        if (!isPackageValid(app)) {
            return;
        }
        enableReflectedFlag();

        showSplash(app, config);
        // 初始化配置管理器
        ConfigManager.getInstance().init();
        DeviceIdProvider.initUserAgent(AppConfig.application);        // 初始化WebView用户代理
        if (!AppConfig.sdkReady) {
            initLibraries();                // 初始化库
        }
        DeviceIdManager2.getInstance().init(AppConfig.application, config);// 初始化配置读写器
        AdLogHelper.logRequestDetails(config);                 // 输出参数信息
        AdPositionCache.loadAdPolicy();

        // 初始化开关管理器
        AdSwitch.getInstance().init();
        AdSwitch.getInstance().refresh();                         // 刷新设置

        AdSwitch.getInstance().load(); // 请求设置
        ImageOptions.init(AppConfig.application);

        AdSourceManager.initialize(config);
        AppConfig.inited = true;
        AppConfig.sdkReady = false;

        if (isMainProcess(application)) { // 判断是否主进程
            TokenStore.getInstance(app).syncConfig();
            // 初始化进程级监听
            ProcessLifecycleObserver.init();
            runDelayedInit(app);
        }

        if (config.getAdCacheTime() >= 0) { // 设置广告缓存时间
            AdPreloadManager.getInstance().setCacheExpiryMinutes(config.getAdCacheTime());
        }
        flushPendingUser();

        PendingAppCache.getInstance().startProcessing();
        if (isDebugMode()) {
            ReflectionBridge.initWithApplication(app);
            PackageValidator.init(app);
        }
        new VideoMediaObserver().register(app);
    }

    private static void runDelayedInit(Application app) {
        TaskExecutor.execute(() -> {
            if (config != null && config.isAdsAllowed()) {
                initAsyncTasks();
            }
            if (config != null && config.isAdEnabled()) {
                initSdkService();
            }
            if (config != null) {
                refreshUserInfo();
            }
            MonitorRunner.run();
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + getChannelName()
                            + StringDecoder.decode("") + getUserIdOrDefault(app));
        });
    }

    public static void ensureUserInfo() {
        UserSession session = ServiceLocator.get(UserSession.class);
        if (session == null) {
            return;
        }
        if (session.getUserInfo() != null) {
            return;
        }
        refreshUserInfo();
    }

    private static void refreshUserInfo() {
        if (ConfigManager2.getInstance().isActive()) {
            return;
        }
        UserSession session = ServiceLocator.get(UserSession.class);
        session.loadUser(new Response.Listener() {
            public void onUserInfo(UserInfo result) {
                AppLogger.logInfo(StringDecoder.decode(""),
                        StringDecoder.decode("") + result.toString());
                AppLogger.logInfo(StringDecoder.decode(""),
                        StringDecoder.decode("") + result.toString());
                if (getLoginListener() != null) {
                    getLoginListener().onUserInfo(result);
                }
            }

            @Override
            public void onResponse(Object response) {
                onUserInfo((UserInfo) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.logError(StringDecoder.decode(""),
                        StringDecoder.decode("") + error.getMessage());
                if (getLoginListener() != null) {
                    getLoginListener().onUserInfo(null);
                }
            }
        });
    }

    public static LoginCallback getLoginListener() {
        return loginListener;
    }

    // 通过反射将目标实例上的布尔字段置为 true
    private static void enableReflectedFlag() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class.forName(StringDecoder.decode(""))
                        .getDeclaredConstructor(String.class).setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class<?> targetClass = Class.forName(StringDecoder.decode(""));
                Method getter = targetClass.getDeclaredMethod(StringDecoder.decode(""));
                getter.setAccessible(true);
                Object instance = getter.invoke(null);
                Field flagField = targetClass.getDeclaredField(StringDecoder.decode(""));
                flagField.setAccessible(true);
                flagField.setBoolean(instance, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置SDK初始化参数
     *
     * @param application 应用实例
     * @param logEnabled  日志开关
     * @param cacheEnabled 缓存开关
     */
    public static void initWithFlags(Application application, boolean logEnabled, boolean cacheEnabled) {
        AppConfig.application = application;
        ConfigManager2.getInstance().init(logEnabled, cacheEnabled);
    }

    /**
     * 初始化第三方库
     */
    private static void initLibraries() {
        // 初始化工具类
        Utils.init(application);

        // 初始化MMKV
        MMKV.initialize(application);
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceLocator.init(application);
        // the event filter every tracked event passes (EventTrackerManager.track reads it)
        EventReporter2.getInstance(application).syncConfig();
        // 初始化日志配置
        LogConfigE[] configs = config.getLogConfigs();
        if (configs == null) {
            configs = ReflectionBridge.getLogConfigs();
            LogConfigManager.getInstance().setConfigs(configs);
        } else {
            LogConfigManager.getInstance().setConfigs(configs);
        }
        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            ActivityTracker tracker = new ActivityTracker(config);
            application.registerActivityLifecycleCallbacks(tracker);
            application.registerActivityLifecycleCallbacks(AdManager.getInstance());
            AdPoolManager2.getInstance().init(application);
        }

        // 初始化Token存储
        TokenStore.getInstance(application).init();
        if (mainProcess && config != null && config.isReportEnabled()) {
            application.registerActivityLifecycleCallbacks(new ActivityListener());
            DeviceReportUtils.reportDeviceInfo();
            DeviceReportUtils.reportDeviceProfile();
        }
        if (config != null) {
            AdConfigFlags.debugEnabled = config.isDebug();
        }
        // 初始化Channel
        ChannelInit.init(application);
        AdStartup startup = new AdStartup();
        startup.start();
        AdSwitch.getInstance().start();
        AdPositionCache.loadAdPositionShowCount();
        LogInitializer.init(config.getLogLevel());
    }

    public static void saveLongValue(String key, long value) {
        TokenStore.getInstance(application).reportWithTimestamp(key, value);
    }

    public static String buildSignedDeviceInfo(Context context) {
        JSONObject jsonObject = DeviceInfoHelper.buildDeviceInfo(context);
        try {
            long timestamp = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(""), timestamp);
            String sign = Convert.signParams(jsonObject);
            jsonObject.put(StringDecoder.decode(""), sign);
            DeviceInfoHelper.putCommonParams(jsonObject, getApplication());
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    public static boolean isPolicyAccepted() {
        return policyAccepted;
    }

    public static Application getApplication() {
        return application == null ? Utils.getApp() : application;
    }

    private static void checkInited() {
        if (!inited) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    /**
     * 获取广告策略信息
     * @return 广告策略实例
     */
    public static AdPlatformFactory getConfig() {
        return config;
    }

    /**
     * 获取广告管理器并设置密钥
     * @param key 广告密钥
     * @return 广告管理器实例
     */
    public static AdManagerImpl getTokenInfoOrNull(String key) {
        adManager.setKey(key);
        return adManager;
    }

    public static void setAdType(int adType) {
        ConfigManager.getInstance().setAdType(adType);
    }

    public static void setSourceChannel(String sourceChannel) {
        AppConfig.sourceChannel = sourceChannel;
    }

    public static AppSettings getSettings() {
        return AppSettings.getInstance();
    }

    public static void setUserInfoListener(UserInfoListener listener) {
        ServiceLocator.get(UserSession.class).addListener(listener);
    }

    public static void setOfflineMode(boolean enabled) {
        if (config == null) {
            return;
        }
        AdSourceManager.initialize(config).setAllEnabled(enabled);
    }

    /**
     * 主进程校验规则
     * @param context 应用上下文
     * @return true表示主进程，false表示子进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = getPackageNameOrNull();//进程名称
        String packageName = context.getPackageName();//包名
        return TextUtils.equals(processName, packageName);
    }

    /**
     * 获取当前Activity实例
     * @return 当前Activity
     */
    public static Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static void saveUserToken(String token) {
        TokenStore.getInstance(application).saveTime(token);
    }

    public static void clearUserData() {
        TokenStore.getInstance(application).clearUserData();
    }

    @Nullable
    public static RewardService getRewardService() {
        return inited ? ServiceLocator.get(ModuleInterface.class) : null;
    }

    @Nullable
    public static FunctionInnerBuy getInnerBuyFunction() {
        return inited ? ServiceLocator.get(BuyableFunction.class) : null;
    }

    /** The SDK's folder, relative (its callers put it under the assets and the external cache dir): their root. */
    public static String getPathPrefix() {
        return "";
    }

    public static String getPolicyUrl() {
        return (config != null && !config.isFlagValid()) ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    public static void initSdkService() {
        if (!config.isAdEnabled()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        TokenStore.getInstance(application).init(application);
    }

    public static long getLocalLong(String key) {
        return TokenStore.getInstance(application).getLong(key);
    }

    // -------------------------------- 广告相关方法 --------------------------------
    public static void preloadAd() {
        AdPreloader.getInstance().requestPreload(false);
    }

    public static void showAd(Activity activity) {
        ConfigManager2.getInstance().showAd(activity);
    }

    public static void setPreloadEnabled(boolean enabled) {
        if (!isInited()) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        AdPreloader.getInstance().setEnabled(enabled);
    }

    public static void pauseAds() {
        if (!isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        AdPreloader.getInstance().startPreload();
    }

    public static void refreshAds() {
        if (!isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        AdPreloader.getInstance().refresh();
    }

    public static void stopAllAds() {
        checkInited();
        config.getAdSlot().stop();
    }

    public static boolean canShowAd(AdConfig3 certificate) {
        return ConfigManager2.getInstance().canShowAd(certificate);
    }

    public static void showAdWithListener(Activity activity, StateListener listener) {
        ConfigManager2.getInstance().showAdWithListener(activity, listener);
    }

    /** Asks the SDK for the user's session answer (launch config) in the given scene; the listener gets it once. */
    public static void registerEventListener(int scene, UserInfoCallback listener) {
        AppForegroundManager.getInstance().requestUserInfo(scene, listener);
    }

    public static void registerAdTypeListener(int type, AdTypeListener listener) {
        ConfigManager.getInstance().addTypeListener(type, listener);
    }

    public static void addConfigListener(ConfigListener listener) {
        ConfigManager.getInstance().addListener(listener, false);
    }

    public static void showSplash(Context context, AdPlatformFactory config) {
        String token = (config != null) ? config.getSourceChannel() : "";
        if (TextUtils.isEmpty(token)) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        TaskExecutor.execute(() -> {
            AppLogger.logInfo(null,
                    StringDecoder.decode("") + token);
            AdRequestInfo adRequestInfo = new AdRequestInfo(token, resolveChannel(context));
            adRequestInfo.setType(0);
            adRequestInfo.setDebug(false);
            adRequestInfo.setAutoPlay(false);
            adRequestInfo.setDebugMode(isDebugMode());
            AdDisplayUtil.setEnabled(true);
            adRequestInfo.setFullScreen(true);
            AdDisplayRouter.getInstance().dispatch(context, AdDisplayUtil.getConfig());
            AdDisplayUtil.show(context, adRequestInfo);
            AppLogger.logInfo(null, StringDecoder.decode(""));
        });
    }

    public static void addAdCallback(@NonNull ResultListener callback) {
        AdCacheMonitor.addCallback(callback);
    }

    public static void observeAdCache(@Nullable LifecycleOwner owner, @NonNull ResultListener callback) {
        AdCacheMonitor.observe(owner, callback);
    }

    // -------------------------------- 用户相关方法 --------------------------------
    public static void setLoginListener(LoginCallback listener) {
        loginListener = listener;
        ServiceLocator.get(OrderService.class).addLoginCallback(listener);
    }

    public static String getUserId() {
        UserSession session = ServiceLocator.get(UserSession.class);
        if (session == null) {
            return null;
        }
        UserInfo info = session.getUserInfo();
        return info == null ? null : info.getUserId();
    }

    public static String getAliUserId2() {
        UserSession session = ServiceLocator.get(UserSession.class);
        if (session == null) {
            return null;
        }
        UserInfo info = session.getUserInfo();
        if (info == null) {
            return null;
        }
        return info.getAliUserId();
    }

    public static int getMustangUserNum() {
        UserSession session = ServiceLocator.get(UserSession.class);
        if (session != null) {
            UserInfo info = session.getUserInfo();
            if (info != null) {
                return info.getMustangUserNum();
            }
        }
        return 0;
    }

    public static void login(Context context, LoginCallback listener) {
        ServiceLocator.get(OrderService.class).login(context, 1, listener);
    }

    public static void showPurchase(Activity activity, LoginListener callback) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
        }
        TaskManager.completeItem(0);
        UserSessionManager.getInstance().checkLogin(callback);
    }

    public static void openUserCenter(Activity activity) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        ReflectionBridge.invokeWithActivity(activity);
    }

    // -------------------------------- 事件上报相关方法 --------------------------------
    public static void reportData(JSONObject data) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        EventTracker.getInstance().trackProperties(data);
    }

    public static void reportEventDefault(JSONObject data) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        EventTracker.getInstance().trackWithCallbacks(data, null, null);
    }

    public static void reportEventWithJson(String eventName, JSONObject data) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        EventTracker.getInstance().track(eventName, data);
    }

    /**
     * 获取并缓存当前进程名
     * @param context 应用上下文
     * @return 进程名
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppHelper.getProcessName(context);
        }
        return deviceId;
    }

    public static String getPackageNameOrNull() {
        return getDeviceId(application);
    }

    public static String getUserIdOrDefault(Context context) {
        String userId = getAdManager().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = DeviceInfoHelper.getDeviceIdOrFallback(context);
        }
        return userId;
    }

    public static boolean canPurchase() {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return false;
        }
        return UserSessionManager.getInstance().isLoggedIn();
    }

    public static String getAppKey() {
        checkInited();
        return config.getAppKey();
    }

    public static String getAppId() {
        return config.getAppId();
    }

    public static String getDeviceTag() {
        return config != null ? config.getTag() : "";
    }

    public static void reportJson(JSONObject data) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        EventTracker.getInstance().setProfile(data);
    }

    public static void reportEvent(String key, String value, String extraKey, String extraValue) {
        AnalyticsReporter.reportFourFields(key, value, extraKey, extraValue);
    }

    public static String getDefaultValue() {
        return StringDecoder.decode("");
    }

    public static JSONObject buildUserInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            String deviceId = DeviceInfoHelper.getDeviceIdOrFallback(application);
            jsonObject.put(StringDecoder.decode(""), config.getTag());
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                jsonObject.put(StringDecoder.decode(""),
                        TextUtils.isEmpty(deviceId) ? "" : Digester.digest(deviceId));
                jsonObject.put(StringDecoder.decode(""),
                        TextUtils.isEmpty(deviceId) ? "" : Convert.encodeString(deviceId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String signRequest(@NonNull String requestBody) {
        return Convert.signRequestBody(requestBody);
    }

    public static String resolveChannel(Context context) {
        String pageKey = null;
        if (config != null) {
            pageKey = config.getPageKey();
        }

        if (context != null) {
            if (isDebugMode()) {
                String channel = ReflectionBridge.fetchString();
                if (channel != null) {
                    pageKey = channel;
                }
            }
            if (TextUtils.isEmpty(pageKey)) {
                pageKey = ChannelUtil.getChannel(context);
            }
        }

        if (TextUtils.isEmpty(pageKey)) {
            pageKey = StringDecoder.decode("");
        }
        return pageKey;
    }

    public static String getChannelName() {
        return resolveChannel(application);
    }

    /** The device's language code, which picks the language of the texts the config hands out. */
    public static String locale() {
        return Locale.getDefault().getLanguage();
    }

    /** Whether this APK is a debuggable build. */
    public static boolean isApkDebug() {
        return AppUtils.isAppDebug();
    }

    public static String buildType() {
        return isApkDebug() ? "debug" : "release";
    }

    public static String getVersionName() {
        return PackageVersionInfo.INSTANCE.getVersionName(application);
    }

    /** Whether the API's answers come unencoded: the config's switch that is flipped on the built config (setFlagO). */
    public static boolean isEncodeDisabled() {
        return config != null && config.isFlagO();
    }

    public static String encodeString(String data) {
        return EncodeUtil.encode(data);
    }

    public static void openProtocolPage(Activity activity) {
        if (!isInited()) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        try {
            JSONObject customData = new JSONObject();
            customData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject intentParam = new JSONObject();
            intentParam.put(StringDecoder.decode(""), DeviceInfoHelper.getPrimaryId() + StringDecoder.decode("") + AppHelper.getAppName(getApplication()));
            intentParam.put(StringDecoder.decode(""), true);
            customData.put(StringDecoder.decode(""), intentParam);
            new WebActivityLauncher().startWebActivity(activity, customData.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebPage(Context context, String url) {
        new WebActivityLauncher().startWebActivity(context, url);
    }

    // -------------------------------- 内部辅助方法 --------------------------------
    public static void initAsyncTasks() {
        if (!config.isAdsAllowed()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        DeviceIdManager.getInstance(application).requestOaid(application, new Runnable() {
            @Override
            public void run() {
                // 无需处理回调
            }
        });
    }

    public static void postEvent(String param, String unused) {
        EventBus.getDefault().post(new EventMessage(0, new EventPayload(param, unused)));
    }

    public static void clearAdCache() {
        ConfigManager.getInstance().refresh();
    }

    @Deprecated
    public static void clearDefaultAdCache() {
        ConfigManager.getInstance().clearType(6);
    }

    public static boolean hasAdCache() {
        return ConfigManager.getInstance().hasCache();
    }

    public static BigDecimal getBalance() {
        return BalanceManager.getInstance().getBalance();
    }

    public static void setLocalToken(String token) {
        TokenStore.getInstance(application).saveTime(token);
    }

    public static long getAdCacheTime() {
        NetworkModule networkModule = ServiceLocator.get(NetworkModule.class);
        if (networkModule == null) {
            return 0L;
        }
        return networkModule.getRemainingSeconds();
    }

    public static boolean isNetworkReady() {
        NetworkModule networkModule = ServiceLocator.get(NetworkModule.class);
        if (networkModule == null) {
            return false;
        }
        return networkModule.hasStoredValue();
    }

    public static String getNetworkSessionId() {
        NetworkModule networkModule = ServiceLocator.get(NetworkModule.class);
        if (networkModule == null) {
            return null;
        }
        return networkModule.getStoredValue();
    }

    public static void openAdSetting(Context context) {
        if (!isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        SwitchManager.getInstance(context).fetchConfig(null, null);
    }

    @Deprecated
    public static void checkLogoutTip(Activity activity) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        SwitchManager.getInstance(activity).refreshConfig(enabled -> {
            if (enabled) {
                LogoutTipActivity.show(activity);
            }
        });
    }

    @Deprecated
    public static void showLogoutTip(Activity activity) {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return;
        }
        SwitchManager.getInstance(activity).showLogoutTipIfNeeded(activity);
    }

    @Deprecated
    public static boolean isLogoutTipOn() {
        if (!isSdkReady() && !isInited()) {
            AppLogger.logWarn(null,
                    StringDecoder.decode(""));
            return false;
        }
        return SwitchManager.getInstance(application).isFeatureEnabled();
    }

    public static void showRewardAd(Activity activity) {
        ConfigManager2.getInstance().showRewardAd(activity);
    }

    public static void reportErrorCode(int errorCode, String extra) {
        if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 10 || errorCode == 10029 || errorCode == 10030) {
            return;
        }
        ConfigManager.getInstance().handleErrorCode(errorCode, extra);
    }

    @MainThread
    public static void reinitSdk(Application app, AdPlatformFactory config) {
        application = app;
        if (!isPackageValid(application)) {
            return;
        }
        AppConfig.config = config;
        AppLogger.setLoggingEnabled(config.isDebug());
        SdkInit.init(application);
        ConfigManager.getInstance().init();
        if (!EnvChecks.ProbeChecks.checkSecondary()) {
            DeviceIdProvider.initUserAgent(application);        // 初始化WebView用户代理
        }

        if (!inited) {
            sdkReady = true;
            initLibraries();
        }
        AdLogHelper.logLevel(getChannelName(), ConfigManager2.getInstance().isActive());
        if (isMainProcess(application)) {
            if (config.isAdsAllowed() && !EnvChecks.ProbeChecks.checkPrimary()) {
                initAsyncTasks();
            }
            refreshUserInfo();
        }
    }

    public static AdManagerImpl setAdManagerToken(String token) {
        adManager.setToken(token);
        return adManager;
    }

    public static String getSourceChannel() {
        return sourceChannel;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static boolean isInited() {
        return inited;
    }

    public static AdManagerImpl getAdManager() {
        return adManager;
    }

    private static boolean isPackageValid(Application app) {
        try {
            String packageName = getPackageNameOrNull();
            if (packageName != null) {
                String data = packageName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                String reference = StringDecoder.decode("");
                return !reference.contains(data);
            }
        }catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return true;
    }

    public static void registerTaskCallback(String eventCallBack, ResultCallback2 onProgress) {
        ConfigManager.getInstance().registerCallback(eventCallBack, onProgress);
    }

    public static void registerSourceCallback(String key, AdInitCallback callback) {
        AdSourceManager.getInstance().requestPlatform(key, callback);
    }

    /**
     * 回调接口
     */
    public interface ResultCallback {
        void onResult();
    }

    private static String deviceId;

    public static boolean isAllowed(String token) {
        return PackageValidator.check(application, token);
    }

    public static void dispatchActivity(Activity activity) {
        checkInited();
        List<AdRequest2> platforms = AdSourceManager.getInstance().getPlatforms();
        for (int i = 0; i < platforms.size(); i++) {
            platforms.get(i).onActivityCreated(activity);
        }
    }

    private static void flushPendingUser() {
        if (!TextUtils.isEmpty(pendingUserId)) {
            setUserIdAndLogin(pendingUserId);
            pendingUserId = null;
        }
    }

    public static void setUserIdAndLogin(String userId) {
        // 判断SDK是否已初始化
        if (!inited) {
            pendingUserId = userId;
            return;
        }

        checkInited();

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if(config !=null) config.setToken(userId);
        // 存入本地
        TokenStore.getInstance(application).saveTime(userId);
    }

    public static int getSdkVersionCode() {
        return 30310;
    }

    public static AdManagerImpl setAdManagerName(String broadcast) {
        adManager.setName(broadcast);
        return adManager;
    }

    public static int getCountOrDefault() {
        return config == null ? 1 : config.getCount();
    }

    public static boolean isStateActive() {
        return getCountOrDefault() != STATE_IDLE;
    }

    public static void setTokenInfo(String token, long createTime) {
        tokenInfo = new TokenInfo(token, createTime);
    }

    public static String getUserToken() {
        return config != null ? config.getToken() : "";
    }

    public static TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    /** 1 when a user token is held (signed in), else 0. */
    public static int getLoginState() {
        return hasValidToken() ? 1 : 0;
    }

    public static boolean hasValidToken() {
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken());
    }

    public static boolean isAdReady() {
        return ConfigManager2.getInstance().isActive();
    }

    public static boolean isDebugMode() {
        return config != null && config.isDebug();
    }

    public static void setConfig(AdPlatformFactory config) {
        AppConfig.config = config;
    }

    public static void monitorAdCache(int count, EntryCallback callback) {
        AdCacheMonitor.monitor(count, callback);
    }

    public static void showRewardVideo(Activity activity, boolean isActivity, ResultHandler result) {
        ServiceLocator.get(ReceiptService.class).authorize(activity, isActivity, result);
    }

    public static void showRewardVideoNow(Activity activity, ResultHandler result) {
        ServiceLocator.get(ReceiptService.class).authorize(activity, true, result);
    }

    public static int getStatusCode() {
        checkInited();
        return config.getPreloadCount();
    }

    /** The main screen has the window focus: the SDK counts the app as shown (state 3) and fetches the user info waiting on it. */
    public static void syncOnFocus(Activity activity) {
        AppForegroundManager.getInstance().setStatus(3);
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    /** The server DebugAct picked (0 test, 1 release, 2 pre-release), kept under the key it writes. */
    public static int getServerIndex() {
        return MmkvStore2.INSTANCE.getInt(StringDecoder.decode(""), 0);
    }
}
