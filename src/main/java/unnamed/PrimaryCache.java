/*
 * Lookups into the session tier by key. RiskPlatformPreloader calls getLoader with a controller's
 * effective unit id and treats a non-null answer as that unit already holding a loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The session tier of the loader pool (LoaderSessionConfig). */
public interface PrimaryCache extends AdLoaderRegistry {
    boolean hasLoaderDefault(String key);

    AdLoader getLoader(String key);

    AdLoader getLoader(String key, boolean peek);

    AdLoader fetchLoader(String key, AdLoader preferred, boolean strict, boolean peek);

    AdLoader[] fetchLoaders(String key, AdLoader preferred, boolean strict);
}
