/*
 * Stand-in for GDT com.qq.e.ads.interstitial2.UnifiedInterstitialAD (see adstandin.AdStandIn): loading fills when a
 * slot is named; show puts the plain ad view over the activity until a tap closes it.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstandin.AdStandIn;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> tags, String token) {
        this(activity, posId, listener);
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * The media listener is dropped, so no video callbacks ever come; GDT reports video start and
     * completion through it.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.fills(posId)) {
                loaded = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG));
            }
        });
    }

    /**
     * This is the same as loadAD here; GDT loads a full-screen video interstitial.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        if (!loaded) {
            AdStandIn.post(() -> listener.onNoAD(new AdError(AdStandIn.NO_FILL, "no ad loaded to show")));
            return;
        }
        loaded = false;
        AdStandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        AdStandIn.showFullScreen(activity, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }
}
