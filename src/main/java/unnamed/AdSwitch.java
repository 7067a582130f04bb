/*
 * A stateless singleton that forwards each call to AdPositionManager's singleton. init applies the
 * stored config, start initialises the manager, refresh and load go to the cache or the server,
 * and getPositionConfig reads the settings back. Running init early lets cached settings be read
 * before any server answer.
 */
package unnamed;

/** The SDK's ad settings: the global config from the cache at start, then from the server. */
public final class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    /** Applies the cached settings, if any. */
    public void init() {
        AdPositionConfig cached = AdPositionCache.loadAdConfigFromStore();
        if (cached != null) {
            // applyConfigTo is static and is handed the manager instance, so the cached config
            // lands on the same object the other calls read.
            AdPositionManager.applyConfigTo(AdPositionManager.getInstance(), cached);
        }
    }

    /** The cached settings while fresh, else the server's. */
    public void refresh() {
        AdPositionManager.getInstance().loadCachedConfigOrFetch();
    }

    /** Asks the server for the settings. */
    public void load() {
        AdPositionManager.getInstance().fetchConfigFromServer();
    }

    /** The ad settings of the global config (their threshold is the ecpm below which RiskPlatformPreloader skips), or null. */
    public AdPositionConfig.AdSettings getPositionConfig() {
        return AdPositionManager.getInstance().getAdSettings();
    }

    /** Starts the position mappings once the SDK's libraries are up. */
    public void start() {
        AdPositionManager.getInstance().init();
    }
}
