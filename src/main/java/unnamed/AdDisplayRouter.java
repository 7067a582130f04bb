/*
 * A singleton that reports a display request's app key and message to analytics as two strings. A
 * null request is ignored.
 */
package unnamed;

import android.content.Context;

/** Sends the SDK's display request on: it is reported with its channel. */
public final class AdDisplayRouter {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AdDisplayRouter INSTANCE = new AdDisplayRouter();

    private AdDisplayRouter() {
    }

    public static AdDisplayRouter getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, AdRequestInfo info) {
        if (info != null) {
            AnalyticsReporter.reportTwoStrings(info.getAppKey(), info.getMessage());
        }
    }
}
