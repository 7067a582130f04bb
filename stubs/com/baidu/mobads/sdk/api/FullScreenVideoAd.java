/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.FullScreenVideoAd (see adstandin.AdStandIn): load fills when a slot is
 * named; show puts the plain ad view over the activity, and closing it completes the "video".
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

import java.util.HashMap;

public class FullScreenVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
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
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onAdLoaded();
    }
}
