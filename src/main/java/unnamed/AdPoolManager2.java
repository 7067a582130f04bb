/*
 * Holds per-position fallback configs read from the preset strategy file. init hands the read to
 * TaskExecutor, load then fills a concurrent map with one enabled holder per position id, and
 * getHolder and findHolder answer lookups, returning a shared empty holder for ids that were never
 * loaded. Lookups made before the background load has filled the map see no presets.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preset position configs (the app's preset strategy file): the config a position falls back to when
 * its own can't be had, kept per position id.
 */
public final class AdPoolManager2 {
    private static final AdPoolManager2 INSTANCE = new AdPoolManager2();
    private final Map<String, PositionConfigHolder> holders = new ConcurrentHashMap<>();
    private final PositionConfigHolder none = new PositionConfigHolder();

    private AdPoolManager2() {
    }

    public static AdPoolManager2 getInstance() {
        return INSTANCE;
    }

    /** Reads the preset strategies in the background. */
    public void init(Context context) {
        TaskExecutor.execute(() -> load(new PresetStrategyLoader().loadStrategies(context)));
    }

    /**
     * A null result or strategy list loads nothing, entries lacking a config or an id list are
     * skipped, and when two entries name the same id the later one wins.
     */
    void load(PresetResult result) {
        if (result == null || result.strategies == null) {
            return;
        }
        for (PresetResult.StrategyEntry entry : result.strategies) {
            if (entry.positionConfig == null || entry.positionIds == null) {
                continue;
            }
            for (String positionId : entry.positionIds) {
                // A fresh holder for each id, marked enabled so hasCachedAd reports the id.
                PositionConfigHolder holder = new PositionConfigHolder();
                holder.setConfig(entry.positionConfig);
                holder.enabled = true;
                holders.put(positionId, holder);
            }
        }
    }

    /**
     * True only for ids a preset was loaded for, because the shared empty holder is never put in
     * the map.
     */
    public boolean hasCachedAd(String positionId) {
        PositionConfigHolder holder = holders.get(positionId);
        return holder != null && holder.enabled;
    }

    /** The preset of the position (a disabled, empty holder when there is none). */
    public PositionConfigHolder getHolder(String positionId, int poolType) {
        // poolType does not affect the lookup; a null id goes straight to the shared empty holder,
        // since ConcurrentHashMap rejects null keys.
        PositionConfigHolder holder = positionId != null ? holders.get(positionId) : null;
        return holder != null ? holder : none;
    }

    public PositionConfigHolder findHolder(String positionId, int poolType) {
        return getHolder(positionId, poolType);
    }
}
