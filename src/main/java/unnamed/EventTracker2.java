/*
 * A process-wide singleton that forwards single events to AnalyticsReporter's static methods. It
 * keeps two kinds of in-memory state: per-event counters and the last batch settings given to
 * reportBatch. Nothing is persisted, so both are lost when the process ends.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's own event module: single events go out through AnalyticsReporter; it counts events by name and
 * type, and keeps the batch settings the global config hands it (events of the batch type are sent in batches).
 */
public final class EventTracker2 {
    private static final EventTracker2 INSTANCE = new EventTracker2();
    /**
     * ConcurrentHashMap makes merge atomic, so counts from concurrent callers are not lost.
     */
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private volatile int batchType;
    private volatile int batchCount;
    private volatile int batchSize;
    private volatile List<String> batchEvents;

    private EventTracker2() {
    }

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public void track(String event, String detail) {
        AnalyticsReporter.reportTwoStrings(event, detail);
    }

    /**
     * Each call replaces all four settings; nothing is merged with earlier values.
     */
    public void reportBatch(int type, int count, int size, List<String> events) {
        batchType = type;
        batchCount = count;
        batchSize = size;
        batchEvents = events;
    }

    public void reportEvent(String eventName, String eventType, String eventData) {
        AnalyticsReporter.reportFourFields(eventName, eventType, eventData, null);
    }

    public void reportEventWithValue(String eventName, String eventType, String operateType, int value, String eventData) {
        // operateType and value are folded into one field, for example "click" and 3 give
        // "click:3", and eventData moves to the fourth field.
        AnalyticsReporter.reportFourFields(eventName, eventType, operateType + ":" + value, eventData);
    }

    /** Counts the event and returns how often it happened in this run. */
    public int countEvent(String eventName, String eventType, String functionName, boolean primaryCount, boolean secondaryCount) {
        // merge stores 1 for a new key and adds 1 otherwise, returning the new total. The first
        // call for ("open", "page") returns 1 and the next returns 2; only name and type form the
        // key.
        return counts.merge(eventName + "|" + eventType, 1, Integer::sum);
    }
}
