/*
 * Hands only the ReaderState to SplashAdLoader, which supplies every behaviour; the class adds no
 * member of its own.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A waterfall tier of AdLoadDispatcher (auto strategy, page mode): the tier's loaders run as a SplashAdLoader. */
public class AutoSplashLoader extends SplashAdLoader {
    public AutoSplashLoader(ReaderState state, PositionConfigBean config) {
        super(state);
    }
}
