/*
 * Three fixed executors back every method: an unbounded cached pool, one scheduler thread that
 * only times delays and then hands tasks to the pool, and a Handler on the main looper. The many
 * aliases forward to execute, runOnMain, post or executeDelayed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: a pool for background work, a scheduler for delayed background work and the main
 * thread's handler for UI work. A {@code boolean mainThread} argument picks the main thread when true.
 */
public final class TaskExecutor {
    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper bound.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static ExecutorService getExecutor() {
        return POOL;
    }

    /** Runs the task on the background pool. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void execute(Runnable task, boolean mainThread) {
        if (mainThread) {
            runOnMain(task);
        } else {
            execute(task);
        }
    }

    public static void postBackground(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task, boolean mainThread) {
        execute(task, mainThread);
    }

    /**
     * Despite its name, this runs with no delay: it is execute with the choice of thread.
     */
    public static void schedule(Runnable task, boolean mainThread) {
        execute(task, mainThread);
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnMain(Runnable task) {
        // Comparing loopers tells whether this is the main thread. There the task runs before this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void post(Runnable task) {
        // Always posts, even on the main thread, so the task runs after the current message.
        MAIN.post(task);
    }

    public static void runCallback(Runnable task) {
        // A null task is skipped instead of being passed on.
        if (task != null) {
            runOnMain(task);
        }
    }

    /** Runs the task on the main thread after the delay. */
    public static void schedule(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs the task on a background thread after the delay. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        // The scheduler thread only waits, and the task itself runs on the pool, so a long task
        // does not hold up other delayed tasks.
        SCHEDULER.schedule(() -> execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }
}
