/*
 * A singleton activity-lifecycle callback with three jobs. It tracks the class name of the last
 * resumed activity, maps placement ids to lists of ad pages, and remembers which kind-plus-session
 * pairs have already reported exposure. The record and exposure methods are synchronized on the
 * instance, and currentPage is written only from onActivityResumed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ad framework's page tracker (AppConfig registers it for the activity lifecycle): it knows the page on top,
 * keeps a record of each full-screen show the app asked for (with the ad pages that show it), so a show the SDK
 * reports can be matched to one, and counts an ad session's exposure once.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, List<String>> showRecords = new HashMap<>();
    private final Set<String> exposedSessions = new HashSet<>();
    /**
     * Empty until the first activity resumes.
     */
    private String currentPage = "";

    public interface BoolCallback {
        void onResult(boolean allowed);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public synchronized void addShowRecord(String placementId, List<String> adPages) {
        // A second record for the same placement id replaces the first page list.
        showRecords.put(placementId, adPages);
    }

    /** Drops the record of a show; true when the app had asked for that show. */
    public synchronized boolean removeShowRecord(String placementId) {
        // Example: after addShowRecord("p", pages), the first removeShowRecord("p") returns true
        // and a second one returns false. A record stored with a null list also reports false.
        return showRecords.remove(placementId) != null;
    }

    /** True the first time an ad session reports its exposure, false for a repeat. */
    public synchronized boolean checkExposure(String kind, String sessionId) {
        // Example: ("splash", "42") becomes the key splash:42, and only the first call with it
        // returns true.
        return exposedSessions.add(kind + ":" + sessionId);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPage = activity.getClass().getName();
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
