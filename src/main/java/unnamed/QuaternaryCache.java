/*
 * RiskPlatformPreloader calls getLoader here with a controller's sequence key and peek set to
 * true, and counts a non-null answer as a loader already waiting.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The unit (preload) tier of the loader pool (LoaderUnitConfig). */
public interface QuaternaryCache extends AdLoaderRegistry {
    int getLoaderCount(String key, boolean force);

    AdLoader getLoader(String key, boolean peek);

    AdLoader fetchLoader(String key, AdLoader preferred, boolean strict, boolean peek);

    AdLoader[] fetchLoaders(String key, AdLoader preferred, boolean strict);
}
