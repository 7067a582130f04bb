package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class NetworkRequest extends BaseHttpClient {
    private final String endpoint = ResIdTable.decode("");

    public NetworkRequest(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return ResIdTable.decode("");
    }

    public void postRequest(Callbacks.JsonCallback<JSONObject> onSuccess, Callbacks.ErrorListener onFailure) {
        String url = buildUrl(ResIdTable.decode(""));
        newClient().setUrl(url).setResponseListener(onSuccess).setErrorListener(onFailure).setRetries(1)
                .setSecure().send();
    }

    public void getRequest(Callbacks.JsonCallback<JSONObject> onSuccess, Callbacks.ErrorListener onFailure) {
        String url = buildUrl(ResIdTable.decode(""));
        newClient().setUrl(url).setResponseListener(onSuccess).setErrorListener(onFailure).setRetries(0)
                .setSecure().send();
    }
}
