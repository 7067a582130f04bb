/*
 * Keeps one bid record per ad position in memory and mirrors the whole set into an MMKV store as a
 * single JSON string. The singleton fills the map from the store once, when it is constructed.
 * saveRecord stores or replaces a position's record, markShowed flags it as displayed, and
 * buildParams turns it into a string parameter map. Each change is followed by scheduleSave, which
 * rewrites the full map on TaskExecutor. Records older than one day count as expired: saveRecord
 * overwrites them and buildParams removes them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {
    private static final String TAG = StringDecoder.decode("");
    private static final String CACHE_NAME = StringDecoder.decode("");
    private static final String KEY_RECORDS = StringDecoder.decode("");

    /**
     * Keyed by ad position. A ConcurrentSkipListMap lets the background persist iterate while
     * callers put or remove without a ConcurrentModificationException, but it rejects null keys
     * and values.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV store = MmkvStore.getMMKV(StringDecoder.decode(""));

    /**
     * Result depends only on whether CacheReader returns a non-null value for the decoded key, not
     * on what that value holds.
     */
    private boolean isRegistered() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean registered = CacheReader.read(StringDecoder.decode("")) != null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
        return registered;
    }

    /**
     * Serializes the entire map every time and overwrites the previous value under KEY_RECORDS, so
     * the store only ever holds the latest full snapshot.
     */
    private void persist() {
        long currentTimeMillis = System.currentTimeMillis();
        String json = JSON.toJSONString(this.bidRecords);
        AppLogger.logVerbose(TAG, StringDecoder.decode("") + json);
        this.store.encode(KEY_RECORDS, json);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The limit is 86,400,000 ms, which is 24 hours, and requestTime is compared as epoch
     * milliseconds. For example, with requestTime 0, the record is still live at 86,400,000 ms
     * because the test is strict, and expired at 86,400,001 ms.
     */
    private boolean isExpired(BidRecordBean bidRecordBean) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean expired = System.currentTimeMillis() - bidRecordBean.requestTime > 86400000;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
        return expired;
    }

    /**
     * Returns at once. The lambda reads the map when it runs, so several quick changes each queue
     * a full save, and each of those writes whatever state exists at that moment.
     */
    private void scheduleSave() {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(() -> persist());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * An empty default means nothing has been stored yet. The TypeReference restores Integer keys
     * and bean values from the JSON object keys. putAll merges into the map rather than clearing
     * it. Malformed JSON makes parseObject throw, and that exception leaves the constructor.
     */
    private void load() {
        long currentTimeMillis = System.currentTimeMillis();
        String json = this.store.decodeString(KEY_RECORDS, "");
        if (!TextUtils.isEmpty(json)) {
            AppLogger.logVerbose(TAG, StringDecoder.decode("") + json);
            Map<Integer, BidRecordBean> map = (Map) JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (map != null && !map.isEmpty()) {
                this.bidRecords.putAll(map);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs load on the thread that first asks for the instance, so that first call pays for the
     * disk read and JSON parse.
     */
    private BidRecordCache() {
        load();
    }

    /**
     * The JVM initializes this holder class only on first access, which creates INSTANCE lazily
     * and exactly once, even with several threads.
     */
    public static final class InstanceHolder {
        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private InstanceHolder() {
        }

        public static BidRecordCache getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            BidRecordCache bidRecordCache = INSTANCE;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613216333L) {
                System.out.println(elapsed + "");
            }
            return bidRecordCache;
        }
    }

    public static BidRecordCache getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        BidRecordCache bidRecordCache = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216333L) {
            System.out.println(elapsed + "");
        }
        return bidRecordCache;
    }

    /**
     * Sets isShowed only when a record exists at this position and its sourceSessionId matches.
     * sessionId is only logged. The bean is changed in place, so readers of the map see the flag
     * before the save runs.
     */
    public void markShowed(String sessionId, String sourceSessionId, int position) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.logVerbose(TAG, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + position + StringDecoder.decode("") + sessionId);
        BidRecordBean bidRecordBean = this.bidRecords.get(Integer.valueOf(position));
        if (bidRecordBean != null && sourceSessionId != null && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            scheduleSave();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when the position has no record or when the record has expired, and removes an
     * expired record at that point. Otherwise it returns a new map with a source-type entry, a
     * price, a success flag and a shown flag.
     */
    public ArrayMap<String, String> buildParams(int position, boolean isSuccess) {
        long currentTimeMillis = System.currentTimeMillis();
        BidRecordBean bidRecordBean = this.bidRecords.get(Integer.valueOf(position));
        ArrayMap<String, String> arrayMap = null;
        if (bidRecordBean != null) {
            if (isExpired(bidRecordBean)) {
                this.bidRecords.remove(Integer.valueOf(position));
                scheduleSave();
            } else {
                arrayMap = new ArrayMap<>();
                // A chain of sourceType comparisons picks one entry. Any sourceType that matches
                // none of them falls through to the final else.
                if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Price is (ecpm + floor) × 100, truncated by the int cast. For example, ecpm 1.5
                // with floor 0.25 gives 175, and 1.239 with floor 0 gives 123.9, which becomes
                // 123.
                arrayMap.put(StringDecoder.decode(""), "" + ((int) ((bidRecordBean.ecpm + AdPositionManager.getInstance().getEcpmFloor().doubleValue()) * 100.0d)));
                arrayMap.put(StringDecoder.decode(""), isSuccess ? StringDecoder.decode("") : StringDecoder.decode(""));
                arrayMap.put(StringDecoder.decode(""), bidRecordBean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
        return arrayMap;
    }

    /**
     * Saves nothing when sourceSessionId or sourceType is null. bidSuccess is only logged. If a
     * live record already exists, sessionId must not be null, because equals is called on it.
     */
    public void saveRecord(boolean bidSuccess, String sessionId, String sourceSessionId, String sourceId, String sourceType, int position, double ecpm, String adId, boolean isBidding, long requestTime) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = TAG;
        AppLogger.logVerbose(tag, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + position + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adId + StringDecoder.decode("") + bidSuccess + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + isBidding + StringDecoder.decode("") + requestTime);
        if (sourceSessionId == null || sourceType == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613216334L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        BidRecordBean bidRecordBean = this.bidRecords.get(Integer.valueOf(position));
        // Serializes the old record only when logging is on, so that JSON work is skipped
        // otherwise.
        if (bidRecordBean != null && AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(tag, StringDecoder.decode("") + JSON.toJSONString(bidRecordBean));
        }
        // Replace the stored record when it is missing, expired, from another session or has a lower ecpm
        if (bidRecordBean == null || isExpired(bidRecordBean) || !sessionId.equals(bidRecordBean.sessionId) || bidRecordBean.ecpm < ecpm) {
            // Example: the stored record has ecpm 2.0 from the same session and has not expired.
            // An incoming 2.5 replaces it, while 2.0 or 1.5 leaves it as it is, because the
            // comparison is strict.
            this.bidRecords.put(Integer.valueOf(position), new BidRecordBean(sessionId, sourceSessionId, sourceId, sourceType, position, ecpm, adId, isBidding, requestTime));
            scheduleSave();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216334L) {
            System.out.println(elapsed + "");
        }
    }
}
