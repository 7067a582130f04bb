/*
 * A lazily created singleton whose only state is one JsonPostClient. That client is built on the
 * first callback send from AppConfig's application, so AppConfig must already hold the application
 * by then. The queued path looks up EventTrackerManager with the same application on every call
 * and keeps nothing of its own.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * EventTracker 的出口：普通事件交给 EventTrackerManager 批量上报，带回调的事件直接经 JsonPostClient 发送。
 */
public final class EventDispatcher {
    /**
     * volatile lets the double-checked test in getInstance see only a fully constructed instance.
     */
    private static volatile EventDispatcher instance;
    private JsonPostClient postClient;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that concurrent first calls create one client, not two, and every later send
     * reuses it.
     */
    private synchronized JsonPostClient getPostClient() {
        if (postClient == null) {
            postClient = new JsonPostClient(AppConfig.getApplication());
        }
        return postClient;
    }

    /** 直接发送，结果交给回调。 */
    public void trackWithCallbacks(JSONObject params, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        getPostClient().postObject(params, listener, errorListener);
    }

    /** 以加密标记发送，结果交给回调。 */
    public void dispatchWithCallbacks(JSONObject params, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        getPostClient().postEncrypted(params, listener, errorListener);
    }

    /** 交给 EventTrackerManager 缓存，退到后台时批量上报。 */
    public void track(String name, JSONObject properties) {
        EventTrackerManager.getInstance(AppConfig.getApplication()).track(name, properties);
    }
}
