/* Stand-in for Kuaishou com.kwad.sdk.api.KsDrawAd (see adstandin.AdStandIn): its view is the plain ad view; attaching it counts as a show, a tap as a click. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsDrawAd {
    private AdInteractionListener listener;
    private View view;

    KsDrawAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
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

    /**
     * No video plays here, so the onVideoPlay callbacks never fire; the real draw ad reports its
     * playback through them.
     */
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
