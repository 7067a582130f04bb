/*
 * A static entry point that calls AdCacheMonitor.refresh once per run; its caller decides when
 * runs happen.
 */
package unnamed;

/** The SDK's periodic check, run in the background after start: the ad cache state is sent to the host. */
public final class MonitorRunner {
    private MonitorRunner() {
    }

    public static void run() {
        com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor.refresh();
    }
}
