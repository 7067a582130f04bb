/*
 * Two process-wide concurrent sets remember the position types and position ids seen since start;
 * nothing here removes entries, so the flags last for the life of the process.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Which position types and positions have asked for ads in this run (the first request of each is flagged). */
public final class AdPositionStats {
    private static final Set<Integer> TYPES = ConcurrentHashMap.newKeySet();
    private static final Set<String> POSITIONS = ConcurrentHashMap.newKeySet();

    private AdPositionStats() {
    }

    public static boolean hasShownType(int positionType) {
        return TYPES.contains(positionType);
    }

    public static void recordShowType(int positionType) {
        TYPES.add(positionType);
    }

    /** Whether the position asked before (the caller flags the first ask). */
    public static boolean isFirstAdPos(String positionId) {
        // Returns true once recordAdPosition has seen the id, so a first ask reads false.
        return POSITIONS.contains(positionId);
    }

    public static void recordAdPosition(String positionId) {
        POSITIONS.add(positionId);
    }
}
