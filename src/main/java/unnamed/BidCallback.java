/*
 * Generic over the result type; a failure carries only a text message.
 */
package unnamed;

/** The answer of an asynchronous config or bid request: the result, or why it failed. */
public interface BidCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
