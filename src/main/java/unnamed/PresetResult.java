/*
 * A plain holder filled by whoever reads the assets; the two flags start false and the list null
 * until set.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** The preset strategies read from the app's assets. */
public class PresetResult {
    public List<StrategyEntry> strategies;
    public boolean hasBytes;
    public boolean parsed;

    /** A position config preset for a group of positions of one type. */
    public static class StrategyEntry {
        public PositionConfigBean positionConfig;
        public List<String> positionIds;
        public int positionType;

        @Override
        public String toString() {
            // Prints the type, then the id list, e.g. type 3 with ids a and b gives 3:[a, b].
            return positionType + ":" + positionIds;
        }
    }
}
