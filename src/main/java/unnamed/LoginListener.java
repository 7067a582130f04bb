/*
 * Implemented by whatever awaits the check; neither method has a default body, so both must be
 * written.
 */
package unnamed;

/**
 * Answer of the SDK's session check ({@link UserSessionManager#checkLogin}): {@link #onResult} tells whether a tip page
 * stopped the app, {@link #onContinue} that a queued check may go on after the session was reset.
 */
public interface LoginListener {
    void onResult(boolean result);

    void onContinue();
}
