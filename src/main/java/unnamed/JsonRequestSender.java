/*
 * Sends a POST with an empty JSON object body through Volley to a URL from
 * BaseHttpClient.buildUrl. The host is replaced with DeviceInfoHelper's fallback id, and the path
 * with a decoded string. Responses go straight to the caller's listeners. An exception while
 * building or sending the request is logged, printed and wrapped in a VolleyError for the error
 * listener, if one was given.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class JsonRequestSender extends BaseHttpClient {
    private static final String TAG = StringDecoder.decode("");

    public JsonRequestSender(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        long startTime = System.currentTimeMillis();
        String fallbackId = DeviceInfoHelper.getFallbackId();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613209781L) {
            System.out.println(elapsedTime + "");
        }
        return fallbackId;
    }

    @Override
    public String getPath() {
        long startTime = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613209781L) {
            System.out.println(elapsedTime + "");
        }
        return path;
    }

    public void postJson(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // buildUrl runs outside the try, so an exception from it reaches the caller instead of the
        // error listener.
        String url = buildUrl(StringDecoder.decode(""));
        try {
            // The chain sets method code 1 (Volley's POST value) and a DefaultRetryPolicy. That
            // policy is a 30000 ms initial timeout, one retry and a backoff multiplier of 1.0. The
            // builder's result is cast to JsonRequestBuilder to send it.
            JSONObject jsonObject = new JSONObject();

            ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setCallback(callback)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F))
                    .build())
                    .send();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            e.printStackTrace();
            // The null check lets callers omit an error listener; failures are then only logged.
            if (errorListener != null) errorListener.onErrorResponse(new VolleyError (e));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613209781L) {
            System.out.println(elapsedTime + "");
        }
    }
}
