/*
 * A Runnable, so the report can be queued onto a worker. run builds a JSON object holding the
 * duration and the daily count, under keys from StringDecoder, and hands it to AnalyticsReporter.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a finished app session: how long it lasted and how many sessions the day had. */
public class SessionEvent implements Runnable {
    private final long duration;
    private final int dailyCount;

    public SessionEvent(long duration, int dailyCount) {
        this.duration = duration;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        // A JSONException from put drops the whole event without a report.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), duration);
            json.put(StringDecoder.decode(""), dailyCount);
            AnalyticsReporter.getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException ignored) {
        }
    }
}
