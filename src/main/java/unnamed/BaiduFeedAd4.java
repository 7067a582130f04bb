/*
 * Loads a Baidu native feed ad through BaiduNativeManager and fits it into the BiddingAdLoader
 * lifecycle. loadAd sizes the request to the app screen width with a 16:9 height. The feed
 * listener then either reports failure through onLoadFailed followed by cancel, or keeps the first
 * response, may record its eCPM, wraps it in BaiduNativeFeedAd2 as adData and reports success.
 * showAd depends on that load: it checks the container, binds the activity and a close callback to
 * adData, then calls doShowAd. The stored nativeResponse is shared by the listener, getAdObject
 * and createAdObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAd4 extends BiddingAdLoader {

    /** 百度信息流广告实例 */
    private NativeResponse nativeResponse;
    /** 百度信息流广告管理类 */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd4(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionItem,
                        AdListener3 listener, AdContainer container, String adCodeId) {
        // 调用父类构造函数
        super(context, request, positionItem, listener, container, adCodeId);
        // Built once per loader from getAdId(), and every loadAd call reuses it, so one loader
        // instance always requests the same ad id.
        this.nativeManager = new BaiduNativeManager(context, getAdId(), true);
    }

    /**
     * 启动广告请求
     */
    @Override
    public void loadAd() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        RequestParameters requestParameters = buildRequestParameters()
            // 广告宽高，高度按 16:9 计算
            .setWidth(appScreenWidth)
            .setHeight((int) (appScreenWidth / 1.7777778F))
            .build();
        // 设置 appSid
        this.nativeManager.setAppSid(AppConfig.getConfig().getAppSid());
        // 加载广告
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            /**
             * 广告落地页关闭
             */
            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged and changes no load or show state.
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }

            /**
             * 广告加载失败
             * @param i    异常码
             * @param s    异常码对应内容
             */
            @Override
            public void onNativeFail(int i, String s) {
                // Puts the error code in front of the SDK message, so the log and onLoadFailed
                // receive the same text.
                s = (i + StringDecoder.decode("")) + s;
                AppLogger.logError(tag,
                        StringDecoder.decode("") + s);
                // Reports failure with the fixed code -1 instead of the SDK code, then cancel ends
                // the request.
                onLoadFailed(-1, s);
                cancel();
            }

            /**
             * 广告加载成功
             * @param nativeResponses 信息流广告回调对象集合：取第一个元素
             */
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                // A null or empty list counts as a failure, so the code below can rely on at least
                // one element.
                if (nativeResponses == null || nativeResponses.isEmpty()) {
                    // 结束广告调用
                    String s = StringDecoder.decode("");
                    onLoadFailed(-1, s);
                    cancel();
                    return;
                }
                // Only the first response is kept, and any further responses in the list are
                // ignored.
                nativeResponse = nativeResponses.get(0);
                // The SDK's eCPM level is parsed and passed to setBidEcpm only when isFinished()
                // returns true.
                if (isFinished()) {
                    // 更新ECPM
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setBidEcpm(price);
                }
                // 包装广告对象
                adData = new BaiduNativeFeedAd2(context, nativeResponse, listener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // With no listener, adData is still set but success is never signalled.
                if (listener != null) {
                    onLoadSuccess();
                }
            }

            /**
             * 无广告返回
             * @param i    异常码
             * @param s    异常码对应内容
             */
            @Override
            public void onNoAd(int i, String s) {
                // Handled the same way as onNativeFail: a code-prefixed message, failure code -1,
                // then cancel.
                s = (i + StringDecoder.decode("")) + s;
                AppLogger.logError(tag,
                        StringDecoder.decode("") + s);
                onLoadFailed(-1, s);
                cancel();
            }

            /**
             * 广告有视频，且视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }

            /**
             * 广告有视频，且视频下载完成
             */
            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }
        });
    }

    /**
     * Always reports the loader as valid, without checking nativeResponse or adData.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 获取广告请求类型
     * @return 广告请求类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // 避免广告展示异常
        if (container == null || container.getContainerView() == null) {
            // With no container view there is nowhere to place the ad, so failure is reported and
            // the request cancelled before adData is touched.
            String message = StringDecoder.decode("");
            AppLogger.logError(tag, message);
            // 结束广告调用
            onShowFailed(controller, message);
            cancel();
            return;
        }
        // If adData is null, the activity and callback binding is skipped but doShowAd still runs.
        if (adData != null) {
            // 广告请求类型判定
            if (adData instanceof BaiduNativeFeedAd2) {
                ((BaiduNativeFeedAd2) adData).setContext(activity);
            }
            // 设置广告回调
            adData.setCloseCallback(new AdCallback(listener, null) {
                /**
                 * 广告关闭
                 */
                @Override
                public void onAdClosed() {
                    // Leaves close handling entirely to AdCallback for the given listener.
                    super.onAdClosed();
                }
            });
        }
        doShowAd();
    }

    /**
     * 获取广告数据
     * @return 广告数据
     */
    @Override
    public Object getAdObject() {
        // Null until onNativeLoad has stored a response.
        return nativeResponse;
    }

    /**
     * 通过反射读取广告对象的字段
     */
    @Override
    public Object createAdObject() throws Throwable {
        // Reads a field of nativeResponse by name through reflection, and any failure propagates
        // as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
