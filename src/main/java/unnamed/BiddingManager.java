/*
 * BidResult is a plain mutable holder of a bid's id, price, type, DSP name, eCPM and WinInfo, all
 * public and unchecked.
 */
package unnamed;

/** The result of a server bidding round for a position (AdLoadController.applyBidResult). */
public final class BiddingManager {
    private BiddingManager() {
    }

    public static final class BidResult {
        public String bidId;
        public double bidPrice;
        public int bidType;
        public String dspName;
        public double ecpm;
        public BidResponse.WinInfo winInfo;
    }
}
