/*
 * A one-method callback that receives the result of an asynchronous step, typed by T.
 */
package unnamed;

/** The result of an asynchronous step (a parsed strategy file, a written file, a loaded ad list). */
public interface AdCallback2<T> {
    void onResult(T result);
}
