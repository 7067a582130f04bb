/*
 * A fastjson PropertyFilter that keeps a property when its name matches a field declared directly
 * on the given class, either by the field's name or by its JSONField name. Inherited fields never
 * match.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

/** Serializes only the properties that the given class itself declares. */
public class ClassFieldFilter implements PropertyFilter {
    private final Class<?> type;

    public ClassFieldFilter(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean apply(Object source, String name, Object value) {
        // Reflects over the fields for every property, so the cost grows with the number of fields
        // times the number of properties.
        for (java.lang.reflect.Field field : type.getDeclaredFields()) {
            com.alibaba.fastjson.annotation.JSONField json = field.getAnnotation(com.alibaba.fastjson.annotation.JSONField.class);
            if (field.getName().equals(name) || (json != null && json.name().equals(name))) {
                return true;
            }
        }
        return false;
    }
}
