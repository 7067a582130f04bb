/* Stand-in for GDT com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener (see adstandin.AdStandIn): the stand-in plays no video, so nothing calls it. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError adError);

    void onVideoPageOpen();

    void onVideoPageClose();
}
