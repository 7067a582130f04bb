/*
 * Adapts the loader pool it extends to the TertiaryCache interface. Most key-taking methods
 * prepend StringDecoder.decode("") to the ad key and pass the result to a pool method. getLoader
 * and discardLoader pass the raw key to another method here that adds the prefix once itself. The
 * registry in linkRegistry receives the key as given. Lookups are phrased as LoadRequest objects
 * that selectLoader or selectLoaders resolve. Each method records wall-clock start and end times
 * and prints the elapsed milliseconds only when they exceed a fixed bound.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class LoaderCache extends AdLoaderPool implements TertiaryCache {
    /**
     * Relies on the pool's no-argument constructor, then extends the inherited logTag with a
     * decoded suffix.
     */
    public LoaderCache() {
        logTag = logTag + StringDecoder.decode("");
    }

    @Override
    public AdLoader createLoader(String adKey,
                                  String sourceId, int loaderStatus) {
        long startTime = System.currentTimeMillis();
        // sourceId and loaderStatus pass through to findLoader unchanged; only the key is
        // prefixed.
        AdLoader loader = findLoader(StringDecoder.decode("") + adKey, sourceId, loaderStatus);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Only a duration above this fixed bound is printed to standard output; shorter calls
        // print nothing, and the same check closes each method below.
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return loader;
    }

    @Override
    public String dumpLoaders(String adKey) {
        long startTime = System.currentTimeMillis();
        // The same prefixed key is used both to read loaderSets and in the output text.
        String cacheKey = StringDecoder.decode("") + adKey;
        StringBuilder
                sb = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<AdLoadEntry> loaders = loaderSets.get(cacheKey);
        // A key with no set leaves only the decoded header in the result, so the caller gets a
        // non-null string either way.
        if (loaders != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(cacheKey);
            sb.append(StringDecoder.decode(""));
            // Entries come out in the skip-list set's sort order. Its iterator is weakly
            // consistent, so concurrent adds or removes do not throw but may or may not show up.
            // Each id is followed by a decoded separator.
            for (AdLoadEntry item : loaders) {
                sb.append(item.loader.getId());
                sb.append(StringDecoder.decode(""));
            }
        }
        String result = sb.toString();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public void onQueueEmptied(int bucketId) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(logTag,
                StringDecoder.decode(""));
        // The load request is made on the caller's thread, after the debug line is logged.
        AdPoolManager.getInstance().loadAds();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void putLoader(String adKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The only pool call here is removeLoaderFrom with the prefixed key and the given loader.
        removeLoaderFrom(StringDecoder.decode("") + adKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public boolean isPreloadEnabled() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        // Always false; the timing around it measures no work.
        return false;
    }

    @Override
    public Set<AdLoadEntry> listLoaders(String adKey, boolean validateLoader) {
        long startTime = System.currentTimeMillis();
        // Returns getLoadersOrNull's answer for the prefixed key as is, with validateLoader passed
        // through.
        Set<AdLoadEntry> result = getLoadersOrNull(StringDecoder.decode("") + adKey, validateLoader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public boolean hasLoader(String adKey, boolean validateLoader) {
        long startTime = System.currentTimeMillis();
        boolean result = isLoaderAvailable(StringDecoder.decode("") + adKey, validateLoader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public AdLoader getLoader(String adKey) {
        long startTime = System.currentTimeMillis();
        // Passes the raw key because fetchLoader adds the prefix itself, so prefixing here would
        // apply it twice. The request is cached, with no strategy loader and no forced refresh.
        AdLoader result = fetchLoader(adKey, null, false);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public Set<AdLoadEntry> getEntries(String adKey) {
        long startTime = System.currentTimeMillis();
        Set<AdLoadEntry> result = getLoaders(StringDecoder.decode("") + adKey);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public int getLoaderCount(String adKey, boolean validateLoader) {
        long startTime = System.currentTimeMillis();
        int result = countLoaders(StringDecoder.decode("") + adKey, validateLoader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public void removeLoaders(String adKey) {
        long startTime = System.currentTimeMillis();
        clearLoaders(StringDecoder.decode("") + adKey);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void linkRegistry(String adKey, AdLoaderRegistry listener) {
        long startTime = System.currentTimeMillis();
        // Only the pool key is prefixed; the registry is asked with adKey exactly as given, and
        // its entries are handed to setLoaders.
        setLoaders(StringDecoder.decode("") + adKey, listener.getEntries(adKey));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public void recycleLoader(String adKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The loader is released before it is added back under the prefixed key. If release
        // throws, the add is skipped.
        loader.release();
        addLoader(StringDecoder.decode("") + adKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoadEntry>> getLoaderSets() {
        long startTime = System.currentTimeMillis();
        // Returns the pool's full collection of loader sets with no filtering by this cache's
        // prefix.
        Collection<? extends SortedSet<AdLoadEntry>> result = getAllLoaderSets();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public AdLoader takeLoader(String adKey) {
        long startTime = System.currentTimeMillis();
        // Sets only cached to false; the other request fields keep the builder's defaults.
        // fetchLoader asks for a cached request instead.
        AdLoader result = selectLoader(LoadRequest.Builder.of(StringDecoder.decode("")
                + adKey).setCached(false).build());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public AdLoader fetchLoader(String adKey, @Nullable AdLoader strategy,
                                 boolean forceRefresh) {
        long startTime = System.currentTimeMillis();
        // Same key handling as takeLoader, but the request is marked cached and carries the
        // optional strategy loader and the forceRefresh flag. The strategy loader may be null.
        AdLoader result = selectLoader(LoadRequest.Builder.of(StringDecoder.decode("")
                + adKey).setCached(true).setLoader(strategy).setForce(forceRefresh).build());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public AdLoader[] fetchLoaders(String adKey, @Nullable AdLoader parentLoader,
                                    boolean forceRefresh) {
        long startTime = System.currentTimeMillis();
        // Slot and extra are set to null explicitly and async to true; selectLoaders returns an
        // array rather than a single loader.
        AdLoader[] result = selectLoaders(LoadRequest.Builder.of(StringDecoder.decode("")
                + adKey).setCached(true).setSlot(null).setExtra(null)
                .setLoader(parentLoader).setForce(forceRefresh).setAsync(true).build());
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public void discardLoader(String adKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Passes the raw key because recycleLoader prefixes it, so discarding also releases the
        // loader and returns it to the pool.
        recycleLoader(adKey, loader);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216230L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Passes the tag to the pool's constructor and does not append the suffix that the no-argument
     * constructor adds to logTag.
     */
    public LoaderCache(String tag) {
        super(tag);
    }
}
