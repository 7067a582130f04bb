package unnamed;

/** A chain strategy that collects the client prices and asks the server for the bid result: the chain head runs its bidding path. */
public interface ReloadStateListener extends AppStateListener {
}
