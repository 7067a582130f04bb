/*
 * Contract for a registry of ad loaders. It creates loaders by format and position, stores,
 * removes, recycles and discards them under string keys, and exposes them as sets of AdLoadEntry.
 * It can also link to another registry under a setting.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdLoaderRegistry {
    AdLoader createLoader(String format, String str, int position);

    String dumpLoaders(String startDate);

    Set<AdLoadEntry> listLoaders(String startDate, boolean uniqueKey);
    Set<AdLoadEntry> getEntries(String system);

    void linkRegistry(String setting, AdLoaderRegistry registry);

    Collection<? extends SortedSet<AdLoadEntry>> getLoaderSets();

    void putLoader(String key, AdLoader loader);

    void removeLoaders(String key);

    void recycleLoader(String key, AdLoader loader);

    void discardLoader(String key, AdLoader loader);
}
