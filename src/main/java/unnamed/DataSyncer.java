/*
 * Builds each request through BaseHttpClient's builder. The URL comes from buildUrl over a path
 * decoded by StringDecoder, the listeners are passed through, and quick mode changes both the
 * retry count and how the request is sent.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** Fetches the signed-in user's info from the SDK server (encrypted, or plain for the quick check). */
public class DataSyncer extends BaseHttpClient {
    public DataSyncer(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    public void syncAsync(boolean quick, Response.Listener<JSONObject> listener) {
        syncAsync(quick, listener, null);
    }

    public void syncAsync(boolean quick, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Quick requests get no retry and other requests get one. The two-argument overload leaves
        // the error listener null.
        ApiRequest request = newRequest().setUrl(buildUrl(StringDecoder.decode(""))).setResponseListener(listener)
                .setErrorListener(errorListener).setRetries(quick ? 0 : 1).build();
        if (quick) {
            request.sendPlain();
        } else {
            request.sendEncrypted();
        }
    }
}
