/*
 * Keeps ad display counters in three data objects loaded from AdPositionCache: counts per position
 * id, counts per ad type, and counts per source code id. Each private getter loads its object on
 * first use. It then resets the current-period maps when TimeUtil.isWithin rejects the stored
 * creation time, and returns the object or map. The public readers go through these getters and
 * return 0 for any key with no entry. The writers (incrementStringCount and recordLoad) update the
 * maps in place and pass the whole object to the matching async save in AdPositionCache.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The constructor is private, so InstanceHolder makes the only instance, and every counter lives
 * in the three cached fields below.
 */
public class AdStatsRecorder {

    /**
     * Filled by getStringCounts on first use. incrementStringCount saves this same object after
     * changing its map.
     */
    private AdPositionCache.PositionShowCountData stringCounts = null;
    /**
     * Holds three per-type maps: today across all code ids, today excluding one code id, and a
     * total map that the reset in getIntStats does not clear.
     */
    private AdPositionCache.TypeShowCountData intStats;
    /**
     * Per-code-id counts for the current period, plus one extra entry that recordLoad increments
     * on each call with a request.
     */
    private AdPositionCache.SourceShowCountData stringStats;

    public static class InstanceHolder {
        /**
         * The JVM builds this instance once, when InstanceHolder is first initialized, so no
         * locking is needed here.
         */
        private static final AdStatsRecorder instance = new AdStatsRecorder();

        private InstanceHolder() {
        }

