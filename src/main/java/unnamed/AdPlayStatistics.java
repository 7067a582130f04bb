/*
 * Counts ad shows per source and finished videos in one private SharedPreferences file through a
 * lazily created, process-wide instance; each record call reads the stored count, adds one and
 * saves it asynchronously with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the CSJ full-screen and reward videos played on this device: how often each ad source was shown and how many
 * videos were watched to the end, kept in the app's preferences.
 */
public final class AdPlayStatistics {
    private static final String PREFS = "ad_play_statistics";
    private static final String SHOWN = "shown_";
    private static final String VIDEOS_FINISHED = "videos_finished";
    private static AdPlayStatistics instance;
    private final SharedPreferences prefs;

    private AdPlayStatistics(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls can't create two instances; it keeps the application
     * context, so any Context works here.
     */
    public static synchronized AdPlayStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new AdPlayStatistics(context.getApplicationContext());
        }
        return instance;
    }

    /** An ad of the given source was shown. */
    public void recordShow(String sourceId) {
        // Each source gets its own counter key, e.g. source "abc" counts under "shown_abc"; a
        // missing key starts at 0.
        String key = SHOWN + sourceId;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** A video was watched to the end. */
    public void recordVideoFinish() {
        prefs.edit().putInt(VIDEOS_FINISHED, prefs.getInt(VIDEOS_FINISHED, 0) + 1).apply();
    }
}
