/*
 * Reports events and posts JSON requests to the server. reportEvent hands the event type and
 * payload straight to the EventTrackerManager instance for this client's context. sendRequest
 * instead nests the caller's object inside a fresh outer object and sends it through the request
 * builder inherited from BaseHttpClient, and the given Volley listeners receive the outcome. Each
 * method times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报类, 将事件统一上报至服务端。
 *
 */
public class EventReporter3 extends BaseHttpClient {

    /**
     * Log tag used when sendRequest cannot build its request body.
     */
    private final String TAG = StringDecoder.decode("");

    /**
     * 创建实例
     * @param context android的上下文
     */
    public EventReporter3(Context context) {
        super(context);
    }


    @Override
    public String getPath() {
        long start = System.currentTimeMillis();
        String name = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        if (end - start > 1737613215970L){
            System.out.println("" + (end - start));
        }
        return name;
    }

    /**
     * 上报事件
     * @param type 事件类型
     * @param data 事件内容
     */
    public void reportEvent(String type, JSONObject data) {
        long start = System.currentTimeMillis();
        // Tracking goes through the shared manager, not through this client's own request path in
        // sendRequest.
        EventTrackerManager.getInstance(context).track(type, data);
        long end = System.currentTimeMillis();
        if (end - start > 1737613215970L){
            System.out.println("" + (end - start));
        }
    }

    /**
     * 发送请求
     */
    public void sendRequest(JSONObject req, final Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject request = new JSONObject();
            // The caller's object is put under one key of a new outer object, so req itself is not
            // modified here.
            request.put(StringDecoder.decode(""), req);
            newRequest().setUrl(url).setBody(request).setResponseListener(listener).setErrorListener(errorListener).setMaxAge(1).build().sendPlain();
        } catch (JSONException e) {
            AppLogger.logException(TAG, e);
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613215970L){
            System.out.println("" + (end - start));
        }
    }
}
