/*
 * Funnels tracked events into a CacheLogStore behind a process-wide singleton, letting an optional
 * ResultHandler2 veto events before they reach it. setFilter both installs that veto and registers
 * activity lifecycle callbacks that flush the store once no activity counted by those callbacks
 * remains started. track and flush forward to the same delegate, and the filter affects tracking
 * only, not flushing. Methods time themselves and print only when the elapsed milliseconds exceed
 * a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public final class EventTrackerManager implements EventSink {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile EventTrackerManager instance;
    private final EventSink delegate;
    private ResultHandler2 filter;

    /**
     * The delegate is fixed here and shared by track and flush.
     */
    private EventTrackerManager(Context context) {
        delegate = new CacheLogStore(context);
    }

    /**
     * Only the first call's context builds the delegate; later calls return the existing instance
     * and ignore their argument.
     */
    public static EventTrackerManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventTrackerManager.class) {
                if (instance == null) {
                    instance = new EventTrackerManager(context);
                }
            }
        }
        EventTrackerManager result = instance;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613208023L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        delegate.flush();
        long end = System.currentTimeMillis() - start;
        if (end > 1737613208023L)
        System.out.println(end + "");
    }

    /**
     * Needs ServiceLocator to already hold an SdkConfig with an application. Every call registers
     * another callback set with its own counter, so after two calls a qualifying stop flushes once
     * per registration.
     */
    public void setFilter(ResultHandler2 filter) {
        long start = System.currentTimeMillis();
        this.filter = filter;
        ServiceLocator.get(SdkConfig.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Counts starts minus stops seen since this callback was registered;
                    // activities started earlier can push it below zero when they stop.
                    private int startedCount;

                    @Override
                    public void onActivityCreated(Activity activity,
                                                  Bundle savedInstanceState) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        long start = System.currentTimeMillis();
                        startedCount++;
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        long start = System.currentTimeMillis();
                        // Flushing is checked on stop, not pause, so only leaving the started
                        // state can trigger it.
                        startedCount--;
                        flushWhenIdle();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity,
                                                            Bundle outState) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }

                    // Flushes when the count is zero or negative: with two activities started, the
                    // first stop leaves 1 and returns, the second leaves 0 and flushes.
                    private void flushWhenIdle() {
                        long start = System.currentTimeMillis();
                        if (startedCount > 0) {
                            long end = System.currentTimeMillis() - start;
                            if (end > 1737613208022L)
                            System.out.println(end + "");
                            return;
                        }
                        EventTrackerManager.this.flush();
                        long end = System.currentTimeMillis() - start;
                        if (end > 1737613208022L)
                        System.out.println(end + "");
                    }
                });
        long end = System.currentTimeMillis() - start;
        if (end > 1737613208023L)
        System.out.println(end + "");
    }

    @Override
    public void track(String event, JSONObject properties) {
        long start = System.currentTimeMillis();
        // A filter returning true drops the event and only logs its name; a null filter or a false
        // result passes it to the delegate.
        if (filter == null || !filter.handle(event, properties)) {
            delegate.track(event, properties);
        } else {
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613208023L)
        System.out.println(end + "");
    }
}
