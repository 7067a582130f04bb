/*
 * Builds JSON HTTP requests and sends them through a Volley RequestQueue. A RequestBuilder
 * collects the URL, method, params, listeners, retry settings and queue, and its build() checks
 * them before the client constructor copies them in through static getters. sendPlain and
 * sendEncrypted run the same chain: buildBody signs a device-info body, resolveParams wraps the
 * params, and buildRequest makes a JsonBodyRequest that is added to the queue. The request's
 * callbacks log a summary and then pass the result to the caller's listeners.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one request configuration, and each send call builds a new Request from it.
 * Obtain instances through createBuilder(...).build() so the url check in build() applies.
 */
public class ApiClient2 {

    /**
     * Tag passed to every AppLogger.logVerbose call in this class; its text comes from
     * StringDecoder.
     */
    public static final String logTag = StringDecoder.decode("");
    /**
     * build() throws before construction when the builder's url is null, so an instance made
     * through it starts with a url. The field is public and can still be reassigned afterwards.
     */
    @NonNull
    public String url;
    public Response.Listener<JSONObject> successListener;
    public Response.ErrorListener errorListener;
    /**
     * Used by resolveParams only when paramArray is null or empty. On the builder path it is never
     * null, because build() puts in an empty JSONObject.
     */
    public JSONObject params;
    /**
     * A non-empty array takes precedence over params in resolveParams.
     */
    public JSONArray paramArray;
    /**
     * Volley method code passed unchanged to JsonBodyRequest; the builder default of 0 is
     * Request.Method.GET.
     */
    public int method;
    /**
     * Passed to the JsonBodyRequest constructor; the builder default is 1. This is separate from
     * the attempts set by retryPolicy.
     */
    public int retryCount;
    /**
     * When null, buildRequest applies its own DefaultRetryPolicy instead.
     */
    public DefaultRetryPolicy retryPolicy;
    /**
     * Both send methods enqueue here. createBuilder fills it from QueueProvider; create(...) takes
     * it as an argument.
     */
    public RequestQueue requestQueue;
    public Context context;

