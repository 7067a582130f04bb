/*
 * Builds JSON bodies for the Alipay sign-in calls and sends each as a POST through
 * JsonRequestBuilder: requestAuth fetches the sign-in text, uploadAuthResult sends back what
 * AuthTask returned, and saveAuthResult logs a failed payment without listening for the reply.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK server's Alipay sign-in requests (PayAuthPresenter); host and paths are hidden strings. */
public class PayApiClient extends BaseHttpClient {
    /**
     * Resolved once when the class loads, so every request reuses the same three paths.
     */
    private static final String authInfoPath = StringDecoder.decode("");
    private static final String authResultPath = StringDecoder.decode("");
    private static final String authLogPath = StringDecoder.decode("");

    public PayApiClient(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    /** Asks for the sign-in text that Alipay's AuthTask takes. */
    public void requestAuth(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        post(authInfoPath, new JSONObject(), callback, errorListener);
    }

    /** Hands the signed-in user's auth code and id to the server. */
    public void uploadAuthResult(String authCode, String userId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null auth code or user id is simply
            // absent from the body; a JSONException is only printed, and the request still goes
            // out.
            body.put(StringDecoder.decode(""), authCode);
            body.put(StringDecoder.decode(""), userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(authResultPath, body, callback, errorListener);
    }

    /** Records a failed payment's Alipay result with its order. */
    public void saveAuthResult(String authResult, String orderNo) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), authResult);
            body.put(StringDecoder.decode(""), orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No listeners are passed, so the outcome of this request is never reported to anyone.
        post(authLogPath, body, null, null);
    }

    /**
     * Method 1 is Volley's POST; the full URL comes from buildUrl with the given path.
     */
    private void post(String path, JSONObject body, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        JsonRequestBuilder.createBuilder(context).setUrl(buildUrl(path)).setBody(body)
                .setCallback(callback).setErrorListener(errorListener)
                .setMethod(1).build().send();
    }
}
