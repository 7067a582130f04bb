/*
 * Base listener for AdLoader2 events. Its dispatch methods translate each loader event into one or
 * two open hook methods, which subclasses override. None of these dispatch methods calls the
 * close-variant hooks or onFinished.
 */
package unnamed

import com.brimelor.base.ad.AdStateEnum

/**
 * What a screen hears of an AdLoader2. The loader reports its events (onLoaded, onLoadFailed, onShowed,
 * onShowFailed, onClosed, ...); each is handed on to the onAd* names the screens override. A failed load
 * is onAdTimeout when the loader gave up waiting, else onAdFailed/onAdLoadFailed; a failed show is
 * onAdShowFailed/onAdError.
 */
open class AdListener5 {
    /**
     * The dispatch methods are final, as Kotlin members are by default; only the open hooks can be
     * overridden.
     */
    fun onLoaded(ad: AdLoader2) = onAdLoaded(ad)

    fun onLoadFailed(ad: AdLoader2) {
        // The state is read at dispatch time. A TIMEOUT state goes only to onAdTimeout, and any
        // other state goes to both failure hooks, so a subclass should override just one hook of
        // each pair.
        if (ad.state == AdStateEnum.TIMEOUT) {
            onAdTimeout(ad)
        } else {
            onAdFailed(ad)
            onAdLoadFailed(ad)
        }
    }

    fun onShowed(ad: AdLoader2) {
        onAdShown(ad)
        onAdShowed(ad)
    }

    fun onShowFailed(ad: AdLoader2) {
        onAdShowFailed(ad)
        onAdError(ad)
    }

    fun onClosed(ad: AdLoader2) = onAdClosed(ad)

    open fun onClosedWithAvailableAd(ad: AdLoader2) {}

    open fun onClosedWithoutAvailableAd(ad: AdLoader2) {}

    open fun onFinished(ad: AdLoader2) {}

    open fun onAdLoaded(ad: AdLoader2) {}

    open fun onAdFailed(ad: AdLoader2) {}

    open fun onAdLoadFailed(ad: AdLoader2) {}

    open fun onAdTimeout(ad: AdLoader2) {}

    open fun onAdShown(ad: AdLoader2) {}

    open fun onAdShowed(ad: AdLoader2) {}

    open fun onAdShowFailed(ad: AdLoader2) {}

    open fun onAdError(ad: AdLoader2) {}

    open fun onAdClicked(ad: AdLoader2) {}

    open fun onAdRewarded(ad: AdLoader2) {}

    open fun onAdSkipped(ad: AdLoader2) {}

    open fun onAdClosed(ad: AdLoader2) {}
}
