/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.XAdNativeResponse (see adstandin.AdStandIn): a self-rendered ad whose
 * only content is the ad label (no images, icon or video; no app download, no price); the registered container's
 * attach counts as exposure, a tap on a click view as a click.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;

import java.util.ArrayList;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    XAdNativeResponse() {
    }

    public void preloadVideoMaterial() {
    }

    public String getTitle() {
        return AdStandIn.LABEL;
    }

    public String getDesc() {
        return AdStandIn.LABEL;
    }

    public String getBrandName() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    public int getAdActionType() {
        return 1;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getStyleType() {
        return 0;
    }

    public void recordImpression(View view) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClick());
        if (container == null) return;
        // Exposure is reported as soon as the container is attached, with no check that it is
        // actually visible. Creative views get no click handler here.
        if (container.isAttachedToWindow()) {
            AdStandIn.post(listener::onADExposed);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onADExposed();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void biddingSuccess(String price, HashMap<String, Object> info) {
    }

    public void biddingFail(String price, HashMap<String, Object> info) {
    }
}
