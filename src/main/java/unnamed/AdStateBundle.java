/*
 * Copies five values out of an Android Bundle once, in the constructor: two ints, two strings and
 * a float. It exposes them read-only through getters. No field is reassigned afterwards, so later
 * changes to the Bundle are not reflected.
 */
package unnamed;

import android.os.Bundle;

public class AdStateBundle {

    /**
     * Bundle getters return 0, null or 0f when a key is absent, so a missing entry silently
     * becomes a default rather than an error. A null bundle throws here.
     */
    public AdStateBundle(Bundle bundle) {
        count = bundle.getInt(StringDecoder.decode(""));
        name = bundle.getString(StringDecoder.decode(""));
        id = bundle.getString(StringDecoder.decode(""));
        type = bundle.getInt(StringDecoder.decode(""));
        ratio = bundle.getFloat(StringDecoder.decode(""));
    }

    private int type;

    private String name;

    private String id;

    private int count;

    private float ratio;

    public float getRatio() {
        long startTime = System.currentTimeMillis();
        float ratio = this.ratio;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613219010L) System.out.println(costTime + "");
        return ratio;
    }

    public String getName() {
        long startTime = System.currentTimeMillis();
        String name = this.name;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613219010L) System.out.println(costTime + "");
        return name;
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        int count = this.count;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613219010L) System.out.println(costTime + "");
        return count;
    }

    public int getType() {
        long startTime = System.currentTimeMillis();
        int type = this.type;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613219010L) System.out.println(costTime + "");
        return type;
    }

    public String getId() {
        long startTime = System.currentTimeMillis();
        String id = this.id;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613219010L) System.out.println(costTime + "");
        return id;
    }
}
