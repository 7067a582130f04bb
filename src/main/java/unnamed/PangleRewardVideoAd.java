/*
 * Loads, holds and shows one full-screen video ad through the openadsdk API as a CsjBiddingAd
 * subclass. buildAdSlot shapes the single request that both getBidPayload (bidding token) and
 * clearState (the actual load) use. A successful load stores the ad and a freshly built
 * interaction listener in this instance's fields, and showAd later reattaches both and presents
 * the ad. Every SDK callback forwards to the one inherited listener field, each behind a null
 * check, and show and finish events are also counted in AdPlayStatistics. The static helpers read
 * or write this instance's fields for the anonymous callbacks, and many of them return the same
 * field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Relies on the inherited fields listener, container, tag, positionId and adm, all read here
 * without being assigned.
 */
public class PangleRewardVideoAd extends CsjBiddingAd {
    /**
     * Null until onFullScreenVideoAdLoad runs, and showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created in the load callback and attached again in showAd, so it must outlive that callback.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Only passes everything to the superclass and starts no request; loading begins when
     * clearState is called.
     */
    public PangleRewardVideoAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener3 listener,
                               AdContainer container, String positionId) {
        super(context, request, item, listener, container, positionId);
    }

    /**
     * 填充穿山甲广告请求参数 AdSlot
     */
    public AdSlot buildAdSlot() {

        // The accepted size is fixed at 500 by 500 and the orientation is vertical, and the code
        // id comes from getAdId on every call.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // With a non-empty adm the slot carries that bid payload, so the load serves the bid
        // result; a null or empty adm builds an ordinary slot.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Runs before build so whatever it sets on the builder is part of the returned slot.
        applyPrimeRit(builder);
        return builder.build();
    }

    /**
     * Returns true unconditionally, whatever the load state.
     */
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Both methods may throw, since parsing is done by the inherited parseJsonResult.
        return buildExtras();
    }

    public JSONObject buildExtras() throws Throwable {
        // Before a successful load the field is still null and is passed as such.
        return parseJsonResult(fullScreenVideoAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public String getBidPayload() {
        // A fresh slot is built for each token request, so a set adm is included in it as well.
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.getBiddingToken(buildAdSlot(),true,8);
    }

    @Override
    public void clearState() {
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the code id, tag, position id, error code and message, joined by decoded
                // separators.
                AppLogger.logError(getCodeId(PangleRewardVideoAd.this), this.toString() + StringDecoder.decode("") + getAdTag(PangleRewardVideoAd.this) + StringDecoder.decode("") + getErrorPositionId(PangleRewardVideoAd.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Cancels the ad before the failure is reported, so listeners see it already
                // cancelled.
                destroyAd(PangleRewardVideoAd.this);
                // The reported text is the numeric code, then a decoded separator, then the SDK
                // message.
                notifyLoadError(PangleRewardVideoAd.this, code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                // This no-argument overload only logs, and it changes no state.
                AppLogger.logInfo(getCachedTag(PangleRewardVideoAd.this), this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLogger.logInfo(getLoadTag(PangleRewardVideoAd.this), this.toString() + StringDecoder.decode("") + getLoadAdTag(PangleRewardVideoAd.this) + StringDecoder.decode("") + getLoadPositionId(PangleRewardVideoAd.this));

                // Must come first: the next lines read the ad back through getFullScreenVideoAd
                // and would get null if this were moved after them.
                setFullScreenVideoAd(PangleRewardVideoAd.this, ad);
                // The SDK's media extra info goes to the inherited handleExtras before any
                // listener is told of success.
                handleExtras(getFullScreenVideoAd(PangleRewardVideoAd.this).getMediaExtraInfo());
                getFullScreenVideoAd(PangleRewardVideoAd.this).setDownloadListener(new AdDownloadListener(PangleRewardVideoAd.this));

                // A new listener is built for each load and stored, because showAd attaches the
                // stored one again.
                setInteractionListener(PangleRewardVideoAd.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLogger.logInfo(getShowTag(PangleRewardVideoAd.this), StringDecoder.decode("") + getShowAdTag(PangleRewardVideoAd.this) + StringDecoder.decode("") + getPositionId(PangleRewardVideoAd.this));
                        // The check and the call both read the same listener field, so the call
                        // only happens when a listener exists.
                        if (getAdShowCheckCallback(PangleRewardVideoAd.this) != null) {
                            getAdShowCallback(PangleRewardVideoAd.this).onAdShown();
                        }
                        // A show is counted even without a listener, using the container's source
                        // id when a container exists and an empty string otherwise.
                        AdPlayStatistics.getInstance(getApplication(PangleRewardVideoAd.this)).recordShow(getSlotConfig(PangleRewardVideoAd.this) != null ? getShowContainer(PangleRewardVideoAd.this).getSourceId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Only forwards the click to the listener, adding no counting or state
                        // change.
                        AppLogger.logInfo(getVideoBarTag(PangleRewardVideoAd.this), StringDecoder.decode(""));
                        if (getClickCheckCallback(PangleRewardVideoAd.this) != null) {
                            getClickCallback(PangleRewardVideoAd.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.logInfo(getCloseTag(PangleRewardVideoAd.this), StringDecoder.decode(""));
                        if (getAdCallback(PangleRewardVideoAd.this) != null) {
                            // The reward is reported with a null argument on every close where a
                            // listener exists, before onAdClosed, whether the video completed or
                            // was skipped.
                            getAdCloseHandler(PangleRewardVideoAd.this).onAdRewarded(null);
                            getAdCloseCallback(PangleRewardVideoAd.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.logInfo(getVideoCompleteTag(PangleRewardVideoAd.this), StringDecoder.decode(""));
                        if (getVideoCompleteCheckCallback(PangleRewardVideoAd.this) != null) {
                            // The listener hears of completion first, and the finish is counted
                            // after that even when the listener is null.
                            getVideoCompleteCallback(PangleRewardVideoAd.this).onVideoComplete();
                        }
                        AdPlayStatistics.getInstance(getApplicationForReport(PangleRewardVideoAd.this)).recordVideoFinish();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are only logged and forwarded, and no statistics are recorded for
                        // them.
                        AppLogger.logInfo(getSkipTag(PangleRewardVideoAd.this), StringDecoder.decode(""));
                        if (getSkippedCheckCallback(PangleRewardVideoAd.this) != null) {
                            getSkippedCallback(PangleRewardVideoAd.this).onSkippedVideo();
                        }
                    }
                });

                // Attached as soon as it is built, so events during a show started elsewhere still
                // arrive.
                getFullScreenVideoAd(PangleRewardVideoAd.this).setFullScreenVideoAdInteractionListener(getInteractionListener(PangleRewardVideoAd.this));
                // Success is reported only when a listener exists; with a null listener the ad
                // loads and is kept without anyone being told.
                if (getAdLoadedCheckCallback(PangleRewardVideoAd.this) != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * Cancels through the inherited cancel; used by the error path before the failure is reported.
     */
    public static void destroyAd(PangleRewardVideoAd pangleRewardVideoAd) {
        pangleRewardVideoAd.cancel();
    }

    public static AdListener3 getAdCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdContainer getSlotConfig(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.container;
    }

    /**
     * Ignores its argument and returns the application from AppConfig, as getApplicationForReport
     * does.
     */
    public static Application getApplication(PangleRewardVideoAd pangleRewardVideoAd) {
        return AppConfig.getApplication();
    }

    /**
     * Returns the value it stores, so a call can assign and use it in one expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(PangleRewardVideoAd pangleRewardVideoAd, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        pangleRewardVideoAd.interactionListener = fullScreenVideoAdInteractionListener;
        return fullScreenVideoAdInteractionListener;
    }

    public static String getCodeId(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.interactionListener;
    }

    public static AdListener3 getClickCheckCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static String getPositionId(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.positionId;
    }

    public static String getShowTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static String getShowAdTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.tag;
    }

    public static String getAdTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.tag;
    }

    public static String getCachedTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static String getSkipTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    /**
     * Returns null until setFullScreenVideoAd has run in the load callback.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.fullScreenVideoAd;
    }

    public static AdListener3 getSkippedCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static String getLoadTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    /**
     * Overwrites any earlier ad, so a second clearState replaces the one that showAd would
     * present.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(PangleRewardVideoAd pangleRewardVideoAd, TTFullScreenVideoAd tTFullScreenVideoAd) {
        pangleRewardVideoAd.fullScreenVideoAd = tTFullScreenVideoAd;
        return tTFullScreenVideoAd;
    }

    public static String getLoadAdTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.tag;
    }

    public static String getLoadPositionId(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.positionId;
    }

    public static AdListener3 getVideoCompleteCheckCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdListener3 getVideoCompleteCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdListener3 getAdCloseHandler(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static String getVideoBarTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static AdListener3 getAdShowCheckCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdContainer getShowContainer(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.container;
    }

    /**
     * Turns the error text into the inherited onLoadFailed call.
     */
    public static void notifyLoadError(PangleRewardVideoAd pangleRewardVideoAd, String string) {
        pangleRewardVideoAd.onLoadFailed(string);
    }

    public static String getErrorPositionId(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.positionId;
    }

    public static String getCloseTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static AdListener3 getClickCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static Application getApplicationForReport(PangleRewardVideoAd pangleRewardVideoAd) {
        return AppConfig.getApplication();
    }

    public static AdListener3 getAdShowCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static String getVideoCompleteTag(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.getAdId();
    }

    public static AdListener3 getAdLoadedCheckCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdListener3 getAdLoadedCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdListener3 getAdCloseCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    public static AdListener3 getSkippedCheckCallback(PangleRewardVideoAd pangleRewardVideoAd) {
        return pangleRewardVideoAd.listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (fullScreenVideoAd == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // A new download listener replaces the one set at load time, and the stored interaction
        // listener is attached again before showing.
        fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        // Shows in the GAME_GIFT_BONUS scene with a null extra argument.
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

}
