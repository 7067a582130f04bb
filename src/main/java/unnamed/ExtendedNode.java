/*
 * Marker interface that adds nothing to AdConfigProvider.
 */
package unnamed;

public interface ExtendedNode extends AdConfigProvider {
}
