/*
 * Unlike its base, proceed turns on bidding in the shared chain head and then starts the bid.
 */
package unnamed;

/** The chain strategy of a position on the auto (server) strategy: the chain head compares by bid. */
public class ServerAdStrategy extends DefaultAdStrategy implements PreloadStateListener {
    public ServerAdStrategy(AdChainHead state) {
        super(state);
    }

    @Override
    protected void proceed() {
        state.biddingEnabled = true;
        state.startBidding();
    }
}
