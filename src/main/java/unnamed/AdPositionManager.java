/*
 * Decides whether an ad position is shown, maps product keys to position IDs, and keeps ad config
 * and strategy fresh from cache or server. The single instance from getInstance holds the applied
 * config values. applyConfig copies an AdPositionConfig, taken from the store or from
 * GlobalConfigRequester, into fields that the getters and shouldShowPosition read. Position
 * mappings live in two maps guarded by one read-write lock: asset mappings come from the cache or
 * a bundled asset, and remote mappings come from PositionConfigLoader and take precedence once
 * non-empty. Strategy requests go through requestStrategyOnce, whose atomic flag allows one load
 * at a time, and the fetch timestamps drive the 12-hour refresh checks that shouldShowPosition
 * runs.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告位置管理器
 *
 * 管理广告的展示逻辑，包括位置映射、概率控制、策略请求
 */
public class AdPositionManager {

    // ==================== 属性 ====================
    private boolean flagEnabled;

    /** 最低eCPM阈值 */
    private BigDecimal ecpmFloor;

    /** 最高eCPM阈值 */
    private BigDecimal ecpmCeil;

    /** 直接放行的位置列表 */
    public List<String> allowedIds;

    /** 展示概率 */
    public int randomPercent = 100;

    /** 重试次数 */
    public int retryLimit = 3;

    /** 白名单 */
    private List<String> whiteList;

    /** 服务端配置值 */
    private String configVersion;

    /** 强制开启 */
    private boolean forceEnabled;

    /** 竞价类型 */
    private Integer bidType;

    /** 已请求的平台集合 */
    private static final Set<String> requestedKeys = new HashSet<>();

    /** 远程返回的位置映射 */
    private final Map<String, String> remotePositions = new HashMap<>();

    /** 本地资源文件的位置映射 */
    private final Map<String, String> assetPositions = new HashMap<>();

    /** 高eCPM配置映射 */
    private final Map<Integer, AdPositionConfig.AdRequestParams> highEcpmConfigs = new HashMap<>();

    /** 上次配置加载时间 */
    private long lastConfigLoadMs = -1;

    /** 上次策略获取时间 */
    private long lastStrategyFetchMs = -1;

    /** 读写锁（保护 remotePositions 和 assetPositions） */
    private final ReadWriteLock mapLock = new ReentrantReadWriteLock();

    /** 初始化状态标志 */
    private boolean pendingInit = false;

    /** 策略加载状态 */
    private final AtomicBoolean strategyLoading = new AtomicBoolean(false);

    /** 配置加载状态 */
    private final AtomicBoolean configLoading = new AtomicBoolean(false);

    /** 配置有效期（12小时） */
    private static final long CONFIG_TTL_MS = 12 * 60 * 60 * 1000L;

    /** 5分钟 */
    private static final long RETRY_INTERVAL_MS = 5 * 60 * 1000L;

    // ==================== 单例模式 ====================
    private AdPositionManager() {
    }

    /**
     * The JVM initialises SingletonHolder, and so creates INSTANCE, only on first access. Class
     * initialisation is thread-safe, so every caller of getInstance gets the same object.
     */
    public static class SingletonHolder {
        private static final AdPositionManager INSTANCE = new AdPositionManager();

        private SingletonHolder() {
        }

        public static AdPositionManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdPositionManager getInstance() {
        return SingletonHolder.getInstance();
    }

    // ==================== 配置加载 ====================

    /**
     * 从缓存或服务器加载广告配置
     *
     * 检查缓存有效期，过期则重新获取
     */
    public void loadCachedConfigOrFetch() {
        configLoading.set(true);

        // 从缓存加载
        AdPositionConfig adConfig = AdPositionCache.loadAdConfigFromStore();

        // 调试模式或未缓存，强制刷新
        if (adConfig == null || AppConfig.isDebugMode()) {
            configLoading.set(false);
            fetchConfigFromServer();
            return;
        }

        // 检查缓存是否过期
        long lastUpdate = AdPositionCache.loadLastUpdateTime();
        // The cache is reused only when its last-update time is positive and under 30 minutes old.
        // A config saved 20 minutes ago is applied below; one saved 40 minutes ago, or with time
        // 0, makes the server get asked instead.
        long minuteCache = 30 * 60 * 1000L; // 30分钟缓存
        if (lastUpdate <= 0 || (System.currentTimeMillis() - lastUpdate >= minuteCache)) {
            configLoading.set(false);
            fetchConfigFromServer();
            return;
        }

        // 使用缓存配置
        configLoading.set(false);
        // Stamping lastConfigLoadMs arms the 12-hour staleness check in shouldShowPosition, which
        // is skipped while the value is still -1.
        applyConfig(adConfig);
        lastConfigLoadMs = SystemClock.elapsedRealtime();
        AppLogger.logDebug(null, StringDecoder.decode(""));
    }

