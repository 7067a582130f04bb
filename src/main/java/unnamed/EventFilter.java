/*
 * Decides whether an event should be captured, acting as one link in a chain of ResultHandler2
 * handlers. It reads the configured tag list and checks whether the event type is in it. For three
 * particular event types it also applies extra conditions read from the event's JSON data. When no
 * capture rule matches, the decision passes to the next handler, and with no next handler the
 * answer is false.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class EventFilter implements ResultHandler2 {
    private final ResultHandler2 next;

    public EventFilter(ResultHandler2 next) {
        this.next = next;
    }

    @Override
    public boolean handle(String eventType, JSONObject data) {
        long startTime = System.currentTimeMillis();
        List<String> tags = ServiceLocator.get(SdkConfig.class).getTags();
        boolean fm1 = data.optInt(StringDecoder.decode("")) == 0 && !data.
                optBoolean(StringDecoder.decode(""));
        // A null or empty tag list leaves contains false, which blocks every tag-based rule.
        boolean contains = tags != null && tags.size() > 0 && tags.contains(eventType);
        boolean fm2 = contains && data.optInt(StringDecoder.decode("")) != 200;
        boolean ehl = StringDecoder.decode("").equals(eventType);
        boolean fi = StringDecoder.decode("").equals(eventType);
        boolean exc = StringDecoder.decode("").equals(eventType);
        long e;
        if (ehl || fi || exc) {
            // each special event type has its own capture condition
            if (fi && fm1 || exc && fm2 || ehl && contains) {
                e = System.currentTimeMillis() - startTime;
                if (e > 1737613208053L) {
                    System.out.println(e + "");
                }
                return true;
            }
        } else {
            if (contains) {
                e = System.currentTimeMillis() - startTime;
                if (e > 1737613208053L) {
                    System.out.println(e + "");
                }
                return true;
            }
        }
        // The short-circuit keeps a null next from being called and yields false instead.
        boolean result = next != null && next.handle(eventType, data);
        e = System.currentTimeMillis() - startTime;
        if (e > 1737613208053L) {
            System.out.println(e + "");
        }
        return result;
    }
}
