/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.SplashAd (see adstandin.AdStandIn): load fills when a slot is named;
 * show puts the plain ad view into the container, which dismisses itself after a few seconds.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import java.util.HashMap;

public class SplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.fills(adPlaceId)) {
                loaded = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed(AdStandIn.NO_FILL_MSG);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            AdStandIn.post(() -> listener.onAdFailed("no ad loaded to show"));
            return;
        }
        loaded = false;
        view = AdStandIn.adView(container.getContext());
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.post(() -> {
            listener.onAdPresent();
            listener.onAdExposed();
        });
        View shown = view;
        // The ad closes only when this timer runs out, and onAdSkip is never called, unlike the
        // real splash, which has a skip control.
        AdStandIn.postDelayed(() -> {
            if (shown.getParent() == null) return;
            AdStandIn.detach(shown);
            listener.onAdDismissed();
        }, SHOW_MILLIS);
    }

    public void destroy() {
        AdStandIn.detach(view);
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }
}
