/*
 * Fans one ad's events out to a primary listener and to a list of other listeners, always on the
 * main thread. Each event method wraps its listener call in a lambda and passes it to each().
 * each() takes a snapshot of the listeners at call time and posts one main-thread task. That task
 * calls the primary listener first, then every other listener that is non-null and is not the
 * primary. Reward-failure and extra-reward events reach only listeners that also implement
 * PopupListener.
 */
package unnamed;

import java.util.List;

/** Hands an ad's events on to its listener and to the other listeners registered for the same ad. */
public class AdCallback implements PopupListener {
    private AdListener3 listener;
    private final List<AdListener3> others;

    public AdCallback(AdListener3 listener, List<AdListener3> others) {
        this.listener = listener;
        this.others = others;
    }

    /**
     * Replacing the listener affects only events fired afterwards; a task already posted keeps the
     * listener it captured.
     */
    public void setListener(AdListener3 listener) {
        this.listener = listener;
    }

    /** The listeners are the app's screens: they hear each event on the main thread (the waterfall reports from its task thread). */
    private void each(java.util.function.Consumer<AdListener3> event) {
        AdListener3 first = listener;
        // The list is copied before posting, so a change to others between now and the main-thread
        // run neither changes who hears this event nor disturbs the iteration.
        List<AdListener3> rest = others != null ? new java.util.ArrayList<>(others) : null;
        TaskExecutor.runOnMain(() -> {
            if (first != null) {
                event.accept(first);
            }
            if (rest != null) {
                for (AdListener3 other : rest) {
                    // This is an identity check: a primary listener that also appears in the list
                    // hears the event only once.
                    if (other != null && other != first) {
                        event.accept(other);
                    }
                }
            }
        });
    }

    @Override
    public void onAdRequested() {
        each(AdListener3::onAdRequested);
    }

    @Override
    public void onAdLoaded() {
        each(AdListener3::onAdLoaded);
    }

    @Override
    public void onAdFailed(String errorMsg) {
        each(l -> l.onAdFailed(errorMsg));
    }

    @Override
    public void onAdShown() {
        each(AdListener3::onAdShown);
    }

    @Override
    public void onAdExposed() {
        each(AdListener3::onAdExposed);
    }

    /** The ad could not be shown. */
    public void onAdError(ValueHolder error) {
        each(l -> l.onAdShowFailed(error));
    }

    /**
     * Same path as onAdError: both end as onAdShowFailed on each listener.
     */
    public void onError(ValueHolder error) {
        onAdError(error);
    }

    @Override
    public void onAdClicked() {
        each(AdListener3::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        each(AdListener3::onAdClosed);
    }

    public void onAdClose() {
        onAdClosed();
    }

    @Override
    public void onSkippedVideo() {
        each(AdListener3::onSkippedVideo);
    }

    @Override
    public void onVideoComplete() {
        each(AdListener3::onVideoComplete);
    }

    @Override
    public void onAdRewarded(Object item) {
        each(l -> l.onAdRewarded(item));
    }

    /** A chain's show failure goes to the ad's listeners as a failed show. */
    @Override
    public void onShowError(ValueHolder error) {
        each(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onRewardFailed(ValueHolder state) {
        each(l -> {
            if (l instanceof PopupListener) {
                ((PopupListener) l).onRewardFailed(state);
            }
        });
    }

    @Override
    public void onExtraReward(PopupEvent event) {
        each(l -> {
            if (l instanceof PopupListener) {
                ((PopupListener) l).onExtraReward(event);
            }
        });
    }
}
