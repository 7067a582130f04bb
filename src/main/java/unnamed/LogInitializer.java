/*
 * Turns SDK logging on for any positive level; zero or a negative level leaves the current setting
 * untouched.
 */
package unnamed;

/** The SDK log from the config's log level: 0 turns it off. */
public final class LogInitializer {
    private LogInitializer() {
    }

    public static void init(int logLevel) {
        if (logLevel > 0) {
            AppLogger.setLoggingEnabled(true);
        }
    }
}
