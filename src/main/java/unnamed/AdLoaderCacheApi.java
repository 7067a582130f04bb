/*
 * Extends AdLoaderRegistry with lookup, fetch and creation of AdLoaders. Loaders are keyed by a
 * key plus a scene tag and a sub-tag, and some calls also take a peek flag, or a preferred loader
 * with a strict flag.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The strategy tier of the loader pool (AdLoaderCache): loaders are matched by key and scene tags. */
public interface AdLoaderCacheApi extends AdLoaderRegistry {
    AdLoader getLoader(String key, String sceneTag, String subTag, boolean peek);

    boolean hasLoader(String key, String sceneTag, String subTag);

    boolean containsLoader(String unitId, String key);

    AdLoader[] fetchLoaders(String key, String sceneTag, String subTag, AdLoader preferred, boolean strict);

    AdLoader buildLoader(String key, String sceneTag, String subTag);

    AdLoader fetchLoader(String key, String sceneTag, String subTag, AdLoader preferred, boolean strict, boolean peek);
}
