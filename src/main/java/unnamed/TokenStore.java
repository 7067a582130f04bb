/*
 * Keeps the SDK token and its save time in one MMKV store, opened lazily on first use; syncConfig
 * copies the stored token into AppConfig's config only when that config has none.
 */
package unnamed;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/** The SDK's stored token and timestamps (MMKV), kept per app. */
public final class TokenStore {
    private static final String STORE = "sdk_token_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TIME = "token_time";
    private static volatile TokenStore instance;

    private MMKV store;

    private TokenStore() {
    }

    /**
     * The Application argument is ignored; all callers share one instance, created under
     * double-checked locking on the volatile field.
     */
    public static TokenStore getInstance(Application app) {
        if (instance == null) {
            synchronized (TokenStore.class) {
                if (instance == null) {
                    instance = new TokenStore();
                }
            }
        }
        return instance;
    }

    /**
     * Opened on the first call; init only forces this to happen early.
     */
    private MMKV store() {
        if (store == null) {
            store = MmkvStore.getMMKV(STORE);
        }
        return store;
    }

    public void init() {
        store();
    }

    public void init(Application app) {
        init();
    }

    /** Hands the stored token to the SDK config when the config has none. */
    public void syncConfig() {
        AdPlatformFactory config = AppConfig.getConfig();
        String token = store().decodeString(KEY_TOKEN, null);
        // No stored token, no config, or a config that already has a token: each of these leaves
        // the config untouched.
        if (config != null && token != null && config.getToken() == null) {
            config.setToken(token);
        }
    }

    public void saveTime(String token) {
        store().encode(KEY_TOKEN, token);
        store().encode(KEY_TOKEN_TIME, System.currentTimeMillis());
    }

    public void reportWithTimestamp(String key, long value) {
        store().encode(key, value);
    }

    public long getLong(String key) {
        // A key that was never written reads as 0.
        return store().decodeLong(key, 0L);
    }

    public void clearUserData() {
        // Keys written through reportWithTimestamp stay; only the token and its time are removed.
        store().remove(KEY_TOKEN);
        store().remove(KEY_TOKEN_TIME);
    }
}
