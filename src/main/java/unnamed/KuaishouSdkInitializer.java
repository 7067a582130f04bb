/*
 * Starts the Kuaishou ad SDK for the framework. initWithCallback takes the first entry of the
 * factory's extra list under a fixed key as the app id, calls KsAdSDK.init with it and reports the
 * outcome to the callback. The id is kept in a field, so a later call overwrites it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;

import java.util.List;

/** Kuaishou as a source of the framework (registered by KuaishouSourceInitializer): starts KsAdSDK with the app id. */
public class KuaishouSdkInitializer extends AdRequest2 {
    private String appId;

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getVersionCode() {
        return 30200;
    }

    @Override
    public void initWithCallback(Context context, AdPlatformFactory factory, ResultCallback callback) {
        // A null factory, or a missing or empty list, leaves appId null, which the next check
        // treats like an empty id.
        List<String> appIds = factory != null ? factory.getExtraList(StringDecoder.decode("")) : null;
        appId = appIds != null && !appIds.isEmpty() ? appIds.get(0) : null;
        // An empty id fails at once with false and a message, and KsAdSDK is never called.
        if (TextUtils.isEmpty(appId)) {
            AppLogger.logError(null, getTag() + StringDecoder.decode(""));
            callback.onResult(false, StringDecoder.decode(""));
            return;
        }
        boolean started = KsAdSDK.init(context, appId);
        AppLogger.logInfo(null, getTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + started);
        // A message goes out only on failure; success passes null.
        callback.onResult(started, started ? null : StringDecoder.decode(""));
    }
}
