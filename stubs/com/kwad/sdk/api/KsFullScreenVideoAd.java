/* Stand-in for Kuaishou com.kwad.sdk.api.KsFullScreenVideoAd (see adstandin.AdStandIn): shown once over the activity until a tap closes it; no price is known. */
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    /**
     * Always -1 here, where the real ad gives its eCPM price.
     */
    public int getECPM() {
        return -1;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        AdStandIn.showFullScreen(activity, () -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
