/*
 * Reads the platform id map lazily from AdPositionCache on first use and keeps it in a volatile
 * field; clear or reset drops it, so the next call reads it again.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.Map;

/** The platforms' app ids of the global config (stored by AdPositionCache), read once and kept until cleared. */
public final class AdSourceConfigManager {
    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();
    private volatile Map<String, AdSourceIDConfig> configs;

    private AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the read ids (the config brought new ones). */
    public static void clear() {
        INSTANCE.configs = null;
    }

    public static void reset() {
        clear();
    }

    public Map<String, AdSourceIDConfig> getAllConfigs() {
        Map<String, AdSourceIDConfig> map = configs;
        if (map == null) {
            map = AdPositionCache.loadAdSourceIdMap();
            // An absent stored map becomes an empty one and is kept as well, so repeated misses
            // don't reread the cache until clear is called.
            if (map == null) {
                map = Collections.emptyMap();
            }
            configs = map;
        }
        return map;
    }

    public Map<String, AdSourceIDConfig> getAppIdConfigMap() {
        return getAllConfigs();
    }

    /**
     * Returns null for a platform that has no entry.
     */
    public AdSourceIDConfig getConfig(String platform) {
        return getAllConfigs().get(platform);
    }
}
