/*
 * Builds Volley JSON requests on top of ApiClient2 and routes their results to caller callbacks.
 * ApiRequestBuilder writes URL, method, body, retries and the error listener into an
 * ApiClient2.RequestBuilder, and keeps a cache listener and a response listener of its own.
 * build() hands both to the ApiRequest constructor, which installs a success listener that feeds
 * both caller listeners. buildRequest makes handleResponse and handleError the Volley callbacks;
 * each logs the request and then forwards to the inherited success or error listener. The cache
 * listener gets null unless resolveParams has run on this instance first.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiRequest extends ApiClient2 {
    /**
     * Holds the JSON last returned by resolveParams, not the server reply; null until that method
     * runs.
     */
    private JSONObject response;
    /**
     * Copied from the builder at construction and given the server JSON on success; being final, a
     * later setResponseListener call on the builder does not reach a request already built.
     */
    private final Response.Listener<JSONObject> responseListener;
    /**
     * Copied from the builder at construction; on success it receives the stored response field
     * rather than the server JSON.
     */
    private final Response.Listener<JSONObject> cacheListener;

    /**
     * Static accessor read by the anonymous success listener in the constructor; returns the field
     * as is, possibly null.
     */
    public static Response.Listener<JSONObject> getResponseListener(ApiRequest apiRequest) {
        long start = System.currentTimeMillis();

        Response.Listener<JSONObject> result = apiRequest.responseListener;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208039L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns the JSON kept by resolveParams, or null if it has not run; the success listener
     * passes this to the cache listener.
     */
    public static JSONObject getResponse(ApiRequest apiRequest) {
        long start = System.currentTimeMillis();

        var result = apiRequest.response;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208039L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Error callback wired in buildRequest, where s is the same string buildRequest received. It
     * logs method, URL, params, s and the error message, writing an empty suffix for a null params
     * or error. It then forwards the unchanged VolleyError to the inherited error listener; with
     * no listener set, the error is only logged.
     */
    private void handleError(String s, VolleyError volleyError) {
        long start = System.currentTimeMillis();

        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
        var tag = StringDecoder.decode("");
        AppLogger.logVerbose(tag, StringDecoder.decode("") + (params != null ? params.toString() : ""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + s);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (volleyError != null ? volleyError.getMessage() : ""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));

        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208039L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor used by the success listener; may return null when no cache listener was set
     * on the builder.
     */
    public static Response.Listener<JSONObject> getCacheListener(ApiRequest apiRequest) {
        long start = System.currentTimeMillis();

        var result = apiRequest.cacheListener;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208039L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Success callback that mirrors handleError: it logs the request and the reply, then passes
     * the reply to successListener, which the constructor set to the wrapper feeding both caller
     * listeners.
     */
    private void handleResponse(String s, JSONObject responseJson) {
        long start = System.currentTimeMillis();

        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);
        var tag = StringDecoder.decode("");
        var decoded = StringDecoder.decode("") + (params != null ? params.toString() : "");

        AppLogger.logVerbose(tag, decoded);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + s);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + (responseJson != null ? responseJson.toString() : ""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));

        if (successListener != null) {
            successListener.onResponse(responseJson);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208039L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Creates the JsonBodyRequest that carries body and str, routes its outcome through
     * handleResponse or handleError, and logs it. The request is returned without being added to
     * any queue here.
     */
    @Override
    public Request<?> buildRequest(final String str, final JSONObject body) {
        long start = System.currentTimeMillis();

        // str is passed to the request and also captured by both lambdas, so the completion logs
        // show the same value the request was built with.
        JsonBodyRequest request = new JsonBodyRequest(method, url, body, str, responseJson -> handleResponse(str, responseJson), (final VolleyError volleyError) -> handleError(str, volleyError), retryCount);

        // When retryPolicy is null, falls back to Volley's DefaultRetryPolicy with a 30000 ms
        // initial timeout, zero retries and a backoff multiplier of 1.0; retryCount is handed to
        // JsonBodyRequest separately.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(30000, 0, 1.0f));

        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + method);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + url);

        // Only one param form is logged: the array when it is non-null, otherwise the object
        // params, with an empty suffix if those are null too.
        if (paramArray != null) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + paramArray.toString());
        } else {
            var tag = StringDecoder.decode("");
            AppLogger.logVerbose(tag, StringDecoder.decode("") + (params != null ? params.toString() : ""));
        }

        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + str);
        AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208038L) {
            System.out.println(elapsed + "");
        }

        return request;
    }

    // Keeps the resolved params so the cache listener can be given them later.
    @Override
    public JSONObject resolveParams() {
        long start = System.currentTimeMillis();

        // The chained assignment stores super's result in response and returns the same reference,
        // so the cache listener later receives that exact object.
        var result = response = super.resolveParams();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208038L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Passes the builder's ApiClient2.RequestBuilder to the superclass, then copies the two
     * listeners; the builder is read only during construction.
     */
    public ApiRequest(ApiRequestBuilder apiRequestBuilder) {
        super(ApiRequestBuilder.getPreferences(apiRequestBuilder));

        this.responseListener = ApiRequestBuilder.getResponseListener(apiRequestBuilder);
        this.cacheListener = ApiRequestBuilder.getCacheListener(apiRequestBuilder);

        // Replaces the inherited successListener after super has run. On each success the cache
        // listener fires first with the stored params, then the response listener with the server
        // JSON, and either may be absent. Example: with both set and resolveParams having returned
        // {"a":1}, a reply {"ok":true} calls cacheListener({"a":1}) and then
        // responseListener({"ok":true}).
        successListener = new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject responseJson) {
                long start = System.currentTimeMillis();

                // The getter is called twice, but the field is final, so both calls return the
                // same listener.
                if (ApiRequest.getCacheListener(ApiRequest.this) != null) {
                    ApiRequest.getCacheListener(ApiRequest.this).onResponse(ApiRequest.getResponse(ApiRequest.this));
                }

                if (ApiRequest.getResponseListener(ApiRequest.this) != null) {
                    ApiRequest.getResponseListener(ApiRequest.this).onResponse(responseJson);
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208036L) {
                    System.out.println(elapsed + "");
                }
            }
        };
    }

    /**
     * Fluent builder whose setters return this so that calls chain. The two listener setters store
     * values locally, while the other setters write straight into the ApiClient2.RequestBuilder.
     */
    public static class ApiRequestBuilder {
        private Response.Listener<JSONObject> cacheListener;
        private Response.Listener<JSONObject> responseListener;

        /**
         * Created once per builder from the Context; build() passes this same object to every
         * ApiRequest it creates.
         */
        private final ApiClient2.RequestBuilder preferences;

        /**
         * Accessor used by the ApiRequest constructor to hand this object to the superclass.
         */
        public static RequestBuilder getPreferences(ApiRequestBuilder apiRequestBuilder) {
            long start = System.currentTimeMillis();

            ApiClient2.RequestBuilder builder = apiRequestBuilder.preferences;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return builder;
        }

        public static Response.Listener<JSONObject> getCacheListener(ApiRequestBuilder apiRequestBuilder) {
            long start = System.currentTimeMillis();

            Response.Listener<JSONObject> jsonSolidCallback = apiRequestBuilder.cacheListener;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return jsonSolidCallback;
        }

        public static Response.Listener<JSONObject> getResponseListener(ApiRequestBuilder apiRequestBuilder) {
            long start = System.currentTimeMillis();

            Response.Listener<JSONObject> responseListener = apiRequestBuilder.responseListener;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return responseListener;
        }

        /**
         * Stored here and read once by the constructor, so it must be set before build() to take
         * effect.
         */
        public ApiRequestBuilder setCacheListener(Response.Listener<JSONObject> jsonCallback) {
            long start = System.currentTimeMillis();

            this.cacheListener = jsonCallback;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * When set, this policy replaces the 30000 ms, zero-retry default that buildRequest would
         * otherwise apply.
         */
        public ApiRequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long start = System.currentTimeMillis();

            this.preferences.setRetryPolicy(retryPolicy);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        public ApiRequestBuilder setJsonArray(JSONArray jsonArray) {
            long start = System.currentTimeMillis();

            this.preferences.setParamArray(jsonArray);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * Passes i to the underlying builder through setMethod, so the value sets the request
         * method.
         */
        public ApiRequestBuilder setMaxAge(int i) {
            long start = System.currentTimeMillis();

            this.preferences.setMethod(i);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        public ApiRequestBuilder setResponseListener(Response.Listener<JSONObject> jsonCallback) {
            long start = System.currentTimeMillis();

            this.responseListener = jsonCallback;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * The count goes to setRetryCount, separate from any policy given through setRetryPolicy.
         */
        public ApiRequestBuilder setRetries(int retryCount) {
            long start = System.currentTimeMillis();

            this.preferences.setRetryCount(retryCount);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * Each call makes a new ApiRequest from the listeners set so far.
         */
        public ApiRequest build() {
            long start = System.currentTimeMillis();

            ApiRequest apiRequest = new ApiRequest(this);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return apiRequest;
        }

        /**
         * Stored in the underlying builder; handleError calls it with the VolleyError after
         * logging.
         */
        public ApiRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            long start = System.currentTimeMillis();

            this.preferences.setErrorListener(errorListener);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208037L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        public ApiRequestBuilder setUrl(String url) {
            long start = System.currentTimeMillis();

            this.preferences.setUrl(url);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208036L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * The object becomes the params, which buildRequest logs unless a JSON array was also set.
         */
        public ApiRequestBuilder setBody(JSONObject jsonObject) {
            long start = System.currentTimeMillis();

            this.preferences.setParams(jsonObject);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208036L) {
                System.out.println(elapsed + "");
            }

            return this;
        }

        /**
         * The Context is used only to create the underlying builder through
         * ApiClient2.createBuilder.
         */
        public ApiRequestBuilder(Context context) {
            this.preferences = ApiClient2.createBuilder(context);
        }
    }
}
