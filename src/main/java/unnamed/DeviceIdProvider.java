/*
 * initUserAgent stores the WebView's default user agent in a volatile static the first time it
 * runs. getUserAgent returns null until then.
 */
package unnamed;

import android.app.Application;
import android.webkit.WebSettings;

/** The WebView user agent the SDK's requests send, read once. */
public final class DeviceIdProvider {
    private static volatile String userAgent;

    private DeviceIdProvider() {
    }

    public static void initUserAgent(Application app) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(app);
            } catch (RuntimeException e) {
                // Any RuntimeException from WebSettings falls back to the http.agent system
                // property.
                userAgent = System.getProperty("http.agent");
            }
        }
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
