package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages installation tracking for advertised apps
 */
public class PendingAppCache {

    private static final String TAG = StringDecoder.decode("");
    private static final String RESERVED_KEY = StringDecoder.decode("");
    private static final String CACHE_KEY = StringDecoder.decode("");

    // Map to store package name -> PendingEntry
    private final Map<String, PendingEntry> pendingInstalls = new ConcurrentHashMap<>();

    private final MMKV kv;
    private DelayedTaskThread cleanupThread;

    /**
     * Singleton holder for thread-safe lazy initialization
     */
    public static class SingletonHolder {
        private static final PendingAppCache INSTANCE = new PendingAppCache();

        private SingletonHolder() {
        }

        public static PendingAppCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Retrieves singleton instance
     */
    public static PendingAppCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private PendingAppCache() {
        // 使用MmkvFactory获取实例
        this.kv = MmkvStore.getMMKV(StringDecoder.decode(""));

        // Load cached data
        String js = kv.decodeString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(js)) {
            Map<String, PendingEntry> stringPreInstallAdEntryMap = GsonUtils.fromJson(js, new TypeToken<Map<String, PendingEntry>>() {
            }.getType());
            if (stringPreInstallAdEntryMap != null) {
                pendingInstalls.putAll(stringPreInstallAdEntryMap);
            }
        }
    }

    /**
     * Starts pending installations processing
     */
    public void startProcessing() {
        // Check SDK initialization
        if (!AppConfig.getConfig().isReady()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            return;
        }

        // Check for empty records
        if (pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            return;
        }

        // Start processing
        scheduleProcessing();
    }

    /**
     * Adds pending entry for tracking
     */
    public void addPendingEntry(AdCacheEntry entry) {
        // Check SDK initialization
        if (!AppConfig.getConfig().isReady()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            return;
        }

        if (entry == null) {
            return;
        }

        // Insert entry
        insertEntry(entry);
    }

    /**
     * Schedules processing on the background thread
     */
    private void scheduleProcessing() {
        // Initialize background thread
        if (cleanupThread == null) {
            cleanupThread = new DelayedTaskThread(this::processPending);
            DelayedTaskThread.startWorker(cleanupThread);
        }

        if (!pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            DelayedTaskThread.scheduleTask(cleanupThread, 0);
        }
    }

    /**
     * Processes pending installations
     */
    private void processPending() {
        if (pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            return; // Early exit if nothing to process
        }
        AppLogger.logInfo(TAG, StringDecoder.decode(""));
        if (AppConfig.isDebugMode()) {
            // Debug logging
            AppLogger.logInfo(TAG, StringDecoder.decode("") + pendingInstalls);
        }


        Iterator<String> it = pendingInstalls.keySet().iterator();

        List<String> itemsToRemove = new ArrayList<>();
        while (it.hasNext()) {
            String packageName = it.next();
            PendingEntry preInstallAdEntry = pendingInstalls.get(packageName);

            if (preInstallAdEntry.isExpired()) {
                AppLogger.logInfo(TAG, packageName + StringDecoder.decode(""));
                itemsToRemove.add(packageName);
            } else {
                if (AppUtils.isAppInstalled(packageName)) {
                    AppLogger.logInfo(TAG, packageName + StringDecoder.decode(""));
                    String ad = pendingInstalls.get(packageName).getAd();
                    if (ad != null) {
                        OrderRecord orderRecord = GsonUtils.fromJson(ad, OrderRecord.class);
                        orderRecord.setVisible(true);
                        AnalyticsReporter.reportAdOther(orderRecord);
                    }
                    itemsToRemove.add(packageName);
                } else {
                    AppLogger.logInfo(TAG, packageName + StringDecoder.decode(""));
                }
            }
        }

        // Clean up processed entries
        for (String packageName : itemsToRemove) {
            pendingInstalls.remove(packageName);
        }
        // Persist changes asynchronously
        persistAsync();

        if (!pendingInstalls.isEmpty()) {
            // Schedule next check in one minute
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
            DelayedTaskThread.scheduleTask(cleanupThread, 60_000);

        } else {
            AppLogger.logInfo(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Inserts entry unless the app is already installed
     */
    private void insertEntry(AdCacheEntry entry) {
        PendingEntry preInstallAdEntry = new PendingEntry();
        String packageName = entry.getAdId();

        // Check if already installed
        if (AppUtils.isAppInstalled(packageName)) {
            AppLogger.logInfo(TAG, packageName + StringDecoder.decode(""));
            return; // Early exit if already installed
        }

        preInstallAdEntry.setAdId(packageName);
        preInstallAdEntry.setCreateTime(entry.getCreateTime());
        preInstallAdEntry.setAd(GsonUtils.toJson(entry.ad));

        // Add to pending entries
        pendingInstalls.put(packageName, preInstallAdEntry);

        // Trigger processing
        scheduleProcessing();
    }

    /**
     * Persists data asynchronously
     */
    private void persistAsync() {
        TaskExecutor.execute(this::persist);
    }

    /**
     * Persists pending installations to storage
     */
    private void persist() {
        kv.encode(CACHE_KEY, GsonUtils.toJson(pendingInstalls));
    }

    /**
     * Background worker running a delayed task
     */
    public static class DelayedTaskThread extends HandlerThread {

        private Handler mHandler;

        private final Runnable mWorker;

        public DelayedTaskThread(Runnable worker) {
            super(StringDecoder.decode(""));
            mWorker = worker;
        }

        /**
         * Starts the thread and creates the handler on its looper
         */
        private void initHandler() {
            start();
            if (mHandler == null) {
                mHandler = new Handler(getLooper());
            }
        }

        /**
         * Schedules a task with the given delay, removing any pending tasks
         */
        private void postDelayedTask(long delay) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mWorker, delay);
        }

        // Static utility methods
        public static void startWorker(DelayedTaskThread thread) {
            thread.initHandler();
        }

        public static void scheduleTask(DelayedTaskThread thread, long delay) {
            thread.postDelayedTask(delay);
        }
    }
}
