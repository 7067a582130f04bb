/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.RewardVideoAd (see adstandin.AdStandIn): load fills when a slot is named;
 * show puts the plain ad view over the activity, and closing it completes the "video" and verifies the reward.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

import java.util.HashMap;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public String getECPMLevel() {
        return null;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.fills(adPlaceId)) {
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed(AdStandIn.NO_FILL_MSG);
            }
        });
    }

    public void show() {
        if (!loaded) {
            AdStandIn.post(() -> listener.onAdFailed("no ad loaded to show"));
            return;
        }
        loaded = false;
        AdStandIn.post(listener::onAdShow);
        // onAdSkip is never called and progress is always 1, unlike the real ad, which can be
        // skipped part way through.
        AdStandIn.showFullScreen(context, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }
}
