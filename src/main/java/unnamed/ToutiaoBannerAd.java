/*
 * Loads and shows one banner express ad through the ad SDK for a configured position. clearState
 * builds a slot with createAdSlot, requests the banner, keeps only the first ad delivered,
 * configures it and starts rendering. Render success or failure is reported through onLoadSuccess
 * or onLoadFailed. showAd only works after such a load has stored an ad: it reattaches the
 * listeners, wires the dislike callback and adds the ad view to the container. Two atomic counters
 * make the load and shown callbacks act once per instance, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ToutiaoBannerAd extends CsjBiddingAd {

    /**
     * Counts non-empty load callbacks so only the first batch is used; it is never reset, so a
     * later load on the same instance will not replace the ad.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);

    /**
     * Counts onAdShow calls so only the first forwards onAdShown, even if the banner is shown
     * again.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);

    private TTNativeExpressAd expressAd;
    /**
     * Height in dp given to setExpressViewAcceptedSize; 0 unless set before createAdSlot runs.
     */
    public int expressHeight = 0;

    public ToutiaoBannerAd(Context context, AdRequest2 adConfig, PositionConfigBean.PositionConfigItem position, AdListener3 adListener, AdContainer adContainer, String logTag) {
        super(context, adConfig, position, adListener, adContainer, logTag);
    }

    @Override
    public void clearState() {
        // Starts an asynchronous banner request; the result arrives in the listener below, not
        // when this method returns.
        AdSlot adSlot = createAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                AppLogger.logInfo(tag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The failure reason is the code joined to the message, then cancel is called.
                onLoadFailed(code + StringDecoder.decode("") + message);
                cancel();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns with neither success nor failure reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // 仅处理首次加载回调
                int count = loadCounter.incrementAndGet();
                AppLogger.logInfo(tag, StringDecoder.decode("") + count);
                if (count > 1) {
                    return;
                }
                expressAd = ads.get(0);
                handleExtras(expressAd.getMediaExtraInfo());
                // The configured mode is multiplied by 1000, so a mode of 30 gives a slide
                // interval of 30000.
                if (AppConfig.getConfig() != null && AppConfig.getConfig().getMode() > 0) {
                    int interval = AppConfig.getConfig().getMode();
                    AppLogger.logInfo(tag, StringDecoder.decode("") + interval);
                    if (interval > 0) {
                        expressAd.setSlideIntervalTime(interval * 1000);
                    }
                }

                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoBannerAd.this));
                // Kept in a field so showAd can attach the same listener again.
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        int count = showCounter.incrementAndGet();
                        AppLogger.logInfo(tag, StringDecoder.decode("") + count);
                        if (count > 1) {
                            return;
                        }

                        if (listener != null) {
                            listener.onAdShown();
                        }

                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onLoadFailed(code, msg);
                        AppLogger.logError(tag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Success is only reported when a listener is set.
                        if (listener != null) {
                            onLoadSuccess();
                        }
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                    }
                };

                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering finishes asynchronously in onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Returns when nothing has loaded or the view already has a parent, so a second call does
        // not add the same view twice, which addView would reject.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        if (container == null || container.getContainerView() == null) {
            return;
        }

        expressAd.setDownloadListener(new AdDownloadListener(ToutiaoBannerAd.this));
        expressAd.setExpressInteractionListener(interactionListener);
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                // The null check covers a dislike choice made after destroy has cleared the ad;
                // the view is removed before the close is reported.
                if (expressAd != null) {
                    ViewUtils.removeFromParent(expressAd.getExpressAdView());
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }
        });

        container.getContainerView().addView(expressAd.getExpressAdView());
    }

    @Override
    public String getBidPayload() {
        AdSlot adSlot = createAdSlot();
        // Builds a fresh slot, so the token reflects the current container width and any bid in
        // adm.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    public JSONObject getAdJson() throws Throwable {
        return parseJsonResult(expressAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Returns the JSON built from the loaded ad by parseJsonResult, and passes on anything
        // that call throws.
        return getAdJson();
    }

    @Override
    public void destroy() {
        // After the base cleanup, the ad is released and nulled so a later showAd returns early.
        super.destroy();
        AppLogger.logInfo(tag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    private AdSlot createAdSlot() {
        // Fallback width in dp, used when there is no container or its laid-out width is not
        // positive.
        int expressWidth = 320;
        if (container != null && container.getContainerView() != null) {
            ViewGroup group = container.getContainerView();
            // Inner width in pixels. For example, a 1080 px container with 24 px padding on each
            // side gives 1032 px, which is then converted to dp.
            expressWidth = group.getWidth() - group.getPaddingStart() - group.getPaddingEnd();
            if (expressWidth > 0) {
                expressWidth = DensityUtils.pxToDp(expressWidth);
            } else {
                expressWidth = 320;
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // 设置bid
        if (!TextUtils.isEmpty(adm)) {
            // A non-empty adm makes the slot load that bid response instead of a plain request.
            builder.withBid(adm);
        }
        applyPrimeRit(builder);
        return builder.build();
    }


    /**
     * Set when an ad loads and null before that; showAd reads it.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
}
