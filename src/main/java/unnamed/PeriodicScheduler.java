/*
 * One receiver, registered in the constructor for this action, routes each alarm broadcast to the
 * listener stored under its schedule id; schedule stores the listener and sets a one-shot or
 * repeating elapsed-time alarm, and reschedule removes both.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Ticks on AlarmManager under one broadcast action (ResourceCacheManager makes one per key; AdStatsReporter's periodic
 * report uses it where the app may not rely on exact alarms): each schedule id is an alarm whose broadcast reaches its listener.
 */
public class PeriodicScheduler {

    public interface TickListener {
        void onTick(int scheduleId);
    }

    private static final String EXTRA_ID = "schedule_id";

    private final Context context;
    private final String action;
    /**
     * Shared by the receiver and by callers of schedule and reschedule, hence the synchronized
     * blocks.
     */
    private final SparseArray<TickListener> listeners = new SparseArray<>();

    public PeriodicScheduler(Context context, String action) {
        this.context = context;
        this.action = action;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the id reads -1, which finds no listener unless -1 was
                // scheduled.
                int id = intent.getIntExtra(EXTRA_ID, -1);
                TickListener listener;
                synchronized (listeners) {
                    listener = listeners.get(id);
                }
                if (listener != null) {
                    // Called outside the lock, so a listener may schedule or reschedule from its
                    // own tick.
                    listener.onTick(id);
                }
            }
        }, new IntentFilter(action));
    }

    private PendingIntent alarmIntent(int id) {
        // setPackage keeps the broadcast inside this app, and using id as the request code gives
        // each id its own PendingIntent; an equal one is updated, so scheduling an id again
        // replaces its alarm.
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_ID, id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Ticks {@code id} after {@code delayMs}, then every {@code periodMs} when {@code repeat}. */
    public void schedule(int id, long delayMs, long periodMs, boolean repeat, TickListener listener) {
        synchronized (listeners) {
            listeners.put(id, listener);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Counts from boot, sleep included: with elapsedRealtime at 100000 and delayMs 5000, the
        // first tick is due at 105000, and the alarm wakes the device.
        long first = SystemClock.elapsedRealtime() + delayMs;
        if (repeat) {
            alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, periodMs, alarmIntent(id));
        } else {
            alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, first, alarmIntent(id));
        }
    }

    /** Drops the alarm of {@code id}, before its caller schedules it anew. */
    public void reschedule(int id) {
        synchronized (listeners) {
            listeners.remove(id);
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(id));
    }
}
