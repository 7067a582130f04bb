/*
 * Reads the foreground state on every call and caches nothing, so the value is current at the
 * moment of the call.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** The app's run state reported with the ad events: 1 in the foreground, 0 in the background. */
public final class RuntimeInfo {
    private RuntimeInfo() {
    }

    public static int getCurrentState() {
        return AppUtils.isAppForeground() ? 1 : 0;
    }
}
