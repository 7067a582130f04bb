/*
 * Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAdNative (see adstandin.AdStandIn): a slot with a code id fills
 * with stand-in ads, one without gets no fill; answers come on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.AdStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static <T> void answer(AdSlot slot, Supplier<T> make, Consumer<List<T>> loaded, ErrorListener error) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills(slot.getCodeId())) {
                error.onError(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
                return;
            }
            List<T> ads = new ArrayList<>();
            // Always makes exactly max(1, count) ads, so a count of 0 gives one ad and 3 gives
            // three, while the real SDK may return fewer than asked for.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(make.get());
            loaded.accept(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        answer(slot, () -> new CSJSplashAd(context), ads -> {
            listener.onSplashLoadSuccess(ads.get(0));
            listener.onSplashRenderSuccess(ads.get(0));
        }, (code, msg) -> listener.onSplashLoadFail(new CSJAdError(code, msg)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, TTFullScreenVideoAd::new, ads -> {
            listener.onFullScreenVideoAdLoad(ads.get(0));
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ads.get(0));
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, TTRewardVideoAd::new, ads -> {
            listener.onRewardVideoAdLoad(ads.get(0));
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ads.get(0));
        }, listener::onError);
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, TTNativeAd::new, listener::onNativeAdLoad, listener::onError);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, () -> new TTNativeExpressAd(context), listener::onNativeExpressAdLoad, listener::onError);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
