/*
 * Loads one feed ad through the Baidu native SDK and adapts its callbacks to the shared
 * BiddingAdLoader flow. loadAd() sets the app sid from AppConfig, then requests feed ads. On
 * success the first NativeResponse is stored and may feed a bid price, then it is wrapped in a
 * BaiduNativeFeedAd2 held as adData. showAd() later gives that delegate its Activity and a close
 * callback. Fail and no-ad callbacks report onLoadFailed with code -1 and then cancel(). The many
 * static accessors just read or write the loader's inherited fields (tag, listener, context,
 * adData) for the anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAd2 extends BiddingAdLoader {

    private NativeResponse nativeResponse;
    /**
     * Built once in the constructor from getAdId(), so every load from this loader uses that same
     * ad id.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd2(
            Context context,
            AdRequest2 adConfig,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener3 adListener,
            AdContainer internalListener,
            String posId
    ) {
        super(context, adConfig, positionConfig, adListener, internalListener, posId);
        this.nativeManager = new BaiduNativeManager(context, getAdId());
    }

    /**
     * Adds no logic of its own; the bidding decision stays with the superclass.
     */
    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        AdPlatformFactory config = AppConfig.getConfig();
        String baiduAppId = config.getAppSid();
        // The app sid is set again on each load, so a changed AppConfig value applies to the next
        // request.
        nativeManager.setAppSid(baiduAppId);
        
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // 打印日志
                String posIdValue = getPosIdForLoad(BaiduFeedAd2.this);
                String message = StringDecoder.decode("");
                AppLogger.logInfo(posIdValue, message);

                // A null or empty list counts as a failure: listeners get onLoadFailed(-1, …)
                // first, then cancel() ends the load.
                if (list == null || list.size() == 0) {
                    // 广告加载失败
                    String messageval = StringDecoder.decode("");
                    BaiduFeedAd2.notifyFailure(BaiduFeedAd2.this, messageval);
                    BaiduFeedAd2.handleLoadEmpty(BaiduFeedAd2.this);
                    return;
                }

                // Only the first response is used; any others in the list are ignored.
                NativeResponse nativeAd = list.get(0);
                setNativeResponse(BaiduFeedAd2.this, nativeAd);
                
                // The price is only recorded when isFinished() is true; parsePrice turns the SDK's
                // ECPM level string into a double, which is boxed and passed to setBidEcpm.
                if(isFinished()){
                    String ecpmLevel = getNativeResponse(BaiduFeedAd2.this).getECPMLevel();
                    // 上报竞价价格
                    double ecpm = BaiduFeedAd2.this.parsePrice(ecpmLevel);
                    reportEcpm(BaiduFeedAd2.this, ecpm);
                }

                // 创建广告代理
                BaiduNativeFeedAd2 baiduNativeFeedAd2 = new BaiduNativeFeedAd2(getContext(BaiduFeedAd2.this),
                        getNativeResponse(BaiduFeedAd2.this), getAdListenerForLoad(BaiduFeedAd2.this));
                // The delegate must be stored before onLoadSuccess so that showAd() finds a
                // non-null adData.
                setAdDelegate(BaiduFeedAd2.this, baiduNativeFeedAd2);

                // With no listener attached, the ad stays cached in adData but no success is
                // signalled.
                if (getAdListenerForShow(BaiduFeedAd2.this) != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // The error text is the numeric SDK code, a separator and the SDK message, joined
                // in that order; the same format is used in onNoAd.
                String error = i + StringDecoder.decode("") + s;
                String posIdValue = getPosIdForRequest(BaiduFeedAd2.this);
                // 打印日志
                String message = StringDecoder.decode("");
                AppLogger.logError(posIdValue, message + error);
                BaiduFeedAd2.notifyFailureDetail(BaiduFeedAd2.this, error);
                // Despite the name, this only calls cancel(), the same as the empty and no-ad
                // paths.
                requestNextLoad(BaiduFeedAd2.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                String posIdValue = getPosIdForVideo(BaiduFeedAd2.this);
                String message = StringDecoder.decode("");
                AppLogger.logInfo(posIdValue, message);
            }

            @Override
            public void onVideoDownloadFailed() {
                String posIdValue = getPosIdForNative(BaiduFeedAd2.this);
                String message = StringDecoder.decode("");
                AppLogger.logError(posIdValue, message);
            }

            @Override
            public void onLpClosed() {
                // 打印日志
                String posIdValue = getPosIdForClose(BaiduFeedAd2.this);
                String message = StringDecoder.decode("");
                AppLogger.logInfo(posIdValue, message);
                
                // getAdListener and getAdListenerForClose both read the same listener field, so
                // the null check covers the call.
                if (getAdListener(BaiduFeedAd2.this) != null) {
                    getAdListenerForClose(BaiduFeedAd2.this).onAdClosed();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String error = i + StringDecoder.decode("") + s;
                String posIdValue = getPosId(BaiduFeedAd2.this);
                // 打印日志
                String message = StringDecoder.decode("");
                AppLogger.logError(posIdValue, message + error);
                BaiduFeedAd2.notifyNoAd(BaiduFeedAd2.this, error);
                handleLoadFinished(BaiduFeedAd2.this);
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity context) {
        // If nothing loaded, the delegate step is skipped, but the status is still set to 2 and
        // doShowAd() still runs.
        if (adData != null) {
            // Only a BaiduNativeFeedAd2 delegate receives the Activity, which replaces the Context
            // it was built with.
            if (adData instanceof BaiduNativeFeedAd2) {
                ((BaiduNativeFeedAd2) adData).setContext(context);
            }
            // The close callback wraps the current listener and adds nothing beyond the base
            // onAdClosed().
            adData.setCloseCallback(new AdCallback(listener, null) {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        status = 2;
        doShowAd();
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Reads a named field out of the stored NativeResponse by reflection; a missing field or a
        // null response raises the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getAdObject() {
        // Returns the raw SDK response, or null until a load has succeeded.
        return nativeResponse;
    }

    /**
     * The static helpers below give the anonymous feed listener access to instance state; several
     * of them are interchangeable and differ only by name.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.nativeResponse;
    }

    public static AdListener3 getAdListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static NativeResponse setNativeResponse(BaiduFeedAd2 baiduFeedAd2, NativeResponse nativeResponse) {
        return baiduFeedAd2.nativeResponse = nativeResponse;
    }


    /**
     * Takes a boxed Double, so the double from parsePrice is autoboxed on the call.
     */
    public static void reportEcpm(BaiduFeedAd2 baiduFeedAd2, Double ecpmLevel) {
        baiduFeedAd2.setBidEcpm(ecpmLevel);
    }

    public static void handleLoadFinished(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.cancel();
    }

    public static AdData2 setAdDelegate(BaiduFeedAd2 baiduFeedAd2, AdData2 adData2) {
        return baiduFeedAd2.adData = adData2;
    }

    public static void requestNextLoad(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.cancel();
    }

    public static String getPosId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static String getPosIdForNative(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static String getPosIdForVideo(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static void notifyFailureDetail(BaiduFeedAd2 baiduFeedAd2, String s) {
        baiduFeedAd2.onLoadFailed(-1, s);
    }

    public static String getPosIdForRequest(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static String getPosIdForClose(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static void notifyNoAd(BaiduFeedAd2 baiduFeedAd2, String s) {
        baiduFeedAd2.onLoadFailed(-1, s);
    }

    public static AdListener3 getAdListenerForClose(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static String getPosIdForLoad(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static AdListener3 getAdListenerForLoad(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static AdListener3 getAdListenerForShow(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static AdListener3 getAdListenerForLoaded(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static void handleLoadEmpty(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.cancel();
    }

    public static void notifyFailure(BaiduFeedAd2 baiduFeedAd2, String s) {
        baiduFeedAd2.onLoadFailed(-1, s);
    }

    public static Context getContext(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.context;
    }
}
