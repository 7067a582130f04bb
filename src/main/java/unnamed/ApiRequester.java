/*
 * Sends JSON requests for an API client built on BaseHttpClient. getHost and getPath supply the
 * host and path values the base class works with. The two request methods build a URL with the
 * inherited buildUrl, fill a JSONObject body and hand it, with the caller's listeners, to a
 * JsonRequestBuilder. Each method also measures its own elapsed time; that value only feeds a
 * console print and does not change what is returned or sent.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester extends BaseHttpClient {

    public ApiRequester(Context context) {
        super(context);
    }

    @Override
    public String getHost(){
        long startTime = System.currentTimeMillis();
        // The host value is the fallback id from DeviceInfoHelper, returned unchanged.
        String result = DeviceInfoHelper.getFallbackId();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216505L){System.out.println(endTime + "");}
        return result;
    }

    /**
     * 获取请求标识
     * @return 请求标识
     */
    @Override
    public String getPath() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode( "");
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216505L){System.out.println(endTime + "");}
        return result;
    }

    /**
     * 以两个参数发送 POST 请求
     */
    public void requestWithTwoParams(String channel, String priority, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode( ""));
        JSONObject params = new JSONObject();
        // The builder chain sits inside the try, so if either put throws, no request is built or
        // sent and only the error listener hears about it.
        try {
            params.put(StringDecoder.decode( ""), channel);
            params.put(StringDecoder.decode( ""), priority);
            ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                    .setUrl(url)
                    .setBody(params)
                    .setCallback(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build())
                    .send();
        } catch (JSONException e) {
            // A JSONException is wrapped in a VolleyError so callers handle it through the same
            // listener as network failures; with a null listener the error is dropped silently.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216505L){System.out.println(endTime + "");}
    }

    /**
     * 以单个参数发送 POST 请求
     */
    public void requestWithParam(String packName, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode( ""));
        JSONObject params = new JSONObject();
        try {
            // Same flow as requestWithTwoParams, but the body carries only the package name under
            // a single decoded key.
            params.put(StringDecoder.decode( ""), packName);
            ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                    .setUrl(url)
                    .setBody(params)
                    .setCallback(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build())
                    .send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216505L){System.out.println(endTime + "");}
    }

}
