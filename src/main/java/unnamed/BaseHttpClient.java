/*
 * Subclasses share the application context and a RequestQueue from QueueProvider. URLs go
 * buildPath → buildUrl → buildPathUrl. getHost and getPath are the overridable inputs, and
 * DeviceInfoHelper.buildSignSource does the joining, so a subclass changes its URLs by overriding
 * those two.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Base of the SDK's HTTP clients (Volley). A client names its service path ({@link #getPath()});
 * {@link #buildUrl(String)} joins the host, that path and the request's own path.
 */
public abstract class BaseHttpClient {
    protected final Context context;
    protected final RequestQueue requestQueue;

    public BaseHttpClient(Context context) {
        // Keeps the application context, not the caller's, so a client made from an Activity holds
        // no reference to it.
        this.context = context.getApplicationContext();
        this.requestQueue = QueueProvider.getRequestQueue(this.context);
    }

    /** The service's path on the host (none for a client that builds its own URLs). */
    public String getPath() {
        return "";
    }

    /** The host of the current server environment. */
    public String getHost() {
        // Whatever DeviceInfoHelper.getPrimaryId returns, read again on every call.
        return DeviceInfoHelper.getPrimaryId();
    }

    /** A request to this client's service (ApiRequest: the SDK's signed JSON requests). */
    protected ApiRequest.ApiRequestBuilder newRequest() {
        return new ApiRequest.ApiRequestBuilder(context);
    }

    public String buildPath(String path) {
        return buildUrl(path);
    }

    public String buildUrl(String path) {
        return buildPathUrl(getHost(), path);
    }

    /** The URL of a request path under this client's service path on the given host. */
    public String buildPathUrl(String host, String path) {
        return DeviceInfoHelper.buildSignSource(host, getPath(), path);
    }
}
