/*
 * Forwards a tag, message and throwable to Log.e, which writes the stack trace after the message.
 */
package unnamed;

import android.util.Log;

/** Logs a failure with its throwable (AppDataCleaner). */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logError(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
