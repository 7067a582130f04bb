package unnamed;

/** The bidding service type BidService extends; no member of it is called. */
public interface Bidder {
}
