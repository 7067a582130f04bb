package unnamed;

/**
 * Marker interface (BaseMarker, TypedMarker).
 */
public interface Marker {
}
