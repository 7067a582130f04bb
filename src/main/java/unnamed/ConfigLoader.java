/*
 * Sends reports and fetches remote configuration over HTTP through one shared instance held by
 * InstanceHolder. Both request paths pass their target through buildUrl, which signs it with the
 * device fallback id and getPath(). sendReport posts a JSON body and only logs the outcome, while
 * fetchConfig unwraps a nested object from the response and hands it to the caller's listeners.
 */
package unnamed;

import com.android.volley.Response;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader extends BaseHttpClient {

    public static ConfigLoader getInstance() {
        return InstanceHolder.getInstance();
    }


    public ConfigLoader() {
        // Uses the application from AppConfig, so AppConfig must already hold it when the shared
        // instance is first created.
        super(AppConfig.getApplication());
    }

    public void sendReport(String reportType,String adId,String posId){
        // When the config is disabled no body or request is built at all.
        if(!AppConfig.getConfig().isEnabled()){
            return;
        }
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""),reportType);
            // adId is optional and its key is left out when it is null or empty, while posId is
            // put unconditionally.
            if(TextUtils.isEmpty(adId)==false){
                jsonObject.put(StringDecoder.decode(""),adId);
            }
            jsonObject.put(StringDecoder.decode(""),posId);
            ApiClient2.createBuilder(context)
                    .setUrl(url)
                    .setParams(jsonObject)
                    .setSuccessListener(response -> {
                        Logger.INSTANCE.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    })
                    .setErrorListener(error -> {
                        Logger.INSTANCE.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    })
                    .setMethod(1)
                    .build()
                    .sendPlain();
        }catch (Exception e){
            // Failures while building the JSON or request are only printed, so the caller gets no
            // error signal.
            e.printStackTrace();
        }
    }

    @Override
    public String getPath() {
        return StringDecoder.decode("");
    }

    @Override
    public String buildUrl(String source) {
        return DeviceInfoHelper.buildSignSource(DeviceInfoHelper.getFallbackId(),getPath(),source);
    }

    public void fetchConfig(String channel, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Fall back to the channel name when no user token is available
        String userToken = AppConfig.getUserToken();
        if (TextUtils.isEmpty(userToken)){
           userToken = AppConfig.getChannelName();
        }
        // The body joins decoded separators with the app id and the token, adds channel only when
        // it is non-empty, and is then signed by buildUrl.
        String body = StringDecoder.decode("") + AppConfig.getConfig().getAppId() + StringDecoder.decode("") + userToken;
        if (!TextUtils.isEmpty(channel)) {
            body += StringDecoder.decode("") + channel;
        }
        body = buildUrl(body);
        ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                .setBody(body)
                .setCallback(response -> {
                    // A missing or malformed payload object is reported as an error
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString()).optJSONObject(StringDecoder.decode(""));
                        if (jsonObject != null) {
                            successListener.onResponse(jsonObject);
                        } else {
                            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                        }
                    } catch (JSONException exception) {
                        // Response text that cannot be parsed also goes to errorListener, so
                        // callers handle both failure kinds in one place.
                        errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                    }
                })
                .setErrorListener(error -> errorListener.onErrorResponse(error))
                .build())
                .send();
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialised, which happens on the first getInstance
         * call; JVM class initialisation makes that creation happen once.
         */
        private static final ConfigLoader INSTANCE = new ConfigLoader();

        private InstanceHolder() {
        }

        public static ConfigLoader getInstance() {
            return INSTANCE;
        }
    }
}
