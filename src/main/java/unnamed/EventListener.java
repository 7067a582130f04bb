/*
 * A one-method generic callback; the type argument fixes what each event delivers, so a lambda
 * fits.
 */
package unnamed;

/** Told of each event of a kind (PositionPreloader's loaded-ad notices). */
public interface EventListener<T> {
    void onEvent(T event);
}
