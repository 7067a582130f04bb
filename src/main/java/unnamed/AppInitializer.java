/*
 * Declares a startup hook that receives the Application instance.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer {
    void init(Application application);
}
