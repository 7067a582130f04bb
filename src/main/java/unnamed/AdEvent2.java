package unnamed;

/** An event a waterfall sends to its observers (the bidding head): its type and what it carries. */
public class AdEvent2 {
    public final String type;
    public Object source;
    public String message;
    public AdWaterfall2 payload;
    public double ecpm;

    public AdEvent2(String type) {
        this.type = type;
    }
}
