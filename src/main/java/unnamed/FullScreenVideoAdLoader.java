/*
 * Loads and shows a full-screen video ad through the TTAdSdk for one ad position, as a subclass of
 * CsjBiddingAd. clearState starts the request, and the SDK answers on onError or
 * onFullScreenVideoAdLoad. On success the ad is stored, its download and interaction listeners are
 * wired, and the result goes back through onLoadSuccess. showAd later presents the stored ad on an
 * activity, while interaction callbacks are forwarded to the AdListener3 and counted in
 * AdPlayStatistics. getAdInfo reads the stored ad, so it reflects a real ad only after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Full-screen video ad loadSucceeded and shown through the TTAdSdk.
 */
@Deprecated
public class FullScreenVideoAdLoader extends CsjBiddingAd {
    /**
     * Set only in the load callback and null until a load succeeds; showAd skips showing while it
     * is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built in the load callback and kept so that showAd can attach it again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdLoader(Context application, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 listener, AdContainer container, String adSource) {
        super(application, adRequest, positionConfigItem, listener, container, adSource);
    }

    /**
     * Turns the stored ad into JSON through the parent's parseJsonResult; getAdInfo returns this
     * result unchanged.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long startTime0266 = System.currentTimeMillis();
        JSONObject resultJson = parseJsonResult(fullScreenVideoAd);
        if (System.currentTimeMillis() - startTime0266 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0266) + "");
        return resultJson;
    }

    /**
     * Returns true whatever the load state, so it does not tell whether fullScreenVideoAd has been
     * set.
     */
    @Override
    public boolean isReady() {
        long startTime0267 = System.currentTimeMillis();
        boolean ___result = true;
        if (System.currentTimeMillis() - startTime0267 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0267) + "");
        return ___result;
    }

    /**
     * Asks the SDK for a bidding token for a slot built by buildAdSlot, the same method the load
     * request uses to build its slot.
     */
    @Override
    public String getBidPayload() {
        long startTime0268 = System.currentTimeMillis();
        String ___result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis() - startTime0268 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0268) + "");
        return ___result;
    }

    @Override
    public void clearState() {
        long startTime0269 = System.currentTimeMillis();
        // This starts a new ad request rather than clearing anything: a fresh slot is built, and
        // results arrive later in the anonymous listener below.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime0270 = System.currentTimeMillis();
                AppLogger.logError(tag, this.toString() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getAdName() + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // cancel runs before onLoadFailed, so the loader is stopped before the failure is
                // reported; the reported reason is the error code followed by the SDK message.
                cancel();
                onLoadFailed(code + StringDecoder.decode("") + message);
                if (System.currentTimeMillis() - startTime0270 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0270) + "");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime0271 = System.currentTimeMillis();
                AppLogger.logInfo(tag, this.toString() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + getAdName());
                // Stored first, because showAd, buildExtraJson and the handlers below all read
                // this field.
                fullScreenVideoAd = ad;
                // The ad's media extra info is handed to the parent's handleExtras as soon as the
                // ad arrives.
                handleExtras(fullScreenVideoAd.getMediaExtraInfo());
                // Download events for this ad are routed through an AdDownloadListener bound to
                // this loader.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime0272 = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + getAdName());
                        if (listener != null) {
                            listener.onAdShown();
                        }
                        // The show is counted under the container's source id, or under an empty
                        // id when no container was given; it is counted even when no listener is
                        // set.
                        AdPlayStatistics.getInstance(AppConfig.getApplication()).recordShow(container != null ? container.getSourceId() : "");
                        if (System.currentTimeMillis() - startTime0272 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0272) + "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime0273 = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                        if (System.currentTimeMillis() - startTime0273 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0273) + "");
                    }

                    @Override
                    public void onAdClose() {
                        long startTime0274 = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            // Every close reports onVideoComplete before onAdClosed. The listener
                            // therefore hears of completion on a close even after onSkippedVideo.
                            listener.onVideoComplete();
                            listener.onAdClosed();
                        }
                        if (System.currentTimeMillis() - startTime0274 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0274) + "");
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime0275 = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                        // Completion is counted in the statistics whether or not a listener is
                        // set.
                        AdPlayStatistics.getInstance(AppConfig.getApplication()).recordVideoFinish();
                        if (System.currentTimeMillis() - startTime0275 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0275) + "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime0276 = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                        if (System.currentTimeMillis() - startTime0276 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0276) + "");
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onLoadSuccess is called only when a listener exists; without one, the ad is
                // stored but success is never reported.
                if (listener != null) {
                    onLoadSuccess();
                }
                if (System.currentTimeMillis() - startTime0271 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0271) + "");
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime0277 = System.currentTimeMillis();
                AppLogger.logInfo(tag, this.toString() + StringDecoder.decode(""));
                if (System.currentTimeMillis() - startTime0277 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0277) + "");
            }

            // The ad passed here is not used; the one stored by onFullScreenVideoAdLoad remains
            // the ad that is shown.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime0278 = System.currentTimeMillis();
                if (System.currentTimeMillis() - startTime0278 > 1737613219037L) System.out.println((System.currentTimeMillis() - startTime0278) + "");
            }
        });
        if (System.currentTimeMillis() - startTime0269 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0269) + "");
    }

    @Override
    public void showAd(Activity activity) {
        long startTime0279 = System.currentTimeMillis();
        // Does nothing if no ad has loaded or no activity is given. The listener is set again so
        // that the ad shows with the handlers built at load time.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (System.currentTimeMillis() - startTime0279 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0279) + "");
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime0280 = System.currentTimeMillis();
        // Ad info is the JSON built from the loaded ad, and any Throwable from buildExtraJson
        // propagates to the caller.
        Object ___result = buildExtraJson();
        if (System.currentTimeMillis() - startTime0280 > 1737613219038L) System.out.println((System.currentTimeMillis() - startTime0280) + "");
        return ___result;
    }
}
