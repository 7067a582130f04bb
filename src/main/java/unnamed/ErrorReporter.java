/*
 * Builds the message as the location, a colon and the error's toString, for example "save:
 * java.io.IOException: disk full", and logs it through AppLogger.logError.
 */
package unnamed;

/** Reports an error that was caught: logged under the caller's tag with where it happened. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportError(String tag, Throwable error, String where) {
        AppLogger.logError(tag, where + ": " + error);
    }
}
