/*
 * Declares a type that only extends Marker and adds no members.
 */
package unnamed;

public interface BaseMarker extends Marker {

}
