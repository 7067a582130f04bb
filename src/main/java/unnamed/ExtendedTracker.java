/*
 * Declares ExtendedTracker as a subtype of Expression with no members of its own.
 */
package unnamed;

public interface ExtendedTracker extends Expression {

}
