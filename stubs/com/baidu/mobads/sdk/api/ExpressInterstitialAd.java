/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.ExpressInterstitialAd (see adstandin.AdStandIn): load fills when a slot
 * is named; show puts the plain ad view over the activity until a tap closes it.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

import java.util.HashMap;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (AdStandIn.fills(adPlaceId)) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onNoAd(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        AdStandIn.post(() -> {
            if (listener != null) listener.onADExposed();
        });
        AdStandIn.showFullScreen(activity, () -> {
            if (listener != null) listener.onAdClose();
        });
    }

    /**
     * Always null here, where the real SDK gives the ad's price level as a string for bidding.
     */
    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }
}
