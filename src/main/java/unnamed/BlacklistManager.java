/*
 * isBlacklisted scans LogConfigManager's configs on every call. The first config named exactly
 * like the tag decides, and a disabled config means blacklisted. An unmatched or null tag is not
 * blacklisted.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/** The log tags {@link AppLogger} keeps silent: those whose log channel the SDK's log configs turn off. */
public final class BlacklistManager {
    private static final BlacklistManager INSTANCE = new BlacklistManager();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public boolean isBlacklisted(String tag) {
        for (LogConfigE config : LogConfigManager.getInstance().getConfigs()) {
            if (config.getName() != null && config.getName().equals(tag)) {
                return !config.isEnabled();
            }
        }
        return false;
    }
}
