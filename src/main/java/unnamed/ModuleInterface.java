package unnamed;

import android.content.Context;

/** The SDK's status module (AdSdkWrapper): asks the server for the account's status and clears it on logout. */
public interface ModuleInterface {
    void queryStatus(ResultCallback3<Boolean> listener);

    void reset(Context context);
}
