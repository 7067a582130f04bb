/* Stand-in for Kuaishou com.kwad.sdk.api.KsInterstitialAd (see adstandin.AdStandIn): shown over the activity until a tap closes it. */
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        AdStandIn.showFullScreen(activity, () -> {
            if (listener == null) return;
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    /**
     * onAdClicked is never called here, though the real ad reports a click on it.
     */
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