    /**
     * Copies each builder field through the builder's static getters. It does not repeat build()'s
     * checks, so calling it directly with a builder that has no url gives a client with a null
     * url.
     */
    public ApiClient2(RequestBuilder builder) {
        this.params = RequestBuilder.getParams(builder);
        this.paramArray = RequestBuilder.getParamArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getSuccessListener(builder);
        this.errorListener = RequestBuilder.getErrorListener(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryPolicy(builder);
        this.requestQueue = RequestBuilder.getQueue(builder);
        this.method      = RequestBuilder.getMethod(builder);
        this.retryCount  = RequestBuilder.getRetryCount(builder);
    }

    /**
     * Reached only through the error lambda made in buildRequest. It logs a block of verbose lines
     * (method, the url field, params, the string passed as url, and the error message) and then
     * forwards the error to errorListener.
     */
    private void handleError(final String url, VolleyError error) {
        long startTime = System.currentTimeMillis();

        String headerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, headerLine);
        String titleLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, titleLine);
        String methodLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, methodLabel + method);
        String urlLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, urlLabel + this.url);
        String paramsLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, paramsLabel + (params != null ? this.params.toString() : ""));
        String bodyLabel = StringDecoder.decode("");
        // The url parameter receives the raw body string from buildRequest's lambda, so this logs
        // the body. The url field is logged two lines above.
        AppLogger.logVerbose(logTag, bodyLabel + url);
        String resultLabel = StringDecoder.decode("");
        // A null error logs an empty string here; the null is still forwarded to the listener.
        AppLogger.logVerbose(logTag, resultLabel + (error != null ? error.getMessage() : ""));
        String footerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, footerLine);

        // Without an error listener, the failure is only logged.
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208620L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Entry point for callers. It gets the shared queue for this context from QueueProvider, and
     * the caller then chains setters and calls build().
     */
    public static RequestBuilder createBuilder(Context context) {
        long startTime = System.currentTimeMillis();

        RequestBuilder builder = RequestBuilder.create(context, QueueProvider.getRequestQueue(context));

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208620L) {
            System.out.println(endTime + "");
        }
        return builder;
    }

    /**
     * Mirror of handleError for the success path, reached through the response lambda in
     * buildRequest. It logs the same block with the response JSON in place of the error message,
     * then calls successListener.
     */
    private void handleResponse(final String url, JSONObject response) {
        long startTime = System.currentTimeMillis();

        String headerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, headerLine);
        String titleLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, titleLine);
        String methodLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, methodLabel + method);
        String urlLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, urlLabel + this.url);
        String paramsLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, paramsLabel + (params != null ? this.params.toString() : ""));
        String bodyLabel = StringDecoder.decode("");
        // As in handleError, the url parameter holds the raw body string passed by buildRequest.
        AppLogger.logVerbose(logTag, bodyLabel + url);
        String resultLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, resultLabel + (response != null ? response.toString() : ""));
        String footerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, footerLine);

        // Without a success listener, the response is only logged.
        if (this.successListener != null) {
            this.successListener.onResponse(response);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208620L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 普通方式发送
     */
    public final void sendPlain() {
        // Sends the body produced by Convert.convertPlain. Each call builds a fresh timestamp,
        // signature and Request, so calling it twice queues two separate requests.
        long startTime = System.currentTimeMillis();

        // buildBody runs first, and it is the only step that declares JSONException. If it throws,
        // no request is built and nothing is queued.
        try {
            String body = buildBody(false);
            JSONObject mParams = resolveParams();
            Request<?> request = buildRequest(body, mParams);
            this.requestQueue.add(request);
        } catch (JSONException e) {
            // On this path neither listener is called; the failure appears only as a printed stack
            // trace.
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208619L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 加密方式发送
     */
    public final void sendEncrypted() {
        // Same chain as sendPlain; only buildBody(true) differs, and it selects
        // Convert.convertEncrypted for the payload.
        long startTime = System.currentTimeMillis();

        try {
            String body = buildBody(true);
            JSONObject mParams = resolveParams();
            Request<?> request = buildRequest(body, mParams);
            this.requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208619L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 创建Request
     */
    public Request<?> buildRequest(String mBodyRaw, JSONObject mParams) {
        // Wraps a prepared body and params in a JsonBodyRequest and logs a summary; it does not
        // enqueue. Both callbacks capture mBodyRaw, so the logs from handleResponse and
        // handleError show the exact body this request carried.
        long startTime = System.currentTimeMillis();

        Request<JSONObject> request = new JsonBodyRequest(
                method,
                url,
                mParams,
                mBodyRaw,
                (response) -> handleResponse(mBodyRaw, response),
                (error) -> handleError(mBodyRaw, error),
                retryCount);

        // With no custom policy, the default is a 10000 ms initial timeout, 1 retry and a backoff
        // multiplier of 1.0. Volley grows the timeout by timeout × multiplier, so the retry waits
        // 10000 + 10000 = 20000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        String headerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, headerLine);
        String titleLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, titleLine);
        String methodLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, methodLabel + method);
        String urlLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, urlLabel + this.url);
        // Any non-null paramArray is logged here, even an empty one. resolveParams instead needs
        // length > 0, so with an empty array this log shows the array while the request carries
        // the wrapped params.
        if (paramArray != null) {
            String paramArrayLabel = StringDecoder.decode("");
            AppLogger.logVerbose(logTag, paramArrayLabel + this.paramArray.toString());
        } else {
            String paramsLabel = StringDecoder.decode("");
            AppLogger.logVerbose(logTag, paramsLabel + (params != null ? this.params.toString() : ""));
        }
        String bodyLabel = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, bodyLabel + mBodyRaw);
        String footerLine = StringDecoder.decode("");
        AppLogger.logVerbose(logTag, footerLine);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208620L) {
            System.out.println(endTime + "");
        }
        // The caller must add the returned request to a queue; sendPlain and sendEncrypted do this
        // right away.
        return request;
    }

    /**
     * 解析请求参数
     */
    public JSONObject resolveParams() {
        // Chooses which payload goes in the request params. For example, a paramArray of [] with
        // params {"a":1} fails the length check, so DeviceInfoHelper.wrapInDataObject(params) is
        // used. A one-element array would be wrapped by wrapArrayInObject, and params would be
        // ignored.
        long startTime = System.currentTimeMillis();

        JSONObject jsonParams;
        if (paramArray != null && paramArray.length() > 0) {
            jsonParams = DeviceInfoHelper.wrapArrayInObject(paramArray);
        } else {
            jsonParams = DeviceInfoHelper.wrapInDataObject(params);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208619L) {
            System.out.println(endTime + "");
        }
        return jsonParams;
    }

    /**
     * 构建原始请求体 Body
     */
    public String buildBody(boolean isEncrypted) throws JSONException {
        long startTime = System.currentTimeMillis();

        // The body starts as the device-info object for the stored context, so context must be
        // set. The timestamp is read here, when the body is built, not when Volley later sends it.
        JSONObject mBody = DeviceInfoHelper.buildDeviceInfo(context);
        String timestampKey = StringDecoder.decode("");
        mBody.put(timestampKey, System.currentTimeMillis());

        String mBodyRaw;
        if (isEncrypted) {
            // The whole object, timestamp included, is converted into one string before any more
            // keys are added.
            mBodyRaw = Convert.convertEncrypted(mBody);
        } else {
            mBodyRaw = Convert.convertPlain(mBody);
        }

        String payloadKey = StringDecoder.decode("");
        // The converted string is stored back into the same object, which now holds the device
        // fields, the timestamp and the payload.
        mBody.put(payloadKey, mBodyRaw);

        // The signature is added last, after the timestamp and payload keys are in place. The
        // signed object is then serialised as the final raw body.
        SignUtils.addSignature(mBody);
        mBodyRaw = mBody.toString();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613208619L) {
            System.out.println(endTime + "");
        }
        return mBodyRaw;
    }

    /**
     * Mutable builder with a private constructor, so instances come only from create(...).
     * Defaults are method 0, retryCount 1 and null for every other setting.
     */
    public static class RequestBuilder {
        private int method = 0;
        private Context context;
        private String url;
        private JSONObject params;
        private JSONArray paramArray;
        private DefaultRetryPolicy retryPolicy;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private int retryCount = 1;
        private RequestQueue queue;

        private RequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * The static getters take the builder as an argument and exist for the ApiClient2
         * constructor to read the private fields.
         */
        public static Context getContext(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            Context context = builder.context;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return context;
        }

        public static Response.ErrorListener getErrorListener(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            Response.ErrorListener errorListener = builder.errorListener;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return errorListener;
        }

        public static int getMethod(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            int method = builder.method;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return method;
        }

        /**
         * Sets the context through the private constructor and the queue directly; neither is
         * checked for null here.
         */
        public static RequestBuilder create(Context context, RequestQueue queue) {
            long startTime = System.currentTimeMillis();

            RequestBuilder builder = new RequestBuilder(context);
            builder.queue = queue;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208617L) {
                System.out.println(endTime + "");
            }
            return builder;
        }

        public static JSONObject getParams(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            JSONObject params = builder.params;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return params;
        }

        public static Response.Listener getSuccessListener(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            Response.Listener<JSONObject> successListener = builder.successListener;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return successListener;
        }

        public static String getUrl(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            String url = builder.url;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return url;
        }

        public static int getRetryCount(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            int retryCount = builder.retryCount;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return retryCount;
        }

        public static JSONArray getParamArray(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            JSONArray paramArray = builder.paramArray;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return paramArray;
        }

        public static RequestQueue getQueue(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            RequestQueue queue = builder.queue;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return queue;
        }

        public static DefaultRetryPolicy getRetryPolicy(RequestBuilder builder) {
            long startTime = System.currentTimeMillis();

            DefaultRetryPolicy retryPolicy = builder.retryPolicy;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return retryPolicy;
        }

        /**
         * Fills in an empty params object when none was set, then requires a url. Every other
         * field, the queue included, may still be null; a null queue shows up only when a send
         * method tries to enqueue.
         */
        public ApiClient2 build() {
            long startTime = System.currentTimeMillis();

            if (this.params == null) {
                this.params = new JSONObject();
            }
            // A missing url throws IllegalArgumentException with a decoded message, and no client
            // is created.
            if (this.url == null) {
                String message = StringDecoder.decode("");
                IllegalArgumentException exception = new IllegalArgumentException(message);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1737613208618L) {
                    System.out.println(endTime + "");
                }
                throw exception;
            }

            ApiClient2 apiClient = new ApiClient2(this);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return apiClient;
        }

        /**
         * Setters return this for chaining. Setting null here makes buildRequest fall back to its
         * default policy.
         */
        public RequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();

            this.retryPolicy = retryPolicy;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        /**
         * A null or empty array leaves params as the payload source in resolveParams.
         */
        public RequestBuilder setParamArray(JSONArray paramArray) {
            long startTime = System.currentTimeMillis();

            this.paramArray = paramArray;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208617L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        /**
         * Takes a Volley Request.Method code; it is stored without any range check.
         */
        public RequestBuilder setMethod(int method) {
            long startTime = System.currentTimeMillis();

            this.method = method;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        public RequestBuilder setSuccessListener(Response.Listener<JSONObject> successListener) {
            long startTime = System.currentTimeMillis();

            this.successListener = successListener;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208617L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        /**
         * Stored as given and passed to JsonBodyRequest without a check; zero and negative values
         * are not rejected here.
         */
        public RequestBuilder setRetryCount(int retryCount) {
            long startTime = System.currentTimeMillis();

            this.retryCount = retryCount;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        public RequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            long startTime = System.currentTimeMillis();

            this.errorListener = errorListener;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208618L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        public RequestBuilder setUrl(String url) {
            long startTime = System.currentTimeMillis();

            this.url = url;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208617L) {
                System.out.println(endTime + "");
            }
            return this;
        }

        /**
         * Passing null is allowed, because build() replaces a null params with an empty
         * JSONObject.
         */
        public RequestBuilder setParams(JSONObject params) {
            long startTime = System.currentTimeMillis();

            this.params = params;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1737613208617L) {
                System.out.println(endTime + "");
            }
            return this;
        }
    }
}
