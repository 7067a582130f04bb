/*
 * Tries each handler in a fixed order, WebActivityLauncher before JsonIntentHandler, and stops at
 * the first whose startWebActivity returns true. dispatchMessage returns false when no handler
 * takes the message. The JSON helper copies every top-level key as a string extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Hands an SDK message (agreement and privacy links, web pages, the app's own page) to the first handler
 * that takes it, and copies a message's extras onto the intent a handler starts.
 */
public final class MessageDispatcher {
    private static final BaseChecker[] HANDLERS = {new WebActivityLauncher(), new JsonIntentHandler()};

    private MessageDispatcher() {
    }

    public static boolean dispatchMessage(Context context, String message) {
        for (BaseChecker handler : HANDLERS) {
            if (handler.startWebActivity(context, message)) {
                return true;
            }
        }
        return false;
    }

    public static void putJsonExtra(Intent intent, JSONObject extras) {
        Iterator<String> keys = extras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text: 3 becomes "3" and a nested object
            // becomes its JSON, so the started screen reads every extra as a String.
            intent.putExtra(key, extras.optString(key));
        }
    }

    public static void putStringExtras(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
