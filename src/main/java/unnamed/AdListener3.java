/*
 * Listener for one ad's lifecycle. Every method has an empty default, so an implementer overrides
 * only the events it needs. onAdShowFailed carries a ValueHolder, and onAdRewarded carries an
 * untyped item.
 */
package unnamed;

/** Listener of an ad's events; every event is optional. */
public interface AdListener3 {
    default void onAdRequested() {
    }

    default void onAdLoaded() {
    }

    default void onAdFailed(String errorMsg) {
    }

    default void onAdReady() {
    }

    default void onAdShown() {
    }

    default void onAdExposed() {
    }

    default void onAdShowFailed(ValueHolder error) {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoComplete() {
    }

    default void onAdRewarded(Object item) {
    }

    default void onAdDestroyed() {
    }
}
