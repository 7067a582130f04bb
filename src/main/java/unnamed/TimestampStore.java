/*
 * Keeps a process-wide map from ad code id to the wall-clock milliseconds when it was last
 * recorded, shared through one lazily created instance. recordTime overwrites any earlier entry
 * for the same id, and getTime reads it back, with 0 meaning no record. For example,
 * recordTime("x") at time 1000 makes getTime("x") return 1000, while getTime("y") returns 0.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampStore {
    /**
     * volatile, together with the second null check inside the lock, lets racing threads create
     * only one instance and see it fully built.
     */
    private static volatile TimestampStore instance;
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static TimestampStore getInstance() {
        long __methodStartMillis = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (TimestampStore.class) {
                    if (instance == null) {
                        instance = new TimestampStore();
                    }
                }
            }
            TimestampStore __methodResult = instance;
            {
                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                if (__methodElapsedMillis > 1737613215953L) {
                    System.out.println(__methodElapsedMillis + "ms)");
                }
                return __methodResult;
            }
        } catch (Throwable e) {
            // The Throwable path runs the same elapsed-time check and then rethrows the original
            // error unchanged.
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613215953L) {
                System.out.println(__methodElapsedMillis + "ms)");
            }
            throw e;
        }
    }

    public void recordTime(String adCodeId) {
        long __methodStartMillis = System.currentTimeMillis();
        // A null id is dropped silently, since ConcurrentHashMap rejects null keys.
        if (adCodeId != null) {
            timestamps.put(adCodeId, System.currentTimeMillis());
        }
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613215953L) {
                System.out.println(__methodElapsedMillis + "ms)");
            }
            return;
        }
    }

    public long getTime(String adCodeId) {
        long __methodStartMillis = System.currentTimeMillis();
        // Null returns 0 early, because ConcurrentHashMap.get(null) would throw.
        if (adCodeId == null) {
            long __methodResult = 0;
            {
                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                if (__methodElapsedMillis > 1737613215953L) {
                    System.out.println(__methodElapsedMillis + "ms)");
                }
                return __methodResult;
            }
        }
        Long time = timestamps.get(adCodeId);
        // Unboxes the stored time, or gives 0 when the id was never recorded.
        long __methodResult = time != null ? time : 0;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613215953L) {
                System.out.println(__methodElapsedMillis + "ms)");
            }
            return __methodResult;
        }
    }
}
