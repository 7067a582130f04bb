/*
 * Keeps one process-wide, in-memory map from ad ID to OrderRecord, reached through a lazily
 * created singleton. put stores or replaces the record for an ID. get returns null for a null or
 * empty ID as well as for an ID that was never stored. Nothing in this class removes or expires
 * entries.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

public class AdCacheManager2 {
    private static volatile AdCacheManager2 instance;
    /**
     * Gson's LinkedTreeMap iterates in insertion order. It is not synchronized, so concurrent put
     * and get calls are not coordinated here.
     */
    private LinkedTreeMap<String, OrderRecord> cache = new LinkedTreeMap<>();

    public static AdCacheManager2 getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (AdCacheManager2.class) {
                if (instance == null) {
                    instance = new AdCacheManager2();
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216235L) System.out.println(costTime + "ms)");
        return instance;
    }

    public void put(String adId, OrderRecord ad) {
        long startTime = System.currentTimeMillis();
        cache.put(adId, ad);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216235L) System.out.println(costTime + "ms)");
    }

    public OrderRecord get(String adId) {
        long startTime = System.currentTimeMillis();
        // Null or empty IDs return null without touching the map.
        if (TextUtils.isEmpty(adId)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737613216235L) System.out.println(costTime + "ms)");
            return null;
        }
        OrderRecord ad = cache.get(adId);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613216235L) System.out.println(costTime + "ms)");
        return ad;
    }
}
