/*
 * Single entry point that hands startup to the shared AdPreloader's init.
 */
package unnamed;

/** Starts the ad side after the SDK's libraries: the preload of the ad pools. */
public class AdStartup {
    public void start() {
        AdPreloader.getInstance().init();
    }
}
