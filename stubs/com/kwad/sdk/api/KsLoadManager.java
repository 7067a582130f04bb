/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsLoadManager (see adstandin.AdStandIn): a scene with a slot id fills with
 * the asked number of stand-in ads, a scene without one gets no fill; answers come on the main thread.
 */
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import adstandin.AdStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class KsLoadManager {
    KsLoadManager() {
    }

    private static <T> void answer(KsScene scene, Supplier<T> make, Consumer<List<T>> loaded, ErrorListener error) {
        AdStandIn.post(() -> {
            if (scene.getPosId() <= 0) {
                error.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) ads.add(make.get());
            loaded.accept(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, KsSplashScreenAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.get(0));
        }, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, KsRewardVideoAd::new, ads -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, KsFullScreenVideoAd::new, ads -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, KsInterstitialAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        }, listener::onError);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, KsNativeAd::new, listener::onNativeAdLoad, listener::onError);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, KsDrawAd::new, listener::onDrawAdLoad, listener::onError);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, KsFeedAd::new, listener::onFeedAdLoad, listener::onError);
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(@Nullable List<KsNativeAd> list);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(@Nullable List<KsDrawAd> list);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(@Nullable List<KsFeedAd> list);
    }
}
