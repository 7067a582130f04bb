/*
 * A static gate for display requests. show() records the request as current and routes it only
 * after enabled has been set true. Otherwise show() does nothing, and getConfig keeps returning
 * the earlier request.
 */
package unnamed;

import android.content.Context;

/** The SDK's own display request (made at start): kept while the display is on. */
public final class AdDisplayUtil {
    private static volatile boolean enabled;
    private static volatile AdRequestInfo current;

    private AdDisplayUtil() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static AdRequestInfo getConfig() {
        return current;
    }

    public static void show(Context context, AdRequestInfo info) {
        if (enabled) {
            current = info;
            AdDisplayRouter.getInstance().dispatch(context, info);
        }
    }
}
