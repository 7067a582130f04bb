/*
 * Base for request modules that post a JSON body to a path their subclass supplies and pass events
 * on to a RequestHelper. flush and track hand straight through to that helper. Every builder made
 * by createBuilder sends cached JSON responses to the helper as events. loadData uses such a
 * builder for a one-shot plain send whose outcome is only logged.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseRequestModule extends BaseHttpClient implements UploadConfig, EventSink {
    /**
     * Built in a field initialiser with this, so the helper holds the module before any subclass
     * constructor has run.
     */
    private final RequestHelper requestHelper = new RequestHelper(this);

    public BaseRequestModule(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        requestHelper.flush();
    }

    @Override
    public final String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public final void track(String event, JSONObject args) {
        requestHelper.track(event, args);
    }

    /**
     * Supplied by each subclass; loadData uses it unchanged as the request URL.
     */
    public abstract String getRequestPath();

    /**
     * Every request built here routes cached responses into the helper's event queue via addEvent,
     * so subclasses should build through this method to keep that link.
     */
    public final ApiRequest.ApiRequestBuilder createBuilder() {
        return new ApiRequest.ApiRequestBuilder(context).setCacheListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                requestHelper.addEvent(jsonObject);
            }
        });
    }

    @Override
    public void loadData(JSONObject body) {
        // One retry; the response is only logged and not returned, and on error only the Volley
        // message is logged, so the caller gets no signal either way.
        createBuilder().setUrl(getRequestPath()).setBody(body).setRetries(1).setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
            }
        }).build().sendPlain();
    }
}
