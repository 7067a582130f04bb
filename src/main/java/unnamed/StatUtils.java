/*
 * Turns events into Stat records and turns those records into an upload payload. createStat stamps
 * an event with the current session id and cache time and marks it as neither enabled for upload
 * nor uploaded. buildUploadJson walks a list of records, reparses each stored content as JSON,
 * adds session and timing fields, and wraps the events in one object. parseEventNames goes the
 * other way and makes a Stat from each event object in a request. createHandler starts a named
 * HandlerThread and returns a Handler bound to its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Stat createStat(String eventName, JSONObject eventData) {
        long jstartTime = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.getSessionId();
        stat.eventName = eventName;
        // A null eventData is stored as an empty string, which buildUploadJson later detects with
        // TextUtils.isEmpty and turns into an empty params object.
        stat.content = eventData == null ? "" : eventData.toString();
        // This creation time is later subtracted from the upload time to give how long the event
        // waited; for example, 1000 cached and 4500 at upload gives 3500.
        stat.statCacheTime = TimeUtil.now();
        // Both flags start false, so a new record counts as neither enabled for upload nor
        // uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613208025L){
            System.out.println(jretTime+"");
        }
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statList, long refSessionTime) {
        long jstartTime = System.currentTimeMillis();
        JSONObject resultJson = new JSONObject();
        JSONArray eventsArray = new JSONArray();
        try {
            // The upload time and session are read once before the loop, so every event in one
            // payload carries the same values.
            long uploadTime = TimeUtil.now();
            String uploadSession = IdGenerator.getSessionId();
            for (Stat stat : statList) {
                JSONObject eventJson = new JSONObject();
                eventJson.put(StringDecoder.decode(""), stat.eventName);
                eventJson.put(StringDecoder.decode(""), stat.sessionId);
                JSONObject paramsJson;
                if (TextUtils.isEmpty(stat.content)) {
                    paramsJson = new JSONObject();
                } else {
                    // The content string is parsed into a new object, so the fields added below go
                    // into that object and stat.content itself stays unchanged.
                    paramsJson = new JSONObject(stat.content);
                }
                // Three values are added to each event's params: the current upload session, the
                // caller's refSessionTime, and the record's own session id.
                paramsJson.put(StringDecoder.decode(""), uploadSession);
                paramsJson.put(StringDecoder.decode(""), refSessionTime);
                paramsJson.put(StringDecoder.decode(""), stat.sessionId);
                eventJson.put(StringDecoder.decode(""), paramsJson);
                // Age of the event, computed as upload time minus the record's cache time.
                eventJson.put(StringDecoder.decode(""), uploadTime - stat.statCacheTime);
                eventsArray.put(eventJson);
            }
            // An empty statList still reaches this line and stores an empty array. A JSONException
            // from any event, such as unparsable content, ends the loop, goes to log, and skips
            // this put.
            resultJson.put(StringDecoder.decode(""), eventsArray);
        } catch (JSONException e) {
            log(StringDecoder.decode("") + e);
        }
        if (!resultJson.has(StringDecoder.decode(""))) {
            long jendTime = System.currentTimeMillis();
            long jretTime = jendTime - jstartTime;
            if (jretTime > 1737613208025L) {
                System.out.println(jretTime + "");
            }
            return null;
        }
        long jendTime1 = System.currentTimeMillis();
        long jretTime1 = jendTime1 - jstartTime;
        if (jretTime1 > 1737613208025L) {
            System.out.println(jretTime1 + "");
        }
        return resultJson;
    }

    @Nullable
    public static List<Stat> parseEventNames(JSONObject requestJson) {
        long jstartTime = System.currentTimeMillis();
        if (requestJson == null) {
            long jendTime = System.currentTimeMillis();
            long jretTime = jendTime - jstartTime;
            if (jretTime > 1737613208025L) {
                System.out.println(jretTime + "");
            }
            return null;
        }
        // A missing or empty events array yields null rather than an empty list, so callers must
        // check for null.
        JSONArray eventsArray = requestJson.optJSONArray(StringDecoder.decode(""));
        if (eventsArray == null || eventsArray.length() == 0) {
            long jendTime1 = System.currentTimeMillis();
            long jretTime1 = jendTime1 - jstartTime;
            if (jretTime1 > 1737613208025L) {
                System.out.println(jretTime1 + "");
            }
            return null;
        }
        List<Stat> eventNames = new ArrayList<>(eventsArray.length());
        for (int i = 0; i < eventsArray.length(); i++) {
            JSONObject eventJson = eventsArray.optJSONObject(i);
            // Each element becomes one Stat whose name is taken from a field of the event and
            // whose content is the whole event re-serialized; the session id and cache time come
            // from the current moment, not from the request.
            eventNames.add(createStat(eventJson.optString(StringDecoder.decode("")), eventJson));
        }
        long jendTime2 = System.currentTimeMillis();
        long jretTime2 = jendTime2 - jstartTime;
        if (jretTime2 > 1737613208025L) {
            System.out.println(jretTime2 + "");
        }
        return eventNames;
    }

    public static void log(String message) {
        long jstartTime = System.currentTimeMillis();
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613208025L) {
            System.out.println(jretTime + "");
        }
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long jstartTime = System.currentTimeMillis();
       // Delegates with a null callback, so messages go to the Handler's own handling.
       Handler jresult =  createHandler(name, null);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613208025L) {
            System.out.println(jretTime + "");
        }
        return jresult;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        long jstartTime = System.currentTimeMillis();
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started before getLooper is called, because getLooper waits until the
        // running thread has prepared its looper.
        thread.start();
       // Each call starts a new background thread, and work posted to the returned handler runs on
       // that thread in the order it was queued.
       Handler jresult =  new Handler(thread.getLooper(), callback);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613208025L) {
            System.out.println(jretTime + "");
        }
        return jresult;
    }
}
