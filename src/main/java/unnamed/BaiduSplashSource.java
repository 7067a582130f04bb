/*
 * Loads and shows a splash ad through the SDK's SplashAd and converts its callbacks into the
 * shared AdListener3 and BiddingAdLoader lifecycle. loadAd builds request parameters sized to the
 * screen, creates the SplashAd with an anonymous SplashInteractionListener, sets the app id from
 * AppConfig and starts the load. The listener logs each event and, where a listener is attached,
 * forwards it. On cache success in bidding mode, it turns the SDK's ECPM level into a bid price
 * before reporting success. showAd and the reflective accessor expect loadAd to have assigned
 * splashAd first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduSplashSource extends BiddingAdLoader {
    /**
     * Null until loadAd runs; destroy checks for that, while showAd and createAdObject use it
     * directly.
     */
    private SplashAd splashAd;

    public BaiduSplashSource(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String sourceTag) {
        super(context, request, positionConfigItem, adListener, adContainer, sourceTag);
    }

    /**
     * Each static helper here returns or acts on one field or method of the given instance, and
     * the anonymous listener in loadAd calls them with BaiduSplashSource.this.
     */
    public static String getLoadedTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    /**
     * Reports a load failure to the base class with the fixed code -1 and the SDK's message.
     */
    public static void handleFailure(BaiduSplashSource baiduSplashSource, String errorMessage) {
        baiduSplashSource.onLoadFailed(-1, errorMessage);
    }
    
    public static void handleLoadFailed(BaiduSplashSource baiduSplashSource) {
        baiduSplashSource.cancel();
    }
    
    public static String getExposureTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getLoadListenerOrNull(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static SplashAd getSplashAd(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.splashAd;
    }
    
    /**
     * The primitive price from onAdCacheSuccess is boxed into a Double here.
     */
    public static void applyEcpm(BaiduSplashSource baiduSplashSource, Double ecpm) {
        baiduSplashSource.setBidEcpm(ecpm);
    }
    
    public static AdListener3 getLoadListener(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getFailTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getClickListener(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getClickTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getSkipListenerOrNull(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getDismissTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getClosedListener(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getLpClosedTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getPresentListener(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getExposeTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getPresentListenerOrNull(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static AdListener3 getClosedListenerOrNull(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static AdListener3 getSkipListener(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    public static String getPresentTag(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.tag;
    }
    
    public static AdListener3 getClickListenerOrNull(BaiduSplashSource baiduSplashSource) {
        return baiduSplashSource.listener;
    }
    
    @Override
    public void loadAd() {
        // Width and height come from the configuration in dp, not pixels, and three key/value
        // extras whose text is produced by StringDecoder are added.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Uses the application context so the SDK object does not keep the caller's context.
        splashAd = new SplashAd(context.getApplicationContext(), getAdId(), builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdDismissed() {
                AppLogger.logInfo(getDismissTag(BaiduSplashSource.this), StringDecoder.decode(""));
                // Without an attached listener the close event is only logged.
                if (getClosedListenerOrNull(BaiduSplashSource.this) != null) {
                    getClosedListener(BaiduSplashSource.this).onAdClosed();
                }
            }

            @Override
            public void onAdPresent() {
                AppLogger.logInfo(getPresentTag(BaiduSplashSource.this), StringDecoder.decode(""));
                if (getPresentListenerOrNull(BaiduSplashSource.this) != null) {
                    getPresentListener(BaiduSplashSource.this).onAdShown();
                }

            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Logs, then reports the failure with code -1, then cancels the loader, so
                // listeners see the failure before cancellation.
                AppLogger.logError(getFailTag(BaiduSplashSource.this), StringDecoder.decode("") + errorMsg);
                handleFailure(BaiduSplashSource.this, errorMsg);
                handleLoadFailed(BaiduSplashSource.this);
            }

            @Override
            public void onAdClick() {
                AppLogger.logInfo(getClickTag(BaiduSplashSource.this), StringDecoder.decode(""));
                if (getClickListenerOrNull(BaiduSplashSource.this) != null) {
                    getClickListener(BaiduSplashSource.this).onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                // A skip is passed on as onSkippedVideo, the listener's skip callback.
                AppLogger.logInfo(getExposeTag(BaiduSplashSource.this), StringDecoder.decode(""));
                if (getSkipListenerOrNull(BaiduSplashSource.this) != null) {
                    getSkipListener(BaiduSplashSource.this).onSkippedVideo();
                }

            }

            @Override
            public void onLpClosed() {
                AppLogger.logInfo(getLpClosedTag(BaiduSplashSource.this), StringDecoder.decode(""));

            }

            @Override
            public void onAdCacheSuccess() {
                AppLogger.logInfo(getLoadedTag(BaiduSplashSource.this), StringDecoder.decode(""));
                // The price is set only in bidding mode, from the SDK's ECPM level parsed by
                // parsePrice, so it is in place before success is announced.
                if (isBidding()) {
                    double price = parsePrice(getSplashAd(BaiduSplashSource.this).getECPMLevel());
                    applyEcpm(BaiduSplashSource.this, price);
                }
                // onLoadSuccess runs only when a listener is attached, so a source without a
                // listener never reports a successful load.
                if (getLoadListenerOrNull(BaiduSplashSource.this) != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onAdExposed() {
                // Exposure is only logged; listeners learn about display through onAdPresent.
                AppLogger.logInfo(getExposureTag(BaiduSplashSource.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        // The app id must be set before load starts the request.
        splashAd.setAppSid(AppConfig.getConfig().getBaiduAppId());
        splashAd.load();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK object is released if loadAd created
        // one.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container view the ad cannot be attached, so the failure is logged, reported
        // through onShowFailed with the controller, and the method returns without showing.
        if (container.getContainerView() == null) {
            String msg = StringDecoder.decode("");
            AppLogger.logError(tag, msg);
            onShowFailed(controller, msg);
            return;
        }

        splashAd.show(container.getContainerView());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public Object getAdObject() {
        // Returns the raw SDK object, which is null before loadAd.
        return splashAd;
    }

    // Reads a nested SDK object through two reflected fields.
    @Override
    public Object createAdObject() throws Throwable {
        // Any failure from the two reflective reads is passed to the caller as a Throwable.
        Object o = ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(o).field(StringDecoder.decode("")).get();
    }
}
