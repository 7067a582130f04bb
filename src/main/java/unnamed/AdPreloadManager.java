/*
 * Keeps one process-wide cache of preloaded ad loaders keyed by ad id, each stamped with its load
 * time and treated as stale after a configurable expiry (45 minutes by default). Callers start
 * loads through loadAd or preloadAds, and loadAdInternal decides what happens next. It skips ids
 * that are cached and fresh or already in flight, queues the request once five loads are in
 * flight, and otherwise hands it to a load controller. The controller's callback stores the
 * loader, frees the slot, starts the next queued request against the top activity and may refresh
 * stale entries. Consumers read with getLoader or take ownership with pollLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * 单例模式实现
     */
    private volatile static AdPreloadManager instance;

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * first calls race.
     */
    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    private static final int MAX_CONCURRENT_LOADS = 5;
    /**
     * Static, so setCacheExpiryMinutes on the single instance changes the expiry that isExpired
     * and refreshExpiredLoaders use for every id.
     */
    private static long cacheExpiryMillis = TimeUnit.MINUTES.toMillis(45);

    /**
     * Starts at zero, so the first refresh check passes the time test as soon as nothing is
     * loading or queued.
     */
    private volatile long lastCleanupTime;

    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Holds when each cached loader was stored. pollLoader and removeLoader remove only the
     * loader, so a timestamp can outlive its entry in loaders.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();

    // 正在加载的槽位，由读写锁保护
    private volatile Set<AdRequest> loadingSlots = new HashSet<>();

    // 读写锁保证线程安全
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private Queue<AdRequest> pendingQueue = new LinkedBlockingQueue<>();

    private AdPreloadManager() {
    }

    /**
     * 设置缓存过期时间（分钟）
     */
    public static int getCacheExpiryMinutes() {
        // Converts back with truncation, but since the setter only takes whole minutes, a value
        // set there reads back unchanged.
        return (int) TimeUnit.MILLISECONDS.toMinutes(cacheExpiryMillis);
    }

    public void setCacheExpiryMinutes(int minutes) {
        cacheExpiryMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * 添加加载槽位 - 线程安全
     */
    private void addLoadingSlot(AdRequest request) {
        lock.writeLock().lock();
        try {
            loadingSlots.add(request);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 移除加载槽位 - 线程安全
     */
    private void removeLoadingSlot(String adId) {
        // Matches slots by ad id rather than by request object, so every slot with that id is
        // cleared. Collecting matches first keeps the set from being modified while it is
        // iterated.
        lock.writeLock().lock();
        try {
            // 创建一个要删除的元素集合
            List<AdRequest> toRemove = new ArrayList<>();
            for (AdRequest slot : loadingSlots) {
                if (slot.getAdId().equals(adId)) {
                    toRemove.add(slot);
                }
            }
            // 使用 removeAll 批量删除
            loadingSlots.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 检查槽位是否正在加载 - 线程安全
     */
    private boolean isSlotLoading(AdRequest request) {
        lock.readLock().lock();
        try {
            for (AdRequest slot : loadingSlots) {
                // Compares ids, so a different AdRequest object carrying the same id still counts
                // as loading.
                if (slot.getAdId().equals(request.getAdId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void loadAd(final Activity activity, final AdRequest request) {
        loadAdInternal(activity, request, false);
    }

    public void removeLoader(String adId, AdLoader loader) {
        // The identity check removes the entry only while it still holds this exact loader, so a
        // newer loader stored under the same id after a reload is kept.
        if (loaders.get(adId) == loader) {
            loaders.remove(adId);
        }
    }

    /**
     * 将加载请求加入待处理队列
     */
    private void enqueuePending(AdRequest request) {
        pendingQueue.add(request);
    }

    /**
     * 如果有需要加载的ad
     * 加载下一个广告
     */
    private void loadNextPending() {
        // Queued requests start against whatever activity is on top now, not the one that first
        // asked. With no top activity, nothing is polled and the queue is left as is.
        final Activity context = AppConfig.getTopActivity();
        if (context != null) {
            // 获取下一个要加载的广告
            AdRequest request = pendingQueue.poll();

            // 检查并启动加载
            if (request != null && !TextUtils.isEmpty(request.getAdId())) {
                loadAd(context, request);
            }
        }
    }

    /**
     * 加载广告：已有未过期缓存或正在加载时跳过，达到并发上限时加入待处理队列。
     */
    public void loadAdInternal(final Activity activity, final AdRequest request, final boolean enableReward) {
        // Without a usable activity the request is dropped after a warning, not queued.
        if (activity == null || activity.getApplicationContext() == null) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }

        final String adId = request.getAdId();

        // 检查是否需要预加载
        if (loaders.get(adId) != null && !isExpired(adId)) {
            AppLogger.logVerbose(TAG, StringDecoder.decode("") + adId);
            return;
        }

        // 检查是否已经在加载中
        if (isSlotLoading(request)) {
            AppLogger.logVerbose(TAG, StringDecoder.decode("") + adId);
            return;
        }

        // 检查是否可以开始新的加载
        if (loadingSlots.size() >= MAX_CONCURRENT_LOADS) {
            enqueuePending(request);
            AppLogger.logVerbose(TAG, StringDecoder.decode("") + adId);
            return;
        }

        // 开始加载广告
        AppLogger.logVerbose(TAG, StringDecoder.decode("") + adId);

        AdContainer adContainer = new AdContainer();
        adContainer.setPreload(true);
        adContainer.setEnableReward(enableReward);

        final AdLoadController controller = new AdLoadController(activity, request, adContainer);

        controller.requestAd(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // 广告加载完成，将预加载器保存到缓存
                AdLoader loader = controller.acquireLoader();
                if (loader != null) {
                    // Replaces any older loader for the id and restamps its time, which restarts
                    // its expiry window.
                    loaders.put(adId, loader);
                    loadTimes.put(adId, System.currentTimeMillis());
                    AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + adId);
                }

                // 移除加载槽位，并尝试开始下一个待加载的广告
                removeLoadingSlot(adId);

                // 在广告加载完成后才尝试加载下一个待处理的广告
                loadNextPending();

                // Runs after the slot is freed and the next queued load is started, so it only
                // proceeds once nothing is loading or queued.
                refreshExpiredLoaders();
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // 移除加载槽位，并尝试开始下一个待加载的广告
                removeLoadingSlot(adId);
                loadNextPending();
                AppLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + adId);
                refreshExpiredLoaders();
            }
        });
        // 添加到加载槽位 - 确保立即添加到加载槽位
        addLoadingSlot(request);
        controller.resetCacheState();
    }

    /**
     * 重新加载已过期的广告，但是如果距上次刷新不足过期时间，或者当前还有广告在加载中或等待加载，那么不进行刷新。
     */
    private void refreshExpiredLoaders() {
        long currentTime = System.currentTimeMillis();

        // Runs at most once per expiry period and only when idle. With a 45-minute expiry, a call
        // 30 minutes after the last refresh returns at once.
        if (currentTime - lastCleanupTime < cacheExpiryMillis || loadingSlots.size() != 0 || pendingQueue.size() != 0) {
            return;
        }

        AppLogger.logInfo(TAG, StringDecoder.decode(""));
        lastCleanupTime = currentTime;

        for (String adId : loaders.keySet()) {
            // ConcurrentHashMap holds no null values, so in practice this picks expired entries.
            // Each one is loaded again from the request its own loader carries.
            if (loaders.get(adId) == null || isExpired(adId)) {
                final Activity context = AppConfig.getTopActivity();
                if (context != null) {
                    AdLoader adLoader = loaders.get(adId);
                    if (adLoader != null) {
                        loadAd(context, adLoader.getAdRequest());
                    }
                }
            }
        }
    }

    private boolean isExpired(String adId) {
        Long loadTime = loadTimes.get(adId);
        // A missing timestamp counts as expired, and so does an age equal to the expiry, such as a
        // loader stored exactly 45 minutes ago.
        return loadTime == null || (System.currentTimeMillis() - loadTime >= cacheExpiryMillis);
    }

    public AdLoader getLoader(String adId) {
        AdLoader adLoader = loaders.get(adId);
        if (adLoader != null && !isExpired(adId)) {
            return adLoader;
        }
        return null;
    }

    /**
     * Takes the loader out of the cache so the caller owns it. A null id, or an absent or stale
     * entry, returns null, and a stale entry stays in place for refresh.
     */
    public AdLoader pollLoader(String adId) {
        if (adId == null) return null;

        if (getLoader(adId) != null) {
            return loaders.remove(adId);
        } else {
            return null;
        }
    }

    /**
     * Each id becomes a new request and goes through the same cache, in-flight and queue checks. A
     * null or empty list does nothing.
     */
    public void preloadAds(Activity context, List<String> adIds) {
        if (adIds == null || adIds.isEmpty()) return;

        for (String adId : adIds) {
            AdRequest request = new AdRequest(adId);
            loadAd(context, request);
        }
    }

}
