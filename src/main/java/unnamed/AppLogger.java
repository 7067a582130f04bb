/*
 * A static logging front end over android.util.Log. Each call first passes shouldLog, which needs
 * the global enabled flag and a context that BlacklistManager does not block, and then buildTag
 * turns the context into the Log tag. Long messages go out in 4000-character pieces up to a cap,
 * and whatever is left goes out in one final call. The error and info variants can also append a
 * line to the APP log file. The banner methods, logInfo, logError and logException build on these
 * entry points, and nothing appears until setLoggingEnabled(true) is called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class AppLogger {
    /**
     * buildTag returns a context that already begins with this prefix unchanged, so the prefix is
     * never added twice.
     */
    private static final String LOG_PREFIX = StringDecoder.decode("");
    /**
     * Starts false, so all output is dropped until setLoggingEnabled(true). Every method reads it
     * through shouldLog.
     */
    private static boolean loggingEnabled = false;
    /**
     * The size of each piece cut from the front of a long message.
     */
    public static final int MAX_CHUNK_LENGTH = 4000;
    /**
     * The loops run while their counter is at most this value. So logVerbose, logDebug and
     * logInfoMaybeFile emit at most 5 pieces before the final call, and logDebugChunked emits at
     * most 9.
     */
    public static final int MAX_CHUNK_COUNT = 4;

    /**
     * The blacklist check sees the raw context and the tag is built afterwards. A null message
     * logs nothing.
     */
    public static void logVerbose(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208692L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            // Example: a 10000-character message is logged as 4000, then 4000, then a final call
            // with the last 2000.
            if (message.length() > MAX_CHUNK_LENGTH) {
                int i = 0;
                // When the cap is reached, the remainder can still be longer than 4000 and goes
                // out in one call. A 30000-character message gives 5 pieces of 4000 and then one
                // call with the remaining 10000.
                while (message.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_COUNT) {
                    i++;
                    Log.v(context, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }

            Log.v(context, message);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes five separate logInfo calls. Only the third carries the message, after a decoded
     * constant, and each line passes shouldLog on its own.
     */
    public static void logInfoBanner(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        logInfo(context, StringDecoder.decode(""));
        logInfo(context, StringDecoder.decode(""));
        logInfo(context, StringDecoder.decode("") + message);
        logInfo(context, StringDecoder.decode(""));
        logInfo(context, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A plain static write that affects every later call from any caller.
     */
    public static void setLoggingEnabled(boolean enabled) {
        long currentTimeMillis = System.currentTimeMillis();
        loggingEnabled = enabled;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isLoggingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enabled = loggingEnabled;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    /**
     * Follows the same flow as logDebug with twice the loop cap. The counter may reach 8, so up to
     * 9 pieces (36000 characters) go out before the remainder.
     */
    public static void logDebugChunked(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208691L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (message.length() > MAX_CHUNK_LENGTH) {
                int i = 0;
                while (message.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_COUNT * 2) {
                    i++;
                    Log.d(context, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }

            Log.d(context, message);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the throwable to Log.d together with the message and does not split the message. A
     * null message drops the throwable as well.
     */
    public static void logDebugWithThrowable(String context, String message, Throwable throwable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208692L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            Log.d(context, message, throwable);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
    }

    /** A debug line (the short name some callers use). */
    public static void log(String context, String message) {
        logDebug(context, message);
    }

    /**
     * Follows the same flow as logVerbose, at debug level.
     */
    public static void logDebug(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208691L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (message.length() > MAX_CHUNK_LENGTH) {
                int i = 0;
                while (message.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_COUNT) {
                    i++;
                    Log.d(context, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }

            Log.d(context, message);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes a single Log.e call with no splitting. When writeToFile is set, the text also goes to
     * FileUtils2.writeTextAsync.
     */
    public static void logErrorMaybeFile(String context, String message, boolean writeToFile) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208691L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            Log.e(context, message);
            if (writeToFile) {
                // The file line uses the tag built by buildTag, set between decoded constants, and
                // ends with \r\n.
                FileUtils2.writeTextAsync(LogFileType.APP, StringDecoder.decode("") + context + StringDecoder.decode("") + message + "\r\n");
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs at info level with the same splitting as logDebug. With save set, it also appends to
     * the APP file.
     */
    public static void logInfoMaybeFile(String context, String message, boolean save) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208691L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (message.length() > MAX_CHUNK_LENGTH) {
                int i = 0;
                while (message.length() > MAX_CHUNK_LENGTH && i <= MAX_CHUNK_COUNT) {
                    i++;
                    Log.i(context, message.substring(0, MAX_CHUNK_LENGTH));
                    message = message.substring(MAX_CHUNK_LENGTH);
                }
            }

            Log.i(context, message);
            // By this point the loop has cut message down to its tail. For a message over 4000
            // characters the saved line holds only that remainder, for example the last 2000
            // characters of a 10000-character message.
            if (save) {
                FileUtils2.writeTextAsync(LogFileType.APP, StringDecoder.decode("") + context + StringDecoder.decode("") + message + "\r\n");
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Covers three cases. A null or empty context (TextUtils.isEmpty) gets a fixed decoded tag, a
     * context already starting with LOG_PREFIX is returned as is, and any other context gets a
     * decoded prefix in front.
     */
    private static String buildTag(@Nullable String context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(context)) {
            String tag = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208692L) {
                System.out.println(elapsed + "");
            }
            return tag;
        } else if (context.startsWith(LOG_PREFIX)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208692L) {
                System.out.println(elapsed + "");
            }
            return context;
        }

        String tag = StringDecoder.decode("") + context;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Logs at info level without the file write.
     */
    public static void logInfo(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        logInfoMaybeFile(context, message, false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a new TaggedLogger on every call and caches nothing. The context may be null.
     */
    public static TaggedLogger getLogger(@Nullable String context) {
        long currentTimeMillis = System.currentTimeMillis();
        TaggedLogger logger = new TaggedLogger(context);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
        return logger;
    }

    /**
     * Logs at error level without the file write.
     */
    public static void logError(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        logErrorMaybeFile(context, message, false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls getMessage on the throwable once logging is allowed, so the throwable must not be null
     * then. A null message prints the stack trace through Throwable.printStackTrace, to standard
     * error rather than through Log. Otherwise only the message text is logged at error level, and
     * logError checks shouldLog a second time.
     */
    public static void logException(String context, Throwable throwable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
            } else {
                logError(context, message);
            }
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Works like logInfoBanner: five logWarn lines, each filtered on its own.
     */
    public static void logWarnBanner(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        logWarn(context, StringDecoder.decode(""));
        logWarn(context, StringDecoder.decode(""));
        logWarn(context, StringDecoder.decode("") + message);
        logWarn(context, StringDecoder.decode(""));
        logWarn(context, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes a single Log.w call with no splitting, so a message over 4000 characters is passed
     * whole.
     */
    public static void logWarn(String context, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (shouldLog(context)) {
            context = buildTag(context);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208692L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            Log.w(context, message);
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208692L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Checks the enabled flag before the blacklist, so BlacklistManager is not reached while
     * logging is off. The raw caller context is checked, not the built tag, so blacklist entries
     * must match what callers pass.
     */
    private static boolean shouldLog(String context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!loggingEnabled) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208691L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        boolean allowed = !BlacklistManager.getInstance().isBlacklisted(context);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208691L) {
            System.out.println(elapsed + "");
        }
        return allowed;
    }
}
