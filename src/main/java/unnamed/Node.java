package unnamed;

/**
 * Marker interface of a node (Closeable).
 */
public interface Node {
}
