/*
 * Wraps one SharedPreferences file opened in private mode. Each read passes a fixed default for a
 * missing key, and each write opens its own editor and applies it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store of the SDK layer (one preferences file per name).
 */
public class PreferenceStore2 {
    private final SharedPreferences prefs;

    public PreferenceStore2(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null here; the other one-argument getters fall back to false, 0 and
        // 0L in the same way.
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putString(String key, String value) {
        // apply puts the value in memory at once and writes it to disk in the background, so a
        // read right after sees it; several puts are several separate applies.
        prefs.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
