/* Stand-in for Kuaishou com.kwad.sdk.api.KsFeedAd (see adstandin.AdStandIn): its feed view is the plain ad view; attaching it counts as a show, a tap as a click. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Ignored here; the real feed ad turns the sound of its video on or off.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdStandIn.adView(context);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
