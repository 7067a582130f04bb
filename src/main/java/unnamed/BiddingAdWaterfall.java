/*
 * Adds one public mutable field to AdWaterfall2, bestSegment, which stays null until someone
 * assigns it.
 */
package unnamed;

/** A waterfall tier that takes part in a bidding round: it keeps the price segment the round chose for it. */
public abstract class BiddingAdWaterfall extends AdWaterfall2 {
    public RuleLookup.Segment bestSegment;

    public BiddingAdWaterfall(ReaderState state) {
        super(state);
    }
}
