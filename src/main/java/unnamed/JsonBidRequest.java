/*
 * Adds nothing to Volley's JsonObjectRequest: the body goes out as JSON and the reply reaches the
 * listener as a JSONObject.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The GDT bid request sent as JSON (the form used when the position asks for JSON bidding). */
public class JsonBidRequest extends JsonObjectRequest {
    public JsonBidRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
