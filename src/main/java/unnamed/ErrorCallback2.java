/*
 * One abstract method taking the ApiError, so a lambda can handle a failed service call.
 */
package unnamed;

/** The failure half of the SDK services' callback pairs (with {@link ResultCallback3}). */
public interface ErrorCallback2 {
    void onError(ApiError error);
}
