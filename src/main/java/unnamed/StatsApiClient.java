/*
 * Builds requests with BaseHttpClient's builder, using paths and keys from StringDecoder, and
 * sends them encrypted. The config fetch retries once and answers through the caller's listeners.
 * The two reports share one private sender, have no listeners and never retry.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's ad switch service: the app's ad config, and the reports of ad types that failed or are in use. */
public class StatsApiClient extends BaseHttpClient {
    public StatsApiClient(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    public void fetchAdConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        newRequest().setUrl(buildUrl(StringDecoder.decode(""))).setResponseListener(listener)
                .setErrorListener(errorListener).setRetries(1).build().sendEncrypted();
    }

    public void reportFailed(int adType, String message) {
        report(adType, message);
    }

    /**
     * Reports the type with no message, so the body carries only the type.
     */
    public void setAdType(int adType) {
        report(adType, null);
    }

    private void report(int adType, String message) {
        JSONObject body = new JSONObject();
        // A JSONException leaves the body as far as it got, and the request is still sent.
        try {
            body.put(StringDecoder.decode(""), adType);
            // The message key is left out, not set to null, when there is no message.
            if (message != null) {
                body.put(StringDecoder.decode(""), message);
            }
        } catch (JSONException ignored) {
        }
        newRequest().setUrl(buildUrl(StringDecoder.decode(""))).setBody(body).setRetries(0).build().sendEncrypted();
    }
}
