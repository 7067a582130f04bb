/*
 * Turns a Throwable into text, either as its full printed stack trace or as a one-line summary
 * that prefers the cause. Both forms fall back to "error(null)" or to a value the caller supplies
 * when the throwable is null.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableUtils {
    private static final String TAG = "oj3";

    private ThrowableUtils() {
    }

    public static String getStackTrace(Throwable t) {
        return getStackTraceOr(t, "error(null)");
    }

    /**
     * Prints the trace into a StringWriter. If that throws, it reports the exception to
     * ErrorReporter under TAG and returns that exception's toString. The finally block passes pw
     * to IoUtils.closeQuietly, where pw can still be null if the PrintWriter was never built.
     */
    public static String getStackTraceOr(Throwable t, String ifNull) {
        if (t == null) {
            return ifNull;
        }

        PrintWriter pw = null;
        try {
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            return sw.toString();

        } catch (Exception e) {
            ErrorReporter.reportError(TAG, e, "getThrowableStackTrace");
            return e.toString();
        } finally {
            IoUtils.closeQuietly(pw);
        }
    }

    public static String getErrorSummary(Throwable t) {
        return getErrorSummaryOr(t, "error(null)");
    }

    /**
     * Looks only one level down. A RuntimeException wrapping an IOException gives the
     * IOException's toString, and the wrapper's own text is dropped.
     */
    public static String getErrorSummaryOr(Throwable t, String ifNull) {
        if (t != null) {
            Throwable cause = t.getCause();
            if (cause != null) {
                return cause.toString();
            }

            return t.toString();
        }

        return ifNull;
    }
}
