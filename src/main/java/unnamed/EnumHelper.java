/*
 * Looks up an enum constant by its exact name with a raw-typed Enum.valueOf call.
 */
package unnamed;

public class EnumHelper {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object parseEnum(Class<? extends Enum<?>> enumType, String enumName) {
        return Enum.valueOf((Class) enumType, enumName);
    }
}
