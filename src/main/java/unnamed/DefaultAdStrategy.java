/*
 * An AppStateListener that turns every lifecycle call into the chain head's loadAd; only onStop
 * may go elsewhere. getTask hands out the same step as a Runnable, and isActive follows the head's
 * destroyed flag.
 */
package unnamed;

/**
 * The chain strategy of a position without bid configs: every loader of the chain loads at once and, when
 * all have answered or the chain's timeout ran out, the chain head picks the best ready one.
 */
public class DefaultAdStrategy implements AppStateListener {
    protected final AdChainHead state;

    public DefaultAdStrategy(AdChainHead state) {
        this.state = state;
    }

    /** Lets the chain head pick from what has loaded. */
    protected void proceed() {
        state.loadAd();
    }

    @Override
    public void onResume() {
        proceed();
    }

    @Override
    public void onPause() {
        proceed();
    }

    @Override
    public void onStart() {
        proceed();
    }

    @Override
    public void onStop() {
        // A chain with a parent manager lets the parent prepare instead of loading by itself.
        if (state.parentManager != null) {
            state.parentManager.prepare();
        } else {
            proceed();
        }
    }

    @Override
    public boolean isActive() {
        return !state.destroyed;
    }

    @Override
    public Runnable getTask() {
        return this::proceed;
    }
}
