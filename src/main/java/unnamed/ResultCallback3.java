/*
 * Typed by result: RewardService's badge observer, for example, receives a Boolean.
 */
package unnamed;

/** The success half of the SDK services' callback pairs (with {@link ErrorCallback2}). */
public interface ResultCallback3<T> {
    void onSuccess(T result);
}
