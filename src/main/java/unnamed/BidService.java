/*
 * Bidding service type that adds no members beyond those of Bidder.
 */
package unnamed;

public interface BidService extends Bidder {}
