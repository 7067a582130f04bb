/*
 * Keeps a bounded trace in memory of at most 200 lines and also logs each one. The track methods
 * format their line and all go through record.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/** The controller's event trace: the last events, in order, kept under a lock and sent to the log. */
public class SyncLock {
    private static final int MAX = 200;
    private final Deque<String> events = new ArrayDeque<>();

    /**
     * Synchronized together with dump, so a dump never sees the deque half-updated.
     */
    public synchronized void record(String tag, String message) {
        add(tag + ": " + message);
        AppLogger.logDebug(tag, message);
    }

    public void track(String event) {
        record("track", event);
    }

    /**
     * opaque only changes the tag, from event to event*.
     */
    public void trackEvent(String event, boolean opaque) {
        record(opaque ? "event*" : "event", event);
    }

    public void trackWithValue(String event, int value) {
        record("track", event + "=" + value);
    }

    public synchronized String dump() {
        return String.join("\n", events);
    }

    private void add(String line) {
        // At 200 lines the oldest goes first, so the 201st event pushes out the first.
        if (events.size() == MAX) {
            events.removeFirst();
        }
        events.addLast(line);
    }
}
