/*
 * A Node that can report whether it may currently be dismissed.
 */
package unnamed;

public interface Closeable extends Node {

    boolean canDismiss();
}
