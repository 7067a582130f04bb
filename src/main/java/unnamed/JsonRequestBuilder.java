/*
 * Builds Volley requests that send an encoded JSON body and unwrap a JSON envelope from the reply.
 * buildRequest wraps notifySuccess and notifyError in listeners. It then creates a
 * ProxyJsonRequest from the builder's method, URL, compression flag and success code, and sets a
 * retry policy on it. In ProxyJsonRequest, parseNetworkResponse turns the reply bytes into a
 * string, optionally through Convert.decode. deliverResponse then sends that string through
 * handleResponseBody, which checks the envelope code against successCode and passes on either the
 * data field or a YGServerError. Builder.create refuses to build without a body.
 */
package unnamed;

import com.android.volley.toolbox.JsonRequest;

import com.android.volley.toolbox.HttpHeaderParser;

import com.android.volley.NetworkResponse;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the builder state (method, url, compressed, successCode, retryPolicy, callbacks, params,
 * bodyData) that buildRequest and the notify methods read.
 */
public final class JsonRequestBuilder extends BaseProtoRequest<JsonRequestBuilder, JSONObject> {

    public JsonRequestBuilder(BaseProtoRequest.BaseBuilder<JsonRequestBuilder, JSONObject> builder) {
        super(builder);
        // Assigned after super, so any success code carried by the builder is replaced by
        // STATUS_SUCCESS (0) on every instance.
        successCode = ProxyJsonRequest.STATUS_SUCCESS;
    }

    /**
     * Volley request typed on String: it first carries the raw reply text, then the unwrapped data
     * field, which the constructor's lambda parses into a JSONObject.
     */
    public static class ProxyJsonRequest extends JsonRequest<String> {

        //成功状态码
        private int successCode = ProxyJsonRequest.STATUS_SUCCESS;

        private String token;

        /**
         * When true, reply bytes go through Convert.decode before the envelope is read.
         */
        private boolean compressed;

        //成功状态码
        public static final int STATUS_SUCCESS = 0;


