/*
 * Process-wide holder of the log configs. setConfigs swaps in a new array, turning null into an
 * empty one, so getConfigs never returns null. The volatile field makes the swap visible to other
 * threads.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/** The log configs the SDK runs with (from the config, or read from the host). */
public final class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();
    private volatile LogConfigE[] configs = new LogConfigE[0];

    private LogConfigManager() {
    }

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs != null ? configs : new LogConfigE[0];
    }

    public LogConfigE[] getConfigs() {
        return configs;
    }
}
