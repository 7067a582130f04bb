/*
 * Persists ad configuration, per-position configs, ad source ID lists and show counters as
 * fastjson strings in MMKV stores, and keeps a few process-lifetime values in static fields. Each
 * loader reads a string from one of three store ids: a per-position store keyed by the caller's
 * id, a main store with fixed keys, or a stats store. It then parses the string, and most loaders
 * report a parse failure to AnalyticsReporter instead of throwing. The three show-count loaders
 * always return objects with non-null maps; callers mutate those maps and hand them to async
 * savers that serialize on a background task. Policy methods pass straight through to AdCache, and
 * every method times itself, printing elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdPositionCache {
    /**
     * Persisted per-position counter snapshot; creationTime is stamped only when
     * loadAdPositionShowCount builds a fresh instance, and a loaded snapshot keeps its stored
     * value.
     */
    public static class PositionShowCountData {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String,Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Per-source counter snapshot, built and repaired by loadSourcesShowCount and written by
     * saveSourcesShowCountAsync.
     */
    public static class SourceShowCountData {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String,Integer> todaySourcesShowCountMap;
    }

    /**
     * Counters keyed by an integer type, kept in three separate maps that loadTypeShowCount
     * guarantees are non-null.
     */
    public static class TypeShowCountData {
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer,Integer> totalTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer,Integer> todayTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer,Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Store id for per-position configs; unlike the main store, its keys are whatever position
     * strings callers pass in.
     */
    private static final String positionStoreId = StringDecoder.decode("");
    private static final String mainStoreId = StringDecoder.decode("");
    private static final String adConfigKey = StringDecoder.decode("");
    private static final String lastUpdateTimeKey = StringDecoder.decode("");
    /**
     * Used as both the MMKV instance id and the key inside it, so the stats map occupies a single
     * entry in its own store.
     */
    private static final String statsStoreId = StringDecoder.decode("");
    private static final String adSourceListKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");
    private static final String showCountKey = StringDecoder.decode("");
    private static final String typeShowCountKey = StringDecoder.decode("");
    private static final String sourcesShowCountKey = StringDecoder.decode("");

    public static final String storeName = StringDecoder.decode("");
    /**
     * In-memory only and never persisted, so membership resets whenever the process restarts.
     */
    private static final Set<String> recordedIdSet = new HashSet<>();
    /**
     * Fallback used by getPositionConfig only when the position store has nothing for the id.
     */
    private static final Map<String,PositionConfigBean> memoryConfigCache = new HashMap<>();
    /**
     * Filled lazily by updateDeviceId; stays null until refreshDeviceId has run once.
     */
    private static String cachedDeviceId;

    /**
     * Returns null both when nothing is stored and when parsing fails; in the failure case the raw
     * text is reported first.
     */
    public static Map<String,String> loadStatsMap() {
        long l = System.currentTimeMillis();
        Map<String,String> map = null;
        String commit = null;
        try {
            commit = MmkvStore.getMMKV(statsStoreId).decodeString(statsStoreId, null);
            map = JSON.parseObject(commit, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            // The raw stored text goes into the report, so a corrupt entry can be inspected
            // without crashing the caller.
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }

        long cost = System.currentTimeMillis() - l;
        // Elapsed time is printed only when it exceeds this fixed threshold; the same check recurs
        // in every method.
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//stats load
        }
        return map;
    }

    /**
     * Serializes the whole map into one string, overwriting the previous entry; failures are
     * dropped silently.
     */
    public static void saveStats(Map<String,String> map) {
        long l = System.currentTimeMillis();
        try {
            MmkvStore.getMMKV(statsStoreId).encode(statsStoreId, JSON.toJSONString(map));
        } catch (Exception ignored) {

        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//stats save
        }
    }

    /**
     * Reads the same key as loadAdConfigFromStore, but a parse failure is only logged when logging
     * is enabled rather than reported to analytics.
     */
    public static AdPositionConfig loadAdConfig() {
        long l = System.currentTimeMillis();
        AdPositionConfig config = null;
        try {
            config = JSON.parseObject(MmkvStore.getMMKV(mainStoreId).decodeString(adConfigKey, null), AdPositionConfig.class);
        } catch (Exception e) {
            if (AppLogger.isLoggingEnabled()) {
                e.printStackTrace();
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//get ad config cache time
        }
        return config;
    }

    /**
     * Fetches the id from AnalyticsReporter only while the cached value is null or empty, so
     * repeated calls reuse the first non-empty id.
     */
    private static void updateDeviceId() {
        long l = System.currentTimeMillis();
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = AnalyticsReporter.getDeviceId();
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + cachedDeviceId);
        } else {
            AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//update device id cache time
        }
    }

    /**
     * Public entry point; the actual caching rule lives in updateDeviceId.
     */
    public static void refreshDeviceId() {
        long l = System.currentTimeMillis();
        updateDeviceId();
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//refresh device id cost
        }
    }

    /**
     * Returns null when the key is absent or its JSON fails to parse; any result is flagged as
     * coming from the cache.
     */
    public static PositionConfigBean loadPositionConfig(String str) {// load position config from disk
        long l = System.currentTimeMillis();
        String commit = null;
        PositionConfigBean result = null;
        try {
            commit = MmkvStore.getMMKV(positionStoreId).decodeString(str, null);
            // A missing entry returns early, so a plain miss is never reported as an error.
            if (commit != null) {
                result = JSON.parseObject(commit, PositionConfigBean.class);
            } else {
                long cost = System.currentTimeMillis() - l;
                if (cost > 1737613216233L) {
                    System.out.println(cost + "");//position config disk cache null
                }
                return null;
            }
        } catch (Exception e) {
            // The position id is added to the report as well, so the failing entry can be traced
            // to its key.
            AdResponse response = new AdResponse();
            response.adposId = str;
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }
        if (result != null) {
            // Lets consumers tell a config that came from storage apart from one supplied fresh.
            result.setConfigFromCache(true);
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load position config disk cost
        }
        return result;
    }

    /**
     * Overwrites the single high-eCPM entry in the main store; read back by loadHighEcpmConfig.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean cfg) {
        long l = System.currentTimeMillis();
        try {
            MmkvStore.getMMKV(mainStoreId).encode(highEcpmConfigKey, JSON.toJSONString(cfg));
        } catch (Exception ignored) {

        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//save high ecpm cost
        }
    }

    /**
     * Never returns null: on missing data or a parse error the map stays empty.
     */
    public static Map<String,AdSourceIDConfig> loadAdSourceIdMap() {
        long l = System.currentTimeMillis();
        Map<String,AdSourceIDConfig> map = new HashMap<>();
        try {
            List<AdSourceIDConfig> array = JSON.parseArray(MmkvStore.getMMKV(mainStoreId).decodeString(adSourceListKey), AdSourceIDConfig.class);
            if (array != null) {
                for (AdSourceIDConfig config : array) {
                    if (config.platform != null) {
                        // Keys are upper-cased platform names, so "abc" and "ABC" collide and the
                        // later array element wins; entries without a platform are skipped.
                        map.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//cache ad source id map
        }
        return map;
    }

    /**
     * Always returns a usable object: a missing or corrupt entry yields fresh empty maps with
     * creationTime set to now.
     */
    public static TypeShowCountData loadTypeShowCount() {
        long l = System.currentTimeMillis();
        String commit = null;
        TypeShowCountData data = null;
        try {
            commit = MmkvStore.getMMKV(mainStoreId).decodeString(typeShowCountKey);
            data = JSON.parseObject(commit, TypeShowCountData.class);
        } catch (Exception e) {
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }
        // Parsing a null or empty string produces no object, which lands here rather than in the
        // catch block.
        if (data == null) {
            data = new TypeShowCountData();
            data.creationTime = System.currentTimeMillis();
            data.todayTypeShowCountMap = new ConcurrentHashMap<>();
            data.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            data.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Repairs JSON that parsed but lacked a field, e.g. a stored object holding only
        // totalTypeShowCountMap still gets the two today maps.
        if (data.todayTypeShowCountMap == null) {
            data.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (data.totalTypeShowCountMap == null) {
            data.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (data.todayTypeShowCountMapExcludeBingomobi == null) {
            data.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load type show count cost
        }
        return data;
    }

    /**
     * Memory-only store; entries are seen by getPositionConfig only when the position store has no
     * entry for the same id.
     */
    public static void putMemoryConfig(String str, PositionConfigBean cfg) {
        long l = System.currentTimeMillis();
        memoryConfigCache.put(str, cfg);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//put memory config cost
        }

    }

    /**
     * Same default-and-repair scheme as loadTypeShowCount, with a single map.
     */
    public static SourceShowCountData loadSourcesShowCount() {
        long l = System.currentTimeMillis();
        String commit = null;
        SourceShowCountData data = null;
        try {
            commit = MmkvStore.getMMKV(mainStoreId).decodeString(sourcesShowCountKey);
            data = JSON.parseObject(commit, SourceShowCountData.class);
        } catch (Exception e) {
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }

        // A fresh object gets creationTime set to now, while a loaded one keeps the time it was
        // first created.
        if (data == null) {
            data = new SourceShowCountData();
            data.creationTime = System.currentTimeMillis();
            data.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (data.todaySourcesShowCountMap == null) {
            data.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");
        }
        return data;
    }

    /**
     * Pure delegation to AdCache; nothing is written to MMKV here.
     */
    public static void saveAdPolicy(AdStrategyConfig adPolicy) {
        long l = System.currentTimeMillis();
        AdCache.cacheData(adPolicy);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Empty or null input is ignored, so an existing source list is never wiped by a blank
     * response.
     */
    public static void saveAdSourceIdJson(String str) {
        long l = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str)) {
            try {
                // Stores the result of JsonCacheHelper.decryptValue rather than the raw input, and
                // loadAdSourceIdMap parses that result as a JSON array.
                MmkvStore.getMMKV(mainStoreId).encode(adSourceListKey, JsonCacheHelper.decryptValue(str));
            } catch (Exception ignored) {

            }
        }

        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; the failure case is reported with the
     * raw text.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long l = System.currentTimeMillis();
        String commit = null;
        HighEcpmPositionConfigBean config = null;
        try {
            commit = MmkvStore.getMMKV(mainStoreId).decodeString(highEcpmConfigKey, null);
            config = JSON.parseObject(commit, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }

        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//high ecpm cache get time
        }
        return config;
    }

    /**
     * Returns at once; serialization happens later on the background task, so it captures the map
     * contents at that moment, including changes made after this call.
     */
    public static void saveSourcesShowCountAsync(SourceShowCountData data) {
        long l = System.currentTimeMillis();
        TaskExecutor.postBackground(() -> {
            long l2 = System.currentTimeMillis();
            try {
                // Iterating ConcurrentHashMap while other threads update it does not throw
                // ConcurrentModificationException, so callers may keep counting while this runs.
                MmkvStore.getMMKV(mainStoreId).encode(sourcesShowCountKey, JSON.toJSONString(data));
            } catch (Exception ignored) {

            }
            long cost = System.currentTimeMillis()- l2;
            if(cost > 1737613216233L){
                System.out.println(cost +"");//save source show count cache time
            }
        });
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//async source show count cache time
        }
    }

    /**
     * Written only by saveAdConfig alongside the config; if never written, MMKV returns its
     * default of 0.
     */
    public static long loadLastUpdateTime() {
        long l = System.currentTimeMillis();
        long updateTime = MmkvStore.getMMKV(mainStoreId).decodeLong(lastUpdateTimeKey);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load last update time cost
        }
        return updateTime;
    }

    /**
     * Same deferred-serialization behaviour as saveSourcesShowCountAsync, under the position
     * show-count key.
     */
    public static void saveAdPositionShowCountAsync(PositionShowCountData data) {
        long l = System.currentTimeMillis();
        TaskExecutor.postBackground(() -> {
            long l2 = System.currentTimeMillis();
            try {
                MmkvStore.getMMKV(mainStoreId).encode(showCountKey, JSON.toJSONString(data));
            } catch (Exception ignored) {

            }
            long cost = System.currentTimeMillis() - l2;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//ad position show count async cost
            }
        });
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//ad position show count async cost
        }
    }

    /**
     * The annotation holds because every path below ends with a non-null object and a non-null
     * map.
     */
    @NonNull
    public static PositionShowCountData loadAdPositionShowCount() {
        long l = System.currentTimeMillis();
        PositionShowCountData data = null;
        String commit = null;
        try {
            commit = MmkvStore.getMMKV(mainStoreId).decodeString(showCountKey);
            // An empty stored string skips parsing and falls through to the default object.
            if (!TextUtils.isEmpty(commit)) {
                data = JSON.parseObject(commit, PositionShowCountData.class);
            }
        } catch (Exception e) {
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }
        // A missing or corrupt snapshot starts counting again from an empty map stamped with the
        // current time.
        if (data == null) {
            data = new PositionShowCountData();
            data.creationTime = System.currentTimeMillis();
            data.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        if (data.adPositionCurrentShowCountMap == null) {
            data.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load position show count cost
        }
        return data;
    }

    /**
     * Saves nothing for a null config or one with null or empty requestParams, so a hollow
     * response cannot replace a stored config.
     */
    public static void saveAdConfig(AdPositionConfig config) {
        long l = System.currentTimeMillis();
        if (config == null || config.requestParams == null || config.requestParams.isEmpty()) {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//save ad config cost
            }
            return;
        }
        try {
            MMKV mmkv = MmkvStore.getMMKV(mainStoreId);
            mmkv.encode(adConfigKey, JSON.toJSONString(config));
            // The timestamp is written only after the config write succeeds, so loadLastUpdateTime
            // reflects the last successful save.
            mmkv.encode(lastUpdateTimeKey, System.currentTimeMillis());
        } catch (Exception ignored) {

        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//save ad config cost
        }
    }

    /**
     * Reads the same entry as loadAdConfig but reports parse failures to AnalyticsReporter with
     * the raw text.
     */
    public static AdPositionConfig loadAdConfigFromStore() {
        long l = System.currentTimeMillis();
        String commit = null;
        AdPositionConfig config = null;
        try {
            commit = MmkvStore.getMMKV(mainStoreId).decodeString(adConfigKey, null);
            config = JSON.parseObject(commit, AdPositionConfig.class);
        } catch (Exception e) {
            AdResponse response = new AdResponse();
            response.resultInfo = commit;
            response.errorType = StringDecoder.decode("");
            AnalyticsReporter.reportObject(response);
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load ad config cost
        }
        return config;
    }

    /**
     * Delegates to AdCache.putItem; compare saveAdPolicyCounter, which calls refreshItem on the
     * same type.
     */
    public static void saveAdPolicyShowCount(AdStrategyConfig.Document adPolicyShowCount) {
        long l = System.currentTimeMillis();
        AdCache.putItem(adPolicyShowCount);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//save ad policy show count cost
        }
    }

    /**
     * Synchronous write keyed by position id; the serialized JSON is also passed to the debug log
     * before storing.
     */
    public static void savePositionConfig(String str, PositionConfigBean cfg) {
        long l = System.currentTimeMillis();
        try {
            MMKV mmkv = MmkvStore.getMMKV(positionStoreId);
            String json = JSON.toJSONString(cfg);
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + json);
            mmkv.encode(str, json);
        } catch (Exception ignored) {

        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//save position config cost
        }
    }

    /**
     * Reads the config from the position store, not from the memory cache that getPositionConfig
     * also consults.
     */
    public static String getStgId(String str) {
        long l = System.currentTimeMillis();
        PositionConfigBean configBean = loadPositionConfig(str);
        // A stg id is returned only when limitStg is empty; e.g. a config with limitStg "x" yields
        // null even if its stg id is set.
        if (configBean != null
                && TextUtils.isEmpty(configBean.getLimitStg())) {
            String stgId = configBean.getStgId();
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//get stg cost
            }
            return stgId;
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//get stg cost
        }
        return null;
    }

    /**
     * Writes on TaskExecutor.execute, whereas the show-count savers use postBackground.
     */
    public static void saveConfigAsync(String str, PositionConfigBean cfg, Runnable runnable) {
        long l = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long l2 = System.currentTimeMillis();
            try {
                MmkvStore.getMMKV(positionStoreId).encode(str, JSON.toJSONString(cfg));
            } catch (Exception ignored) {

            } finally {
                // Runs in finally, so the callback is passed to TaskExecutor.runCallback even when
                // serialization or the write throws.
                TaskExecutor.runCallback(runnable);
                long cost = System.currentTimeMillis() - l2 ;
                if(cost > 1737613216234L){
                    System.out.println(cost +"");//saveConfigAsync
                }
            }
        });
        long cost = System.currentTimeMillis() - l ;
        if(cost > 1737613216233L){
            System.out.println(cost +"");//saveConfigAsync
        }
    }

    /**
     * Result comes entirely from AdCache.hasStoredData.
     */
    public static boolean isPolicyValid() {
        long l = System.currentTimeMillis();
        boolean storedData = AdCache.hasStoredData();
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//is policy valid cost
        }
        return storedData;
    }

    /**
     * Returns whatever AdCache holds; this class adds no parsing or defaults.
     */
    public static AdStrategyConfig loadAdPolicy() {
        long l = System.currentTimeMillis();
        AdStrategyConfig cachedData = AdCache.getCachedData();
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//load ad policy cost
        }
        return cachedData;
    }

    /**
     * Returns null until refreshDeviceId has stored a value; this call never fetches the id
     * itself.
     */
    public static String getCachedDeviceId() {
        long l = System.currentTimeMillis();
        String result = cachedDeviceId;
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//get cached device id cost
        }
        return result;
    }

    /**
     * The type show-count snapshot is serialized later on the background task, as in the other
     * async savers.
     */
    public static void saveTypeShowCountAsync(TypeShowCountData typeShowCount) {
        long l = System.currentTimeMillis();
        TaskExecutor.postBackground(() -> {
            long l2 = System.currentTimeMillis();
            try {
                MmkvStore.getMMKV(mainStoreId).encode(typeShowCountKey, JSON.toJSONString(typeShowCount));
            } catch (Exception ignored) {

            }
            long cost = System.currentTimeMillis() - l2;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//save type show count cost
            }
        });
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//async type show count cost
        }
    }

    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    public static void addRecordedId(String id) {
        long l = System.currentTimeMillis();
        recordedIdSet.add(id);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//add record id cost
        }
    }

    /**
     * Lookup order is the position store first, then the memory map; returns null when neither has
     * the id.
     */
    public static PositionConfigBean getPositionConfig(String str) {
        long l = System.currentTimeMillis();
        PositionConfigBean loadPositionConfig = loadPositionConfig(str);
        if (loadPositionConfig != null) {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//get position config cost
            }
            return loadPositionConfig;
        }
        // Reached only on a store miss or parse failure, so a stored config always shadows one put
        // via putMemoryConfig.
        PositionConfigBean memoryConfigBean = memoryConfigCache.get(str);
        if (memoryConfigBean != null) {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216233L) {
                System.out.println(cost + "");//get position config cost
            }
            return memoryConfigBean;
        }
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//get position config cost
        }
        return memoryConfigBean;
    }

    /**
     * Reflects only ids added via addRecordedId since the process started.
     */
    public static boolean containsRecordedId(String str) {
        long l = System.currentTimeMillis();
        boolean contains = recordedIdSet.contains(str);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//containsRecordedId
        }
        return contains;
    }

    /**
     * Delegates to AdCache.refreshItem; saveAdPolicyShowCount uses putItem instead.
     */
    public static void saveAdPolicyCounter(AdStrategyConfig.Document adPolicyShowCount) {
        long l = System.currentTimeMillis();
        AdCache.refreshItem(adPolicyShowCount);
        long cost = System.currentTimeMillis() - l;
        if (cost > 1737613216233L) {
            System.out.println(cost + "");//saveAdPolicyCounter
        }
    }
}
