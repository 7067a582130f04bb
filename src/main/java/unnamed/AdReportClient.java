/*
 * Sends four kinds of report request through the request builder inherited from BaseHttpClient,
 * each to its own endpoint path. Each public method gets its URL from buildUrl, which combines a
 * fallback id from DeviceInfoHelper, the base path from getPath and the endpoint path. It then
 * attaches a body (none, a JSON object or a JSON array), the caller's success and error listeners
 * and a retry count of 1, then builds and sends the request. Callers see results only through the
 * listeners, since the methods return nothing.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 请求数据并上报结果
 */
public class AdReportClient extends BaseHttpClient {

    /**
     * Endpoint paths, each computed once when the class loads. Submit is used by reportStats,
     * query by reportDefault, report by reportEvent and commit by reportMap.
     */
    private static final String pathSubmit = StringDecoder.decode("");
    private static final String pathQuery = StringDecoder.decode("");
    private static final String pathReport = StringDecoder.decode("");
    private static final String pathCommit = StringDecoder.decode("");

    public AdReportClient(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        // The result is held in a local so the elapsed time can be compared with the threshold
        // constant before returning; a line is printed only when the threshold is exceeded.
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = StringDecoder.decode("");
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String buildUrl(String adSourceName) {
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = DeviceInfoHelper.buildSignSource(
                DeviceInfoHelper.getFallbackId(),
                getPath(),
                adSourceName);
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    public void reportEvent(Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        long __methodStartMillis = System.currentTimeMillis();
        // No body is attached, so the request carries only what the URL holds.
        newRequest().setUrl(buildUrl(pathReport)).setBody(null).setResponseListener(successListener).setErrorListener(errorListener).setRetries(1).build().sendPlain();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    public void reportStats(String appId,
                            String codeId,
                            String style,
                            String code,
                            Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        long __methodStartMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        // A failed put is printed, not thrown, so the request below is still sent with the keys
        // that did succeed. With Android's org.json, a null argument removes its key instead of
        // storing null.
        try {
            json.put(StringDecoder.decode(""), appId);
            json.put(StringDecoder.decode(""), codeId);
            json.put(StringDecoder.decode(""), style);
            json.put(StringDecoder.decode(""), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same chain as reportEvent, except that the four-field object is set as the body.
        newRequest().setUrl(buildUrl(pathSubmit)).setBody(json).setResponseListener(successListener).setErrorListener(errorListener).setRetries(1).build().sendPlain();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    public void reportDefault(Response.Listener<JSONObject> successListener,
                              Response.ErrorListener errorListener) {
        long __methodStartMillis = System.currentTimeMillis();
        newRequest().setUrl(buildUrl(pathQuery)).setBody(null).setResponseListener(successListener).setErrorListener(errorListener).setRetries(1).build().sendPlain();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    public void reportMap(Map<String, String> reportMap,
                          Response.Listener<JSONObject> successListener,
                          Response.ErrorListener errorListener) {
        long __methodStartMillis = System.currentTimeMillis();
        // Each map entry becomes one two-field object in this array, in the map's iteration order.
        // An empty map still sends an empty array, while a null map throws before any request is
        // made.
        JSONArray json = new JSONArray();

        for (Map.Entry<String, String> entry : reportMap.entrySet()) {
            JSONObject jsonEvent = new JSONObject();
            try {
                jsonEvent.put(StringDecoder.decode(""), entry.getKey());
                // As in reportStats, a failed put only prints the stack trace, and the entry is
                // still appended, possibly with fewer fields.
                jsonEvent.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put(jsonEvent);
        }

        // Uses setJsonArray rather than setBody, so the payload is the array rather than an
        // object.
        newRequest().setUrl(buildUrl(pathCommit)).setJsonArray(json).setResponseListener(successListener).setErrorListener(errorListener).setRetries(1).build().sendPlain();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613216516L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }
}
