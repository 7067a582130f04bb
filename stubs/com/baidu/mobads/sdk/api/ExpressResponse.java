/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.ExpressResponse (see adstandin.AdStandIn): its express view is the plain
 * ad view; render succeeds, attaching it counts as exposure, a tap as a click. No price is known.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;

public class ExpressResponse {
    private final View view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        view = AdStandIn.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposed();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public int getStyleType() {
        return 0;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Reports the view's current size, which is 0 by 0 until it has been laid out, where the
        // real SDK reports the size the ad rendered at.
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
