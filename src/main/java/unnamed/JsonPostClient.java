/*
 * Posts caller-supplied JSON through the inherited BaseHttpClient, always wrapping it in a new
 * envelope object first. Each of the three methods builds its URL with buildUrl, fills the
 * envelope and logs a Base64 copy under the cacheKey tag; postJson logs only in debug mode. Each
 * then sends the envelope with a 15-second retry policy through newRequest() and sendPlain().
 * Responses and failures reach the caller only through the passed Volley listeners.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostClient extends BaseHttpClient {
    /**
     * The tag passed to AppLogger.logDebug for every payload logged in this class.
     */
    private static final String cacheKey = StringDecoder.decode("");
    public JsonPostClient(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long st = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long et = System.currentTimeMillis() - st;
        if (et > 1737613216498L) {
            System.out.println(et + "");
        }
        return path;
    }

    /**
     * The caller's object is nested as one value inside a fresh payload and is never sent as the
     * top-level body.
     */
    public void postObject(JSONObject jsonObject, Response.Listener<JSONObject> callback2, Response.ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the whole envelope as Base64 text, not as raw JSON.
        AppLogger.logDebug(cacheKey, Base64Codec.encode(payload.toString()));
        // Volley retry policy: a 15000 ms initial timeout, at most one retry and a backoff
        // multiplier of 1.0, so the retry's timeout grows to 15000 + 15000 × 1.0 = 30000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest()
                .setUrl(url)
                .setBody(payload)
                .setRetryPolicy(policy)
                .setResponseListener(callback2)
                .setErrorListener(errorListener)
                .setMaxAge(1)
                .build()
                .sendPlain();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613216498L) {
            System.out.println(et + "");
        }
    }

    /**
     * Same flow as postObject, except the envelope also carries a boolean true under a separate
     * key beside the nested object.
     */
    public void postEncrypted(JSONObject jsonObject, Response.Listener<JSONObject> callback2, Response.ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), true);
            payload.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.logDebug(cacheKey, Base64Codec.encode(payload.toString()));
        DefaultRetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest()
                .setUrl(url)
                .setBody(payload)
                .setRetryPolicy(policy)
                .setResponseListener(callback2)
                .setErrorListener(errorListener)
                .setMaxAge(1)
                .build()
                .sendPlain();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613216498L) {
            System.out.println(et + "");
        }
    }

    /**
     * The url argument is not where the request goes; it is stored inside the envelope, while the
     * request itself targets the buildUrl result.
     */
    public void postJson(String url, JSONObject jsonObject, Response.Listener<JSONObject> callback2, Response.ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String requestUrl = buildUrl(StringDecoder.decode(""));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), url);
            // With a null jsonObject the envelope holds only the url entry, with neither the
            // encoded data nor the true flag.
            if (jsonObject != null) {
                // The data travels as a Base64 string of its JSON text rather than as a nested
                // object.
                String encodeString = Base64Codec.encode(jsonObject.toString());
                payload.put(StringDecoder.decode(""), encodeString);
                payload.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            // If encoding or a put fails, the raw jsonObject is put as a fallback. Entries already
            // added, such as the url, stay in the envelope.
            e.printStackTrace();
            try {
                payload.put(StringDecoder.decode(""), jsonObject);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The debug log pairs the url with the unencoded object and then Base64-encodes the whole
        // thing. It is skipped outside debug mode or when there is no object, and any failure here
        // is ignored so it cannot stop the send.
        if (AppConfig.isDebugMode() && jsonObject != null) {
            try {
                JSONObject debug_payload = new JSONObject();
                debug_payload.put(StringDecoder.decode(""), url);
                debug_payload.put(StringDecoder.decode(""), jsonObject);
                AppLogger.logDebug(cacheKey, Base64Codec.encode(debug_payload.toString()));
            } catch (Exception e) {
            }
        }
        DefaultRetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1.0F);
        newRequest()
                .setUrl(requestUrl)
                .setBody(payload)
                .setRetryPolicy(policy)
                .setResponseListener(callback2)
                .setErrorListener(errorListener)
                .setMaxAge(1)
                .build()
                .sendPlain();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613216498L) {
            System.out.println(et + "");
        }
    }
}
