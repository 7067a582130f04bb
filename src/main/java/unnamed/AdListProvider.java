/*
 * Contract for a source of ad candidates. It takes a position configuration, requests candidates
 * asynchronously through a callback, and exposes the current list. It also filters and orders
 * candidates, either by its own rule or by a supplied comparator, and logs named events.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListProvider {

    void applyConfig(PositionConfigBean position);

    void requestAds(AdCallback2<List<AdCandidate>> callback);

    List<AdCandidate> getAds();

    List<AdCandidate> filterAds(List<AdCandidate> adSources);

    List<AdCandidate> sortAds(List<AdCandidate> adSources);

    List<AdCandidate> sortAdsBy(List<AdCandidate> adSources, Comparator<AdCandidate> comparator);

    void logEvent(String eventName, String adInfoLog);
}
