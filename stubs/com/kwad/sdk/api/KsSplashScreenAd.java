/* Stand-in for Kuaishou com.kwad.sdk.api.KsSplashScreenAd (see adstandin.AdStandIn): its view is the plain ad view, shown for a few seconds once attached. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.HashMap;
import java.util.Map;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 3000;

    KsSplashScreenAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = AdStandIn.adView(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean started;

            public void onViewAttachedToWindow(View v) {
                if (started) return;
                started = true;
                listener.onAdShowStart();
                // This view has no skip button, so onSkippedAd never fires and every show ends
                // after SHOW_MILLIS; Kuaishou's splash view offers a skip.
                AdStandIn.postDelayed(listener::onAdShowEnd, SHOW_MILLIS);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
