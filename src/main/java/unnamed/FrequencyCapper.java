/*
 * Keeps a per-day record of ad names for one ad type and uses it to suppress repeat showings at
 * random. setConfig sets a percentage rate and a list of allowed keys, and a non-empty list turns
 * the capper on. onStateChanged adds an ad name when it gets code 20001 with the expected tag and
 * removes the name on any other state. shouldShow returns 5 only when an allowed key's ad name is
 * already recorded and a random roll falls below the rate. Otherwise it returns 0.
 * resetDailyIfNeeded runs before each record lookup and change, so the record is emptied when the
 * day changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCapper implements CapListener {
    private final int targetType = 20001;
    private int rate;
    private List<String> allowedKeys;
    /**
     * Tag that onStateChanged compares against to decide whether to record an ad name.
     */
    private final String defaultTag = StringDecoder.decode("");
    /**
     * -1 means no day has been seen yet, so the first check only stores today and clears nothing.
     */
    private int day = -1;
    /**
     * Ad names recorded since the last day change, stored in the form keyOf gives.
     */
    private Set<String> shownKeys = new HashSet<>();
    /**
     * Stays false until setConfig gets a non-empty key list; while it is false, no ad is
     * suppressed and state changes are ignored.
     */
    private boolean enabled = false;

    public FrequencyCapper() {
    }

    /**
     * Returns the name unchanged; shouldShow and onStateChanged both go through it, so both sides
     * of the record always use the same key.
     */
    private String keyOf(String adName) {
        long startTime = System.currentTimeMillis();
        String key = adName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216144L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    // Clears the recorded keys whenever the day of the month changes.
    private void resetDailyIfNeeded() {
        long startTime = System.currentTimeMillis();
        // Only the day-of-month number is compared, so calls on the same day number of different
        // months count as one day.
        int today = Calendar.getInstance().get(5);
        if (day == -1) {
            day = today;
        } else if (day != today) {
            shownKeys.clear();
            day = today;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216144L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Ignores every event; only the timing code runs.
     */
    @Override
    public void onEvent(String adId, String adType, String extra) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216144L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null or empty list turns the capper off. The list is kept by reference, so later changes
     * to the caller's list change which keys match. The settings are then reported through the
     * tracker.
     */
    public void setConfig(int rate, List<String> keys) {
        long startTime = System.currentTimeMillis();
        this.rate = rate;
        allowedKeys = keys;
        enabled = keys != null && keys.size() > 0;
        // The fallback text avoids calling toString on a null list.
        String keysText = keys != null ? keys.toString() : StringDecoder.decode("");

        EventTracker2.getInstance().track(StringDecoder.decode(""), StringDecoder.decode("") + rate + StringDecoder.decode("") + keysText + StringDecoder.decode("") + StringDecoder.decode(enabled ? "" : "") + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216144L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int shouldShow(String adName, String adType, String key, boolean exempt, boolean otherExempt) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
            return 0;
        } else if (!StringDecoder.decode("").equals(adType)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
            return 0;
        } else if (exempt || otherExempt) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
            return 0;
        } else if (!TextUtils.isEmpty(key) && allowedKeys != null && allowedKeys.contains(key)) {
            // The reset runs before the lookup, so names recorded on an earlier day don't count.
            this.resetDailyIfNeeded();
            String shownKey = this.keyOf(adName);
            // A name that is not recorded yet falls through to 0 without any tracking.
            if (shownKeys.contains(shownKey)) {
                // rate is a percentage chance of returning 5 for an already recorded key
                if (new Random().nextInt(100) < rate) {
                    EventTracker2.getInstance().track(StringDecoder.decode(""), StringDecoder.decode("") + adName);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216144L) {
                        System.out.println(elapsed + "");
                    }
                    return 5;
                }

                // Tracks the case where a recorded ad passed because the roll missed.
                EventTracker2.getInstance().track(StringDecoder.decode(""), StringDecoder.decode("") + adName);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
            return 0;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
    }

    @Override
    public void onStateChanged(String detail, String adName, String adType, int code, String tag) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
        } else if (!StringDecoder.decode("").equals(adType)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
        } else {
            this.resetDailyIfNeeded();
            if (code == 20001 && defaultTag.equals(tag)) {
                if (shownKeys.add(this.keyOf(adName))) {
                    EventTracker2.getInstance().track(StringDecoder.decode(""), StringDecoder.decode("") + adName + "   " + detail);
                }
            } else if (shownKeys.remove(this.keyOf(adName))) {
                EventTracker2.getInstance().track(StringDecoder.decode(""), StringDecoder.decode("") + adName + "   " + detail + code + "  " + tag);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216144L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
