package unnamed;

/** A chain strategy that bids on the server (auto strategy): the chain head runs its bidding path. */
public interface PreloadStateListener extends AppStateListener {
}
