/*
 * Two public final strings fixed at construction; neither is checked, so either may be null.
 */
package unnamed;

public class EventPayload {
    public final String param;
    public final String extra;

    public EventPayload(String param, String extra) {
        this.param = param;
        this.extra = extra;
    }
}
