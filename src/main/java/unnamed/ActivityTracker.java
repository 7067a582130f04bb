/*
 * Tracks the app's activity lifecycle. It keeps a static weak reference to the activity most
 * recently created, started or resumed. It counts started activities to detect moves between
 * foreground and background. It forwards create, start and stop events to an optional
 * ActiveTimeTracker. The counter stays correct only while every start is paired with a stop, since
 * start is the only place it goes up and stop the only place it goes down.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every ActivityTracker instance and getCurrentActivity share it; being weak, it
     * does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> currentActivityRef;
    /**
     * Null when no ad ID was available at construction; each use below is guarded by a null check.
     */
    private final ActiveTimeTracker observer;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means nothing is
     * started, and the 0 to 1 and 1 to 0 transitions trigger the foreground and background
     * notifications.
     */
    private int startedCount;
    /**
     * Cleared on the first onActivityCreated; nothing else reads it.
     */
    private boolean isFirstLaunch = true;

    /**
     * A null config or a null or empty ad ID leaves observer null, which turns off all
     * ActiveTimeTracker forwarding.
     */
    public ActivityTracker(AdPlatformFactory config) {
        String adID = null;
        if (config != null) {
            adID = config.getAdId();
        }
        if (TextUtils.isEmpty(adID)) {
            this.observer = null;
        } else {
            this.observer = new ActiveTimeTracker(adID);
        }
    }

    /**
     * Returns null if no activity was recorded yet, if the recorded one was destroyed while
     * current, or if it was garbage collected.
     */
    public static Activity getCurrentActivity() {
        long t = System.currentTimeMillis();
        Activity result = currentActivityRef == null ? null : currentActivityRef.get();
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Replaces the reference only when it holds a different activity or nothing. Passing the
     * current activity again keeps the existing reference, while a new activity first clears the
     * old one so the null check below creates a fresh reference.
     */
    private void setCurrentActivity(Activity activity) {
        long t = System.currentTimeMillis();

        if (currentActivityRef != null) {
            if (currentActivityRef.get() != activity) {
                currentActivityRef.clear();
            }
        }
        if (currentActivityRef == null || currentActivityRef.get() == null) {
            currentActivityRef = new WeakReference<>(activity);//弱引用
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }

    // <editor-folder desc=" [生命周期 回调]">

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long t = System.currentTimeMillis();
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
        setCurrentActivity(activity);
        if (observer != null) {
            observer.onActivityCreated(activity);
        }

        if (isFirstLaunch) {

            isFirstLaunch = false;
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        long t = System.currentTimeMillis();
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
        setCurrentActivity(activity);

        // Incrementing before the check makes the first visible activity see 1. For example,
        // launching the app moves 0 to 1 and runs the foreground block once, while opening a
        // second activity on top goes from 1 to 2 and skips it.
        startedCount++;
        if (startedCount == 1) {
            AppForegroundManager.getInstance().onAppForeground();
            EventBus.getDefault().post(new IntegerItem(1));
            // User info is refreshed on every return to the foreground, not only on first launch.
            UserSession userSession = ServiceLocator.get(UserSession.class);
            userSession.refreshUserInfo();
        }
        if (observer != null) {
            // The observer receives the count after it has been incremented.
            observer.onActivityStarted(activity, startedCount);
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long t = System.currentTimeMillis();
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
        setCurrentActivity(activity);
        // Runs on every resume, so the dialog check and the strategy refresh repeat each time any
        // activity resumes.
        TaskManager.showStandardDialog(activity);
        AlgStrategyManager.getInstance().refresh();
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
        return;
    }


    @Override
    public void onActivityPaused(Activity activity) {
        long t = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long t = System.currentTimeMillis();
        // Mirrors onActivityStarted: when the last started activity stops, the count returns to 0
        // and the background event is posted before the observer sees the new count. The current
        // activity reference is left as it is here.
        startedCount--;
        if (startedCount == 0) {
            EventBus.getDefault().post(new IntegerItem(2));
        }
        if (observer != null) {
            observer.onActivityStopped(activity, startedCount);
        }

        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long t = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long t = System.currentTimeMillis();
        // Clears only when the destroyed activity is the current one, so destroying some other
        // activity keeps the current reference.
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613216291L) {
            System.out.println(cost + "");
        }
    }
    // </editor-folder>
}
