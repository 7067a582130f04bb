/*
 * Marker interface adding no members beyond LiteMessageMarker's contract.
 */
package unnamed;

public interface LiteMessageMarker2
        extends LiteMessageMarker {
}
