/*
 * Counts started activities and calls AdPreloader's refresh each time the count rises from zero,
 * so every return to the foreground starts one preload. init must run once AppConfig has an
 * Application; after a successful registration, further calls do nothing.
 */
package com.talratra.guang.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.AdPreloader;
import unnamed.AppConfig;

/** The app coming to the front (its first started activity) starts a preload round. */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static volatile boolean registered;
    /**
     * Started minus stopped activities; lifecycle callbacks arrive on the main thread.
     */
    private int started;

    private ProcessLifecycleObserver() {
    }

    public static void init() {
        Application app = AppConfig.getApplication();
        // With no Application yet, registered stays false, so a later init can still register.
        if (registered || app == null) {
            return;
        }
        registered = true;
        app.registerActivityLifecycleCallbacks(new ProcessLifecycleObserver());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count. With activities A and B, A's start (0 to 1)
        // refreshes and B's start (1 to 2) doesn't; after both stop, the next start refreshes
        // again.
        if (started++ == 0) {
            AdPreloader.getInstance().refresh();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Never goes below zero, even for a stop whose start came before registration.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
