/*
 * An immutable event object that carries one AdPositionConfig, which may be null.
 */
package unnamed;

/** Posted on the EventBus when the global ad config was applied (null: none could be had). */
public class AdConfigEvent {
    public final AdPositionConfig config;

    public AdConfigEvent(AdPositionConfig config) {
        this.config = config;
    }
}
