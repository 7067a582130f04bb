/*
 * Static facade that sends each event call to the shared EventTracker2 instance. Arguments pass
 * through unchanged. The tracker is fetched again on every call, so callers need no reference to
 * it. countEvent returns the tracker's result as is; the other methods return nothing.
 */
package unnamed;

import java.util.List;

public class EventReporter4 {

    /**
     * The number, total and size arguments are passed through untouched; any rules on them belong
     * to EventTracker2.
     */
    public static void reportBatch(int num, int total, int size, List<String> list) {

        long v1 = System.currentTimeMillis();
        EventTracker2.getInstance().reportBatch(num, total, size, list);
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216142L) {
            System.out.println(v2 + "ms)");
        }

    }

    public static void reportEvent(String eventName, String eventType, String eventData) {
        long v1 = System.currentTimeMillis();
        EventTracker2.getInstance().reportEvent(eventName, eventType, eventData);
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216142L) {
            System.out.println(v2 + "ms)");
        }
    }

    public static void reportEventWithValue(String eventName, String eventType, String operateType, int value, String eventData) {
        long v1 = System.currentTimeMillis();
        EventTracker2.getInstance().reportEventWithValue(eventName, eventType, operateType, value, eventData);
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216142L) {
            System.out.println(v2 + "ms)");
        }
    }

    /**
     * The two boolean flags pass straight through, and the returned count comes from the tracker.
     */
    public static int countEvent(String eventName, String eventType, String functionName, boolean primaryCount, boolean secondaryCount) {
        long v1 = System.currentTimeMillis();
        int i = EventTracker2.getInstance().countEvent(eventName, eventType, functionName, primaryCount, secondaryCount);
        long v2 = System.currentTimeMillis() - v1;
        if (v2>1737613216142L) {
            System.out.println(v2 + "ms)");
        }

        return i;
    }
}
