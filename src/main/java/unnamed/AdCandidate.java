/*
 * A mutable holder that ties one position config item to its rank and to the AdLoader built for
 * it. Its fields are public and are set by whoever builds it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** One source of a position's config on its way into the waterfall (PositionAdLoader): the config item, its price rank and the loader built for it. */
public class AdCandidate {
    public PositionConfigBean.PositionConfigItem item;
    public int rank;
    public AdLoader loader;
}
