/*
 * extract walks a dot path one field at a time. readField looks each name up from the runtime
 * class upwards, so inherited private fields are found too; write only logs.
 */
package unnamed;

import java.lang.reflect.Field;

/** Reads a value out of an object by its field path ("a.b.c"), through the fields of each class and its supers. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The value at the path, or null when a step is missing or null. */
    public static Object extract(String path, Object target) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Object value = target;
        // For example, "a.b" on x reads x.a, then that value's b; an empty segment, as in "a..b",
        // finds no field and gives null.
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = readField(value, name);
        }
        return value;
    }

    private static Object readField(Object target, String name) {
        // The subclass is searched first, so its field wins over a same-named field in a super
        // class.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (IllegalAccessException e) {
                // A field that cannot be read ends the path as null, just like a missing one.
                return null;
            }
        }
        return null;
    }

    /** Logs a line of the reflective search for a JSON object (ReflectiveSerializer). */
    public static void write(String message) {
        AppLogger.logDebug(null, message);
    }
}
