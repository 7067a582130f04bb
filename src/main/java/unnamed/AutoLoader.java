/*
 * Passes only the ReaderState to AdLoadChain. All its loading behaviour comes from that
 * superclass.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A waterfall tier of AdLoadDispatcher (auto strategy): the tier's loaders run as a AdLoadChain. */
public class AutoLoader extends AdLoadChain {
    public AutoLoader(ReaderState state, PositionConfigBean config) {
        super(state);
    }
}
