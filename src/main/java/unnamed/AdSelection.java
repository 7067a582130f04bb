/*
 * Two public loader fields, null until the waterfall code assigns them.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A waterfall's choice: the candidate it would show and the loader to fall back to. */
public class AdSelection {
    public AdLoader candidate;
    public AdLoader adLoader;
}
