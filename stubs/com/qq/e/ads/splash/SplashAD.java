/*
 * Stand-in for GDT com.qq.e.ads.splash.SplashAD (see adstandin.AdStandIn): fetchAdOnly fills when a slot is named;
 * showAd puts the plain ad view into the container, counts down and dismisses itself.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;

import adstandin.AdStandIn;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {
    public static final long SHOW_MILLIS = 3000;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchTimeout is ignored; the real SDK gives up fetching once it has passed.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout) {
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout, String token) {
        this(context, posId, listener, fetchTimeout);
    }

    public void fetchAdOnly() {
        AdStandIn.post(() -> {
            if (AdStandIn.fills(posId)) {
                loaded = true;
                // The expiry is a fixed 30 minutes after load, whereas the real SDK reports each
                // ad's own expiry.
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            } else {
                listener.onNoAD(new AdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG));
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            AdStandIn.post(() -> listener.onNoAD(new AdError(AdStandIn.NO_FILL, "no ad loaded to show")));
            return;
        }
        View view = AdStandIn.adView(container.getContext());
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(SHOW_MILLIS);
        });
        AdStandIn.postDelayed(() -> {
            listener.onADTick(0);
            AdStandIn.detach(view);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
