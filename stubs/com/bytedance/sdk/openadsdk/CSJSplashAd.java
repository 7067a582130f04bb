/*
 * Stand-in for CSJ com.bytedance.sdk.openadsdk.CSJSplashAd (see adstandin.AdStandIn): its splash view is the plain ad
 * view; shown, it counts down and closes as played through (close type 2). No small "click-eye" window is offered.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = AdStandIn.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
    }

    public int getInteractionType() {
        return 0;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getSplashView() {
        return view;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener clickEyeListener) {
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    public void showSplashView(ViewGroup container) {
        AdStandIn.detach(view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        // The splash closes after SHOW_MILLIS whatever the user does, and it never reports a skip
        // as the real countdown's skip button can.
        AdStandIn.postDelayed(() -> {
            AdStandIn.detach(view);
            if (listener != null) listener.onSplashAdClose(this, 2);
        }, SHOW_MILLIS);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
