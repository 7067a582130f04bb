/*
 * Maps a loader's numeric ad type to an AdSourceType with a single switch; any code not listed,
 * such as 0, maps to ERROR.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The kind of ad a loader delivers, read off its position item's ad type (the codes the platforms' loader
 * tables use: 8 splash, 6 reward video, 23 full-screen video, 9 and 12 interstitial, the rest feed ads).
 */
public final class AdSourceTypeResolver {
    private AdSourceTypeResolver() {
    }

    public static AdSourceType resolve(AdLoader loader) {
        // Example: a loader with ad type 12 returns INTERACTION and one with 22 returns FEED. A
        // null loader throws here, because getAdType is called without a check.
        switch (loader.getAdType()) {
            case 8:
                return AdSourceType.SPLASH;
            case 6:
                return AdSourceType.REWARD_VIDEO;
            case 23:
                return AdSourceType.FULL_VIDEO;
            case 9:
            case 12:
                return AdSourceType.INTERACTION;
            case 3:
            case 7:
            case 10:
            case 11:
            case 13:
            case 22:
                return AdSourceType.FEED;
            default:
                return AdSourceType.ERROR;
        }
    }
}
