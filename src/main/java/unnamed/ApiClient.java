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
        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(context)
                .url(join)
                .json(content2)
                .method(1)
                .success(callback)
                .fail(errorListener)
                .build())
                .request();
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

    public void fetchConfig(Response.Listener<String> callback, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String join = buildUrl(StringDecoder.decode(""));
        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(context)
                .url(join)
                .json(new JSONObject())
                .success(response -> {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    callback.onResponse(response.toString());
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1737613216387L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                })
                .fail(errorListener)
                .method(1)
                .build())
                .request();
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1737613216387L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

}
