/*
 * Lifecycle callback that sends a page report on every activity resume and ignores all other
 * lifecycle events.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Reports the app's pages as they come to the front (when the config asks for reports). */
public class ActivityListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        // Fires on every resume, so coming back from another screen reports the same page again.
        // Only the simple class name is sent, so activities with the same name in different
        // packages are reported alike.
        AnalyticsReporter.reportTwoStrings("page", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
