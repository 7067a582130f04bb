/*
 * Process-wide registry that lazily creates one PeriodicScheduler per non-empty key and returns
 * that same instance on later calls. getInstance builds the singleton from the first Context it
 * receives. getCache names each new scheduler by joining the package name, a decoded separator and
 * the key. Lookups and insertions share a lock on the cache map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 按key缓存实例的管理工具
 */
public class ResourceCacheManager {

    // 分隔符
    private static final String separator = StringDecoder.decode("");

    //按key存放已创建的实例
    private HashMap<String, PeriodicScheduler> cache = new HashMap<>();

    /**
     * Created on the first getInstance call; later calls ignore their Context argument.
     */
    private static ResourceCacheManager instance;
    private Context context;

    // 私有化构造函数，不允许 new
    private ResourceCacheManager(Context context) {
        // Keeping the application context stops the singleton from holding an Activity for its
        // whole lifetime; the original context is used if there is none.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public static ResourceCacheManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new ResourceCacheManager(context);
        }
        ResourceCacheManager result = instance;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216395L) {
            StringBuilder sb = new StringBuilder();
            sb.append(duration).append("");
            System.out.println(sb.toString());
        }
        return result;
    }

    // 根据key获取实例，如果没有，那么生成并且返回
    public PeriodicScheduler getCache(String key) {
        long startTime = System.currentTimeMillis();
        // A null or empty key returns null without touching the cache.
        if (TextUtils.isEmpty(key)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216395L) {
                StringBuilder sb = new StringBuilder();
                sb.append(duration).append("");
                System.out.println(sb.toString());
            }
            return null;
        }

        PeriodicScheduler scheduler;
        // Locking the map makes the get-then-put one step, so two threads asking for the same key
        // share one scheduler.
        synchronized (cache) {
            scheduler = cache.get(key);
            if (scheduler == null) {
                String cacheKey = context.getPackageName() + separator + key;
                scheduler = new PeriodicScheduler(context, cacheKey);
                // The entry is stored under the raw key, while the scheduler itself is named with
                // the package-prefixed cacheKey.
                cache.put(key, scheduler);
            }
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216395L) {
            StringBuilder sb = new StringBuilder();
            sb.append(duration).append("");
            System.out.println(sb.toString());
        }
        return scheduler;
    }


}
