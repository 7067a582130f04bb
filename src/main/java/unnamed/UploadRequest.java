/*
 * Sends a file URL to a server through BaseHttpClient. getHost chooses between two decoded hosts
 * by login state, and getPath supplies a decoded path. post builds the target with buildUrl, wraps
 * the file URL in a one-field JSON object and sends it with one retry. Results reach the caller
 * only through the Volley listeners. Each method times itself and prints the elapsed milliseconds
 * past a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class UploadRequest extends BaseHttpClient {
    public UploadRequest(Context context) {
        super(context);
    }


    @Override
    public String getHost() {
        long currentTimeMillis = System.currentTimeMillis();
        // Login state 0 selects the first host; every other value, negatives included, selects the
        // second.
        if (AppConfig.getLoginState() == 0) {
            String endpoint = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613216389L) {
                System.out.println(elapsed + "");
            }
            return endpoint;
        }
        String endpoint = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216389L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }

    @Override
    public String getPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216389L) {
            System.out.println(elapsed + "");
        }
        return path;
    }

    public void post(String uploadFileUrl, Listener<JSONObject> callback, ErrorListener onError) {
        long currentTimeMillis = System.currentTimeMillis();
        String target = buildUrl(StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        // JSONObject.put or the request chain may throw. The catch only prints the stack trace, so
        // onError is not called for such failures and post returns normally.
        try {
            data.put(StringDecoder.decode(""), uploadFileUrl);
            newRequest()
                    .setUrl(target)
                    .setBody(data)
                    .setResponseListener(callback)
                    .setErrorListener(onError)
                    .setRetries(1)
                    .build()
                    .sendPlain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216389L) {
            System.out.println(elapsed + "");
        }
    }

}
