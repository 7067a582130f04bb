/*
 * Passes only the ReaderState to AdLoadChain, which provides all its loading; it defines nothing
 * itself.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A waterfall tier of AdLoadDispatcher (cached bidding): the tier's loaders run as a AdLoadChain. */
public class BidLoader extends AdLoadChain {
    public BidLoader(ReaderState state, PositionConfigBean config) {
        super(state);
    }
}
