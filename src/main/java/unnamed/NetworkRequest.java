/*
 * Thin client that builds a URL through buildUrl and sends an encrypted request, passing the
 * caller's success and failure listeners to the request builder. The two public methods build the
 * same request and differ only in their retry count.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONObject;

public class NetworkRequest extends BaseHttpClient {
    private final String endpoint = StringDecoder.decode("");

    public NetworkRequest(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    /**
     * Allows one retry before onFailure is called.
     */
    public void postRequest(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFailure) {
        String url = buildUrl(StringDecoder.decode(""));
        newRequest().setUrl(url).setResponseListener(onSuccess).setErrorListener(onFailure).setRetries(1)
                .build().sendEncrypted();
    }

    /**
     * No retries: the first failure goes straight to onFailure.
     */
    public void getRequest(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFailure) {
        String url = buildUrl(StringDecoder.decode(""));
        newRequest().setUrl(url).setResponseListener(onSuccess).setErrorListener(onFailure).setRetries(0)
                .build().sendEncrypted();
    }
}
