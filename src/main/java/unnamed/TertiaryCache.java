/*
 * Declares key-based loader lookups on top of AdLoaderRegistry: check, count, get, take, or fetch
 * one or several given a preferred loader; implementations decide what force and strict do.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The tracker tier of the loader pool (LoaderCache). */
public interface TertiaryCache extends AdLoaderRegistry {
    boolean hasLoader(String key, boolean force);

    AdLoader getLoader(String key);

    int getLoaderCount(String key, boolean force);

    AdLoader takeLoader(String key);

    AdLoader fetchLoader(String key, AdLoader preferred, boolean strict);

    AdLoader[] fetchLoaders(String key, AdLoader preferred, boolean strict);
}