    /**
     * 从服务器获取广告配置
     */
    public void fetchConfigFromServer() {
        // 创建配置加载器
        GlobalConfigRequester adLoader = new GlobalConfigRequester(AppConfig.getApplication());

        // 加载配置
        adLoader.load(new BidCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to AdPositionConfig, so a result of any other type throws
                // ClassCastException here.
                onConfigLoaded((AdPositionConfig) result);
            }

            @Override
            public void onFail(String bidID) {
                // 从缓存加载
                AdPositionConfig cachedConfig = AdPositionCache.loadAdConfigFromStore();
                // On failure the stored config is applied even when it is null, and a null config
                // resets allowedIds to empty and randomPercent to 100. Setting lastConfigLoadMs to
                // 0 means shouldShowPosition refetches only once elapsedRealtime exceeds 12 hours.
                applyConfigTo(AdPositionManager.this, cachedConfig);
                setLastConfigLoadMs(AdPositionManager.this, 0L);
            }

            /**
             * 处理获取到的配置
             */
            public void onConfigLoaded(AdPositionConfig response) {
                // 应用配置
                applyConfigTo(AdPositionManager.this, response);

                // 保存到缓存
                AdPositionCache.saveAdConfig(response);
                // The elapsed-realtime stamp is written after the config is applied and saved, so
                // the 12-hour check counts from a completed load.
                setLastConfigLoadMs(AdPositionManager.this, SystemClock.elapsedRealtime());

                // 上报事件
                AdPositionConfig.FloorInfo floorInfo = response.floorInfo;
                // A batch is reported only when the response carries floor info; otherwise nothing
                // is reported.
                if (floorInfo != null) {
                    EventReporter4.reportBatch(
                            floorInfo.eventType,
                            floorInfo.count,
                            floorInfo.batchSize,
                            floorInfo.items
                    );
                }
            }
        });
    }

    /**
     * 应用静态配置方法
     */
    public static void applyConfigTo(AdPositionManager manager, AdPositionConfig config) {
        // A static bridge that lets the anonymous callbacks in fetchConfigFromServer apply a
        // config to this instance.
        manager.applyConfig(config);
    }

    /**
     * 应用配置到管理器
     *
     * @param config 广告配置
     */
    private void applyConfig(AdPositionConfig config) {
        // An AdConfigEvent is posted after either branch, and it carries null when there is no
        // config.
        if (config != null) {

            allowedIds = config.allowedIdList;
            Integer overridePercent = config.randomPercentOverride;
            // A missing override means 100, and 100 makes every position pass the random check in
            // shouldShowPosition.
            randomPercent = overridePercent != null ? overridePercent : 100;

            // When the config has no placement group, whiteList and flagEnabled keep their
            // previous values.
            if (config.placementGroup != null) {
                whiteList = config.placementGroup.whiteList;
                flagEnabled = config.placementGroup.flagEnabled;
            }

            // A null or malformed text makes the BigDecimal constructor throw, and the exception
            // is swallowed, so the old value stays. If only the ceiling fails to parse, the floor
            // has already been updated.
            try {
                ecpmFloor = new BigDecimal(config.ecpmFloorText);
                ecpmCeil = new BigDecimal(config.ecpmCeilText);
            } catch (Exception ignored) {
            }

            String descriptor = config.policyVersion;
            configVersion = config.configVersion;

            // Only a non-empty policyVersion re-registers ad sources: the JSON is saved, the
            // source config is cleared, the sources are registered again and bidType is reloaded.
            // An exception in that chain leaves bidType as it was.
            if (!TextUtils.isEmpty(descriptor)) {
                AdPositionCache.saveAdSourceIdJson(descriptor);
                AdSourceConfigManager.clear();
                try {
                    AdSourceManager.getInstance().registerFromConfigs();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }

            // Entries are added or overwritten by positionKey and never removed. Params from an
            // earlier config therefore stay reachable through getRequestParams.
            if (config.requestParams != null && !config.requestParams.isEmpty()) {
                // 设置请求参数
                for (AdPositionConfig.AdRequestParams requestParam : config.requestParams) {
                    highEcpmConfigs.put(requestParam.positionKey, requestParam);
                }
            }

            AdLoadTracker.updateConfig(config);

            // The limit is copied as is; getRetryLimit turns values under 1 into 3.
            retryLimit = config.retryLimit;
        } else {
            allowedIds = new ArrayList<>();
            randomPercent = 100;
        }
        // 发送广告配置事件
        EventBus.getDefault().post(new AdConfigEvent(config));
    }

    // ==================== 策略管理 ====================

    /**
     * 获取策略刷新信息
     */
    private void checkStrategyRefresh() {
        // 首次获取或超过刷新间隔（12小时）
        if (lastStrategyFetchMs == 0 || (lastStrategyFetchMs > 0 &&
                SystemClock.elapsedRealtime() - lastStrategyFetchMs > CONFIG_TTL_MS)) {

            // lastStrategyFetchMs starts at -1, so nothing refreshes here until a strategy load
            // has failed (0) or has succeeded or been skipped (a positive time). With a positive
            // time, a refresh fires only after 12 hours have passed.
            AppLogger.logInfo(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );

            requestStrategyOnce();
        }
    }

    public static void refreshFromServer(AdPositionManager manager) {
        // Called from the Runnable in runPendingInit to reach the private fetchProductMapping.
        manager.fetchProductMapping();
    }

    /**
     * 请求策略（仅执行一次）
     */
    public void requestStrategyOnce() {

        // compareAndSet lets only the caller that flips the flag from false to true continue.
        // Concurrent callers return at once until onStrategyLoaded or handleStrategyError clears
        // the flag.
        if (!strategyLoading.compareAndSet(false, true)) {
            return;
        }

        AppLogger.logDebug(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        RuleStore.getInstance()
                .loadStrategy(
                        this::onStrategyLoaded,
                        this::handleStrategyError
                );
    }

    /**
     * 处理策略加载错误
     */
    private void handleStrategyError(VolleyError error) {
        AppLogger.logWarn(
                StringDecoder.decode(""),
                StringDecoder.decode("") + error.getMessage()
        );

        // Clearing the flag allows a new request. A timestamp of 0 makes checkStrategyRefresh
        // request again on the next shouldShowPosition call.
        strategyLoading.set(false);
        lastStrategyFetchMs = 0;
    }

    /**
     * 处理策略加载成功
     */
    private void onStrategyLoaded(AdStrategyConfig autoStrategy) {

        // 顺手记录一下
        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + AutoStrategyParser.serialize(autoStrategy));
        }

        // The flag is cleared, the policy is saved, and then the time is stamped, so the next
        // automatic refresh comes 12 hours after this success.
        strategyLoading.set(false);
        AdPositionCache.saveAdPolicy(autoStrategy);
        lastStrategyFetchMs = SystemClock.elapsedRealtime();
    }

    /**
     * 调度策略刷新
     */
    public void scheduleStrategyRefresh() {
        // 检查是否应该跳过策略刷新
        if (AdPositionCache.isPolicyValid() && !AppConfig.isDebugMode()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // With a valid cached policy outside debug mode, the request is skipped from 00:00 to
            // 00:10 local time when checkManufacturerAlt holds.
            if (DeviceInfo2.checkManufacturerAlt() && hour == 0 && minute >= 0 && minute <= 10) {
                AppLogger.logDebug(null, StringDecoder.decode(""));
                // A skip still stamps lastStrategyFetchMs, which defers checkStrategyRefresh for
                // 12 hours.
                lastStrategyFetchMs = SystemClock.elapsedRealtime();
                return;
            }

            long cachedTimestamp = MmkvStore.getMMKV(StringDecoder.decode(""))
                    .decodeLong(StringDecoder.decode(""));
            // A stored timestamp under two hours old also skips the request. A timestamp from 90
            // minutes ago skips; one from three hours ago, or a missing one (0), falls through to
            // a request.
            if (cachedTimestamp > 0 && System.currentTimeMillis() - cachedTimestamp < 2 * 60 * 60 * 1000L) {
                AppLogger.logDebug(null, StringDecoder.decode(""));
                lastStrategyFetchMs = SystemClock.elapsedRealtime();
                return;
            }
        }
        // Reached when the cached policy is invalid, in debug mode, or when neither skip rule
        // applies.
        requestStrategyOnce();
    }

    /**
     * 读取策略标记
     */
    public boolean isStrategyBlocked() {
        // 强制开启时直接返回true
        if (forceEnabled) {
            // forceEnabled is set only by forceEnable and is never reset in this class, so once
            // forced this method returns true for the life of the instance.
            AppLogger.logInfo(
                    AnalyticsReporter.TAG,
                    StringDecoder.decode("")
            );
            return true;
        }

        // Reads the stored config on each call rather than the fields filled by applyConfig.
        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        return adPositionConfig != null && adPositionConfig.placementGroup != null
                && adPositionConfig.placementGroup.strategyFlag;
    }

    /**
     * 标记平台已请求
     *
     * @param sourceKey 广告源键
     */
    public synchronized void markPlatformRequested(String sourceKey) {
        // A key equal to the decoded constant is ignored and never recorded.
        if (StringDecoder.decode("").equals(sourceKey)) {
            return;
        }

        // 检查是否已请求过
        if (requestedKeys.contains(sourceKey)) {
            // requestedKeys is static and only grows, so each source key can start at most one
            // strategy request.
            return;
        }

        // 检查策略是否正在加载
        if (strategyLoading.get()) {
            // The key is not recorded while a load is running, so a later call for the same key
            // can still trigger a request.
            return;
        }

        // 检查网络状态
        if (!DeviceInfo2.isNetworkConnected(AppConfig.getApplication())) {
            AppLogger.logDebug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + sourceKey + StringDecoder.decode("")
            );
            // Without a network connection the key is also left unrecorded, so it may be retried
            // later.
            return;
        }

        AppLogger.logWarn(
                StringDecoder.decode(""),
                StringDecoder.decode("") + sourceKey + StringDecoder.decode("")
        );

        // The key is recorded only after all checks pass. Because the method is synchronized, the
        // check and the add cannot interleave across threads.
        requestedKeys.add(sourceKey);
        requestStrategyOnce();
    }

    /**
     * 检查是否在白名单中
     *
     * @param key 待检查的键
     * @return true - 在白名单中
     */
    public boolean isInWhiteList(String key) {
        // A null or empty key returns false, and so does a null or empty whitelist.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (whiteList != null && whiteList.size() > 0) {
            boolean contains = whiteList.contains(key);
            AppLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + key + StringDecoder.decode("") + contains);
            return contains;
        }
        return false;
    }

    /**
     * 获取eCPM下限
     *
     * @return eCPM下限值
     */
    public BigDecimal getEcpmFloor() {
        // The floor defaults to 1 and keeps that value until applyConfig parses a valid floor
        // text.
        if (ecpmFloor == null) {
            ecpmFloor = BigDecimal.valueOf(1);
        }
        return ecpmFloor;
    }

    /**
     * 获取eCPM上限
     *
     * @return eCPM上限值
     */
    public BigDecimal getEcpmCeil() {
        // Uses the same default of 1 when no ceiling has been parsed.
        if (ecpmCeil == null) {
            ecpmCeil = BigDecimal.valueOf(1);
        }
        return ecpmCeil;
    }

    /**
     * 获取配置版本
     *
     * @return 配置版本
     */
    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * 检查flagEnabled
     *
     * @return true if flagEnabled
     */
    public boolean isFlagEnabled() {
        return flagEnabled;
    }


    public void forceEnable() {
        forceEnabled = true;
    }

    // ==================== 广告配置管理 ====================

    /**
     * 检查位置是否应该显示
     *
     * @param positionKey 位置键
     * @return true - 显示，false - 不显示
     */
    public boolean shouldShowPosition(String positionKey) {

        // lastConfigLoadMs is -1 until a load completes, which disables this check. Once it is
        // set, a config older than 12 hours starts a fetch, and the decision below uses whatever
        // field values are set when it runs.
        if (lastConfigLoadMs >= 0) {
            if (SystemClock.elapsedRealtime() - lastConfigLoadMs > CONFIG_TTL_MS) {
                fetchConfigFromServer();
            }
        }

        // May start a strategy request; whether the position is shown does not depend on it.
        checkStrategyRefresh();

        // 检查是否在放行列表中
        if (allowedIds != null && allowedIds.contains(positionKey)) {
            AppLogger.logDebug(AnalyticsReporter.TAG,
                    positionKey + StringDecoder.decode(""));
            return true;
        }

        // 随机数判定
        Random random = new Random();
        // nextInt(99) yields 0 to 98. With randomPercent 30, values 0 to 29 pass, which is 30 of
        // 99. A randomPercent of 99 or more always passes, and 0 never does.
        int randomValue = random.nextInt(99);
        System.out.println(randomValue);

        AppLogger.logDebug(AnalyticsReporter.TAG,
                positionKey + StringDecoder.decode("") + randomPercent);

        if (randomValue < randomPercent) {
            AppLogger.logDebug(AnalyticsReporter.TAG,
                    positionKey + StringDecoder.decode(""));
            return true;
        }

        AppLogger.logDebug(AnalyticsReporter.TAG,
                positionKey + StringDecoder.decode(""));
        return false;
    }

    /**
     * 获取位置ID（映射表）
     *
     * 优先从远程映射表获取，失败则使用本地映射
     *
     * @param positionKey 位置键
     * @return 位置ID
     */
    public String getPositionId(String positionKey) {
        try {
            mapLock.readLock().lock();

            Map<String, String> sourceMap = assetPositions;  // 默认本地配置

            // 存在使用远程配置并且不为空
            if (remotePositions != null && !remotePositions.isEmpty()) {
                // The remote map is used whenever it is non-empty, even if it lacks this key. For
                // example, with remote {A→1} and asset {B→2}, a lookup of "B" does not reach the
                // asset map and returns "B".
                sourceMap = remotePositions;
            }

            // 存在该key
            if (sourceMap != null && sourceMap.containsKey(positionKey)) {
                String positionId = sourceMap.get(positionKey);
                // A missing key or an empty mapped value both fall through to returning the key
                // itself.
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
        } finally {
            mapLock.readLock().unlock();
        }

        // 返回原始key
        return positionKey;
    }

    /**
     * 判断映射表中是否存在该键
     *
     * @param positionKey 位置键
     * @return true - 在，false - 不在
     */
    public boolean containsProduct(String positionKey) {
        try {
            mapLock.readLock().lock();

            Map<String, String> sourceMap = assetPositions;  // 默认本地配置
            // 存在使用远程配置并且不为空
            if (remotePositions != null && !remotePositions.isEmpty()) {
                sourceMap = remotePositions;
            }

            if (sourceMap == null) {
                return false;
            }

            // Uses the same source choice as getPositionId, so true means the key is found there,
            // though the mapped value may still be empty.
            return sourceMap.containsKey(positionKey);
        } finally {
            mapLock.readLock().unlock();
        }
    }

    /**
     * 获取高eCPM参数
     *
     * @param positionKey 位置键
     * @return 广告配置，如果不存在返回默认配置
     */
    public AdPositionConfig.AdRequestParams getRequestParams(int positionKey) {
        // The map is keyed by Integer, so the int is autoboxed. A key with no entry gets a fresh
        // default object.
        if (highEcpmConfigs.containsKey(positionKey)) {
            return highEcpmConfigs.get(positionKey);
        }

        return AdPositionConfig.AdRequestParams.createDefault();
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public int getRetryLimit() {
        // Zero or negative limits, including one copied from a config, are reported as 3.
        if (retryLimit < 1) {
            return 3;
        }
        return retryLimit;
    }

    /**
     * 获取隐私政策URL
     *
     * @return 隐私政策URL
     */
    public String getPolicyUrl() {
        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        // Returns an empty string when nothing is stored, but returns the field as is, possibly
        // null, when a config exists.
        return adPositionConfig != null ? adPositionConfig.policyUrl : "";
    }

    /**
     * 获取广告设置
     *
     * @return 广告设置对象
     */
    /** The position's item of the placement group, or a new one when the config has none. */
    public AdPositionConfig.PlacementItem getConfig(String positionId) {
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        if (config != null && config.placementGroup != null && config.placementGroup.items != null) {
            for (AdPositionConfig.PlacementItem item : config.placementGroup.items) {
                // A null positionId never matches, so it gets a new enabled item whose id is null.
                if (positionId != null && positionId.equals(item.positionId)) {
                    return item;
                }
            }
        }
        AdPositionConfig.PlacementItem item = new AdPositionConfig.PlacementItem();
        item.positionId = positionId;
        item.enabled = true;
        return item;
    }

    public AdPositionConfig.AdSettings getAdSettings() {
        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        // Unlike getPolicyUrl and getExtraText, this returns null when no config is stored.
        return adPositionConfig != null ? adPositionConfig.adSettings : null;
    }

    /**
     * 获取额外文本
     *
     * @return 额外文本内容
     */
    public String getExtraText() {
        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        return adPositionConfig != null ? adPositionConfig.extraText : "";
    }

    // ==================== 数据加载 ====================

    /**
     * 加载缓存的映射，没有则读取本地资源
     */
    private void loadRemoteMappings() {
        // Prefers the map saved by an earlier successful fetchProductMapping. Only when that map
        // is null or empty is the bundled asset parsed on TaskExecutor, so assetPositions may
        // still be empty right after init returns.
        Map<String, String> cachedMap = AdPositionCache.loadStatsMap();
        if (cachedMap != null && !cachedMap.isEmpty()) {
            assetPositions.putAll(cachedMap);
        } else {
            TaskExecutor.execute(this::loadAssetPositions);
        }
    }

    /**
     * 获取产品广告位映射
     */
    private void fetchProductMapping() {
        OrderRecord record = new OrderRecord();
        // The record gets the start uptime through setTtlMillis and the end uptime through
        // setNextFetch, with level -1 on failure and 0 on success.
        record.setTtlMillis(SystemClock.uptimeMillis());
        PositionConfigLoader loader = PositionConfigLoader.getInstance(AppConfig.getApplication());
        loader.loadProdIdMappings(new BidCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to a list of AdProdID2PosAdIDBean without a check.
                applyMappings((List<AdProdID2PosAdIDBean>) result);
            }

            @Override
            public void onFail(String message) {
                record.setLevel(-1);
                record.setNextFetch(SystemClock.uptimeMillis());
                AnalyticsReporter.reportAdNoop(record);
            }

            public void applyMappings(List<AdProdID2PosAdIDBean> mappings) {
                // An empty list returns before anything is reported or changed.
                if (mappings.isEmpty()) {
                    return;
                }
                record.setNextFetch(SystemClock.uptimeMillis());
                record.setLevel(0);
                AnalyticsReporter.reportAdNoop(record);

                try {
                    // Under the write lock, pairs are merged into remotePositions, overwriting
                    // existing keys. Because the remote map now takes precedence, the asset map is
                    // cleared. The remote map is saved, so the next init loads it into
                    // assetPositions through loadRemoteMappings.
                    mapLock.writeLock().lock();

                    for (int i = 0; i < mappings.size(); i++) {
                        AdProdID2PosAdIDBean mapping = mappings.get(i);
                        remotePositions.put(mapping.productID, mapping.positionId);
                    }

                    if (!remotePositions.isEmpty()) {
                        assetPositions.clear();
                        AdPositionCache.saveStats(remotePositions);
                    }
                } finally {
                    mapLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 加载本地映射
     */
    private void loadAssetPositions() {
        String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        // If the asset cannot be read to a string, the mappings are left untouched.
        if (json != null) {
            List<AdProdID2PosAdIDBean> faqList = null;

            try {
                // Parse errors are printed and leave faqList null, so the map is left unchanged.
                faqList = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            if (faqList != null) {
                try {
                    mapLock.writeLock().lock();
                    for (int i = 0; i < faqList.size(); i++) {
                        AdProdID2PosAdIDBean item = faqList.get(i);
                        // Runs under the write lock so that getPositionId and containsProduct
                        // never read a half-filled map.
                        assetPositions.put(item.productID, item.positionId);
                    }
                } finally {
                    mapLock.writeLock().unlock();
                }
            }
        }
    }

    // ==================== 资源管理 ====================

    /**
     * 初始化广告位映射
     *
     * 满足条件时延迟拉取产品映射，否则标记为待初始化
     */
    public void init() {
        // Mappings load before the ad-enabled check, so lookups work even when ads are disabled.
        AdSourceConfigManager.reset();
        loadRemoteMappings();

        // 检查应用配置是否允许展示广告
        if (!AppConfig.getConfig().isAdEnabled()) {
            return;
        }

        // When ads are enabled but the SDK is not ready or the app is in reward-only mode, the
        // fetch is deferred by setting pendingInit. Otherwise the product mapping is fetched after
        // a 3000 ms delay.
        boolean canShowAd = AppConfig.isSdkReady() && !AppConfig.getConfig().isRewardOnly();

        if (!canShowAd) {
            // 不能显示广告，标记为待初始化
            pendingInit = true;
            return;
        }

        // 延迟获取产品映射
        TaskExecutor.executeDelayed(this::fetchProductMapping, 3000);
    }

    public void onReady() {
    }

    /**
     * 为已就绪的SDK运行初始化
     *
     * 检查待初始化状态，如果有则执行
     */
    public void runPendingInit() {
        // The flag is cleared before the fetch is queued, so one deferred init produces one fetch,
        // and only if init set the flag first.
        if (pendingInit) {
            pendingInit = false;
            // 拉取产品广告位映射
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AdPositionManager.refreshFromServer(AdPositionManager.this);
                }
            });
        }
    }

    /**
     * 从广告源配置加载竞价类型
     */
    private void loadBidType() {
        // A null source config leaves bidType unchanged, which may still be null.
        AdSourceIDConfig config = AdSourceConfigManager.getInstance().getConfig(StringDecoder.decode(""));

        if (config != null) {
            bidType = config.bidType;
        }
    }

    /** 获取竞价类型 */
    public int getBidType() {
        // 未加载时尝试从广告源配置读取
        if (bidType == null) {
            loadBidType();
        }
        // When the source config has no bid type, this returns 1 and keeps bidType null, so the
        // next call tries loading it again.
        if (bidType == null) {
            return 1;
        }

        return bidType;
    }

    public boolean isBlockFlagOn() {
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        if (config != null && config.placementGroup != null) {
            // Returns false when there is no stored config or no placement group.
            return config.placementGroup.blockFlag;
        }
        return false;
    }

    /** CSJ loads name the position and the load's number in their request (AdSlot primeRit/adloadSeq). */
    public boolean isPrimeRitEnabled() {
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        return config != null && config.placementGroup != null && config.placementGroup.primeRit;
    }

    public static boolean isBidPolicyOn() {
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        if (config != null && config.placementGroup != null) {
            return config.placementGroup.bidPolicy;
        }
        return false;
    }

    public static Double getHighEcpmThreshold() {
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();

        if (config != null && config.placementGroup != null) {
            // Returns null rather than 0 when nothing is stored, so callers must check for null
            // before unboxing.
            return config.placementGroup.floorEcpm;
        }
        return null;
    }

    // Setter 方法
    public static long setLastConfigLoadMs(AdPositionManager manager, long value) {
        // Returns the value it assigns; the failure callback uses it to write 0 and the success
        // callback to write the load time.
        return manager.lastConfigLoadMs = value;
    }

    // Getter 方法 - 用于内部访问
    public static Map getAssetPositions(AdPositionManager manager) {
        // Returns the live map rather than a copy, so code using it should hold the lock from
        // getMapLock, as the methods here do.
        return manager.assetPositions;
    }

    public static Map getRemotePositions(AdPositionManager manager) {
        return manager.remotePositions;
    }

    public static ReadWriteLock getMapLock(AdPositionManager manager) {
        return manager.mapLock;
    }
}
