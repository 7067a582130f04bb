/*
 * Wraps one full-screen video ad from the ByteDance open ad SDK behind the common bidding-ad
 * interface. clearState starts an asynchronous load with a slot from buildAdSlot. On success, the
 * load callback stores the ad and builds an interaction listener that forwards SDK events to the
 * inherited listener. showAd later displays the stored ad, so it does nothing until a load has
 * succeeded. The static helpers give the anonymous callbacks access to the wrapper's inherited
 * fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Holds at most one loaded ad at a time; a later successful load overwrites the previous one.
 */
public class FullScreenVideoAdWrapper extends CsjBiddingAd {
    /**
     * Stays null until onFullScreenVideoAdLoad runs; showAd and toJsonObject both read it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built inside the load callback and attached there, then attached again on each showAd call.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWrapper(
            Context context,
            AdRequest2 adRequest2,
            PositionConfigBean.PositionConfigItem config,
            AdListener3 callback,
            AdContainer adData,
            String adTag) {
        super(context, adRequest2, config, callback, adData, adTag);
    }

    /**
     * getBidPayload and clearState both build the slot here, so the token request and the load use
     * the same code id and bid. applyPrimeRit receives the builder before build, so anything it
     * sets ends up in the returned slot.
     */
    public AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty is true for both null and "", so with no adm the slot carries no bid
        // and the load is a plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        applyPrimeRit(builder);
        return builder.build();
    }

    /**
     * Reports validity unconditionally, even before any ad has loaded.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Returns silently when no ad is loaded yet or the activity is null. Otherwise it installs a
     * fresh download listener and the stored interaction listener before showing, so events from
     * this display reach this wrapper.
     */
    @Override
    public void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(
                    activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                    null
            );
        }
    }

    /**
     * Builds a new slot on every call and returns whatever token the SDK's ad manager produces for
     * it, including the bid when adm is set.
     */
    @Override
    public String getBidPayload() {
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(
                buildAdSlot(),
                true,
                8
        );
        return biddingToken;
    }

    /**
     * Delegates to toJsonObject and propagates anything it throws.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        return toJsonObject();
    }

    /**
     * Despite its name, this starts a network load rather than resetting anything. It returns at
     * once, and the outcome arrives later through the anonymous listener's onError or
     * onFullScreenVideoAdLoad.
     */
    @Override
    public void clearState() {
        AdSlot slot = buildAdSlot();
        createAdNative2().loadFullScreenVideoAd(
                slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLogger.logError(tag,
                                this + StringDecoder.decode("") + getSourceTag(FullScreenVideoAdWrapper.this)
                                        + StringDecoder.decode("") + getCodeId2(FullScreenVideoAdWrapper.this)
                                        + StringDecoder.decode("")+ code + StringDecoder.decode("")
                                        + msg
                        );
                        invokeSuperStep(FullScreenVideoAdWrapper.this);
                        notifyLoadError(FullScreenVideoAdWrapper.this, code + StringDecoder.decode("") + msg);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        AppLogger.logInfo(tag,
                                this + StringDecoder.decode("") + getSourceTag4(FullScreenVideoAdWrapper.this)
                                        + StringDecoder.decode("") + getCodeId3(FullScreenVideoAdWrapper.this)
                        );
                        fullScreenAd = ad;
                        // Passes the ad's media extra info to the inherited handler.
                        handleExtras(fullScreenAd.getMediaExtraInfo());
                        fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWrapper.this));
                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                AppLogger.logInfo(tag,
                                        StringDecoder.decode("") + getSourceTag3(FullScreenVideoAdWrapper.this)
                                                + StringDecoder.decode("") + getCodeId(FullScreenVideoAdWrapper.this)
                                );
                                if (getCallback4(FullScreenVideoAdWrapper.this) != null) {
                                    getCallback7(FullScreenVideoAdWrapper.this).onAdShown();
                                }
                                AdPlayStatistics.getInstance(getApplication(FullScreenVideoAdWrapper.this)).recordShow(
                                        getAdData(FullScreenVideoAdWrapper.this) != null ?
                                                getAdData2(FullScreenVideoAdWrapper.this).getAdId() : ""
                                );
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                AppLogger.logInfo(tag,
                                        StringDecoder.decode("")
                                );
                                if (getCallback2(FullScreenVideoAdWrapper.this) != null) {
                                    getAdListener5(FullScreenVideoAdWrapper.this).onAdClicked();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                AppLogger.logInfo(tag,
                                        StringDecoder.decode("")
                                );
                                if (getCallback(FullScreenVideoAdWrapper.this) != null) {
                                    getAdListener4(FullScreenVideoAdWrapper.this).onVideoComplete();
                                    getCallback9(FullScreenVideoAdWrapper.this).onAdClosed();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                AppLogger.logInfo(tag,
                                        StringDecoder.decode("")
                                );
                                if (getAdListener3(FullScreenVideoAdWrapper.this) != null) {
                                    getCallback5(FullScreenVideoAdWrapper.this).onVideoComplete();
                                }
                                AdPlayStatistics.getInstance(getApplication2(FullScreenVideoAdWrapper.this)).recordVideoFinish();
                            }

                            @Override
                            public void onSkippedVideo() {
                                AppLogger.logInfo(tag,
                                        StringDecoder.decode("")
                                );
                                if (getCallback8(FullScreenVideoAdWrapper.this) != null) {
                                    getCallback6(FullScreenVideoAdWrapper.this).onSkippedVideo();
                                }
                            }
                        };

                        // This attaches the listener right after load. showAd attaches the same
                        // instance again before displaying.
                        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                        // Success is reported only when a listener exists. With none, the ad is
                        // still stored and can be shown, but no one is told it loaded.
                        if (getAdListener6(FullScreenVideoAdWrapper.this) != null) {
                            onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        AppLogger.logInfo(tag,
                                this + StringDecoder.decode("")
                        );
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }
                }
        );
    }

    /**
     * Passes the current ad to the inherited parser, which receives null if no load has succeeded
     * yet.
     */
    public JSONObject toJsonObject() throws Throwable {
        return parseJsonResult(fullScreenAd);
    }

    /**
     * Exposes the inherited cancel to the error callback.
     */
    public static void invokeSuperStep(FullScreenVideoAdWrapper wrapper) {
        wrapper.cancel();
    }

    /**
     * getCallback through getCallback9 and getAdListener3 through getAdListener6 all return the
     * same inherited listener field, so the numbered copies are interchangeable.
     */
    public static AdListener3 getCallback(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdContainer getAdData(FullScreenVideoAdWrapper wrapper) {
        return wrapper.container;
    }

    /**
     * Ignores the wrapper and returns the application from AppConfig; getApplication2 does the
     * same.
     */
    public static Application getApplication(FullScreenVideoAdWrapper wrapper) {
        return AppConfig.getApplication();
    }

    /**
     * Assigns the listener field and returns the value just assigned.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdWrapper wrapper, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        return wrapper.interactionListener = fullScreenVideoAdInteractionListener;
    }

    /**
     * getAdTag through getAdTag8 all return the inherited tag field.
     */
    public static String getAdTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static AdListener3 getCallback2(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * getCodeId, getCodeId2 and getCodeId3 all return the wrapper's getAdId result.
     */
    public static String getCodeId(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getAdId();
    }

    public static String getAdTag8(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static AdListener3 getAdListener3(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener3 getAdListener4(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * getSourceTag, getSourceTag3 and getSourceTag4 all delegate to the instance's getSourceTag.
     */
    public static String getSourceTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getSourceTag();
    }

    public static AdListener3 getAdListener5(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static String getAdTag2(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static String getCodeId3(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getAdId();
    }

    public static String getAdTag3(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    /**
     * Reads the stored ad, which is null before the first successful load.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdWrapper wrapper) {
        return wrapper.fullScreenAd;
    }

    public static String getAdTag4(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static AdListener3 getAdListener6(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.interactionListener;
    }

    public static String getSourceTag3(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getSourceTag();
    }

    public static String getAdTag5(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static String getAdTag6(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    /**
     * Replaces the stored ad and returns it; passing null makes showAd do nothing.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdWrapper wrapper, TTFullScreenVideoAd tTFullScreenVideoAd) {
        return wrapper.fullScreenAd = tTFullScreenVideoAd;
    }

    public static String getSourceTag4(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getSourceTag();
    }

    public static AdListener3 getCallback3(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * Routes a load failure message to the inherited onLoadFailed.
     */
    public static void notifyLoadError(FullScreenVideoAdWrapper wrapper, String msg) {
        wrapper.onLoadFailed(msg);
    }

    public static String getCodeId2(FullScreenVideoAdWrapper wrapper) {
        return wrapper.getAdId();
    }

    public static AdListener3 getCallback4(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static String getAdTag7(FullScreenVideoAdWrapper wrapper) {
        return wrapper.tag;
    }

    public static AdListener3 getCallback5(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdContainer getAdData2(FullScreenVideoAdWrapper wrapper) {
        return wrapper.container;
    }

    public static AdListener3 getCallback6(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener3 getCallback7(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener3 getCallback8(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener3 getCallback9(FullScreenVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static Application getApplication2(FullScreenVideoAdWrapper wrapper) {
        return AppConfig.getApplication();
    }
}
