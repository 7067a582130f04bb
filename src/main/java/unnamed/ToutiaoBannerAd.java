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

    private final AtomicInteger loadCounter = new AtomicInteger(0);

    private final AtomicInteger showCounter = new AtomicInteger(0);

    private TTNativeExpressAd expressAd;
    public int expressHeight = 0;

    public ToutiaoBannerAd(Context context, AdConfig2 adConfig, PositionConfigBean.PositionConfigItem position, AdListener3 adListener, AdContainer adContainer, String logTag) {
        super(context, adConfig, position, adListener, adContainer, logTag);
    }

    @Override
    public void clearState() {
        AdSlot adSlot = createAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                setErrorMessage(code + StringDecoder.decode("") + message);
                resetAdState();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // 仅处理首次加载回调
                int count = loadCounter.incrementAndGet();
                AppLogger.logInfo(logTag, StringDecoder.decode("") + count);
                if (count > 1) {
                    return;
                }
                expressAd = ads.get(0);
                handleExtras(expressAd.getMediaExtraInfo());
                if (AppConfig.getConfig() != null && AppConfig.getConfig().getSlideIntervalSeconds() > 0) {
                    int interval = AppConfig.getConfig().getSlideIntervalSeconds();
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + interval);
                    if (interval > 0) {
                        expressAd.setSlideIntervalTime(interval * 1000);
                    }
                }

                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoBannerAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AppLogger.logInfo(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        int count = showCounter.incrementAndGet();
                        AppLogger.logInfo(logTag, StringDecoder.decode("") + count);
                        if (count > 1) {
                            return;
                        }

                        exposed = false;
                        loading = false;
                        if (adListener != null) {
                            adListener.onAdShow();
                        }

                        AppLogger.logInfo(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        resetAdState();
                        AppLogger.logError(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AppLogger.logInfo(logTag, StringDecoder.decode(""));
                    }
                };

                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        if (container == null || container.getContainer() == null) {
            return;
        }

        expressAd.setDownloadListener(new AdDownloadListener(ToutiaoBannerAd.this));
        expressAd.setExpressInteractionListener(interactionListener);
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                AppLogger.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AppLogger.logInfo(logTag, StringDecoder.decode(""));
                if (expressAd != null) {
                    ViewUtils.removeFromParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                AppLogger.logInfo(logTag, StringDecoder.decode(""));
            }
        });

        container.getContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    public String getBidPayload() {
        AdSlot adSlot = createAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    public JSONObject getAdJson() throws Throwable {
        return parseJsonResult(expressAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdJson();
    }

    @Override
    public void destroy() {
        super.destroy();
        AppLogger.logInfo(logTag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    private AdSlot createAdSlot() {
        int expressWidth = 320;
        if (container != null && container.getContainer() != null) {
            ViewGroup group = container.getContainer();
            expressWidth = group.getWidth() - group.getPaddingStart() - group.getPaddingEnd();
            if (expressWidth > 0) {
                expressWidth = DensityUtils.pxToDp(expressWidth);
            } else {
                expressWidth = 320;
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // 设置bid
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        applyPrimeRit(builder);
        return builder.build();
    }


    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
}
