/*
 * Carries one final value set at construction; subscribers read the public field directly.
 */
package unnamed;

/** An EventBus message carrying one value (IntegerItem: the app came to the foreground or went to the background). */
public class BaseItem<T> {
    public final T value;

    public BaseItem(T value) {
        this.value = value;
    }
}
