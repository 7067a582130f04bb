/*
 * Request module whose request path is buildPath applied to a decoded constant; flush and loadData
 * add nothing and simply run the BaseRequestModule behaviour.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class CacheLogStore extends BaseRequestModule {
    private static final String TAG = StringDecoder.decode("");

    public CacheLogStore(Context context) {
        super(context);
    }

    @Override
    public String getRequestPath() {
        return buildPath(TAG);
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public void loadData(JSONObject source) {
        super.loadData(source);
    }
}
