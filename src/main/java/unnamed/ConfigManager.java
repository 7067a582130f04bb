/*
 * A singleton caches one config string per ad type and serves the type last chosen by setAdType.
 * requestConfig answers from the cache when it can. Otherwise it fetches through ServiceLocator's
 * NetworkModule, caches a successful answer and broadcasts it to every ConfigListener. Type
 * listeners hear only setAdType calls for their own type, and named callbacks hear only
 * handleErrorCode.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's remote config of the current ad type: fetched through the NetworkModule, kept while valid,
 * handed to the listeners of its type and to the callbacks registered by name.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<Integer, List<AdTypeListener>> typeListeners = new ConcurrentHashMap<>();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ResultCallback2> callbacks = new ConcurrentHashMap<>();
    private final Map<Integer, String> configs = new ConcurrentHashMap<>();
    /**
     * Volatile, so a type set on one thread is seen by the next request on another. It starts at
     * 0, so requests made before setAdType use type 0.
     */
    private volatile int adType;
    private volatile boolean inited;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public void setAdType(int adType) {
        this.adType = adType;
        // Listeners of other types are not told, and a type with no listeners is just stored.
        List<AdTypeListener> list = typeListeners.get(adType);
        if (list != null) {
            for (AdTypeListener listener : list) {
                listener.onAdType(adType);
            }
        }
    }

    public void addTypeListener(int type, AdTypeListener listener) {
        typeListeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Adds a listener of config changes; with notifyNow it hears the current config at once. */
    public void addListener(ConfigListener listener, boolean notifyNow) {
        listeners.add(listener);
        String current = configs.get(adType);
        if (notifyNow && current != null) {
            listener.onConfigChanged(current);
        }
    }

    public void registerCallback(String name, ResultCallback2 callback) {
        // One callback per name: registering a name again replaces the earlier callback.
        callbacks.put(name, callback);
    }

    public boolean hasCache() {
        return configs.containsKey(adType);
    }

    /** Drops every kept config; the next request fetches again. */
    public void refresh() {
        configs.clear();
    }

    public void clearType(int type) {
        configs.remove(type);
    }

    /** An error the host reports: the callbacks hear it and the config of the current type is dropped. */
    public void handleErrorCode(int errorCode, String extra) {
        // Only the current type's entry is dropped. The callbacks get false and a message joined
        // as code:extra, such as 404:timeout.
        configs.remove(adType);
        for (ResultCallback2 callback : callbacks.values()) {
            callback.onResult(false, errorCode + ":" + extra);
        }
    }

    /** The config of the current type: kept, or fetched; the callback gets "" when there is none. */
    public void requestConfig(Context context, ConfigCallback callback) {
        String kept = configs.get(adType);
        if (kept != null) {
            callback.onConfig(kept);
            return;
        }
        NetworkModule network = ServiceLocator.get(NetworkModule.class);
        if (network == null) {
            callback.onConfig("");
            return;
        }
        // The type is captured before the fetch, so a setAdType call while the fetch runs cannot
        // file the answer under the new type.
        final int type = adType;
        network.fetchData(String.valueOf(type), (success, code, message, data) -> {
            // A failed fetch still calls back with an empty string, but it caches nothing and
            // tells no listener, so the next request fetches again. A success with null data is
            // cached as the empty string.
            String value = success && data != null ? data.toString() : "";
            if (success) {
                configs.put(type, value);
                for (ConfigListener listener : listeners) {
                    listener.onConfigChanged(value);
                }
            }
            callback.onConfig(value);
        });
    }

    public interface ConfigCallback {
        void onConfig(String config);
    }

    boolean isInited() {
        return inited;
    }
}
