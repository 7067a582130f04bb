/*
 * Marker interface: a BaseFeature that adds no members of its own.
 */
package unnamed;

public interface ServiceConfig extends BaseFeature {}
