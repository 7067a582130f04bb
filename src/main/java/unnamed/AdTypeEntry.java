/*
 * An immutable holder of one int id, set once at construction.
 */
package unnamed;

/** One ad type by its id. */
public class AdTypeEntry {
    private final int id;

    public AdTypeEntry(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
