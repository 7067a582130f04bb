/*
 * Declares resume, pause, start and stop callbacks, plus queries for active state and a runnable
 * task.
 */
package unnamed;

public interface AppStateListener {

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    boolean isActive();

    Runnable getTask();
}
