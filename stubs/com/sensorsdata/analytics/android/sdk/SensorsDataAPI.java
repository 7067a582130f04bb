package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sensors Analytics SDK (not served by a registry): queues each tracked event with the
 * super, dynamic and event properties, tells the listeners, and posts the queue as JSON to the server URL
 * of the start options on flush(). Called members only.
 */
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    /**
     * Events live only in memory and are lost with the process; the real SDK keeps them in a
     * database until they are sent.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private SAConfigOptions options;
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String distinctId = "";
    private boolean log;
    private boolean fragmentViews;
    private boolean installationTracked;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        INSTANCE.log = options.log;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener listener : listeners) listener.identify();
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(properties, superProperties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    public void trackFragmentAppViewScreen() {
        fragmentViews = true;
    }

    /**
     * Profile values are only kept in this object and never sent, whereas the real SDK reports
     * them to the server as a profile_set_once record.
     */
    public void profileSetOnce(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!profile.has(key)) put(profile, key, properties.opt(key));
        }
    }

    /**
     * The once-only flag lasts for this process only; the real SDK remembers across launches that
     * the installation was tracked.
     */
    public void trackInstallation(String eventName) {
        if (installationTracked) return;
        installationTracked = true;
        track(eventName, new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(superProperties, all);
        if (dynamicSuperProperties != null) merge(dynamicSuperProperties.getDynamicSuperProperties(), all);
        merge(properties, all);
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, all)) return;
        JSONObject event = new JSONObject();
        put(event, "event", eventName);
        put(event, "distinct_id", distinctId);
        put(event, "time", System.currentTimeMillis());
        put(event, "properties", all);
        synchronized (queue) {
            queue.add(event);
        }
        if (log) Log.d("SA.track", event.toString());
        for (SAEventListener listener : new ArrayList<>(listeners)) listener.trackEvent(event);
    }

    /**
     * Sending happens only when flush() is called; the real SDK also flushes by itself on a timer
     * and when the queue grows large.
     */
    public void flush() {
        if (options == null || options.serverUrl == null || options.serverUrl.isEmpty()) return;
        final JSONArray batch = new JSONArray();
        synchronized (queue) {
            for (JSONObject event : queue) batch.put(event);
            queue.clear();
        }
        if (batch.length() == 0) return;
        Request request = new Request.Builder().url(options.serverUrl)
                .post(RequestBody.create(batch.toString(), JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requeue(batch);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) requeue(batch);
                response.close();
            }
        });
    }

    private void requeue(JSONArray batch) {
        synchronized (queue) {
            for (int i = 0; i < batch.length(); i++) queue.add(i, batch.optJSONObject(i));
        }
    }

    private static void merge(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(to, key, from.opt(key));
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
