/*
 * Builds URLs with DeviceInfoHelper and sends JSON POST-style requests. postData and fetchConfig
 * resolve an endpoint through buildUrl, which combines the device's secondary id, the base path
 * from getPath and the endpoint path. They then fire a JsonRequestBuilder request whose result
 * reaches the caller only through the listeners passed in. The static fetch methods take a
 * different route: each hands its path and body to a fresh FeedRequests, which resolves the path
 * and runs it through JsonRequestLoader.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient extends BaseHttpClient {

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * Puts content under one key and adds paths as a JSONArray under a second key only when the
     * list is non-null and non-empty, so an empty list sends no array field at all. A
     * JSONException is only printed, and the request is still sent with whatever fields were added
     * before it.
     */
    public void postData(String content, List<String> paths, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String join = buildUrl(StringDecoder.decode(""));
        JSONObject content2 = new JSONObject();
        try {
            content2.put(StringDecoder.decode(""), content);
            if (paths != null && paths.size() > 0) {
                JSONArray multipart_filekey = new JSONArray(paths);
                content2.put(StringDecoder.decode(""), multipart_filekey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(context)
                .setUrl(join)
                .setBody(content2)
                .setMethod(1)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .build())
                .send();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216387L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String getPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String baseUrl = StringDecoder.decode("");
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216387L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return baseUrl;
    }

    @Override
    public String buildUrl(String uri) {
        long currentTimeMillis = System.currentTimeMillis();
        String buildSignSource = DeviceInfoHelper.buildSignSource(DeviceInfoHelper.getSecondaryId(), getPath(), uri);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216387L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return buildSignSource;
    }

    // The app's JSON API requests of the home feed and the stickers; each path is a hidden string (README).
    private static final String materialsPath = StringDecoder.decode("");
    private static final String bannersPath = StringDecoder.decode("");
    private static final String categoriesPath = StringDecoder.decode("");
    private static final String materialPagePath = StringDecoder.decode("");
    private static final String stickersPath = StringDecoder.decode("");

    /**
     * Each fetch method creates a new FeedRequests per call, so no builder or state is shared
     * between requests, and the JSONObject is forwarded unchanged as the request data.
     */
    public static void fetchMaterials(JSONObject data, JsonRequestLoader.JsonCallback callback) {
        new FeedRequests().send(materialsPath, data, callback);
    }

    public static void fetchBanners(JSONObject data, JsonRequestLoader.JsonCallback callback) {
        new FeedRequests().send(bannersPath, data, callback);
    }

    public static void fetchCategories(JSONObject data, JsonRequestLoader.JsonCallback callback) {
        new FeedRequests().send(categoriesPath, data, callback);
    }

    public static void fetchMaterialPage(JSONObject data, JsonRequestLoader.JsonCallback callback) {
        new FeedRequests().send(materialPagePath, data, callback);
    }

    public static void requestStickers(JSONObject data, JsonRequestLoader.JsonCallback callback) {
        new FeedRequests().send(stickersPath, data, callback);
    }

    /** Posts these requests the way RequestSender does (encoded, through JsonRequestLoader). */
    private static final class FeedRequests extends BaseSender {
        /**
         * The path goes through resolvePath and the result is set with withSessionId rather than
         * as a URL. The callback is attached before execute runs the builder, so the response
         * reaches the caller's JsonCallback.
         */
        void send(String path, JSONObject data, JsonRequestLoader.JsonCallback callback) {
            JsonRequestLoader.RequestBuilder builder = new JsonRequestLoader.RequestBuilder();
            builder.withSessionId(resolvePath(path)).setData(data);
            builder.setCallback(callback);
            execute(builder, true);
        }
    }

    /**
     * Posts an empty JSON object and converts the JSONObject response to its string form before
     * calling back, so callers receive text rather than parsed JSON; errors go straight to
     * errorListener.
     */
    public void fetchConfig(Response.Listener<String> callback, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String join = buildUrl(StringDecoder.decode(""));
        ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(context)
                .setUrl(join)
                .setBody(new JSONObject())
                .setCallback(response -> {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    callback.onResponse(response.toString());
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1737613216387L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                })
                .setErrorListener(errorListener)
                .setMethod(1)
                .build())
                .send();
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1737613216387L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

}
