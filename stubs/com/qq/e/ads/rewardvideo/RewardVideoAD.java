/*
 * Stand-in for GDT com.qq.e.ads.rewardvideo.RewardVideoAD (see adstandin.AdStandIn): loadAD fills when a slot is named;
 * showAD shows the plain ad view over the activity, and closing it completes the "video" and grants the reward.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import adstandin.AdStandIn;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD extends LiteAbstractAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * volumeOn and devExtra are ignored, since no video plays; the real SDK uses volumeOn to start
     * the video muted or not.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String devExtra) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.fills(posId)) {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG));
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            AdStandIn.post(() -> listener.onError(new AdError(AdStandIn.NO_FILL, "no ad loaded to show")));
            return;
        }
        shown = true;
        AdStandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        AdStandIn.showFullScreen(context, () -> {
            listener.onVideoComplete();
            // The reward map is always empty; the real SDK puts the transaction id in it, so
            // reading that key gives null here.
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
