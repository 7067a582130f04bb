/* Stand-in for Kuaishou com.kwad.sdk.api.KsRewardVideoAd (see adstandin.AdStandIn): shown once over the activity; closing it completes the "video" and verifies the reward. */
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        // Unlike the Kuaishou SDK, nothing plays, skips or gets clicked, so onAdClicked,
        // onVideoSkipToEnd, onVideoPlayError and the step and extra reward callbacks never fire.
        AdStandIn.showFullScreen(activity, () -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
