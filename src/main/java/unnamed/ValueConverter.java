/*
 * A conversion may fail with an IOException, which the caller must handle.
 */
package unnamed;

import java.io.IOException;

/** Turns a value of one type into another (e.g. an HTTP response body into a bean). */
public interface ValueConverter<F, T> {
    T convert(F value) throws IOException;
}
