/*
 * Hands out three kinds of id: a counter shared by all threads, a fresh random UUID on each call,
 * and one UUID fixed when the class loads.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Ids of the SDK's requests and records: a sequence, a fresh id a request, the id of this app session. */
public final class IdGenerator {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private IdGenerator() {
    }

    public static int nextId() {
        // Starts at 1 and is atomic, so concurrent callers never share a number until the int
        // wraps.
        return SEQUENCE.incrementAndGet();
    }

    public static String getId() {
        return UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
