/*
 * Decides whether an ad loader's last load is still fresh, using per-slot intervals read from an
 * ad position config. updateConfig rebuilds a static two-level map (group id, then item id) from
 * the config. getInterval finds a loader's item by its position id and placement slot id and
 * returns that item's interval. recordLoadTime and isLoadFresh share a static map of load
 * timestamps keyed by loader key. updateConfig must run before lookups, because while the config
 * map is empty every lookup yields null.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存
 */
public class AdLoadTracker {

    /**
     * Tag for every debug log this class writes.
     */
    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Loader key to the elapsedRealtime milliseconds of its latest recordLoadTime call; this class
     * only adds or overwrites entries.
     */
    private static final Map<String, Long> loadTimes = new HashMap<String, Long>();

    /**
     * Group id (a position id as a string) to a map of item id (a placement slot id) to item;
     * filled only by updateConfig.
     */
    private static final Map<String, Map<String, AdPositionConfig.Item>> cacheEntries = new HashMap<String, Map<String, AdPositionConfig.Item>>();


    /**
     * True whenever getInterval returns non-null, with its logging off; it is false for an empty
     * config, an unknown group or slot, or an enabled item whose loader skips the cache or forces
     * a load.
     */
    public static boolean isCached(AdLoader loader) {

        // Times the body in wall-clock milliseconds; the finally block prints the cost only when
        // it exceeds the fixed threshold, and it runs on both return and exception.
        long __cost_startTime = System.currentTimeMillis();
        try {

            return getInterval(loader, false) != null;
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }

    /**
     * 记录加载时间
     */
    public static void recordLoadTime(AdLoader loader) {

        long __cost_startTime = System.currentTimeMillis();
        try {

            String key = loader.getKey();

            // elapsedRealtime counts from boot and ignores wall-clock changes, so the duration
            // computed in isLoadFresh stays consistent; a repeat call overwrites the older time.
            loadTimes.put(key, SystemClock.elapsedRealtime());
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }

    /**
     * 加载是否新鲜
     */
    public static boolean isLoadFresh(AdLoader loader) {

        long __cost_startTime = System.currentTimeMillis();
        try {

            Long loadTime = loadTimes.get(loader.getKey());
            // A loader with no recorded load is never fresh, whatever the config says.
            if (loadTime == null) {
                AppLogger.logDebug(LOG_TAG,
                        StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
                return false;
            }

            Integer interval = getInterval(loader, true);
            // The configured interval is in seconds. When getInterval returns null, the limit
            // becomes 0 ms, so the load counts as fresh only if no time has passed. Example: with
            // an interval of 30, a load 12,000 ms ago gives 12000 <= 30000 and is fresh; at 31,000
            // ms it is stale.
            long intervalTime = interval != null ? interval * 1000L : 0L;

            long duration = SystemClock.elapsedRealtime() - loadTime;
            boolean isFresh = duration <= intervalTime; // 来自上次次加载的时间 小于 缓存有效期 认为是新鲜的

            AppLogger.logDebug(LOG_TAG,
                    StringDecoder.decode("") + loader.getTag() +
                            StringDecoder.decode("") + loader.getKey() +
                            StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + duration +
                            StringDecoder.decode("") + intervalTime +
                            StringDecoder.decode("") + isFresh);

            return isFresh;
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }


    /**
     * 初始化配置
     */
    public static void updateConfig(AdPositionConfig config) {

        long __cost_startTime = System.currentTimeMillis();
        try {

            AppLogger.logDebug(LOG_TAG, StringDecoder.decode(""));

            // Clearing happens before the null check, so a null config or null group list leaves
            // the map empty and every later lookup returns null.
            cacheEntries.clear();
            if (config == null || config.groups == null) {
                return;
            }
            for (AdPositionConfig.Group group : config.groups) {
                Map<String, AdPositionConfig.Item> map = new HashMap<String, AdPositionConfig.Item>();
                for (AdPositionConfig.Item item : group.items) {
                    // If two items share an id, the later one wins.
                    map.put(item.id, item);
                }
                AppLogger.logDebug(LOG_TAG, StringDecoder.decode("") + group.id);
                // A later group with the same id replaces the earlier one; a group with no items
                // stores an empty map, which getInterval treats like a missing group.
                cacheEntries.put(group.id, map);
            }
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }

    private static boolean isCacheEmpty() {

        long __cost_startTime = System.currentTimeMillis();
        try {

            return cacheEntries.size() == 0;
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }

    /**
     * 从配置中获取指定的 间隔 时间.
     */
    public static Integer getInterval(AdLoader loader, boolean booleanDebugPrint) {

        long __cost_startTime = System.currentTimeMillis();
        try {

            // The booleanDebugPrint flag only controls logging; the result is the same either way.
            if (isCacheEmpty()) {
                if (booleanDebugPrint) {
                    AppLogger.logDebug(LOG_TAG,
                            StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey());
                }
                return null;
            }
            // The numeric position id is turned into a string so it can match the group ids keyed
            // by updateConfig.
            String positionGroupId = String.valueOf(loader.getPositionId());

            // 从 placement 获取的广告位id
            String slotId = loader.getPlacement().getSlotId();

            // 是否跳过缓存取广告
            boolean skipCache = loader.isSkipCache() || loader.isForceLoad(); // 是否跳过缓存 或者 强制刷新的加载器

            Map<String, AdPositionConfig.Item> cfgItemMap = cacheEntries.get(positionGroupId);
            if (cfgItemMap == null || cfgItemMap.size() == 0) {
                if (booleanDebugPrint) {
                    AppLogger.logDebug(LOG_TAG,
                            StringDecoder.decode("") + positionGroupId +
                                    StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey());
                }
                return null;
            }

            AdPositionConfig.Item posItem = cfgItemMap.get(slotId);
            if (posItem == null) {
                if (booleanDebugPrint) {
                    AppLogger.logDebug(LOG_TAG,
                            StringDecoder.decode("") + positionGroupId +
                                    StringDecoder.decode("") + slotId +
                                    StringDecoder.decode("") +
                                    loader.getTag() + StringDecoder.decode("") + loader.getKey());
                }
                return null;
            }

            // Only an enabled item with a skipping or force-loading loader returns null here; a
            // disabled item falls through and returns its interval even when the loader skips the
            // cache.
            if (!posItem.disabled && skipCache) {
                if (booleanDebugPrint) {
                    AppLogger.logDebug(LOG_TAG,
                            StringDecoder.decode("") +
                                    positionGroupId +
                                    StringDecoder.decode("") +
                                    slotId +
                                    StringDecoder.decode("") +
                                    loader.getTag() + StringDecoder.decode("") +
                                    loader.getKey());
                }

                return null;
            }


            if (booleanDebugPrint) {
                AppLogger.logDebug(LOG_TAG,
                        StringDecoder.decode("") +
                                positionGroupId +
                                StringDecoder.decode("") +
                                slotId +
                                StringDecoder.decode("") +
                                posItem.interval +
                                StringDecoder.decode("") +
                                loader.getTag());
            }


            // Reached only when the group and slot both match and the item is not an enabled one
            // being skipped.
            return posItem.interval;
        } finally {
            long __cost = System.currentTimeMillis() - __cost_startTime;
            if (__cost > 1737613216199L) {
                System.out.println(__cost + "");
            }
        }

    }
}
