/*
 * Stand-in for CSJ com.bytedance.sdk.openadsdk.TTNativeAd (see adstandin.AdStandIn): a self-rendered ad whose only content
 * is the ad label. Registered with its views, it reports its exposure once the container is on screen and each tap.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {
    TTNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        if (creativeViews != null) for (View view : creativeViews) view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        AdStandIn.whenShown(container, () -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
