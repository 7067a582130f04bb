/*
 * Counts down on the main thread through one Handler message. start fixes the end time and sends
 * the first tick at once, and each tick reschedules itself until the end time has passed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown on the main thread (CountLimitedTimer's base): {@link #onTick} every interval until the time is up, then
 * {@link #tickCycle}; {@link #cancel} and {@link #stopTimer} drop the pending ticks, {@link #start} begins a full countdown.
 */
public abstract class Timer2 {
    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    /**
     * Bound to the main looper, so onTick and tickCycle always run on the main thread, whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tick();
        }
    };

    public Timer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized Timer2 start() {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // Dropping any pending tick first keeps a restart from running two tick chains side by
        // side.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessage(MSG_TICK);
        return this;
    }

    public synchronized Timer2 cancel() {
        handler.removeMessages(MSG_TICK);
        return this;
    }

    public synchronized void stopTimer() {
        handler.removeMessages(MSG_TICK);
    }

    public synchronized void reset() {
        handler.removeMessages(MSG_TICK);
        stopTimeInFuture = 0;
    }

    private synchronized void tick() {
        long left = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (left <= 0) {
            tickCycle(0);
            return;
        }
        onTick(left);
        // Waits a full interval or only what is left, whichever is less: with 2500 ms left and a
        // 1000 ms interval, ticks come at 2500, about 1500 and about 500, then tickCycle(0).
        handler.sendEmptyMessageDelayed(MSG_TICK, Math.min(left, countDownInterval));
    }

    public abstract void onTick(long millisUntilFinished);

    /** The countdown is over. */
    public abstract void tickCycle(long millisUntilFinished);
}
