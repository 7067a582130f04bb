/*
 * init stores the application for subclasses. getApplication returns null until init has run, and
 * a second init replaces the first.
 */
package unnamed;

import android.app.Application;

/** Base of the SDK's service modules that ServiceLocator creates: each gets the application on init. */
public abstract class BaseLoginHandler {
    protected Application application;

    public void init(Application app) {
        this.application = app;
    }

    public Application getApplication() {
        return application;
    }
}
