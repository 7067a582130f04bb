/*
 * Records sit in a list guarded by its own lock. track appends to it, flush sends a snapshot of
 * everything buffered, and addEvent removes what the upload reports as sent. A record leaves only
 * through addEvent, so a second flush before that sends in-flight records again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件缓冲：track 时暂存，flush 时整批交给 UploadConfig 发送；发送成功后 addEvent 收到已送出的那一批，把它们移出缓冲。
 */
public final class RequestHelper {
    private final UploadConfig uploadConfig;
    private final List<JSONObject> events = new ArrayList<>();

    public RequestHelper(UploadConfig uploadConfig) {
        this.uploadConfig = uploadConfig;
    }

    /** 暂存一个事件。 */
    public void track(String event, JSONObject args) {
        JSONObject record = new JSONObject();
        try {
            record.put(StringDecoder.decode(""), event);
            // A null args becomes an empty object, so every record carries all three fields; a
            // JSONException drops the event unbuffered.
            record.put(StringDecoder.decode(""), args != null ? args : new JSONObject());
            record.put(StringDecoder.decode(""), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        synchronized (events) {
            events.add(record);
        }
    }

    /** 发送所有暂存的事件；没有确认送达的在下一次 flush 时重发。 */
    public void flush() {
        JSONArray batch;
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }
            // The array holds the very record objects in the buffer. The lock covers only this
            // copy, so track keeps working during the upload.
            batch = new JSONArray(events);
        }
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), batch);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        AppLogger.logDebug(uploadConfig.getTag(), StringDecoder.decode("") + batch.length());
        uploadConfig.loadData(body);
    }

    /** 一批事件已送达：把它们移出缓冲（按对象逐个移出，其他事件保留）。 */
    public void addEvent(JSONObject sent) {
        JSONArray batch = sent != null ? sent.optJSONArray(StringDecoder.decode("")) : null;
        if (batch == null) {
            return;
        }
        synchronized (events) {
            for (int i = 0; i < batch.length(); i++) {
                // JSONObject keeps Object's equals, so remove matches by identity: only the
                // objects placed in the batch come out, and a reparsed copy removes nothing.
                events.remove(batch.opt(i));
            }
        }
    }
}
