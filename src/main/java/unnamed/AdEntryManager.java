/*
 * Picks at most one ad loader entry per ad type from two loader pools and hands the picks to a
 * listener or a per-request callback. Each Source reads its pool's groups and keeps the first
 * entry per group that the Filter chain accepts. CompositeSource merges both sources' maps by
 * loader weight. When shown entries are dropped, it strips every entry marked shown. The filter
 * chain is built in the constructor and runs the expiry, then the threshold, then the validity
 * check, each only if the inner checks passed.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class AdEntryManager {
    private static final String TAG = StringDecoder.decode("");
    public static final int ONE_SECOND_MS = 1000;
    public static final int ONE_MINUTE_MS = 60 * ONE_SECOND_MS;
    /**
     * The fallback expiry age in minutes, used by ExpiryFilter only when no placement config can
     * be loaded; 10 minutes gives 600000 ms.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;
    /**
     * The CompositeSource over the session-config and strategy-config pools; it is built once in
     * the constructor and reused by every load.
     */
    private final Source source;
    /**
     * The outermost link of the filter chain; every entry a source considers is passed through it.
     */
    private final Filter filter;
    /**
     * May be null, in which case deliverEntries still runs the full load but delivers nothing.
     */
    private final ResultListener listener;

    /**
     * Logs each key with its loader's source id, status and weight, skipping keys whose entry or
     * loader is null; an empty map gets a single log line instead.
     */
    private static void logEntries(HashMap<Integer, AdLoadEntry> entries) {
        long startTime = System.currentTimeMillis();
        if (entries.size() > 0) {
            for (Integer key : entries.keySet()) {
                AdLoadEntry entry = entries.get(key);
                AdLoader loader = entry == null ? null : entry.loader;
                if (loader != null) {
                    String debugInfo = StringDecoder.decode(loader.isPrimaryLoader() ? "" : loader.isSecondaryLoader() ? "" : "");
                    AppLogger.logDebug(TAG, StringDecoder.decode("") + debugInfo + StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight());
                }
            }
        } else {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613215949L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Public entry point for logging a merged result; CompositeSource calls it after every merge
     * so each load leaves a trace of what it chose.
     */
    public static void reportEntries(HashMap<Integer, AdLoadEntry> entries) {
        long startTime = System.currentTimeMillis();
        logEntries(entries);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613215949L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Loads with dropShown set, so any type whose chosen entry was marked shown is left out of the
     * delivered map.
     */
    @WorkerThread
    public void deliverEntries() {
        long startTime = System.currentTimeMillis();
        // The load can change shared entries: on equal weights putBest marks the kept entry as
        // shown, so a later requestEntry sees that flag too.
        HashMap<Integer, AdLoadEntry> map = source.load(filter, true);
        if (listener != null) {
            // The listener gets an empty map, not null, when the source returns nothing.
            if (map == null) {
                map = new HashMap<>();
            }
            listener.onEntriesLoaded(map);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613215949L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public AdEntryManager(ResultListener listener) {
        this.listener = listener;
        // Each filter wraps the one passed in and asks it first, so the chain evaluates
        // ExpiryFilter, then ThresholdFilter, then ValidityFilter, and stops at the first
        // rejection.
        Filter validExpires = new ThresholdFilter(new ExpiryFilter(null));
        filter = new ValidityFilter(validExpires);
        PlainListSource plain = new PlainListSource();
        SortedListSource sorted = new SortedListSource();
        // Source order matters: the session pool is merged first, so on a tie in weight and create
        // time its entry is the one kept.
        source = new CompositeSource(plain, sorted);
    }

    /**
     * Loads without dropShown, so entries marked shown are still offered here; the callback is
     * posted to TaskExecutor, not run on the calling thread.
     */
    @WorkerThread
    public void requestEntry(int requestType, EntryCallback callback) {
        long startTime = System.currentTimeMillis();
        // The map's keys are ad types, so requestType is looked up as an ad type.
        HashMap<Integer, AdLoadEntry> ad_entries = source.load(filter, false);
        AdLoadEntry entry = ad_entries.get(requestType);
        // A missing type is reported to the callback as a null result, posted through the executor
        // the same way as a hit.
        if (entry == null) {
            AppLogger.logDebug(TAG, StringDecoder.decode("") + requestType + StringDecoder.decode(""));
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    callback.onResult(null);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613215949L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            });
        } else {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // The sample is built only when the posted task runs, so it reads the loader's
                    // weight and the entry's remaining time at that moment, not at load time.
                    callback.onResult(new WeightedSample(entry.loader.getAdType(), entry.loader.getWeight(), entry.getRemainingTime()));
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613215949L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613215949L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Reads the session-config pool; its constructor is private, so instances come only from
     * AdEntryManager.
     */
    public static final class PlainListSource implements Source {

        private PlainListSource() {}

        @Override
        public HashMap<Integer, AdLoadEntry> load(Filter filter, boolean dropShown) {
            long startTime = System.currentTimeMillis();
            // Each element is one group of entries, iterated in that sorted set's own order, so a
            // group's earlier entries win.
            Collection<? extends SortedSet<AdLoadEntry>> set = AdLoaderPool.getSessionConfigDefault().getLoaderSets();
            if (set.size() == 0) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, AdLoadEntry> result = new HashMap<>();
            // Per group only the first entry passing the filter is examined; the break after it
            // ends that group whether or not it was stored.
            for (SortedSet<AdLoadEntry> group : set) {
                // Only the first accepted entry of each group is considered
                for (AdLoadEntry entry : group) {
                    if (filter.accept(entry)) {

                        AdLoader loader = entry.loader;
                        int type = loader.getAdType();
                        // A shown entry found while dropping shown ones overwrites any entry an
                        // earlier group stored for the same type, so CompositeSource can later see
                        // the shown flag and remove that type.
                        if (dropShown && entry.isShown()) {
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode(""));
                            result.put(type, entry);
                            break;
                        }
                        // Otherwise the first group to supply a type keeps it. For example, groups
                        // A then B both yielding type 3 unshown leave A's entry in the result.
                        if (result.get(type) == null) {
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight());
                            result.put(type, entry);
                        }
                        break;
                    }
                }
            }
            // Logs every kept type with its loader status and weight, or one line when nothing was
            // accepted.
            if (result.size() > 0) {

                for (Integer key : result.keySet()) {
                    AdLoadEntry entry = result.get(key);
                    AdLoader loader = entry == null ? null : entry.loader;
                    if (loader != null) {
                        String log = StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight();
                        AppLogger.logDebug(StringDecoder.decode(""), log);
                    }
                }
            } else {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215947L) {
                System.out.println(endTime - startTime + "");
            }
            return result;
        }
    }

    /**
     * Same selection rules as PlainListSource, applied to the strategy-config pool instead of the
     * session pool.
     */
    public static final class SortedListSource implements Source {
        private SortedListSource() {}

        @Override
        public HashMap<Integer, AdLoadEntry> load(Filter filter, boolean dropShown) {
            long startTime = System.currentTimeMillis();
            // Only the pool differs from PlainListSource; the per-group first-accepted rule and
            // the shown override below are identical.
            Collection<? extends SortedSet<AdLoadEntry>> set = AdLoaderPool.getStrategyConfigDefault().getLoaderSets();
            if (set.size() == 0) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, AdLoadEntry> result = new HashMap<>();
            for (SortedSet<AdLoadEntry> group : set) {
                // Only the first accepted entry of each group is considered
                for (AdLoadEntry entry : group) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int type = loader.getAdType();
                        if (dropShown && entry.isShown()) {
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode(""));
                            result.put(type, entry);
                            break;
                        }
                        if (result.get(type) == null) {
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight());
                            result.put(type, entry);
                        }
                        break;
                    }
                }
            }
            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    AdLoadEntry entry = result.get(key);
                    AdLoader loader = entry == null ? null : entry.loader;
                    if (loader != null) {
                        String log = StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight();
                        AppLogger.logDebug(StringDecoder.decode(""), log);
                    }
                }
            } else {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215948L) {
                System.out.println(endTime - startTime + "");
            }
            return result;
        }
    }

    /**
     * Merges several sources into one map, keeping per ad type the entry chosen by putBest.
     */
    public static final class CompositeSource implements Source {
        /**
         * A fixed-size list over the constructor arguments, visited in argument order on each
         * load.
         */
        private final List<Source> sources;

        @Override
        public HashMap<Integer, AdLoadEntry> load(Filter filter, boolean dropShown) {
            long startTime = System.currentTimeMillis();
            HashMap<Integer, AdLoadEntry> best = new HashMap<>();

            for (Source src : sources) {
                // A null result from one source is skipped, so the others still contribute.
                HashMap<Integer, AdLoadEntry> loaded = src.load(filter, dropShown);
                if (loaded != null) {
                    for (Map.Entry<Integer, AdLoadEntry> entry : loaded.entrySet()) {
                        putBest(best, entry.getKey(), entry.getValue(), dropShown);
                    }
                }
            }

            // Removal runs after all sources are merged, so a shown flag set by putBest during the
            // merge also takes the type out.
            if (dropShown) {
                removeExpired(best);
            }
            AdEntryManager.reportEntries(best);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215946L) {
                System.out.println(endTime - startTime + "");
            }
            return best;
        }

        /**
         * Private, so only AdEntryManager builds composites.
         */
        private CompositeSource(Source... sources) {
            this.sources = Arrays.asList(sources);
        }

        // Keeps the higher-weighted entry per key; on equal weight either merges the shown flag or keeps the newer entry
        private void putBest(HashMap<Integer, AdLoadEntry> map, Integer key, AdLoadEntry entry, boolean dropShown) {
            long startTime = System.currentTimeMillis();
            // The first source to supply a key is stored without comparison.
            if (!map.containsKey(key)) {
                map.put(key, entry);
            } else {
                AdLoadEntry old = map.get(key);
                // A null previous entry or loader counts as weight 0.0, so any positive new weight
                // replaces it.
                double oldWeight = (old != null && old.loader != null) ? old.loader.getWeight() : 0.0;
                double newWeight = entry.loader.getWeight();
                // Double.compare orders the weights. For example, an old weight of 1.5 against a
                // new 2.0 gives cmp > 0 and the new entry wins.
                int cmp = Double.compare(newWeight, oldWeight);
                if (cmp > 0) {
                    map.put(key, entry);
                } else if (cmp == 0) {
                    // With dropShown set, a tie keeps the old entry but marks it shown if either
                    // entry is shown. That mutates the stored object and causes removeExpired to
                    // drop the type.
                    if (dropShown) {
                        if (old.isShown() || entry.isShown()) {
                            old.setShown(true);
                        }
                    } else if (old.getCreateTime() < entry.getCreateTime()) {
                        map.put(key, entry);
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215946L) {
                System.out.println(endTime - startTime + "");
            }
        }

        /**
         * Removes every entry marked shown, despite the method's name; entries are not checked for
         * age here.
         */
        private void removeExpired(HashMap<Integer, AdLoadEntry> entries) {
            long startTime = System.currentTimeMillis();
            if (entries != null && entries.size() > 0) {
                // Keys are collected first and removed afterwards, because removing during the
                // entrySet iteration would throw ConcurrentModificationException.
                List<Integer> toRemove = new ArrayList<>();
                for (Map.Entry<Integer, AdLoadEntry> entry : entries.entrySet()) {
                    if (entry.getValue().isShown()) {
                        toRemove.add(entry.getKey());
                    }
                }

                if (toRemove.size() > 0) {
                    for (Integer key : toRemove) {
                        AdLoadEntry entry = entries.remove(key);
                        if (entry != null) {
                            AdLoader loader = entry.loader;
                            String debugInfo = StringDecoder.decode(loader.isPrimaryLoader() ? "" : loader.isSecondaryLoader() ? "" : "");
                            String log = StringDecoder.decode("") + debugInfo + StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode("");
                            AppLogger.logDebug(StringDecoder.decode(""), log);
                        }
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215946L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * A single yes/no check on one entry; sources keep only entries for which it returns true.
     */
    public interface Filter {
        boolean accept(AdLoadEntry entry);
    }

    /**
     * Returns a map from ad type to the chosen entry; dropShown controls whether entries marked
     * shown are kept or removed.
     */
    public interface Source {
        HashMap<Integer, AdLoadEntry> load(Filter filter, boolean dropShown);
    }

    /**
     * Rejects entries whose loader reports itself invalid, after its inner filter has passed them.
     */
    public static final class ValidityFilter extends BaseFilter {
        public ValidityFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadEntry entry) {
            long startTime = System.currentTimeMillis();
            boolean pass = true;
            // The inner filter runs first, and this filter's own check and log happen only when it
            // passed, so a rejection further in short-circuits the chain.
            if (next != null) {
                pass = next.accept(entry);
            }
            if (pass) {
                AdLoader loader = entry.loader;
                pass = !loader.isInvalid();

                String log = StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + loader.isInvalid() + StringDecoder.decode("") + StringDecoder.decode(pass ? "" : "");
                AppLogger.logDebug(StringDecoder.decode(""), log);
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215946L) {
                System.out.println(endTime - startTime + "");
            }
            return pass;
        }
    }

    /**
     * Requires a configured minimum weight for the entry's ad type and rejects the entry when no
     * threshold is configured for it.
     */
    public static final class ThresholdFilter extends BaseFilter {
        public ThresholdFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadEntry entry) {
            long startTime = System.currentTimeMillis();
            boolean pass = true;
            if (next != null) {
                pass = next.accept(entry);
            }
            if (pass) {
                AdLoader loader = entry.loader;
                int type = loader.getAdType();
                double weight = loader.getWeight();

                boolean checked = false;
                // Config is re-read from the store on each call; a missing config or threshold
                // list leaves checked false and so rejects the entry.
                List<AdPositionConfig.Threshold> thresholds = getConfig() != null ? getConfig().thresholds : null;
                if (thresholds != null) {
                    // Only the first threshold whose adType matches decides; later duplicates for
                    // the same type are ignored.
                    for (AdPositionConfig.Threshold th : thresholds) {
                        if (type == th.adType) {
                            // The bound is inclusive. A weight of 0.8 against a minWeight of 1.0
                            // is rejected, while 1.0 against 1.0 passes.
                            pass = weight >= th.minWeight;
                            String log = StringDecoder.decode("") + type + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + weight + StringDecoder.decode("") + th.minWeight + StringDecoder.decode("") + StringDecoder.decode(pass ? "" : "");
                            AppLogger.logDebug(StringDecoder.decode(""), log);
                            checked = true;
                            break;
                        }
                    }
                }

                // Entries without a configured threshold are rejected
                if (!checked) {
                    pass = false;
                    String log = StringDecoder.decode("") + type + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") + weight + StringDecoder.decode("");
                    AppLogger.logDebug(StringDecoder.decode(""), log);
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215945L) {
                System.out.println(endTime - startTime + "");
            }
            return pass;
        }
    }

    /**
     * Accepts or rejects an entry by its age against the configured expiry minutes, rejecting
     * outright any entry that reports itself expired.
     */
    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadEntry entry) {
            long startTime = System.currentTimeMillis();
            boolean pass = true;
            if (next != null) {
                pass = next.accept(entry);
            }
            if (pass) {
                // Falls back to DEFAULT_EXPIRY_MINUTES when no placement config is stored.
                int expiryMinutes = getConfig() != null ? getConfig().expiryMinutes : DEFAULT_EXPIRY_MINUTES;
                long createTime = entry.getCreateTime();
                // The age is measured against SystemClock.elapsedRealtime, so the create time must
                // be on that same clock for the difference to mean milliseconds since creation.
                long elapsed = SystemClock.elapsedRealtime() - createTime;
                int type = entry.loader.getAdType();
                String status = String.valueOf(entry.loader.getStatus());

                // The entry's own expired flag wins over any age comparison.
                if (entry.isExpired()) {
                    pass = false;
                    String log = StringDecoder.decode("") + type + StringDecoder.decode("") + status + StringDecoder.decode("") + (elapsed / ONE_SECOND_MS) + StringDecoder.decode("");
                    AppLogger.logDebug(StringDecoder.decode(""), log);
                } else {
                    // The long cast makes the multiplication happen in long arithmetic, so a large
                    // configured minute count cannot overflow int.
                    long expiryMs = expiryMinutes * (long) ONE_MINUTE_MS;
                    // The entry passes only when its age is at least the expiry span. With 10
                    // minutes, an entry 700000 ms old passes and one 300000 ms old is rejected.
                    pass = elapsed >= expiryMs;
                    String log = StringDecoder.decode("") + type + StringDecoder.decode("") + status + StringDecoder.decode("") + (elapsed / ONE_SECOND_MS) + StringDecoder.decode("") + expiryMinutes + StringDecoder.decode("") + StringDecoder.decode(pass ? "" : "");
                    AppLogger.logDebug(StringDecoder.decode(""), log);
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215947L) {
                System.out.println(endTime - startTime + "");
            }
            return pass;
        }
    }

    /**
     * The base of the filter chain: holds the inner filter and gives subclasses access to the
     * stored placement config.
     */
    public abstract static class BaseFilter implements Filter {
        /**
         * May be null, marking the innermost filter; subclasses then treat the inner check as
         * passed.
         */
        public Filter next;

        public BaseFilter(Filter next) {
            this.next = next;
        }

        /**
         * Returns null when the store yields no config; it is called on every accept, so config
         * changes take effect on the next filtered entry.
         */
        public AdPositionConfig.PlacementGroup getConfig() {
            long startTime = System.currentTimeMillis();
            // The store is read once for the null test and again for the field, so each call
            // performs two loads.
            AdPositionConfig.PlacementGroup posConfig = AdPositionCache.loadAdConfigFromStore() != null
                    ? AdPositionCache.loadAdConfigFromStore().placementGroup : null;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613215945L) {
                System.out.println(endTime - startTime + "");
            }
            return posConfig;
        }
    }
}
