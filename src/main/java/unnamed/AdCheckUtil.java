/*
 * Records ad events in AdStore, answers whether an event source and position pair is allowed, and
 * persists the store on a background thread once the day differs from the last flush. preload
 * first checks the placement config through isAdTypeEnabled. Under an AtomicBoolean guard it then
 * gathers matching loaders from the session, unit, strategy and tracker pools of AdLoaderPool and
 * marks each one force-expired. It filters them through isLoaderUsable and starts a new
 * AdLoadController for each loader that remains. lastCheckTime is shared between the flush task,
 * which writes it, and expireIfNeeded, which reads it. Every method times itself and prints the
 * elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告检查工具类
 *
 */
public class AdCheckUtil {
    /**
     * Log tag passed to every AppLogger call in this class.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * Guards preload so that only one collect-and-dispatch pass runs at a time; a caller that
     * finds it set skips the pass rather than waiting.
     */
    private static final AtomicBoolean isLoading = new AtomicBoolean();
    public static String lastSource = "";
    public static String lastPositionId = "";

    /**
     * Stores the event and then checks for a day change, so recording is the path that triggers
     * the daily flush.
     */
    public static void recordEvent(String eventSource, String positionId, String eventType) {
        long startTime = System.currentTimeMillis();
        AdStore.getInstance().recordEvent(eventSource, positionId, eventType);
        // 检查是否过期
        expireIfNeeded();
        long elapsed = System.currentTimeMillis() - startTime;
        // The timing check only prints and never changes the result; the same pattern closes every
        // method below.
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Pure delegation to AdStore; unlike recordEvent it never triggers the day-change flush.
     */
    public static boolean checkAllowed(String eventSource, String positionId) {
        long startTime = System.currentTimeMillis();
        boolean allowed = AdStore.getInstance().isAllowed(eventSource, positionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
        return allowed;
    }

    /**
     * Written by the background flush task and read by expireIfNeeded on the caller's thread, so
     * volatile makes the new time visible across threads; 0 means no flush has run since the class
     * loaded.
     */
    private static volatile long lastCheckTime = 0L;

    /**
     * Returns at once; the count log and AdStore.flush run later on the background executor.
     */
    public static void scheduleFlush() {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        TaskExecutor.postBackground(()->{
            long startTime1 = System.currentTimeMillis();
            // Set when the task starts, not when it is posted, so until the task runs
            // expireIfNeeded still compares against the previous time.
            lastCheckTime = TimeUtil.now();
            // 记录当前缓存数量
            logCachedCount();
            // 触发持久化
            AdStore.getInstance().flush();
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1737613216259L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs AdStore's count just before the flush, for comparing with the count afterwards.
     */
    private static void logCachedCount() {
        long startTime = System.currentTimeMillis();
        int ver = AdStore.getInstance().getCount();
        AppLogger.logDebug(TAG, StringDecoder.decode("") + ver + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * source is matched against each loader's source name, eventType against its source id and
     * positionId against its unit id; event_count and isAllow become the adType and
     * enableExperiment arguments of isAdTypeEnabled.
     */
    public static void preload(Context context, String source, String positionId, String eventType, int event_count, boolean isAllow) {
        long startTime = System.currentTimeMillis();
        // An empty source also ends here, because isAdTypeEnabled rejects an empty placement name;
        // the log is written only when positionId is non-empty.
        if (!isAdTypeEnabled(source, event_count, isAllow) || TextUtils.isEmpty(positionId)) {
            if (!TextUtils.isEmpty(positionId)) {
                AppLogger.logDebug(TAG, StringDecoder.decode("") + source + StringDecoder.decode("") + event_count + StringDecoder.decode("") + StringDecoder.decode(isAllow ? "" : "") + StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AppLogger.logDebug(TAG, StringDecoder.decode("") + eventType + StringDecoder.decode("") + positionId);

        // Only the thread that flips the flag from false to true runs the pass; the flag is
        // cleared once dispatch has returned.
        if (isLoading.compareAndSet(false, true)) {
            // Keyed by cache key, or by position id when that is empty, so a loader found under
            // the same key in several pools is dispatched only once.
            ArrayMap<String, AdLoader> allLoaderMap = new ArrayMap<>();


            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            // Pools are scanned in the order session, unit, strategy, tracker; for a repeated key
            // the entry from the later pool replaces the earlier one.
            collectLoaders(AdLoaderPool.getSessionConfigDefault().getLoaderSets(), source, positionId, eventType, allLoaderMap, StringDecoder.decode(""));

            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            collectLoaders(AdLoaderPool.getUnitConfigDefault().getLoaderSets(), source, positionId, eventType, allLoaderMap, StringDecoder.decode(""));

            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            collectLoaders(AdLoaderPool.getStrategyConfigDefault().getLoaderSets(), source, positionId, eventType, allLoaderMap, StringDecoder.decode(""));

            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            collectLoaders(AdLoaderPool.getTrackerConfigDefault().getLoaderSets(), source, positionId, eventType, allLoaderMap, StringDecoder.decode(""));


            dispatchLoaders(context, allLoaderMap);
            isLoading.set(false);
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        } else {
            // Another pass is in progress, so this request is dropped, not queued.
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns false on the first failed check, in this order: null loader, no controller,
     * intercepted, cooling down, cancelled, then an existing entry in any of the four pools. Each
     * rejection logs the loader's position and source ids.
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdLoadController loadController = loader.getLoadController();
        if (loadController == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // 策略拦截
        if (loadController.isIntercepted()) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // 广告冷却
        if (loadController.isCoolingDown()) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // 广告取消

        if (loadController.isCancelled()) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // 重复加载
        if (AdLoaderPool.getSessionConfigDefault().getLoader(loadController.getEffectiveUnitId()) != null) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // When the controller's callback already reports an ad, the unit pool check below is
        // skipped.
        boolean hasShow = false;
        if (loadController.getCallback() != null && loadController.getCallback().hasAd()) {
            hasShow = true;
        }
        // Looks up the unit pool by the controller's sequence key; any hit rejects the loader.
        if (!hasShow && AdLoaderPool.getUnitConfigDefault().getLoader(loadController.getSequenceKey(), true) != null) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // Strategy pool lookup keyed by state name, default unit id and strategy key.
        if (AdLoaderPool.getStrategyConfigDefault().getLoader(loadController.getStateName(), loadController.getDefaultUnitId(), loadController.getStrategyKey(), true) != null) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // Tracker pool lookup keyed by the controller's sequence id.
        if (AdLoaderPool.getTrackerConfigDefault().getLoader(loadController.getSequenceId()) != null) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceId()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Runs every collected loader through isLoaderUsable and dispatches those that pass; a null or
     * empty map returns without logging.
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> allLoaderMap) {
        long startTime = System.currentTimeMillis();
        if (allLoaderMap == null || allLoaderMap.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Stays true only when no loader passed, which triggers the single log line after the
        // loop.
        boolean isEmpty = true;
        Iterator<String> it = allLoaderMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            AdLoader loader = allLoaderMap.get(key);
            if (loader == null) {
                continue;
            }

            if (!isLoaderUsable(loader)) {
                continue;
            }
            isEmpty = false;

            dispatchLoader(context, loader);
        }
        if (isEmpty) {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds to allLoaderMap each loader whose source name, source id and unit id all equal the
     * requested values; pre labels the log lines with the pool being scanned. source and eventType
     * are dereferenced, so they must be non-null.
     */
    private static void collectLoaders(
            Collection<? extends SortedSet<AdLoadEntry>> loaderSetList,
            String source, String positionId, String eventType,
            ArrayMap<String, AdLoader> allLoaderMap,
            String pre
    ) {
        long startTime = System.currentTimeMillis();
        // A missing or empty pool is logged and contributes nothing.
        if (loaderSetList == null || loaderSetList.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode("")
                    + pre
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        boolean isEmpty = true;
        for (SortedSet<AdLoadEntry> loaderSet : loaderSetList) {
            if (null == loaderSet) {
                continue;
            }

            for (AdLoadEntry loaderEntry : loaderSet) {
                if (loaderEntry == null) {
                    continue;
                }
                AdLoader loader = loaderEntry.loader;
                if (loader == null) {
                    continue;
                }
                // Holds the loader's source id, which is compared with eventType below.
                String loaderPositionId = loader.getSourceId();
                String loaderUnitId = loader.getUnitConfig().getUnitId();
                if (!source.equals(loader.getSourceConfig().getSourceName())
                        || !eventType.equals(loaderPositionId)
                        || !positionId.equals(loaderUnitId)) {
                    continue;
                }

                isEmpty = false;
                String key;
                // Example: a loader with an empty cache key and position id "p1" is stored under
                // "p1"; with cache key "k1" it is stored under "k1".
                if (TextUtils.isEmpty(loader.getCacheKey())) {
                    key = loader.getPositionId();
                } else {
                    key = loader.getCacheKey();
                }
                AppLogger.logWarn(TAG, StringDecoder.decode("")
                        + pre
                        + StringDecoder.decode("") + key
                        + StringDecoder.decode("") + loader.getSourceId()
                        + StringDecoder.decode("") + loaderUnitId);

                // 设置强制过期
                loader.setForceExpired(true);
                // The force-expired flag and status 8 are set during collection, before
                // isLoaderUsable runs, so they also stick on loaders that dispatch later rejects.
                loader.setStatus(8);
                allLoaderMap.put(key, loader);
            }
        }
        if (isEmpty) {
            AppLogger.logDebug(TAG, StringDecoder.decode("") + pre
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only the loader's position id is carried over: a new AdRequest and a new AdLoadController
     * are built and started, and the collected loader itself is not reused.
     */
    private static void dispatchLoader(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (context == null || loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AppLogger.logInfo(TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        AdRequest request = new AdRequest(loader.getPositionId());
        new AdLoadController(context, request).start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true when a config item has positionId equal to placementName and its adTypes
     * contain adType; item.enabled is consulted only when enableExperiment is true. Example: item
     * "s" with types [1,3] and enabled false gives ("s",3,false) true, ("s",3,true) false, and
     * ("s",2,any) false unless a later item matches.
     */
    public static boolean isAdTypeEnabled(String placementName, int adType, boolean enableExperiment) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(placementName) || adType <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The config is loaded from the store on every call; no stored config means false.
        AdPositionConfig cfg = AdPositionCache.loadAdConfigFromStore();
        if (cfg == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216259L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdPositionConfig.PlacementGroup group = cfg.placementGroup;
        List<AdPositionConfig.PlacementItem> items = group != null ? group.items : null;
        if (items != null && items.size() > 0) {
            for (AdPositionConfig.PlacementItem item : items) {
                // An item whose name matches but whose types lack adType does not end the search;
                // the loop moves on to later items.
                if (placementName.equals(item.positionId)) {
                    List<Integer> adTypes = item.adTypes;
                    if (adTypes != null && adTypes.contains(Integer.valueOf(adType))) {
                        if (!enableExperiment) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1737613216259L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                        if (!item.enabled) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1737613216259L) {
                                System.out.println(elapsed + "");
                            }
                            return false;
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737613216259L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Schedules a flush whenever lastCheckTime and the current time fall on different days
     * according to TimeUtil, including the case where lastCheckTime is still 0.
     */
    private static void expireIfNeeded() {
        long startTime = System.currentTimeMillis();
        boolean sameDay = TimeUtil.isSameDay(lastCheckTime, TimeUtil.now());
        if (!sameDay) {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            scheduleFlush();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216259L) {
            System.out.println(elapsed + "");
        }
    }

}
