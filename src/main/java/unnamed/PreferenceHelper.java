/*
 * Static shortcuts over the preference store. Each method fetches the IPreference from
 * PreferenceProvider.getPreference with DevUtils.getContext() and forwards a single call to it,
 * adding no caching or checks. Reads come in two families: one takes a caller-supplied default and
 * the other leaves the fallback to the store. Writes, list storage, removal, contains and clear
 * pass straight through. The store is fetched anew per call, so every call depends on
 * DevUtils.getContext() at that moment.
 */
package unnamed;

import dev.DevUtils;
import dev.utils.app.share.IPreference;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IPreference 辅助类
 */
public final class PreferenceHelper {

    /**
     * The private constructor keeps this a holder of static methods only.
     */
    private PreferenceHelper() {
    }

    // ======================
    // = 获取数据相关方法 =
    // ======================

    public static Map<String, ?> getAll2() {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getAll();
    }

    /**
     * T is inferred at the call site and unchecked here, so a mismatch between T and what the
     * store returns for dataType surfaces as a ClassCastException in the caller.
     */
    public static <T> T getObject(final String key,
                                  final IPreference.DataType dataType,
                                  final Object defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).get(key, dataType, defaultValue);
    }

    /**
     * The numeric suffix does not tell which variant takes a default: getInt3 takes one while
     * getInt2 does not, but getDouble2 takes one while getDouble3 does not.
     */
    public static int getInt3(final String key, final int defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getInt(key, defaultValue);
    }

    public static double getDouble2(final String key, final double defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getDouble(key, defaultValue);
    }

    public static long getLong3(final String key, final long defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getLong(key, defaultValue);
    }

    public static float getFloat3(final String key, final float defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getFloat(key, defaultValue);
    }

    public static String getString2(final String key, final String defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getString(key, defaultValue);
    }

    public static boolean getBoolean2(final String key, final boolean defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getBoolean(key, defaultValue);
    }

    /**
     * Overloaded with the one-argument getStringSet below; the argument count decides whether a
     * default is forwarded.
     */
    public static Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getSet(key, defaultValue);
    }

    // ======================
    // = 获取数据相关方法 =
    // ======================

    public static int getInt2(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getInt(key);
    }

    public static double getDouble3(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getDouble(key);
    }

    public static long getLong2(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getLong(key);
    }

    public static float getFloat2(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getFloat(key);
    }

    public static String getString3(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getString(key);
    }

    public static boolean getBoolean3(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getBoolean(key);
    }

    public static Set<String> getStringSet(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getSet(key);
    }

    // ======================
    // = StringList 数据 =
    // ======================

    public static void putStringList(final String key, final List<String> values) {
        // Uses the store's putAll(key, list) overload, which differs from the map-taking putAll
        // used by putAll2.
        PreferenceProvider.getPreference(DevUtils.getContext()).putAll(key, values);
    }

    /**
     * The comparator is passed to the store unchanged, so any ordering happens there, not in this
     * class.
     */
    public static void putSortedStringList(final String key, final List<String> values,
                                           final Comparator<String> comparator) {
        PreferenceProvider.getPreference(DevUtils.getContext()).putAll(key, values, comparator);
    }

    /**
     * The single-key getAll returns the list stored under key; getAll2 uses the no-argument
     * getAll, which returns the whole map.
     */
    public static List<String> getStringList(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).getAll(key);
    }

    // ======================
    // = 写入数据相关方法 =
    // ======================

    public static <T> void putAll2(final Map<String, T> data) {
        PreferenceProvider.getPreference(DevUtils.getContext()).putAll(data);
    }

    /**
     * T is erased at runtime, so the store receives the value as an Object and handles it
     * according to its runtime type.
     */
    public static <T> void put(final String key, final T value) {
        PreferenceProvider.getPreference(DevUtils.getContext()).put(key, value);
    }

    // ======================
    // = 删除相关方法 =
    // ======================

    public static void remove2(final String key) {
        PreferenceProvider.getPreference(DevUtils.getContext()).remove(key);
    }

    /**
     * The array and List overloads both forward the keys unchanged to the store's removeAll.
     */
    public static void removeAll(final String[] keys) {
        PreferenceProvider.getPreference(DevUtils.getContext()).removeAll(keys);
    }

    public static void removeAll(final List<String> keys) {
        PreferenceProvider.getPreference(DevUtils.getContext()).removeAll(keys);
    }

    // ======================
    // = 其他 =
    // ======================

    public static boolean contains2(final String key) {
        return PreferenceProvider.getPreference(DevUtils.getContext()).contains(key);
    }

    public static void clear2() {
        // Clears the store returned by the provider, not just keys written through this helper.
        PreferenceProvider.getPreference(DevUtils.getContext()).clear();
    }
}
