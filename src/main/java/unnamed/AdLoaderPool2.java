/*
 * Declares the operations of a pool of AdLoader instances: it is fed AdCandidate lists, records
 * per-loader shown, loaded and priority values, compares two loaders, reports events, removes
 * channels, clears expired items and can be reset, refreshed or destroyed.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderPool2 {

    public void setCandidates(List<AdCandidate> candidates);

    public void reset();

    public boolean isAvailable(AdLoader loader);

    public String getAdKey(AdLoader loader);

    public void markShown(AdLoader loader, boolean shown);

    public boolean isEmpty();

    public void reportEvent(String eventName, String eventType, String message);

    public void refresh();

    public void setLoaded(AdLoader loader, boolean loaded);

    public void setPriority(AdLoader loader, int priority);

    public boolean isBetter(AdLoader loader, AdLoader other);

    public void removeChannel(String channels);

    public void clearExpired();

    public void destroy();
}
