/*
 * An abstract AdLoadChain tier that holds a single cached AdLoader, plus the bid result and its
 * elapsed time. loadAd stores the caller as the cached ad, and showAd clears it when that same ad
 * is shown. isReady asks the cached ad itself.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A waterfall tier that keeps a loaded ad for its next show (the cached strategy of AdLoadDispatcher). It loads a
 * caller's ad into the tier, remembers it as the cached ad, and takes the server's bid result for the tier.
 */
public abstract class AdLoaderWrapper extends AdLoadChain {
    protected final ReaderState state;
    protected final PositionConfigBean config;
    protected final String versionTag;
    /** The ad this tier loaded and keeps for its next show. */
    protected AdLoader cachedAd;
    protected PositionConfigBean bidResult;
    protected long bidElapsed;

    public AdLoaderWrapper(ReaderState state, PositionConfigBean config) {
        super(state);
        this.state = state;
        this.config = config;
        // A null config gives an empty version tag rather than a null one.
        this.versionTag = config != null ? config.getStgId() : "";
    }

    /** Adds the caller to this tier and starts its load. */
    protected void doLoad(ReaderState state, AdLoader caller) {
        // The loader is added only when it is not already in this waterfall, so loading twice does
        // not add it twice; it is started either way.
        if (caller != null && caller.getWaterfall() != this) {
            addLoader(caller);
        }
        if (caller != null) {
            postQuietStart(caller);
        }
    }

    /** Makes the cached ad the one the caller shows. */
    protected void prepareAd(AdLoader caller, boolean fromCache) {
        // Only a cached ad that differs from the caller is marked selected; with no cached ad,
        // nothing happens.
        if (cachedAd != null && caller != null && cachedAd != caller) {
            cachedAd.markSelected();
        }
    }

    protected void finishLoad(AdLoader caller) {
        if (caller != null) {
            caller.finishLoad();
        }
    }

    public void loadAd(AdLoader caller) {
        if (caller != null) {
            cachedAd = caller;
        }
    }

    public void showAd(AdLoader ad) {
        // This is an identity compare: showing any other ad leaves the cached one in place.
        if (ad == cachedAd) {
            cachedAd = null;
        }
    }

    public boolean isCacheEnabled() {
        return true;
    }

    public void onActivityEvent(Activity activity, int event) {
    }

    public boolean isReady() {
        return cachedAd != null && cachedAd.isReady();
    }

    public boolean canShow(AdLoader ad) {
        return ad != null && ad.isAvailable();
    }

    public void recordElapsed(long elapsed) {
        bidElapsed = elapsed;
    }

    public void setBidResult(PositionConfigBean result) {
        bidResult = result;
    }
}
