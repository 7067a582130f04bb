/*
 * Run once per process at startup, before any WebView exists, because the suffix can only be set
 * while the process has none.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

/** Per process: a process other than the main one gets its own WebView data directory (Android 9+). */
public final class ProcessInit {
    private ProcessInit() {
    }

    public static void init(Application app) {
        if (Build.VERSION.SDK_INT >= 28 && !AppConfig.isMainProcess(app)) {
            String process = AppConfig.getPackageNameOrNull();
            if (process != null) {
                try {
                    // Colons become underscores, so app:push gives app_push; a null value keeps
                    // the default directory.
                    WebView.setDataDirectorySuffix(process.replace(':', '_'));
                } catch (IllegalStateException ignored) {
                    // a WebView of this process exists already
                }
            }
        }
    }
}
