/*
 * Static helpers on the system clock; the class has no instances.
 */
package unnamed;

import java.util.Calendar;

/** Wall-clock helpers of the SDK's daily counters. */
public final class TimeUtil {
    private static final long HOUR = 60 * 60 * 1000L;

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Compares year and day-of-year in the default time zone, so 23:59 and 00:01 of the next day
     * count as different days.
     */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether {@code time} lies within the hour before {@code now}. */
    public static boolean isWithin(long now, long time) {
        // A time after now, even by one millisecond, gives false; a time exactly one hour old also
        // gives false.
        return time <= now && now - time < HOUR;
    }
}
