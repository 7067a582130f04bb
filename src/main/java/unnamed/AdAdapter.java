/*
 * An interface the SDK calls to report one named ad event, with its JSON properties and a Context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Where the SDK hands its ad events (the analytics provider the config names; ContextEventSink by default). */
public interface AdAdapter {
    void track(Context context, String event, JSONObject properties);
}
