// Stand-in for DevUtils (dev.utils.app.share, JitPack only, not served here): a key-value store over
// SharedPreferences with typed reads, string sets and ordered string lists.
package dev.utils.app.share;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPreference {

    enum DataType {
        INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, STRING_SET
    }

    Map<String, ?> getAll();

    <T> T get(String key, DataType type, Object defaultValue);

    int getInt(String key, int defaultValue);

    double getDouble(String key, double defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    Set<String> getSet(String key, Set<String> defaultValue);

    int getInt(String key);

    double getDouble(String key);

    long getLong(String key);

    float getFloat(String key);

    String getString(String key);

    boolean getBoolean(String key);

    Set<String> getSet(String key);

    void putAll(String key, List<String> values);

    void putAll(String key, List<String> values, Comparator<String> comparator);

    List<String> getAll(String key);

    <T> void putAll(Map<String, T> data);

    <T> void put(String key, T value);

    void remove(String key);

    void removeAll(String[] keys);

    void removeAll(List<String> keys);

    boolean contains(String key);

    void clear();
}
