/*
 * A mutable holder for an active flag and a last update time; its public fields default to false
 * and 0.
 */
package unnamed;

public class StateSnapshot {
    public boolean active;
    public long lastUpdateTime;
}
