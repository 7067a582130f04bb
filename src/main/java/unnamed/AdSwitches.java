/*
 * Static reads of AdPositionManager's settings, fetched anew on every call, so a config applied
 * later shows up in the next read. When the manager has none, a new default AdSettings stands in.
 */
package unnamed;

/** The ad switches of the global config (AdPositionConfig.adSettings); all off while there is no config. */
public final class AdSwitches {
    private AdSwitches() {
    }

    /**
     * Never returns null, so the getters below need no null check. The default object is not kept
     * between calls.
     */
    private static AdPositionConfig.AdSettings settings() {
        AdPositionConfig.AdSettings settings = AdPositionManager.getInstance().getAdSettings();
        return settings != null ? settings : new AdPositionConfig.AdSettings();
    }

    /**
     * switchMode selects one mode: 1 first, 2 price, 3 time, 4 count. Any other value makes all
     * four checks false.
     */
    public static boolean isFirstSwitch() {
        return settings().switchMode == 1;
    }

    public static boolean isPriceMode() {
        return settings().switchMode == 2;
    }

    public static boolean isTimeMode() {
        return settings().switchMode == 3;
    }

    public static boolean isCountMode() {
        return settings().switchMode == 4;
    }

    public static Double getThreshold() {
        return settings().threshold;
    }

    public static Double getFallbackThreshold() {
        return settings().fallbackThreshold;
    }

    public static boolean isEnabled() {
        return settings().enabled;
    }

    public static boolean isSplashEnabled() {
        return settings().splashEnabled;
    }

    public static boolean isFeedEnabled() {
        return settings().feedEnabled;
    }

    public static boolean isInterstitialEnabled() {
        return settings().interstitialEnabled;
    }

    public static boolean isRewardEnabled() {
        return settings().rewardEnabled;
    }
}
