/*
 * Holds a tag and forwards each message to AppLogger.logInfo under that tag. Whether anything is
 * written is up to AppLogger's switch.
 */
package unnamed;

/** A logger bound to one tag ({@link AppLogger#getLogger}). */
public final class TaggedLogger {
    private final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    /** Logs {@code message} under this logger's tag, when logging is on. */
    public void shouldLog(String message) {
        AppLogger.logInfo(tag, message);
    }
}
