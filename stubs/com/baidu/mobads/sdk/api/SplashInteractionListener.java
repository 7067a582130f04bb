/* Stand-in for Baidu com.baidu.mobads.sdk.api.SplashInteractionListener (see adstandin.AdStandIn). */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdExposed();

    void onAdDismissed();

    void onAdClick();

    void onAdSkip();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
