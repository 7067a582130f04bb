package unnamed;

import java.util.HashMap;

/** The host app's listener on the SDK (set on the config): device check results, cached ads, stop. */
public interface ResultListener {
    /** Result of the device check, with the device key checked. */
    default void onResult(boolean valid, String key) {
    }

    /** The ads now cached, by ad type. */
    default void onEntriesLoaded(HashMap<Integer, AdLoadEntry> entries) {
    }

    /** The app asks every ad to stop. */
    default void stop() {
    }
}
