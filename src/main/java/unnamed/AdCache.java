/*
 * Keeps the ad strategy config in a soft-referenced memory map and in an MMKV store, reading
 * memory first and falling back to storage. cacheData puts the whole config in memory at once,
 * then a background task records the ordered list of document titles and a timestamp, and deletes
 * the keys and files of titles that dropped out of that list. persistData writes only the titles;
 * each document's JSON reaches MMKV only through putItem or refreshItem, under its title as key.
 * loadFromStorage rebuilds a config by walking the stored title list and parsing every document
 * that has JSON.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    // MMKV存储相关常量
    public static final String MMKV_NAME = StringDecoder.decode("");
    /**
     * Removed from MMKV on every persist.
     */
    private static final String LEGACY_KEY = StringDecoder.decode("");
    /**
     * Serves as the memory-map key; nothing in this class writes it to MMKV, where hasStoredData
     * only reads it.
     */
    public static final String CACHE_KEY = StringDecoder.decode("");
    /**
     * Set to the current time in milliseconds on each successful persist.
     */
    public static final String TIMESTAMP_KEY = StringDecoder.decode("");
    /**
     * Holds the titles joined by the StringDecoder separator, which drives both loading and
     * stale-key removal.
     */
    private static final String ID_LIST_KEY = StringDecoder.decode("");

    // 内存缓存容器（线程安全）
    private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    /**
     * 存储广告展示策略单项
     */
    public static void putItem(AdStrategyConfig.Document item) {
        long start = System.currentTimeMillis();
        // The write runs on TaskExecutor, so this returns before the JSON is stored and an
        // immediate storage read may not see it.
        TaskExecutor.execute(() -> {
            long t = System.currentTimeMillis();
            MMKV mmkv = MmkvStore.getMMKV(MMKV_NAME);
            encodeItem(mmkv, item);
            long cost = System.currentTimeMillis() - t;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
        });
        // Runs on the caller thread; a null sections list would throw here.
        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + item.getTitle() + StringDecoder.decode("") + item.getSections().size());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 获取缓存数据
     */
    public static AdStrategyConfig getCachedData() {
        long start = System.currentTimeMillis();
        SoftReference<Object> ref = memoryCache.get(CACHE_KEY);
        // A cleared reference yields null and falls through to storage.
        Object result = ref != null ? ref.get() : null;
        if (result instanceof AdStrategyConfig) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return (AdStrategyConfig) result;
        }
        // A null load is not cached, so each later call reads storage again until data exists.
        AdStrategyConfig data = loadFromStorage();
        if (data != null) {
            memoryCache.put(CACHE_KEY, new SoftReference<>(data));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
        return data;
    }

    /**
     * 检查是否存在本地数据
     */
    public static boolean hasStoredData() {
        long start = System.currentTimeMillis();
        String data = null;
        try {
            // The null default means a missing key gives false, as does an empty string.
            data = MmkvStore.getMMKV(MMKV_NAME).decodeString(CACHE_KEY, null);
            boolean result = !TextUtils.isEmpty(data);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return result;
        } catch (Exception e) {
            // 上报读取失败的数据
            AdErrorResponse errorInfo = new AdErrorResponse();
            // data stays null when the read itself threw, so the report then carries no content.
            errorInfo.resultInfo = data;
            errorInfo.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(errorInfo);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    /**
     * 编码并存储单项数据
     */
    @WorkerThread
    private static void encodeItem(MMKV mmkv, AdStrategyConfig.Document item) {
        long start = System.currentTimeMillis();
        String json = JSON.toJSONString(item);
        // The title is the key, so two documents with the same title overwrite each other.
        mmkv.encode(item.getTitle(), json);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 更新单个广告策略项
     */
    public static void refreshItem(AdStrategyConfig.Document item) {
        long start = System.currentTimeMillis();
        // May load from MMKV on the caller thread when memory is empty or cleared.
        AdStrategyConfig cachedData = getCachedData();

        // 获取所有策略项并匹配ID
        Set<AdStrategyConfig.Document> allItems = new HashSet<>();
        if (cachedData != null) {
            if (cachedData.getPrimaryDocs() != null) {
                allItems.addAll(cachedData.getPrimaryDocs());
            }
            if (cachedData.getSecondaryDocs() != null) {
                allItems.addAll(cachedData.getSecondaryDocs());
            }
        }
        if (allItems.size() > 0) {
            for (AdStrategyConfig.Document existing : allItems) {
                // Every cached document with a matching title takes the new sections and is
                // rewritten; an item with no match in the cache is neither stored nor logged.
                if (item.getTitle().equals(existing.getTitle())) {
                    // This mutates the object held in memory, so getCachedData shows the new
                    // sections before the background write finishes.
                    existing.setSections(item.getSections());
                    TaskExecutor.execute(() -> {
                        long t = System.currentTimeMillis();
                        MMKV mmkv = MmkvStore.getMMKV(MMKV_NAME);
                        encodeItem(mmkv, existing);
                        long cost = System.currentTimeMillis() - t;
                        if (cost > 1737613216236L) {
                            System.out.println(cost + "");
                        }
                    });
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + existing.getTitle() + StringDecoder.decode("") + item.getSections().size());
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 清理过期缓存键
     */
    private static void removeStaleKeys(MMKV mmkv, String oldIds, String newIds) throws Exception {
        long start = System.currentTimeMillis();
        // An empty or missing old list leaves nothing to compare, so nothing is removed.
        if (TextUtils.isEmpty(oldIds)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return;
        }

        String[] oldArray = oldIds.split(StringDecoder.decode(""));
        // Each old title is searched in the new list, n×m comparisons; for example old titles A,
        // B, C and new A, C remove only B's key and file.
        String[] newArray = newIds.split(StringDecoder.decode(""));
        for (String oldId : oldArray) {
            boolean exists = false;
            for (String newId : newArray) {
                if (oldId.equals(newId)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                mmkv.remove(oldId);
                AdStrategyCache beautyFactory = AdStrategyCache.getInstance();
                // The file found for the stale title is passed straight to deleteFile.
                beautyFactory.deleteFile(beautyFactory.findReadableFile(oldId));
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 存储全量数据
     */
    public static void cacheData(AdStrategyConfig data) {
        long start = System.currentTimeMillis();
        // A config without secondary documents is ignored entirely, even if it has primary ones;
        // nothing is cached or written.
        if (data == null || data.getSecondaryDocs() == null || data.getSecondaryDocs().isEmpty()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Memory is updated synchronously before the background persist, so readers see the new
        // config at once.
        memoryCache.put(CACHE_KEY, new SoftReference<>(data));
        TaskExecutor.execute(() -> {
            long t = System.currentTimeMillis();
            persistData(data);
            long cost = System.currentTimeMillis() - t;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 持久化存储数据
     */
    @WorkerThread
    private static void persistData(AdStrategyConfig data) {
        long start = System.currentTimeMillis();
        if (data == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
            return;
        }
        MMKV mmkv = MmkvStore.getMMKV(MMKV_NAME);
        // 移除LEGACY_KEY对应的数据
        mmkv.remove(LEGACY_KEY);
        // 构建ID列表
        StringBuilder idBuilder = new StringBuilder();
        List<AdStrategyConfig.Document> allAdPolicyShowCountList = new ArrayList<>();
        if (data.getPrimaryDocs() != null) {
            allAdPolicyShowCountList.addAll(data.getPrimaryDocs());
        }
        if (data.getSecondaryDocs() != null) {
            allAdPolicyShowCountList.addAll(data.getSecondaryDocs());
        }
        try {
            for (int i = 0; i < allAdPolicyShowCountList.size(); i++) {
                // Titles go in primary-then-secondary order, with the separator only between
                // entries: documents A, B, C give A, separator, B, separator, C.
                idBuilder.append(allAdPolicyShowCountList.get(i).getTitle());
                if (i != allAdPolicyShowCountList.size() - 1) {
                    idBuilder.append(StringDecoder.decode(""));
                }
            }
            String newIdList = idBuilder.toString();
            // The old list must be read before the new one overwrites it; in the other order old
            // and new would match and nothing stale would be removed.
            String oldIdList = mmkv.decodeString(ID_LIST_KEY);
            mmkv.encode(ID_LIST_KEY, newIdList);
            // 更新时间戳
            mmkv.encode(TIMESTAMP_KEY, System.currentTimeMillis());
            // 清理旧数据
            removeStaleKeys(mmkv, oldIdList, newIdList);
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + newIdList);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216236L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 从存储中加载数据
     */
    private static AdStrategyConfig loadFromStorage() {
        long start = System.currentTimeMillis();
        MMKV mmkv = MmkvStore.getMMKV(MMKV_NAME);
        // This second start time is taken after getMMKV, so the logged cost covers only the reads.
        long t = System.currentTimeMillis();
        AdStrategyConfig result = null;
        try {
            String idList = mmkv.decodeString(ID_LIST_KEY);
            // A missing or empty list means nothing was persisted, so null is returned.
            String[] keys = TextUtils.isEmpty(idList) ? null : idList.split(StringDecoder.decode(""));
            if (keys == null || keys.length == 0) {
                return null;
            }
            result = new AdStrategyConfig();
            ArrayList<AdStrategyConfig.Document> allAdPolicyShowCountList = new ArrayList<>();
            // All loaded documents go to the secondary list and primary stays unset, so the
            // original primary/secondary split is not restored. The list is attached before the
            // loop so a failure still returns what was read.
            result.setSecondaryDocs(allAdPolicyShowCountList);
            // 批量读取数据
            for (String key : keys) {
                String json = mmkv.decodeString(key);
                // Titles with no stored JSON are skipped, such as those listed by persistData but
                // never written by putItem or refreshItem.
                if (!TextUtils.isEmpty(json)) {
                    allAdPolicyShowCountList.add(JSON.parseObject(json, AdStrategyConfig.Document.class));
                }
            }
            return result;
        } catch (Exception e) {
            // 上报异常信息，返回已读取到的部分数据
            AdErrorResponse errorInfo = new AdErrorResponse();
            errorInfo.resultInfo = e.getMessage();
            errorInfo.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(errorInfo);
            // Returns the partly filled config, or null if the failure came before it was created.
            return result;
        } finally {
            long costTime = System.currentTimeMillis() - t;
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + costTime);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613216236L) {
                System.out.println(cost + "");
            }
        }
    }
}
