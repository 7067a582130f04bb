/*
 * A stateless singleton. getVersion reads the installed version name on every call, and the static
 * pathMode follows AppConfig.isDebugMode each time it is asked.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** Settings of the app the SDK runs in. */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return AppUtils.getAppVersionName();
    }

    /** Path layout of uploads: 1 in debug builds (a test path), 0 otherwise. */
    public static int pathMode() {
        return AppConfig.isDebugMode() ? 1 : 0;
    }
}
