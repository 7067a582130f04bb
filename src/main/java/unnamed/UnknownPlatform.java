/*
 * Reports the key as both SDK name and tag with version 0, and answers every init at once with
 * false and the key, without touching the context or factory.
 */
package unnamed;

import android.content.Context;

/** A platform key without a registered SDK: it never starts. */
public class UnknownPlatform extends AdRequest2 {
    private final String key;

    public UnknownPlatform(String key) {
        this.key = key;
    }

    @Override
    public String getSdkName() {
        return key;
    }

    @Override
    public String getTag() {
        return key;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public void initWithCallback(Context context, AdPlatformFactory factory, ResultCallback callback) {
        callback.onResult(false, key);
    }
}
