/*
 * Utils gets the app first. Logging is on only when AppConfig already holds a config whose isDebug
 * is true, so a missing config means no logs.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The SDK's base start: the app for the shared utilities and the SDK's log switch. */
public final class SdkInit {
    private SdkInit() {
    }

    public static void init(Application app) {
        Utils.init(app);
        AdPlatformFactory config = AppConfig.getConfig();
        AppLogger.setLoggingEnabled(config != null && config.isDebug());
    }
}
