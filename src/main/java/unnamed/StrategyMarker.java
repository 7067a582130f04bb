/*
 * Adds no members; it only names a subtype of AdConfigProvider.
 */
package unnamed;

public interface StrategyMarker extends AdConfigProvider {
}
