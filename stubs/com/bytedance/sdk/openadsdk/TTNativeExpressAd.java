/*
 * Stand-in for CSJ com.bytedance.sdk.openadsdk.TTNativeExpressAd (see adstandin.AdStandIn): its express view is the
 * plain ad view; render succeeds, attaching it counts as a show, a tap as a click.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = AdStandIn.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 0);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getExpressAdView() {
        return view;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Reports the view's current size, which is 0 by 0 until it has been laid out, where the
        // real SDK reports the size the ad rendered at.
        AdStandIn.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }

    public void destroy() {
        AdStandIn.detach(view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
