/*
 * Marker interface that adds no members to BaseFeature.
 */
package unnamed;

public interface SdkCallback extends BaseFeature {
}
