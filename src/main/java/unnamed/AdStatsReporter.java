/*
 * Runs a repeating report that flushes pending events, sends a raw analytics event carrying an
 * empty JSON object, and writes a timestamped log line. startReporting uses a java.util.Timer when
 * both the app's target SDK and the device are at Android 12 (API 31) or newer. Otherwise it uses
 * a PeriodicScheduler obtained from ResourceCacheManager. Both paths call reportNow after five
 * minutes and then every 25 minutes. Log lines go to Logcat in debug mode and to AppLogger when
 * the app config reports debug.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Schedules periodic reporting.
 */
public class AdStatsReporter {

    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * 25 × 60 × 1000 = 1,500,000 ms between reports.
     */
    private static final int PERIOD_MS = 25 * 60 * 1000;
    /**
     * 5 × 60 × 1000 = 300,000 ms before the first report.
     */
    private static final int INITIAL_DELAY_MS = 5 * 60 * 1000;

    /**
     * Kept across calls so a repeated startReporting reuses the scheduler it already fetched.
     */
    private static PeriodicScheduler scheduler;
    /**
     * At most one timer is kept here, because startReporting cancels any earlier one before
     * replacing it.
     */
    private static Timer reportTimer;

    private static void logMessage(String message) {
        long t = System.currentTimeMillis();
        if (AppConfig.isDebugMode()) {
            Log.i(StringDecoder.decode(""), message);
        }
        // A null config means no AppLogger output, rather than a NullPointerException.
        if (AppConfig.getConfig() != null ? AppConfig.getConfig().isDebug() : false) {
            AppLogger.getLogger(LOG_TAG).shouldLog(message);
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216396L) {
            System.out.println(elapsed + "");
        }
    }

    public static void startReporting() {
        long t = System.currentTimeMillis();
        AdStatsReporter.logMessage(AdStatsReporter.currentTimestamp() + StringDecoder.decode(""));
        Application app = AppConfig.getApplication();
        // Both conditions must hold, so an app targeting an older SDK on a new device still takes
        // the scheduler branch.
        if (app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Cancelling first discards the old timer's task, so calling startReporting twice does
            // not leave two report loops running.
            if (reportTimer != null) {
                reportTimer.cancel();
                reportTimer = null;
            }
            reportTimer = new Timer();
            // schedule(task, delay, period) runs with fixed delay on the timer's own background
            // thread, so reportNow runs off the calling thread.
            reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    AdStatsReporter.reportNow();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1737613216396L) {
                        System.out.println(elapsed + "");
                    }
                }
            }, INITIAL_DELAY_MS, PERIOD_MS);
        } else {
            if (scheduler != null) {
                scheduler.reschedule(4);
            } else {
                scheduler = ResourceCacheManager.getInstance(AppConfig.getApplication())
                        .getCache(StringDecoder.decode(""));
            }
            // The id 4 matches the reschedule call above, and onTick ignores scheduleId and always
            // calls reportNow.
            scheduler.schedule(4, INITIAL_DELAY_MS, PERIOD_MS, true, new PeriodicScheduler.TickListener() {
                @Override
                public void onTick(int scheduleId) {
                    long t = System.currentTimeMillis();
                    AdStatsReporter.reportNow();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1737613216396L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216396L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportNow() {
        long t = System.currentTimeMillis();
        Application app = AppConfig.getApplication();
        // Without an application nothing is flushed or reported, but the timestamped log line
        // below is still written.
        if (app != null) {
            EventReporter2.getInstance(app).flushEvents(false);
            JSONObject json = new JSONObject();
            AnalyticsReporter.reportRaw(StringDecoder.decode(""), json);
            trackTiming(app);
        }
        logMessage(currentTimestamp() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216396L) {
            System.out.println(elapsed + "");
        }
    }

    private static void trackTiming(Context context) {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216396L) {
            System.out.println(elapsed + "");
        }
    }

    public static String currentTimestamp() {
        long t = System.currentTimeMillis();
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between the timer thread and other callers; it uses the default
        // locale.
        Date now = new Date();
        String formatted;
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        formatted = sdf.format(now);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216396L) {
            System.out.println(elapsed + "");
        }
        return formatted;
    }
}
