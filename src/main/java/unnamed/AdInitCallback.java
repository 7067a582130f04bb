/*
 * Callback that reports whether an initialisation succeeded, along with a message.
 */
package unnamed;

public interface AdInitCallback {
    void onResult(boolean success, String message);
}
