/*
 * An immutable pair of an event type and its JSON parameter text, read through public final
 * fields.
 */
package unnamed;

/** A web page's event, posted on EventBus by {@link WebViewUtils#postEvent}: its type and its parameters as JSON. */
public class WebEvent {
    public final int eventType;
    public final String eventParamJson;

    public WebEvent(int eventType, String eventParamJson) {
        this.eventType = eventType;
        this.eventParamJson = eventParamJson;
    }
}
