/*
 * Handler-driven repeating runner for one task. schedule stores the task and its two delays, then
 * calls start. If the persisted paused flag is false, the first tick waits initialDelay and then
 * calls pause(), which saves the flag as true. Once the flag is true, later starts in this or any
 * new instance wait only period. Every tick reschedules itself after period until cancel clears
 * the handler queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class RepeatingTimer {
    private static final int MSG_START = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_TICK = 3;
    private static final int MSG_RESTART = 0;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the timer must be
     * created on a thread that has one.
     */
    private Handler handler = new TimerHandler();
    private Runnable task;
    private long initialDelay;
    private long period;
    /**
     * Guards start so that repeated calls do not queue a second chain of ticks.
     */
    private boolean idle;

    private PreferenceStore2 prefs = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
    private boolean paused; // store on phone

    public RepeatingTimer() {
        paused = prefs.getBoolean(StringDecoder.decode(""), false);
        idle = true;
    }

    void pause() {
        paused = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        idle = true;
    }

    public void runTask() {
        // Cancels first so the scheduled chain does not also fire; ticking does not resume until
        // start is called again.
        cancel();
        task.run();
        if (!paused) {
            pause();
        }
    }

    public void schedule(Runnable task, long initialDelay, long period) {
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        start();
    }

    public void start() {
        // When already running, start only logs and keeps idle false, without queuing anything.
        if (idle) {
            if (!paused) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_RESUME);
            }
        }
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        idle = false;
    }

    public class TimerHandler extends Handler {
        private TimerHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    Message newMsg = Message.obtain();
                    newMsg.what = MSG_TICK;
                    // Tags this tick so MSG_TICK can tell it apart; resumed and later ticks carry
                    // arg1 0. With initialDelay 0, every tick matches and pause() rewrites true
                    // each time.
                    newMsg.arg1 = (int) initialDelay;
                    sendMessageDelayed(newMsg, initialDelay);
                    break;
                case MSG_RESUME:
                    sendEmptyMessageDelayed(MSG_TICK, period);
                    break;
                case MSG_TICK:
                    task.run();
                    // the first tick carries the initial delay in arg1
                    if (msg.arg1 == initialDelay) {
                        pause();
                    }
                    sendEmptyMessageDelayed(MSG_TICK, period);
                    break;
                // Drops any pending tick and queues a fresh one after a full period, restarting
                // the interval.
                case MSG_RESTART:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, period);
                    break;
            }
        }
    }
}
