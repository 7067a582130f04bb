/*
 * Immutable once built: the constructor sets both public final fields and nothing can change them
 * later; payload may be null.
 */
package unnamed;

/** An EventBus message of the SDK: a code and its payload. */
public class EventMessage {
    public final int code;
    public final EventPayload payload;

    public EventMessage(int code, EventPayload payload) {
        this.code = code;
        this.payload = payload;
    }
}