        public static AdStatsRecorder getInstance(){
            // Each timing block in this class only prints when the elapsed milliseconds exceed its
            // fixed constant. It never changes what the method returns.
            long v1 = System.currentTimeMillis();
            AdStatsRecorder adStatsRecorder = instance;
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613216197L) {
                System.out.println(v2 + "");
            }
            return adStatsRecorder;
        }

    }

    /**
     * Delegates to the holder, so every caller shares one recorder.
     */
    public static AdStatsRecorder getInstance(){
        long v1 = System.currentTimeMillis();
        AdStatsRecorder  i= InstanceHolder.getInstance();
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }

        return i;
    }

    private AdStatsRecorder() {

    }

    /**
     * Returns the live map, not a copy. Callers read and write it directly, and the next save
     * persists their changes.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        long v1 = System.currentTimeMillis();

        if (stringCounts == null) {
            // Loads only while the field is null. After that, the in-memory object is the source
            // of truth and storage is only written to.
            stringCounts = AdPositionCache.loadAdPositionShowCount();
        }

        // The counters start over once the stored time is no longer current.
        long l = stringCounts.creationTime;
        boolean withinLastHour = TimeUtil.isWithin(System.currentTimeMillis(), l);
        if (!withinLastHour) {
            // The creation time is set before the map is replaced, so the next call sees a current
            // time and keeps the fresh map.
            stringCounts.creationTime = System.currentTimeMillis();
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // A stored object may come back without a map. Creating an empty one here lets callers use
        // the result without null checks.
        if (stringCounts.adPositionCurrentShowCountMap == null) {
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<String, Integer>();
        }

        ConcurrentHashMap<String, Integer>  i= stringCounts.adPositionCurrentShowCountMap;
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }

        return i;
    }

    /**
     * Returns the whole type-stats object. Unlike getStringCounts, it does not replace null maps,
     * so callers depend on the loaded object having them.
     */
    private AdPositionCache.TypeShowCountData getIntStats() {
        long v1 = System.currentTimeMillis();

        if (intStats == null) {
            intStats = AdPositionCache.loadTypeShowCount();
        }

        long l = intStats.creationTime;
        boolean withinLastHour = TimeUtil.isWithin(System.currentTimeMillis(), l);
        if (!withinLastHour) {
            intStats.creationTime = System.currentTimeMillis();
            // Only the two daily maps start over. totalTypeShowCountMap keeps growing across
            // resets.
            intStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            intStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        AdPositionCache.TypeShowCountData i = intStats;
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }

        return i;
    }

    /**
     * Same lazy load and reset as getIntStats, applied to the per-source map.
     */
    private AdPositionCache.SourceShowCountData getStringStats() {
        long v1 = System.currentTimeMillis();

        if (stringStats == null) {
            stringStats = AdPositionCache.loadSourcesShowCount();
        }

        long l = stringStats.creationTime;
        boolean withinLastHour = TimeUtil.isWithin(System.currentTimeMillis(), l);
        if (!withinLastHour) {
            stringStats.creationTime = System.currentTimeMillis();
            stringStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdPositionCache.SourceShowCountData i = stringStats;
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }

        return i;
    }

    /**
     * Returns 0 when the id has no entry or the map is empty. A null id on a non-empty map makes
     * ConcurrentHashMap throw NullPointerException.
     */
    public int getStringCount(String str) {
        long v1 = System.currentTimeMillis();

        ConcurrentHashMap<String, Integer> stringCounts = getStringCounts();

        if (!stringCounts.isEmpty() && stringCounts.containsKey(str)) {
            Integer count = stringCounts.get(str);
            if (count != null) {
                int i = count;
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613216198L) {
                    System.out.println(v2 + "");
                }
                return i;
            }
        }

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return 0;
    }

    /**
     * Writes each entry as the key, a decoded separator, the count, then two line breaks. An empty
     * map gives an empty string.
     */
    public String dumpStringCounts() {
        long v1 = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> stringCounts2 = getStringCounts();
        for (String str : stringCounts2.keySet()) {
            Integer i = stringCounts2.get(str);
            if (i != null) {
                sb.append(str);
                sb.append(StringDecoder.decode(""));
                sb.append(i);
                sb.append("\n");
                sb.append("\n");
            }

        }

        String i = sb.toString();
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return i;
    }

    /**
     * Adds one to the position's count for the current period. For example, with {"p1"=2}, "p1"
     * becomes 3 and a new "p2" becomes 1. A null id returns before anything is loaded or saved.
     */
    public void incrementStringCount(String positionId) {
        long v1 = System.currentTimeMillis();

        if (positionId == null) {
            long v2 = System.currentTimeMillis() - v1;
            if (v2>1737613216198L) {
                System.out.println(v2 + "");
            }
            return;
        }

        int i = 1;
        ConcurrentHashMap<String, Integer> adPositionCounts = getStringCounts();
        if (!adPositionCounts.isEmpty() && adPositionCounts.containsKey(positionId)) {
            Integer num = adPositionCounts.get(positionId);
            if (num != null) {
                i = 1 + num;
            }

        }

        adPositionCounts.put(positionId, i);
        AppLogger.logInfo(StringDecoder.decode(""), positionId + StringDecoder.decode("") + i);
        // Reads the field directly. This works only because getStringCounts above has already
        // loaded it.
        AdPositionCache.PositionShowCountData adPositionCounts2 = stringCounts;
        AdPositionCache.saveAdPositionShowCountAsync(adPositionCounts2);

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
    }

    /**
     * Counts one event for the loader's ad type in the today and total maps. It also counts it in
     * the excluded map unless the code id matches a decoded constant. With a request present, it
     * then counts the code id and a shared entry. Each data object is saved after it is changed.
     */
    public void recordLoad(AdLoader adAdapter) {
        long v1 = System.currentTimeMillis();

        int current_todayTypeShowCount;
        int current_totalTypeShowCount;

        int positionId = adAdapter.getAdType();

        AdPositionCache.TypeShowCountData fillStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> adTypeTodayCounts = fillStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> adTypeTodayCounts2 = fillStats.todayTypeShowCountMapExcludeBingomobi;
        Integer todayCount;
        // The assignment inside the condition runs only when the key exists. A missing key or null
        // value starts at 1; for example, a stored 2 becomes 3.
        if (adTypeTodayCounts.isEmpty() || !adTypeTodayCounts.containsKey(positionId) || (todayCount = adTypeTodayCounts.get(positionId)) == null) {
            current_todayTypeShowCount = 1;

        } else {
            current_todayTypeShowCount = todayCount + 1;
        }
        adTypeTodayCounts.put(positionId, current_todayTypeShowCount);

        // A null request compares as null, equals returns false, and the event is still counted in
        // the excluded map.
        if (!StringDecoder.decode("").equals(adAdapter.getRequest() != null ? adAdapter.getRequest().getCodeId() : null)) {
            int current_todayTypeShowCountExcludeBingomobi;
            Integer todayCountExcluded;
            if (adTypeTodayCounts2.isEmpty() || !adTypeTodayCounts2.containsKey(positionId) || (todayCountExcluded = adTypeTodayCounts2.get(positionId)) == null) {
                current_todayTypeShowCountExcludeBingomobi = 1;

            } else {
                current_todayTypeShowCountExcludeBingomobi = todayCountExcluded + 1;
            }
            adTypeTodayCounts2.put(positionId, current_todayTypeShowCountExcludeBingomobi);

        }

        // Not cleared by the daily reset, so this keeps the running total for the type.
        ConcurrentHashMap<Integer, Integer> adTypeTotalCounts = fillStats.totalTypeShowCountMap;

        Integer totalCount;
        if (adTypeTotalCounts.isEmpty() || !adTypeTotalCounts.containsKey(positionId) || (totalCount = adTypeTotalCounts.get(positionId)) == null) {
            current_totalTypeShowCount = 1;
        } else {
            current_totalTypeShowCount = totalCount + 1;
        }
        adTypeTotalCounts.put(positionId, current_totalTypeShowCount);

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + current_todayTypeShowCount);
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + current_totalTypeShowCount);
        // Uses the field that getIntStats loaded above. The save happens after all three maps are
        // updated.
        AdPositionCache.TypeShowCountData fillStats2 = intStats;
        AdPositionCache.saveTypeShowCountAsync(fillStats2);

        AdRequest2 info = adAdapter.getRequest();

        // Without a request, the source stats are neither loaded nor saved.
        if (info != null) {
            String str = info.getCodeId();

            int current_todaySourcesShowCount = 1;
            int current_todaySourcesMaxShowCount = 1;
            AdPositionCache.SourceShowCountData fillStats3 = getStringStats();

            ConcurrentHashMap<String, Integer> sourceCounts = fillStats3.todaySourcesShowCountMap;


            // On an empty map both counters stay 1, so the first event after a reset writes 1 for
            // the code id and for the shared entry.
            if (!sourceCounts.isEmpty()) {
                Integer sourceCount;
                if (!sourceCounts.containsKey(str) || (sourceCount = sourceCounts.get(str)) == null) {
                    current_todaySourcesShowCount = 1;
                } else {
                    current_todaySourcesShowCount = 1 + sourceCount;
                }
                // This entry under a decoded key goes up by one on every recorded event, whatever
                // the code id.
                if (sourceCounts.containsKey(StringDecoder.decode(""))) {
                    Integer maxCount = sourceCounts.get(StringDecoder.decode(""));
                    if (maxCount != null) {
                        current_todaySourcesMaxShowCount = 1 + maxCount;
                    }
                }
            }

            // The shared entry is written first. A null code id throws NullPointerException from
            // ConcurrentHashMap before the save runs.
            sourceCounts.put(StringDecoder.decode(""), current_todaySourcesMaxShowCount);
            sourceCounts.put(str, current_todaySourcesShowCount);

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + current_todaySourcesMaxShowCount);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + str + StringDecoder.decode("") + current_todaySourcesShowCount);
            AdPositionCache.SourceShowCountData fillStats4 = stringStats;
            AdPositionCache.saveSourcesShowCountAsync(fillStats4);
        }
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }

    }

    /**
     * Reads today's per-type count that leaves out the excluded code id. An unknown type gives 0.
     */
    public int getFillCount(int typeNum) {
        long v1 = System.currentTimeMillis();

        ConcurrentHashMap<Integer, Integer> types = getIntStats().todayTypeShowCountMapExcludeBingomobi;

        if (!types.isEmpty() && types.containsKey(typeNum)) {
            Integer count = types.get(typeNum);
            if (count != null) {
                int i = count;
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613216198L) {
                    System.out.println(v2 + "");
                }
                return i;
            }
        }

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return 0;
    }

    /**
     * Reads the total per-type count, which the daily reset does not clear.
     */
    public int getShowCount(int typeNum) {
        long v1 = System.currentTimeMillis();

        ConcurrentHashMap<Integer, Integer> types = getIntStats().totalTypeShowCountMap;
        if (!types.isEmpty() && types.containsKey(typeNum)) {
            Integer count = types.get(typeNum);
            if (count != null) {
                int i = count;
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613216198L) {
                    System.out.println(v2 + "");
                }
                return i;
            }
        }

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return 0;
    }

    /**
     * Reads the per-code-id count for the current period, or 0 when it is absent.
     */
    public int getStringStatCount(String str) {
        long v1 = System.currentTimeMillis();

        ConcurrentHashMap<String, Integer> ids = getStringStats().todaySourcesShowCountMap;
        if (!ids.isEmpty() && ids.containsKey(str)) {
            Integer count = ids.get(str);
            if (count != null) {
                int i = count;
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613216198L) {
                    System.out.println(v2 + "");
                }
                return i;
            }
        }

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return 0;
    }

    /**
     * Reads today's per-type count across all code ids, which recordLoad increments.
     */
    public int getClickCount(int typeNum) {
        long v1 = System.currentTimeMillis();

        ConcurrentHashMap<Integer, Integer> types = getIntStats().todayTypeShowCountMap;
        if (!types.isEmpty() && types.containsKey(typeNum)) {
            Integer count = types.get(typeNum);
            if (count != null) {
                int i = count;
                long v2 = System.currentTimeMillis() - v1;
                if (v2>1737613216198L) {
                    System.out.println(v2 + "");
                }
                return i;
            }
        }

        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return 0;
    }

    /**
     * Looks up the source stats under the key returned by StringDecoder.decode.
     */
    public int getDefaultCount() {
        long v1 = System.currentTimeMillis();

        String str = StringDecoder.decode("");
        int stringCount = getStringStatCount(str);
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216198L) {
            System.out.println(v2 + "");
        }
        return stringCount;
    }
}
