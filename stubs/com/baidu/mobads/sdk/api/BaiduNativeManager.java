/*
 * Stand-in for Baidu com.baidu.mobads.sdk.api.BaiduNativeManager (see adstandin.AdStandIn): a manager made for an ad
 * slot fills with one stand-in ad, one without a slot id gets no fill; answers come on the main thread.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    /**
     * The request parameters are ignored and at most one ad comes back, whereas Baidu's manager
     * fetches ads from its server and may return several.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills(adPlaceId)) {
                listener.onNoAd(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse());
            listener.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills(adPlaceId)) {
                listener.onNoAd(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context));
            listener.onNativeLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
