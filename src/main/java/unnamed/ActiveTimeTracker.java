/*
 * Tracks how long a user stays active in the app and how many times per calendar day a chosen
 * activity is created, keeping the daily count in a preference store. Activity lifecycle callbacks
 * drive it. The first start of the target activity creates a repeating timer, later starts open or
 * measure a session, and stops record the elapsed time and may pause the timer. Each timer period
 * runs ReportTask, which queues a SessionEvent with the elapsed time and daily count and then
 * restarts the session through the tick task. startTime, elapsedTime and paused are shared between
 * the callback path and the timer path.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ActiveTimeTracker {
    public static final String PAGE_EVENT = StringDecoder.decode("");
    public static final String SESSION_EVENT = StringDecoder.decode("");
    public static final String DURATION_EVENT = StringDecoder.decode("");

    /**
     * Timer delays in milliseconds: 60 * 1000 = 60000 before the first report, and 3 * 60 * 1000 =
     * 180000 between later reports.
     */
    private static final int INITIAL_DELAY = 60 * 1000;
    private static final int SESSION_TIMEOUT = 3 * 60 * 1000;

    /**
     * Substring patterns matched against simple class names; while the list is empty,
     * isIgnoredActivity returns false for every name.
     */
    public static final String[] IGNORED_ACTIVITIES = {};

    /**
     * Canonical class name of the one activity that creates the timer and raises the daily count.
     */
    private final String targetActivity;
    private PreferenceStore2 store;
    /**
     * Created once, on the first start of the target activity; while it is null, start and stop
     * callbacks do no session work.
     */
    private RepeatingTimer timer;
    /**
     * Number of target-activity creations on savedDay, loaded from store and written back to it.
     */
    private int dailyCount;
    /**
     * Day of year (1 to 366) that dailyCount belongs to; when it differs from today, the count is
     * reset.
     */
    private int savedDay;
    private final Runnable tickTask;
    /**
     * Wall-clock millis when the current session began; 0 means no session is running, so the next
     * start opens one.
     */
    private long startTime;
    private long elapsedTime;
    /**
     * Set when a level-0 stop pauses the timer; restartSession reads it and clears it.
     */
    private boolean paused;

    /**
     * tickTask is bound to onTimeout here so ReportTask hands the same instance to the executor on
     * every period; initState runs last because it opens the store that saveCounters writes to.
     */
    public ActiveTimeTracker(String targetActivity) {
        this.targetActivity = targetActivity;
        this.tickTask = () -> onTimeout();
        this.startTime = 0;
        this.elapsedTime = 0;
        this.paused = false;
        initState();
    }

    /**
     * Writes both counters so a later initState can restore them.
     */
    private void saveCounters() {
        long l = System.currentTimeMillis();
        store.putInt(StringDecoder.decode(""), dailyCount);
        store.putInt(StringDecoder.decode(""), savedDay);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * A new day always resets the count to 1 whatever increment says: savedDay 40 and today 41
     * gives dailyCount 1. On the same day, increment true turns 2 into 3, and false leaves it
     * unchanged.
     */
    private void updateDailyCount(boolean increment) {
        long l = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (savedDay != today) {
            dailyCount = 1;
            savedDay = today;
        } else if (increment) {
            dailyCount++;
        }

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Restores the counters and zeroes a count saved on another day, so the first
     * onActivityCreated today raises it to 1 instead of adding to the old total.
     */
    private void initState() {
        long l = System.currentTimeMillis();
        store = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
        dailyCount = store.getInt(StringDecoder.decode(""));
        savedDay = store.getInt(StringDecoder.decode(""));
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (savedDay != currentDay) {
            dailyCount = 0;
            savedDay = currentDay;
        }

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Integer division truncates, so 59999 ms is reported as 59 seconds.
     */
    private int getElapsedSeconds() {
        long l = System.currentTimeMillis();
        int seconds = (int) (elapsedTime / 1000);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

        return seconds;
    }

    /**
     * Measures from startTime to now; callers store the result in elapsedTime.
     */
    private long getSessionDuration() {
        long l = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

        return duration;
    }

    /**
     * getCanonicalName gives the package-qualified name, so targetActivity has to be given in that
     * form to match.
     */
    private boolean isTargetActivity(Activity act) {
        long l = System.currentTimeMillis();
        boolean isTarget = act.getClass().getCanonicalName().equals(targetActivity);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

        return isTarget;
    }

    /**
     * Static entry point that lets ReportTask call reportSession on the outer instance.
     */
    public static void flushSession(ActiveTimeTracker tracker) {
        long l = System.currentTimeMillis();
        tracker.reportSession();
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Runs after each report: it logs, then starts a new measurement window.
     */
    private void onTimeout() {
        long l = System.currentTimeMillis();
        AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode(""));
        restartSession();
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * After a pause, startTime drops to 0 so the next onActivityStarted opens a fresh session;
     * otherwise the new window begins now. elapsedTime is zeroed in both cases.
     */
    private void restartSession() {
        long l = System.currentTimeMillis();

        if (paused) {
            paused = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }

        elapsedTime = 0;
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Matching uses contains, so a pattern matches any name that holds it as a substring; the
     * first match returns true.
     */
    private boolean isIgnoredActivity(String activityName) {
        long l = System.currentTimeMillis();
        String[] ignoredNames = IGNORED_ACTIVITIES;

        for (String ignored : ignoredNames) {
            if (activityName.contains(ignored)) {
                long l1 = System.currentTimeMillis() - l;

                if (l1 > 1737613215936L) {
                    System.out.println(l1 + "");
                }

                return true;
            }
        }

        long l2 = System.currentTimeMillis() - l;

        if (l2 > 1737613215936L) {
            System.out.println(l2 + "");
        }

        return false;
    }

    private boolean hasTimer() {
        long l = System.currentTimeMillis();
        boolean hasTimer = timer != null;
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

        return hasTimer;
    }

    /**
     * Takes the running duration, rolls the day counter over without incrementing it, saves both
     * counters and queues a SessionEvent carrying the elapsed millis and the daily count.
     */
    private void reportSession() {
        long l = System.currentTimeMillis();
        elapsedTime = getSessionDuration();
        updateDailyCount(false);
        saveCounters();
        TaskExecutor.execute(new SessionEvent(elapsedTime, dailyCount));
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Reports the current session, then hands the tick task to the executor.
     */
    public class ReportTask implements Runnable {
        private ReportTask() {
        }

        @Override
        public void run() {
            long l = System.currentTimeMillis();
            // Reporting comes first so the event carries this window's duration before the tick
            // task, queued next, resets elapsedTime and startTime.
            ActiveTimeTracker.flushSession(ActiveTimeTracker.this);
            TaskExecutor.execute(ActiveTimeTracker.getTickTask(ActiveTimeTracker.this));
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215935L) {
                System.out.println(l1 + "");
            }

        }
    }

    public static Runnable getTickTask(ActiveTimeTracker tracker) {
        long l = System.currentTimeMillis();
        Runnable task = tracker.tickTask;
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

        return task;
    }

    public void onActivityStarted(Activity act, int changeType) {
        long l = System.currentTimeMillis();

        // Only the target activity can create the timer, and the null check limits each tracker to
        // one ReportTask schedule.
        if (timer == null && isTargetActivity(act)) {
            timer = new RepeatingTimer();
            timer.schedule(new ReportTask(), INITIAL_DELAY, SESSION_TIMEOUT);
            AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode(""));
        }

        if (hasTimer()) {
            AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode(""));

            // A non-zero startTime means a session is already running, so only the elapsed time is
            // refreshed and logged.
            if (startTime != 0) {
                elapsedTime = getSessionDuration();
                AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode(""));
            } else {
                String actName = act.getClass().getSimpleName();

                // An ignored activity leaves startTime at 0, so the session stays closed until a
                // non-ignored activity starts.
                if (!isIgnoredActivity(actName)) {
                    startTime = System.currentTimeMillis();

                    if (timer != null) {
                        timer.start();
                    }

                    AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode(""));
                } else {
                    AppLogger.logWarn(PAGE_EVENT, StringDecoder.decode("") + actName);
                }
            }
        }

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215936L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Counts only target-activity creations and saves after each one so the count outlives the
     * process; with savedDay equal to today and dailyCount 2, the result is 3.
     */
    public void onActivityCreated(Activity act) {
        long l = System.currentTimeMillis();

        if (!isTargetActivity(act)) {
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215936L) {
                System.out.println(l1 + "");
            }

        } else {
            updateDailyCount(true);
            saveCounters();
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215936L) {
                System.out.println(l1 + "");
            }

        }
    }

    /**
     * Does nothing until a timer exists; after that, every stop refreshes elapsedTime, but only
     * level 0 can pause.
     */
    public void onActivityStopped(Activity act, int level) {
        long l = System.currentTimeMillis();

        if (!hasTimer()) {
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215936L) {
                System.out.println(l1 + "");
            }

        } else {
            elapsedTime = getSessionDuration();

            // Level 0 pauses the timer unless the activity is ignored
            if (level == 0) {
                String actName = act.getClass().getSimpleName();

                // The early return leaves paused unset and the timer running, and skips the
                // elapsed-time log.
                if (isIgnoredActivity(actName)) {
                    AppLogger.logWarn(PAGE_EVENT, StringDecoder.decode("") + act.getClass().getSimpleName());
                    long l1 = System.currentTimeMillis() - l;

                    if (l1 > 1737613215936L) {
                        System.out.println(l1 + "");
                    }

                    return;
                }

                AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode(""));
                // paused makes the next restartSession clear startTime, so the session reopens on
                // the next start instead of continuing.
                paused = true;
                timer.pause();
            }

            // Reached for every level other than 0 and for level-0 stops of non-ignored
            // activities.
            AppLogger.logInfo(PAGE_EVENT, StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode(""));
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215936L) {
                System.out.println(l1 + "");
            }

        }
    }
}