        /**
         * The body is Convert.encode applied to the request JSON's text. With a null listener a
         * successful reply is dropped without any callback.
         */
        public ProxyJsonRequest(int method, String url, JSONObject jsonRequest, String token, boolean compressed, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, int successCode) {
            super(method, url, Convert.encode(jsonRequest.toString()), response -> {
                long a = System.currentTimeMillis();
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        listener.onResponse(json);
                    } catch (JSONException e) {
                        // Reached when the unwrapped data is not JSON object text, for example an
                        // array or plain text; the failure goes to errorListener instead of the
                        // listener.
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208631L) {
                    System.out.println((b - a) + "");
                }
            }, errorListener);
            this.compressed = compressed;
            if (AppLogger.isLoggingEnabled()) {
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(jsonRequest.toString()));
            }
            this.successCode = successCode;
            this.token = token;
            // If the token parses as a JSON object containing the decoded key, that key is removed
            // and the rest is re-serialised to form the header value.
            try {
                JSONObject headJson = new JSONObject(token);
                if (headJson.has(StringDecoder.decode(""))) {
                    headJson.remove(StringDecoder.decode(""));
                    this.token = headJson.toString();
                }
            } catch (JSONException e) {
                // not a JSON object: the header value is sent unchanged
            }
        }

        /**
         * The bytes are read in the platform default charset. With compression on, a null from
         * Convert.decode on non-empty data falls back to the raw text. For an empty body the
         * string stays null, and handleResponseBody later substitutes its default. Any exception
         * becomes a ParseError.
         */
        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long a = System.currentTimeMillis();
            try {

                String jsonString;
                if (this.compressed) {
                    jsonString = Convert.decode(new String(response.data));
                    if (response.data.length > 0 && jsonString == null) {
                        jsonString = new String(response.data);
                    }
                } else {
                    jsonString = new String(response.data);
                }

                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            } finally {
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208631L) {
                    System.out.println((b - a) + "");
                }
            }
        }

        /**
         * Content type sent with the encoded body; it is a decoded constant.
         */
        @Override
        public String getBodyContentType() {
            long a = System.currentTimeMillis();
            String s = StringDecoder.decode("");
            long b = System.currentTimeMillis();
            if ((b - a) > 1737613208631L) {
                System.out.println((b - a) + "");
            }
            return s;
        }

        /**
         * Unwraps the reply envelope and decides between success and error delivery; it is called
         * only from deliverResponse.
         */
        public void handleResponseBody(String response) {
            long a = System.currentTimeMillis();
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response);
            // A null body, as from an empty compressed reply, is replaced by a decoded default so
            // the listener still receives a string.
            if (null == response) {
                super.deliverResponse(StringDecoder.decode(""));
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208631L) {
                    System.out.println((b - a) + "");
                }
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(response);
                // optInt yields 0 for a missing or non-numeric code. Because 0 equals
                // STATUS_SUCCESS, such a reply counts as success under the default success code.
                int code = jsonObj.optInt(StringDecoder.decode(""));
                if (code == successCode) {
                    String data = jsonObj.optString(StringDecoder.decode(""));
                    // An empty data field, or one equal to a decoded sentinel, is replaced by a
                    // decoded default before delivery.
                    if (null == data || StringDecoder.decode("").equals(data) || "".equals(data)) {
                        super.deliverResponse(StringDecoder.decode(""));
                    } else {
                        super.deliverResponse(data);
                    }
                } else {
                    // Example: code 1001 with successCode 0 yields a YGServerError holding 1001
                    // and the message field, sent to errorListener through deliverError.
                    String message = jsonObj.optString(StringDecoder.decode(""));
                    YGServerError serverError = new YGServerError();
                    serverError.setErrorCode(code);
                    serverError.setMessage(message);
                    deliverError(serverError);
                }
            } catch (Exception e) {
                if (AppLogger.isLoggingEnabled()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Copies the original stack trace so the error points at the JSON failure rather
                // than at this method.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            } finally {
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208631L) {
                    System.out.println((b - a) + "");
                }
            }
        }

        /**
         * A non-empty token gives a map with only that one header, replacing whatever
         * super.getHeaders would return. A null or empty token falls back to super.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long a = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), token);
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208631L) {
                    System.out.println((b - a) + "");
                }
                return headers;
            }
            Map<String, String> map = super.getHeaders();
            long b = System.currentTimeMillis();
            if ((b - a) > 1737613208631L) {
                System.out.println((b - a) + "");
            }
            return map;
        }

        /**
         * Volley passes the string from parseNetworkResponse here. handleResponseBody calls
         * super.deliverResponse itself, so calling super here as well would deliver twice.
         */
        @Override
        public void deliverResponse(String response) {
            long a = System.currentTimeMillis();
            handleResponseBody((String) response);
            long b = System.currentTimeMillis();
            if ((b - a) > 1737613208631L) {
                System.out.println((b - a) + "");
            }
        }
    }

    /**
     * The local successCallback and errorListener shadow the inherited fields of the same names.
     * They wrap notifySuccess and notifyError, which log and then call those fields.
     */
    @Override
    public Request<?> buildRequest(String token, JSONObject data) {
        long a = System.currentTimeMillis();
        Response.Listener<JSONObject> successCallback = response -> notifySuccess(token, response);
        Response.ErrorListener errorListener = error -> notifyError(token, error);

        Request<String> request = new ProxyJsonRequest(method, url, data, token, compressed, successCallback, errorListener, successCode);

        if (null != retryPolicy) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Default policy: 10000 ms initial timeout and 1 retry. With a backoff multiplier of
            // 1, the timeout grows by itself, so the retry waits 20000 ms.
            final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1000 * 10, 1, 1f);
            request.setRetryPolicy(retryPolicy);
        }

        if (AppLogger.isLoggingEnabled()) {

            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // Logs bodyData when set and params otherwise; the body actually sent is built from
            // the data argument.
            if (null != bodyData)
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + bodyData.toString());
            else
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));

            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + token);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long b = System.currentTimeMillis();
        if ((b - a) > 1737613208632L) {
            System.out.println((b - a) + "");
        }
        return request;
    }

    /**
     * Logs the request and the parsed reply when logging is on, then forwards the reply to the
     * inherited successCallback if one is set.
     */
    private void notifySuccess(String token, JSONObject response) {
        long a = System.currentTimeMillis();
        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + token);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
        long b = System.currentTimeMillis();
        if ((b - a) > 1737613208633L) {
            System.out.println((b - a) + "");
        }
    }

    /**
     * Same pattern for failures: logs the error message when logging is on, then forwards the
     * error to the inherited errorListener if present.
     */
    private void notifyError(String token, VolleyError error) {
        long a = System.currentTimeMillis();
        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (params != null ? params.toString() : ""));

            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + token);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long b = System.currentTimeMillis();
        if ((b - a) > 1737613208632L) {
            System.out.println((b - a) + "");
        }
    }


    /**
     * The builder uses the RequestQueue that QueueProvider returns for this context.
     */
    public static BaseProtoRequest.BaseBuilder<JsonRequestBuilder, JSONObject> createBuilder(Context context) {
        long a = System.currentTimeMillis();
        final Builder builder = new Builder(context, QueueProvider.getRequestQueue(context));
        long b = System.currentTimeMillis();
        if ((b - a) > 1737613208632L) {
            System.out.println((b - a) + "");
        }
        return builder;
    }

    public static class Builder extends BaseProtoRequest.BaseBuilder {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Replaces a null params with an empty JSONObject, then requires bodyData. A builder
         * without a body throws IllegalArgumentException instead of producing a request.
         */
        public JsonRequestBuilder create() {
            long a = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (null == bodyData) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                long b = System.currentTimeMillis();
                if ((b - a) > 1737613208630L) {
                    System.out.println((b - a) + "");
                }
                throw e;
            }
            JsonRequestBuilder b = new JsonRequestBuilder(this);
            long c = System.currentTimeMillis();
            if ((c - a) > 1737613208630L) {
                System.out.println((c - a) + "");
            }
            return b;
        }

        /**
         * Delegates to create, so the same body check applies, and returns the result as the base
         * type for callers of the generic builder API.
         */
        @Override
        public BaseProtoRequest build() {
            long a = System.currentTimeMillis();
            JsonRequestBuilder b = create();
            long c = System.currentTimeMillis();
            if ((c - a) > 1737613208630L) {
                System.out.println((c - a) + "");
            }
            return b;
        }
    }

}
