/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsNativeAd (see adstandin.AdStandIn): a self-rendered ad whose only content
 * is the ad label (no images, icon, video or app); the registered container's attach counts as a show, a tap on a
 * registered view as a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsNativeAd {
    KsNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public String getAdDescription() {
        return AdStandIn.LABEL;
    }

    public String getAdSource() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public int getInteractionType() {
        return 0;
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        // Setting each click view's OnClickListener replaces any the caller set, and a tap only
        // reports onAdClicked; unlike the Kuaishou SDK, no landing page or app download follows,
        // so the download-dialog callbacks are never called.
        for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            AdStandIn.post(() -> listener.onAdShow(this));
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(KsNativeAd.this);
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
