/*
 * Each call gets the OrderRecord of the load alongside the loader it concerns.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Puts a loader back into its cache tier (AdStrategyFactory). */
public interface AdStrategy {
    void handle(OrderRecord report, AdLoader adLoader);
}
