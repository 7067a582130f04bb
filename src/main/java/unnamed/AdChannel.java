/*
 * Interface for a named group of ad loaders with a size limit; loaders are added to it and removed
 * from it, optionally being destroyed on removal.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A named, size-bounded set of loaders (LoaderPool, NamedAdChannel). */
public interface AdChannel {
    String getChannelName();

    int getSize();

    void setMaxSize(int maxSize);

    boolean addLoader(AdLoader loader);

    void removeLoader(AdLoader loader, boolean destroy);
}
