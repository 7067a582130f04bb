/*
 * Subclasses supply a builder and buildRequest. The builder's build creates the request, whose
 * constructor copies the builder's fields, and send turns them into a Volley Request and queues
 * it. S ties a request to its own builder type, and T is the answer type the success listener
 * gets.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * The base of the SDK's Volley requests: JsonRequestBuilder (JSON answers) and ProtoRequestFactory (protobuf
 * answers). A builder collects the url, method, body, listeners and retry policy; {@link #send()} queues the
 * request the subclass builds from the header value (the extra params as JSON) and the JSON body.
 */
public abstract class BaseProtoRequest<S extends BaseProtoRequest<S, T>, T> {
    protected final Context context;
    protected final RequestQueue queue;
    protected String url;
    protected int method;
    /** Extra params, sent beside the body (as the request's header value). */
    protected JSONObject params;
    /** The body: a JSON object, or the protobuf message of a protobuf request. */
    protected Object bodyData;
    protected Response.Listener<T> successCallback;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    protected boolean shouldCache;
    protected boolean compressed;
    protected int successCode;
    protected int mode;

    /**
     * Copies the fields once, so builder setters called afterwards do not change this request.
     * params, body and listeners are shared references, not copies.
     */
    protected BaseProtoRequest(BaseBuilder<S, T> builder) {
        context = builder.context;
        queue = builder.queue;
        url = builder.url;
        method = builder.method;
        params = builder.params;
        bodyData = builder.bodyData;
        successCallback = builder.successCallback;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        shouldCache = builder.shouldCache;
    }

    /**
     * Receives params as JSON text or null, and the body only when it is a JSONObject, else null.
     * A protobuf body reaches the subclass only through bodyData.
     */
    public abstract Request<?> buildRequest(String token, JSONObject data);

    public void send() {
        // e.g. params {"a":1} arrive as the text {"a":1}. A protobuf message body gives null for
        // the second argument.
        Request<?> request = buildRequest(params != null ? params.toString() : null,
                bodyData instanceof JSONObject ? (JSONObject) bodyData : null);
        // Volley's response cache is used only when the builder asked for it, since shouldCache
        // starts false.
        request.setShouldCache(shouldCache);
        queue.add(request);
    }

    /**
     * Setters return the builder for chaining. build is abstract, so each subclass creates its own
     * request type from these fields.
     */
    public abstract static class BaseBuilder<S extends BaseProtoRequest<S, T>, T> {
        protected final Context context;
        protected final RequestQueue queue;
        protected String url;
        protected int method;
        protected JSONObject params;
        protected Object bodyData;
        protected Response.Listener<T> successCallback;
        protected Response.ErrorListener errorListener;
        protected RetryPolicy retryPolicy;
        protected boolean shouldCache;

        /**
         * Only context and queue are fixed here. method starts at 0, Volley's GET, and url stays
         * null until set.
         */
        protected BaseBuilder(Context context, RequestQueue queue) {
            this.context = context;
            this.queue = queue;
        }

        public BaseBuilder<S, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<S, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<S, T> setBody(Object body) {
            this.bodyData = body;
            return this;
        }

        public BaseBuilder<S, T> setCallback(Response.Listener<T> listener) {
            this.successCallback = listener;
            return this;
        }

        public BaseBuilder<S, T> setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public BaseBuilder<S, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public BaseBuilder<S, T> setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public abstract BaseProtoRequest build();
    }
}
