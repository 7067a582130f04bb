/*
 * Maps a position item's ad type code to a new loader instance, passing every argument unchanged
 * to the chosen constructor.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The Kuaishou loader for a position item, by the item's ad type (the codes of the platforms' loader tables:
 * 8 splash, 6 reward video, 23 full-screen video, 9 interstitial, 12 full-screen interstitial, 7 and 11
 * self-rendered native, 3 and 22 feed, 13 draw video); null for another type.
 */
public final class AdLoaderRouter {
    private AdLoaderRouter() {
    }

    public static AdLoader route(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                                 AdListener3 listener, AdContainer container, String positionId) {
        // A null item becomes type -1, which matches no case, so the router returns null instead
        // of throwing.
        int adType = item != null ? item.getAdType() : -1;
        // Example: type 11 falls through with 7 to KsNativeAdLoader, and 22 falls through with 3
        // to FeedAdLoader. Each call builds a new loader; none is reused.
        switch (adType) {
            case 8:
                return new KsSplashAd(context, source, item, listener, container, positionId);
            case 6:
                return new RewardVideoAdController(context, source, item, listener, container, positionId);
            case 23:
                return new KsRewardVideoAdapter(context, source, item, listener, container, positionId);
            case 9:
                return new KsInterstitialAdProvider(context, source, item, listener, container, positionId);
            case 12:
                return new KsFullScreenVideoAdapter(context, source, item, listener, container, positionId);
            case 7:
            case 11:
                return new KsNativeAdLoader(context, source, item, listener, container, positionId);
            case 3:
            case 22:
                return new FeedAdLoader(context, source, item, listener, container, positionId);
            case 13:
                return new KsDrawAdLoader(context, source, item, listener, container, positionId);
            default:
                // Callers must handle null, because an unknown type yields no loader.
                return null;
        }
    }
}
