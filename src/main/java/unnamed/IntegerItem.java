/*
 * Wraps an int as a BaseItem<Integer>; the value is autoboxed in super(i).
 */
package unnamed;

public class IntegerItem extends BaseItem<Integer> {

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;

    public IntegerItem(int i) {
        super(i);
    }
}
