package unnamed;

/** Turns an object found by ReflectiveSerializer's search into a T, and tells which classes the search skips. */
public interface JsonConverter<T> {
    /** The object as a T, or null when it is none. */
    T transform(Object object, Class<?> type);

    /** True for a class whose fields are not searched. */
    boolean fromCacheCheck(Class<?> type);
}
