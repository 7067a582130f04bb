/*
 * Accepts any JSONObject it meets and rejects everything else, and keeps the search out of
 * platform and library classes.
 */
package unnamed;

import org.json.JSONObject;

/** ReflectiveSerializer's converter for a JSONObject held somewhere in an object's fields. */
public class JsonObjectLoader implements JsonConverter<JSONObject> {
    @Override
    public JSONObject transform(Object object, Class<?> type) {
        // type is ignored; only the object's runtime class counts.
        return object instanceof JSONObject ? (JSONObject) object : null;
    }

    /** Platform and library classes, primitives and arrays hold no JSON of their own: they are not searched. */
    @Override
    public boolean fromCacheCheck(Class<?> type) {
        // A null class is treated as one to skip.
        if (type == null || type.isPrimitive() || type.isArray()) {
            return true;
        }
        String name = type.getName();
        // Only names beginning java., android. or kotlin. are skipped; androidx. and org.json
        // classes are still searched.
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("kotlin.");
    }
}
