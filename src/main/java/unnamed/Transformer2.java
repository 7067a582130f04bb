/*
 * Takes and returns Object, so only the caller knows the actual types.
 */
package unnamed;

/** A one-step transform of an object (TimedJsonCache). */
public interface Transformer2 {
    Object transform(Object input);
}
