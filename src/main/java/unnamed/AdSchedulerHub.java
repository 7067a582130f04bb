/*
 * Map from position key to the controller holding it. shouldBlock claims a key unless another live
 * controller has it, canLoad checks a controller against the map, and release drops every key the
 * controller holds. A destroyed holder's claim can be taken over without a release.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one running load a position: a controller that asks for a position another live controller is loading
 * is held back until that one releases it.
 */
public final class AdSchedulerHub {
    private static final AdSchedulerHub INSTANCE = new AdSchedulerHub();
    private final Map<String, AdLoadController> running = new ConcurrentHashMap<>();

    private AdSchedulerHub() {
    }

    public static AdSchedulerHub getInstance() {
        return INSTANCE;
    }

    /** Whether another live controller loads this position; otherwise the controller takes it. */
    public synchronized boolean shouldBlock(String positionKey, AdLoadController controller) {
        // Synchronized so the check and the claim happen as one step; a repeat claim by the holder
        // returns false and keeps the key.
        AdLoadController current = running.get(positionKey);
        if (current != null && current != controller && !current.isDestroyed()) {
            return true;
        }
        running.put(positionKey, controller);
        return false;
    }

    public boolean isPositionValid(String positionKey, AdLoadController controller) {
        return shouldBlock(positionKey, controller);
    }

    /** Whether no other controller holds the positions this one loads. */
    public boolean canLoad(AdLoadController controller) {
        // Holding any key is enough to pass; otherwise the controller's own position id must not
        // be held by anyone.
        for (Map.Entry<String, AdLoadController> entry : running.entrySet()) {
            if (entry.getValue() == controller) {
                return true;
            }
        }
        return !running.containsKey(controller.getPositionId());
    }

    public void release(AdLoadController controller) {
        for (Iterator<AdLoadController> it = running.values().iterator(); it.hasNext(); ) {
            if (it.next() == controller) {
                it.remove();
            }
        }
    }
}
