/*
 * Keeps a pool of preloaded ads for each position type filled from a bottom-pool configuration,
 * and decides whether a given ad id may be shown at a position. loadAds merges the configured
 * entries into one working list, and loadPoolItems walks that list one entry at a time. For each
 * entry, loadFirstItem either starts a request, whose success or failure callback resumes the
 * walk, or drops the entry and moves straight on. When the list is drained, checkPositionsAndRetry
 * compares loader counts with each minimum and may schedule a delayed rerun, bounded by
 * maxRetryCount. The loading and waiting flags stop loadAds from starting a second walk while one
 * is running or a retry is pending.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告池管理器
 */
public class AdPoolManager {
    private static final String TAG = StringDecoder.decode("");
    
    /**
     * Single shared instance; the private constructor leaves getInstance as the only way to reach
     * it.
     */
    private static final AdPoolManager instance = new AdPoolManager();
    /**
     * Null until setPoolConfig or updateFromHighEcpm supplies a configuration, and loadAds does
     * nothing while it is null.
     */
    private BottomAdPoolConfig poolConfig;
    /**
     * True from scheduleReset until onWaitFinished runs, so loadAds rejects calls during the
     * 30-second retry delay.
     */
    private boolean waiting = false;
    /**
     * Counts consecutive retries since the last pass that found every position satisfied, or since
     * the limit was last reached.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private static final int RETRY_OFFSET = 2;
    public static final int RETRY_BASE = RETRY_OFFSET;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Holds the position types of successful entries only, and checkPositionsAndRetry checks just
     * these.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Retry limit; it starts at 2 and only updateFromHighEcpm changes it, and only ever upward.
     */
    private int maxRetryCount = RETRY_BASE;
    private static final int TIMEOUT_MS = 30000;
    /**
     * Counts requests in flight per position type, keyed by the type as a string; the read-write
     * lock guards it, and increaseCount and decreaseCount keep every value at zero or above.
     */
    private final Map<String, Integer> cacheCounts = new HashMap<>();
    /**
     * True while a walk of the merged list is under way, so a concurrent loadAds call returns
     * early.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private AdPoolManager() {}

    public static AdPoolManager getInstance() {
        return instance;
    }

    /**
     * 检查缓存是否足够
     */
    private boolean hasEnoughCache(String key, int positionType) {
        // Compares pending requests, not loaded ads, against the minimum. With minCacheAdCount 3
        // and three requests outstanding it returns true, so no fourth request starts. Because
        // counts never go below zero, a minimum of 0 always yields true.
        lock.readLock().lock();
        try {
            int count = cacheCounts.getOrDefault(key, 0);
            int minCount = getMinCacheCount(positionType);
            return count >= minCount;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 检查是否需要更新广告池配置
     */
    private boolean shouldUseHighEcpm() {
        // True when the preloader considers the locally stored high-eCPM configuration stale,
        // which makes fetchConfig refresh it before loading.
        HighEcpmPositionConfigBean localConfig = AdPositionCache.loadHighEcpmConfig();
        return PositionPreloader.getInstance().isConfigStale(localConfig);
    }

    /**
     * 加载第一个广告池项目
     */
    private void loadFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        // Always works on the head entry; loadPoolItems calls this only with a non-empty list.
        final BottomAdPoolConfig.BottomAdPoolConfigItem item = list.get(0);
        final int posType = item.getAdPositionType();
        final String poolId = item.getAdPoolId();
        
        AppLogger.logDebug(TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + posType);
        
        final String cacheKey = String.valueOf(posType);
        final boolean needMore = needsMoreAds(posType);
        
        // A request starts only when the loader pool is below the minimum and the pending requests
        // do not already cover it.
        if (needMore && !hasEnoughCache(cacheKey, posType)) {
            // Counted before the request is built, so a walk that re-enters meanwhile sees this
            // request as pending.
            increaseCount(cacheKey);
            AdRequest request = new AdRequest(poolId);
            AdLoadController loader = new AdLoadController(AppConfig.getApplication(), request, new AdContainer(), new AdListenerAdapter() {
                // Failure and success are handled alike: free the pending slot and continue with
                // the same list, so one failing pool id does not stop the remaining entries.
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    decreaseCountOf(AdPoolManager.this, cacheKey);
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + posType);
                    loadItems(AdPoolManager.this, list);
                }
                
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    decreaseCountOf(AdPoolManager.this, cacheKey);
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + posType);
                    loadItems(AdPoolManager.this, list);
                }
            });
            loader.setConfig(new AdConfig(item));
            // Removing the entry from the shared list means the callback's re-entry into
            // loadPoolItems resumes at the next entry instead of repeating this one; on this
            // branch the walk continues only through a callback.
            list.remove(item);
            AppLogger.logInfo(TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + posType);
        } else {
            String status = StringDecoder.decode(!needMore ? "" : "");
            AppLogger.logInfo(TAG, StringDecoder.decode("") + status + StringDecoder.decode("") + poolId + StringDecoder.decode("") + posType);
            list.remove(item);
            loadPoolItems(list);
        }
    }

    /**
     * 更新位置类型列表
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> success = config.poolConfigs;
        // Cleared first so that types absent from the new configuration stop being checked; error
        // entries are never added.
        positionTypes.clear();
        if (success != null) {
            for (PositionConfigBean posConfig : success) {
                int type = posConfig.getAdPositionType();
                positionTypes.add(type);
                AppLogger.logDebug(TAG, StringDecoder.decode("") + type);
            }
        }
    }

    /**
     * 增加广告计数
     */
    private void increaseCount(String key) {
        lock.writeLock().lock();
        try {
            int current = cacheCounts.getOrDefault(key, 0);
            cacheCounts.put(key, current + 1);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取广告数量
     */
    private int getAdCount(int posType) {
        return AdLoaderPool.getTrackerConfigDefault().getLoaderCount(String.valueOf(posType), false);
    }

    /**
     * 合并成功和错误的配置项
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergeConfigItems(BottomAdPoolConfig config) {
        // A fresh LinkedList, so removing walked entries leaves the configuration's own lists
        // intact; successful entries come first and are requested first.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> result = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> success = config.poolConfigs;
        if (success != null && !success.isEmpty()) {
            result.addAll(success);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> error = config.errorPoolConfigs;
        if (error != null && !error.isEmpty()) {
            result.addAll(error);
        }
        return result;
    }

    /**
     * 检查位置并重试
     */
    private void checkPositionsAndRetry() {
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        boolean needRetry = false;
        // Runs after every walk ends. Any type still below its minimum triggers a retry; otherwise
        // the retry counter returns to 0.
        for (int type : positionTypes) {
            if (needsMoreAds(type)) {
                needRetry = true;
            }
        }
        if (needRetry) {
            scheduleRetry();
        } else {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            retryCount.set(0);
        }
    }

    /**
     * 递归加载广告池项目
     */
    private void loadPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        // A null or empty list ends the walk, and loading is cleared before checkPositionsAndRetry
        // so that a later rerun can start.
        if (list != null && !list.isEmpty()) {
            loading.set(true);
            loadFirstItem(list);
        } else {
            loading.set(false);
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            checkPositionsAndRetry();
        }
    }

    /**
     * 安排重试
     */
    private void scheduleRetry() {
        // With maxRetryCount 2, the first retry counts 1 and waits 30 s. The second counts 2, logs
        // a warning and resets to 0 without waiting, so the next loadAds call starts a fresh
        // cycle.
        int count = retryCount.incrementAndGet();
        if (count >= maxRetryCount) {
            AppLogger.logWarn(TAG, StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            retryCount.set(0);
        } else {
            scheduleReset(TIMEOUT_MS);
            AppLogger.logDebug(TAG, StringDecoder.decode("") + count + StringDecoder.decode("") + maxRetryCount);
        }
    }

    /**
     * 获取最小缓存数量
     */
    private int getMinCacheCount(int posType) {
        // Successful entries are searched first, so a type listed in both lists takes the success
        // entry's minCacheAdCount. A type found only among error entries, or not at all, gets 0.
        if (poolConfig != null) {
            List<BottomAdPoolConfig.SuccessPositionConfigItem> success = poolConfig.poolConfigs;
            if (success != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem item : success) {
                    if (posType == item.getAdPositionType()) {
                        int count = item.minCacheAdCount;
                        AppLogger.logDebug(TAG, StringDecoder.decode("") + posType + StringDecoder.decode("") + count);
                        return count;
                    }
                }
            }
        }
        if (poolConfig != null) {
            List<BottomAdPoolConfig.ErrorPositionConfigItem> error = poolConfig.errorPoolConfigs;
            if (error != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem item : error) {
                    if (posType == item.getAdPositionType()) {
                        AppLogger.logWarn(TAG, StringDecoder.decode("") + item.getAdPoolId() + StringDecoder.decode("") + item.errorMsg + StringDecoder.decode(""));
                        return 0;
                    }
                }
            }
        }
        AppLogger.logDebug(TAG, StringDecoder.decode("") + posType + StringDecoder.decode(""));
        return 0;
    }

    /**
     * Static bridges that let the anonymous listener in loadFirstItem reach the private
     * decreaseCount and loadPoolItems.
     */
    public static void decreaseCountOf(AdPoolManager manager, String key) {
        manager.decreaseCount(key);
    }

    public static void loadItems(AdPoolManager manager, List list) {
        manager.loadPoolItems(list);
    }

    /**
     * 设置广告池配置
     */
    public void setPoolConfig(BottomAdPoolConfig config) {
        // A null config is ignored and the previous one kept; unlike updateFromHighEcpm, this
        // leaves maxRetryCount unchanged.
        if (config == null) {
            return;
        }
        poolConfig = config;
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        updatePositionTypes(config);
    }

    /**
     * 检查是否需要更多广告
     */
    private boolean needsMoreAds(int posType) {
        // Uses the loader pool's count of loaded ads, whereas hasEnoughCache uses pending
        // requests; with minimum 2 and one loaded ad this returns true.
        int curCount = getAdCount(posType);
        int minCount = getMinCacheCount(posType);
        boolean need = curCount < minCount;
        
        AppLogger.logDebug(TAG, StringDecoder.decode("") + posType + StringDecoder.decode("") + 
            curCount + StringDecoder.decode("") + minCount + StringDecoder.decode("") + need);
        
        return need;
    }

    /**
     * 从高ECPM广告位配置更新
     */
    public void updateFromHighEcpm(HighEcpmPositionConfigBean hcfg) {
        if (hcfg == null) {
            return;
        }
        // Replaces any previous configuration with one built from the bean's bottom-pool and error
        // lists.
        poolConfig = new BottomAdPoolConfig(hcfg.bottomAdPoolConfigs, hcfg.errorBottomAdPoolConfigs);
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        updatePositionTypes(poolConfig);
        // The limit becomes the largest of its current value and each type's minimum plus 2. For
        // example, minimums 1 and 4 with a limit of 2 give max(2, 3, 6) = 6.
        for (int type : positionTypes) {
            int cnt = getMinCacheCount(type) + RETRY_OFFSET;
            maxRetryCount = Math.max(maxRetryCount, cnt);
        }
    }

    /**
     * 获取配置
     */
    public void fetchConfig() {
        // Both outcomes of the refresh lead to loadAds; the received list itself is never read.
        if (shouldUseHighEcpm()) {
            AppLogger.logWarn(TAG, StringDecoder.decode(""));
            PositionPreloader.getInstance().refreshConfig(new BidCallback() {
                @Override
                public void onFail(String errMsg) {
                    loadAds();
                }

                @Override
                public void onSuccess(Object list) {
                    handleConfigList((List) list);
                }

                public void handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    /**
     * 加载广告
     */
    public void loadAds() {
        // Three guards, each returning after a warning: no configuration, a walk already running,
        // or a retry delay pending.
        if (poolConfig == null) {
            AppLogger.logWarn(TAG, StringDecoder.decode(""));
            return;
        }
        if (isLoading()) {
            AppLogger.logWarn(TAG, StringDecoder.decode(""));
            return;
        }
        if (isWaiting()) {
            AppLogger.logWarn(TAG, StringDecoder.decode(""));
            return;
        }
        // The merge comes back empty when both entry lists are missing or empty.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = mergeConfigItems(poolConfig);
        if (!items.isEmpty()) {
            loadPoolItems(items);
        } else {
            AppLogger.logWarn(TAG, StringDecoder.decode(""));
        }
    }

    private boolean isLoading() {
        return loading.get();
    }

    private void scheduleReset(long delay) {
        // Set before scheduling so that loadAds calls during the delay are rejected until
        // onWaitFinished clears the flag.
        waiting = true;
        TaskExecutor.schedule(() -> onWaitFinished(), delay);
        AppLogger.logDebug(TAG, StringDecoder.decode("") + (delay / 1000) + StringDecoder.decode(""));
    }

    private boolean isWaiting() {
        return waiting;
    }

    /**
     * 减少广告计数
     */
    private void decreaseCount(String key) {
        lock.writeLock().lock();
        try {
            int current = cacheCounts.get(key);
            // Clamped at 0, so a surplus decrement leaves the count at zero instead of going
            // negative.
            int newCount = Math.max(0, current - 1);
            cacheCounts.put(key, newCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 检查是否可以显示广告
     */
    public boolean canShowAd(String adId, PositionConfigBean posConfig) {
        // Returns false only when a stored rule matches the position type and lists adId. A null
        // position, no stored config, no rules, no matching rule, or a rule with no ids all allow
        // the ad.
        AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
        if (posConfig != null && config != null) {
            List<AdPositionConfig.PoolRule> rules = config.poolRules;
            if (rules != null && rules.size() != 0) {
                // The full rule dump is built only in debug mode, which keeps the string work off
                // normal runs.
                if (AppConfig.isDebugMode()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    for (AdPositionConfig.PoolRule rule : config.poolRules) {
                        sb.append(StringDecoder.decode(""))
                                .append(rule.positionType)
                                .append(StringDecoder.decode(""));
                        List<String> ids = rule.adIds;
                        if (ids != null) {
                            for (String id : ids) {
                                sb.append(id).append(StringDecoder.decode(""));
                            }
                        }
                        sb.append(StringDecoder.decode(""));
                    }
                    AppLogger.logDebug(TAG, sb.toString());
                }
                int type = posConfig.getAdPositionType();
                // The first rule whose type matches decides the result; later rules for the same
                // type are never consulted.
                for (AdPositionConfig.PoolRule rule : config.poolRules) {
                    if (type == rule.positionType) {
                        List<String> ids = rule.adIds;
                        if (ids == null || ids.isEmpty()) {
                            AppLogger.logDebug(TAG, StringDecoder.decode("") + type + StringDecoder.decode(""));
                            return true;
                        }
                        boolean show = !rule.adIds.contains(adId);
                        AppLogger.logDebug(TAG, StringDecoder.decode("") + adId + StringDecoder.decode("") + 
                            type + StringDecoder.decode("") + show);
                        return show;
                    }
                }
                AppLogger.logDebug(TAG, StringDecoder.decode("") + type + StringDecoder.decode(""));
                return true;
            }
        }
        AppLogger.logWarn(TAG, StringDecoder.decode(""));
        return true;
    }

    /**
     * 等待完成回调
     */
    private void onWaitFinished() {
        // Cleared before calling loadAds, which would otherwise reject this very rerun as still
        // waiting.
        waiting = false;
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        loadAds();
    }
}
