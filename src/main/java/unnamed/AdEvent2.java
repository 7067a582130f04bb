/*
 * An event with a fixed type string. The source waterfall and the eCPM are public mutable fields
 * that are set after construction.
 */
package unnamed;

/** An event a waterfall sends to its observers (the bidding head): its type, the waterfall and a floor price. */
public class AdEvent2 {
    public final String type;
    public AdWaterfall source;
    public double ecpm;

    public AdEvent2(String type) {
        this.type = type;
    }
}
