// Stand-in for DevUtils (dev.utils.app.share, JitPack only, not served here): IPreference on one
// SharedPreferences file; doubles are kept as their long bits, string lists as a JSON array.
package dev.utils.app.share;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreferenceImpl implements IPreference {
    private final SharedPreferences preferences;

    public PreferenceImpl(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, DataType type, Object defaultValue) {
        switch (type) {
            case INTEGER: return (T) (Integer) getInt(key, (Integer) defaultValue);
            case LONG: return (T) (Long) getLong(key, (Long) defaultValue);
            case FLOAT: return (T) (Float) getFloat(key, (Float) defaultValue);
            case DOUBLE: return (T) (Double) getDouble(key, (Double) defaultValue);
            case BOOLEAN: return (T) (Boolean) getBoolean(key, (Boolean) defaultValue);
            case STRING: return (T) getString(key, (String) defaultValue);
            default: return (T) getSet(key, (Set<String>) defaultValue);
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public Set<String> getSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return getInt(key, -1);
    }

    @Override
    public double getDouble(String key) {
        return getDouble(key, -1);
    }

    @Override
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public Set<String> getSet(String key) {
        return getSet(key, null);
    }

    @Override
    public void putAll(String key, List<String> values) {
        preferences.edit().putString(key, new JSONArray(values).toString()).apply();
    }

    @Override
    public void putAll(String key, List<String> values, Comparator<String> comparator) {
        List<String> sorted = new ArrayList<>(values);
        Collections.sort(sorted, comparator);
        putAll(key, sorted);
    }

    @Override
    public List<String> getAll(String key) {
        List<String> list = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException ignored) {
        }
        return list;
    }

    @Override
    public <T> void putAll(Map<String, T> data) {
        for (Map.Entry<String, T> entry : data.entrySet()) put(entry.getKey(), entry.getValue());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Double) editor.putLong(key, Double.doubleToLongBits((Double) value));
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public void removeAll(String[] keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }

    @Override
    public void removeAll(List<String> keys) {
        removeAll(keys.toArray(new String[0]));
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
