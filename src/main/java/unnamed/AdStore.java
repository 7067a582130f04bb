/*
 * Tracks which source|position keys have been recorded, in a HashSet read lazily from one MMKV
 * string on first use. Every public method is synchronized and calls load first, so the set is
 * read at most once. recordEvent changes only memory, and flush writes the whole set back.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/** The ad events AdCheckUtil lets through once: a source's event on a position is allowed until it was recorded. */
public final class AdStore {
    private static final AdStore INSTANCE = new AdStore();
    private static final String STORE = "ad_store";
    private static final String EVENTS = "events";
    private final Set<String> events = new HashSet<>();
    private boolean loaded;

    private AdStore() {
    }

    public static AdStore getInstance() {
        return INSTANCE;
    }

    /**
     * Joins with a bar: source "s" and position "p1" give "s|p1". A null part becomes the text
     * "null".
     */
    private static String key(String source, String positionId) {
        return source + "|" + positionId;
    }

    private synchronized void load() {
        if (!loaded) {
            loaded = true;
            String stored = MmkvStore.getMMKV(STORE).decodeString(EVENTS, "");
            // Keys are stored one per line. Splitting the empty default gives one empty piece,
            // which the isEmpty check drops.
            for (String event : stored.split("\n")) {
                if (!event.isEmpty()) {
                    events.add(event);
                }
            }
        }
    }

    public synchronized void recordEvent(String source, String positionId, String eventType) {
        load();
        events.add(key(source, positionId));
    }

    public synchronized boolean isAllowed(String source, String positionId) {
        load();
        return !events.contains(key(source, positionId));
    }

    public synchronized void flush() {
        load();
        MMKV store = MmkvStore.getMMKV(STORE);
        store.encode(EVENTS, String.join("\n", events));
    }

    public synchronized int getCount() {
        load();
        return events.size();
    }
}
