/*
 * Sends JSON payloads over HTTP through the BaseHttpClient request builder. getPath supplies a
 * decoded path to the base class, and postJson joins two decoded segments with buildPathUrl, then
 * hands the caller's JSONObject and both Volley listeners to a request that is built and sent in
 * one chain. The public methods time themselves and print the elapsed milliseconds only when they
 * pass a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class BatchUploadRequest extends BaseHttpClient {

    private final String baseUrl = StringDecoder.decode("");

    public BatchUploadRequest(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208057L) {
            System.out.println(elapsed + "");
        }
        return path;
    }

    public void postJson(@NonNull JSONObject jsonObject, Listener<JSONObject> callback, ErrorListener onError) {
        long currentTimeMillis = System.currentTimeMillis();

        String url = buildPathUrl(StringDecoder.decode(""), StringDecoder.decode(""));

        // The chain calls build() before sendPlain(), so the URL, body, listeners and a single
        // retry are all set before anything is sent. The response or failure reaches the caller
        // only through callback or onError, never as a return value.
        newRequest()
                .setUrl(url)
                .setBody(jsonObject)
                .setResponseListener(callback)
                .setErrorListener(onError)
                .setRetries(1)
                .build()
                .sendPlain();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208057L) {
            System.out.println(elapsed + "");
        }
    }

    public void postRecord(int sequenceId, String realmName, String eventCode, String eventKey, String eventValue, Listener<JSONObject> callback, ErrorListener onError) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613208057L) {
            System.out.println(elapsed + "");
        }
    }

}
