/*
 * Reports an outcome as a success flag with an accompanying message.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(boolean success, String message);
}
