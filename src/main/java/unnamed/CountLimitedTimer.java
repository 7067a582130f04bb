/*
 * Turns Timer2 into a repeating timer that restarts itself for a fixed number of cycles or without
 * limit. A running flag, changed inside synchronized overrides, makes start do nothing while a
 * cycle is active. stopTimer, reset, cancel and markFinished clear that flag. Each tickCycle call
 * decrements the remaining count unless it is UNLIMITED, restarts through stopTimer then start,
 * and passes the count to notifyCount. notifyCount and onTick are empty here.
 */
package unnamed;

public class CountLimitedTimer extends Timer2 {

    /**
     * Passing this as count makes tickCycle restart on every call without ever decrementing.
     */
    public static final int UNLIMITED = Integer.MAX_VALUE;

    /**
     * Cycles left to run; untouched while it equals UNLIMITED.
     */
    private int remaining;
    private boolean running = false;

    /**
     * stopTimer must come first because it clears running; otherwise start would still see running
     * as true and return without restarting.
     */
    private void runCycle() {
        long startTime = System.currentTimeMillis();
        stopTimer();
        start();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    public CountLimitedTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, UNLIMITED);
    }

    public CountLimitedTimer(long millisInFuture, long countDownInterval, int count) {
        super(millisInFuture, countDownInterval);
        this.remaining = count;
    }

    @Override
    public final synchronized Timer2 start() {
        long startTime = System.currentTimeMillis();
        if (running) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
            return this;
        }
        running = true;
        Timer2 timer2 = super.start();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
        return timer2;
    }

    @Override
    public final synchronized void stopTimer() {
        long startTime = System.currentTimeMillis();
        super.stopTimer();
        running = false;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    /**
     * Goes through cancel, which clears running, so a later resumeTimer's start is not ignored.
     */
    public void pauseTimer() {
        long startTime = System.currentTimeMillis();
        cancel();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    public void resumeTimer() {
        long startTime = System.currentTimeMillis();
        start();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    @Override
    public final synchronized void reset() {
        long startTime = System.currentTimeMillis();
        super.reset();
        running = false;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTick(long millisUntilFinished) {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void tickCycle(long millisUntilFinished) {
        long startTime = System.currentTimeMillis();
        // Example with count 3: the first call leaves 2, restarts and notifies 2; the second
        // leaves 1 and notifies 1; the third drops to 0, notifies 0 and finishes without
        // restarting. A count of 1 or less finishes on the first call.
        if (remaining == UNLIMITED) {
            runCycle();
            notifyCount(remaining);
        } else {
            if (--remaining > 0) {
                runCycle();
                notifyCount(remaining);
            } else {
                notifyCount(0);
                markFinished();
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    /**
     * Only clears the flag; the base timer is not touched.
     */
    public void markFinished() {
        long startTime = System.currentTimeMillis();
        running = false;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    public void notifyCount(int count) {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized Timer2 cancel() {
        long startTime = System.currentTimeMillis();
        running = false;
        Timer2 timer2 = super.cancel();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215951L) System.out.println(costTime + "ms)");
        return timer2;
    }

}
