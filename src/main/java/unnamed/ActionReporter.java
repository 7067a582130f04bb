/*
 * Sends app activity reports (detail, error, event, exposure, progress, start and visit) as JSON
 * POST requests through the inherited BaseHttpClient plumbing. Each report method follows the same
 * path: it takes one of the static action paths, turns it into a URL with buildUrl, and fills a
 * fresh JSONObject from its arguments. It then hands the URL, the body and the caller's listeners
 * to JsonRequestBuilder, built on the inherited context, and sends the request. Results reach the
 * caller only through the Volley listeners; the methods themselves return nothing.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;

public class ActionReporter extends BaseHttpClient {
    /**
     * Action paths, one per report kind, decoded once when the class loads; each report method
     * passes exactly one of them to buildUrl.
     */
    private static final String actionPathClick = StringDecoder.decode("");
    private static final String actionPathDetail = StringDecoder.decode("");
    private static final String actionPathEvent = StringDecoder.decode("");
    private static final String actionPathVisit = StringDecoder.decode("");

    private static final String actionPathProgress = StringDecoder.decode("");

    private static final String actionPathStart = StringDecoder.decode("");
    private static final String actionPathError = StringDecoder.decode("");

    public ActionReporter(Context context) {
        super(context);
    }

    /**
     * The host is whatever DeviceInfoHelper.getFallbackId() returns, not a fixed string.
     */
    @Override
    public String getHost() {
        // The start/elapsed timing around each body only feeds a println guarded by a comparison
        // with a large constant; it never changes the return value or the request.
        long st = System.currentTimeMillis();
        String defaultValue = DeviceInfoHelper.getFallbackId();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
        return defaultValue;
    }

    @Override
    public String getPath() {
        long st = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209783L) {
            System.out.println(et + "");
        }
        return path;
    }

    /**
     * Builds the detail body. id and reportParams are added only when non-empty, because
     * TextUtils.isEmpty treats null and "" alike. accessCode, code and type are always put.
     * Example: with id null and reportParams "", the body holds just those three keys.
     */
    public void reportDetail(String id, String accessCode, int code, int type, String reportParams, Response.Listener<JSONObject> callback2, Response.ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put(StringDecoder.decode(""), id);
            }
            // Put without an empty check; with Android's org.json a null accessCode removes the
            // mapping rather than storing null, so the key is simply absent.
            jsonObject.put(StringDecoder.decode(""), accessCode);
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), type);
            if (!TextUtils.isEmpty(reportParams)) {
                jsonObject.put(StringDecoder.decode(""), reportParams);
            }
        } catch (JSONException e1) {
        }
        // A swallowed JSONException still lets the request go out with whatever keys were added
        // before the failure. Method code 1 is Volley's value for POST, and every report in this
        // class uses it.
        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(callback2).setErrorListener(errorListener)
                .setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
    }

    /**
     * The error body holds the single statusInfo entry; unlike reportEvent, a null or empty
     * statusInfo still produces an object rather than a null body.
     */
    public void reportError(String statusInfo, Listener<JSONObject> callback2,
                            ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathError);
         JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), statusInfo);
        } catch (JSONException e1) {
        }
        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(callback2).setErrorListener(errorListener)
                .setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209783L) {
            System.out.println(et + "");
        }
    }

    public void reportEvent(String statusInfo, Listener<JSONObject> callback2,
                            ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathEvent);

        // The body stays null when statusInfo is null or empty, so the builder receives no object
        // at all instead of an empty one.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(statusInfo)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), statusInfo);
            } catch (JSONException e1) {
            }
        }

        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(callback2).setErrorListener(errorListener)
                .setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
    }

    /**
     * The exposure JSON is sent as a string value under one key, not parsed into a nested object.
     * It posts to the path held in actionPathClick, and the body stays null when expoJson is
     * empty.
     */
    public void reportExposure(String expoJson, Listener<JSONObject> callback2,
                            ErrorListener errorListener) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathClick);

        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(expoJson)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), expoJson);
            } catch (JSONException e1) {
            }
        }

        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(callback2).setErrorListener(errorListener)
                .setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
    }

    /**
     * The progress body has an optional id, then always action and badgeText1, plus a fourth entry
     * fixed at 1.
     */
    public void reportProgress(String id, String action, int badgeText1, Listener<JSONObject> onComplete, ErrorListener onError) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathProgress);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put(StringDecoder.decode(""), id);
            }

            jsonObject.put(StringDecoder.decode(""), action);
            jsonObject.put(StringDecoder.decode(""), badgeText1);

            // The constant 1 goes out with every progress report; no argument controls it.
            jsonObject.put(StringDecoder.decode(""), 1);

        } catch (JSONException e1) {
        }
        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(onComplete).setErrorListener(onError).setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
    }

    /**
     * The start report posts an empty JSONObject, so only the URL distinguishes it from the other
     * reports.
     */
    public void reportStart( Listener<JSONObject> onComplete,ErrorListener onError) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathStart);
        JSONObject jsonObject = new JSONObject();
        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject)
                .setCallback(onComplete).setErrorListener(onError).setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209783L) {
            System.out.println(et + "");
        }
    }

    /**
     * The visit body carries pkgName only when it is non-empty; otherwise an empty object is
     * posted.
     */
    public void reportVisit(String pkgName, Listener<JSONObject> onComplete,ErrorListener onError) {
        long st = System.currentTimeMillis();
        String url = buildUrl(actionPathVisit);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                jsonObject.put(StringDecoder.decode(""), pkgName);
            }
        } catch (JSONException e1) {
        }
        JsonRequestBuilder.createBuilder(context).setUrl(url).setBody(jsonObject).setCallback(onComplete)
                .setErrorListener(onError).setMethod(1).build().send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613209782L) {
            System.out.println(et + "");
        }
    }
}
