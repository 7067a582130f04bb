/*
 * A Volley JSON request whose body is either ready text or serialized parameters, with a retry
 * count chosen per request. The reply is decoded with its declared charset and must be a single
 * JSON object.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The SDK's Volley request (ApiRequest, ApiClient2): sends the prepared body text when there is one, else the
 * parameters as JSON, and answers with the response's JSON object.
 */
public class JsonBodyRequest extends JsonRequest<JSONObject> {

    public JsonBodyRequest(int method, String url, JSONObject params, String body,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int retryCount) {
        // A given body wins over params: a body of "{}" with params {a:1} sends "{}"; when both
        // are null the request has no body.
        super(method, url, body != null ? body : (params != null ? params.toString() : null), listener, errorListener);
        // retryCount is the number of retries after the first try, using Volley's default timeout
        // and backoff; 0 means one try only.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from Content-Type, or UTF-8 when none is given.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A JSON array or plain text fails here as a ParseError; the cache headers are kept
            // with a successful answer.
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Both a bad charset and bad JSON go to the error listener, never to the success one.
            return Response.error(new ParseError(e));
        }
    }
}
