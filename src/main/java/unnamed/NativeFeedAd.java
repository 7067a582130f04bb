/*
 * Loads one Baidu feed ad for a BiddingAdLoader slot and prepares it for display. loadAd sends the
 * request through this instance's BaiduNativeManager. The SDK callback either reports a failure
 * with code -1 and cancels the loader, or it stores the first response, may record its eCPM, and
 * picks BaiduNativeFeedAd2 or BaiduNativeAd as adData before signalling success. showAd later
 * binds that adData to an Activity and renders it. The static helpers read or write the loader's
 * fields (listener, tag, context, adData, nativeResponse) for the anonymous callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度原生信息流广告加载器，负责信息流广告的获取和渲染，并在加载过程中回调相关事件。
 * <p>
 * 功能描述：
 * - 加载百度原生广告，并根据广告样式选择不同的渲染方式。
 * - 处理广告加载、失败重试和广告展示事件。
 */
public class NativeFeedAd extends BiddingAdLoader {
    /**
     * Stays null until onNativeLoad stores a response, and each later successful load replaces it.
     */
    private NativeResponse nativeResponse;  // 广告响应对象
    private BaiduNativeManager nativeManager;  // 百度原生广告管理器

    /**
     * 构造函数，初始化广告加载器并创建百度原生广告管理器。
     *
     * @param context           应用上下文
     * @param configItem        广告配置项
     * @param adListener        广告监听器，用于处理广告加载成功或失败
     * @param container         广告展示容器
     */
    public NativeFeedAd(Context context, AdRequest2 adSpaceId, PositionConfigBean.PositionConfigItem configItem, AdListener3 adListener, AdContainer container, String uniqueIdentifier) {
        super(context, adSpaceId, configItem, adListener, container, uniqueIdentifier);
        // Each loader owns one manager, bound to the construction context and to the id returned
        // by getAdId().
        nativeManager = new BaiduNativeManager(context, getAdId());
    }

    @Override
    public boolean supportsBidding() {
        // Adds nothing to the base class; the result is whatever BiddingAdLoader decides.
        return super.supportsBidding();
    }

    /**
     * 加载广告，负责构建广告请求参数、设置广告容器大小并开始加载。
     * 根据不同广告样式选择不同的渲染方式。
     */
    @Override
    public void loadAd() {
        // 构建广告请求参数
        RequestParameters.Builder requestParams = buildRequestParameters();

        // 如果有有效的广告容器，设置广告宽度
        final ViewGroup adContainerView = container != null ? container.getContainerView() : null;
        // The width falls to 0 when there is no container or no view. A view that is not yet laid
        // out also reports 0.
        final int adWidth = adContainerView == null ? 0 : adContainerView.getWidth();
        // Only a positive width is sent. For example, a 1080-pixel-wide container sets width 1080,
        // while 0 leaves the SDK default in place.
        if (adWidth > 0) {
            requestParams.setWidth(adWidth);
        }

        // 设置百度 SDK 的应用 ID
        nativeManager.setAppSid(AppConfig.getConfig().getBaiduAppSid());

        // 开始加载信息流广告
        nativeManager.loadFeedAd(requestParams.build(), new BaiduNativeManager.FeedAdListener() {
            /**
             * 无广告回调。
             *
             * @param errorCode 错误码
             * @param message   错误信息
             */
            @Override
            public void onNoAd(int errorCode, String message) {
                // Builds the text as the SDK error code, then a decoded separator, then the
                // message. For example, code 3 with message "x" becomes "3", then the separator,
                // then "x".
                String errorDetails = errorCode + StringDecoder.decode("") + message;
                AppLogger.logError(getSpaceId(NativeFeedAd.this), StringDecoder.decode("") + errorDetails);
                // Always reports -1 to the base class; the SDK's own code survives only inside the
                // text.
                handleNoAd(NativeFeedAd.this, errorDetails);
                // Runs after the failure report, so listeners hear of the failure before the
                // loader is cancelled.
                retryAfterNoAd(NativeFeedAd.this);  // 重试广告加载
            }

            /**
             * 广告加载成功回调。
             *
             * @param responses 广告响应列表
             */
            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                AppLogger.logInfo(getSlotId(NativeFeedAd.this), StringDecoder.decode(""));

                // 如果广告响应为空，则处理错误并重试
                if (responses == null || responses.size() == 0) {
                    // A null list and an empty list are treated the same: the load fails with -1,
                    // the loader is cancelled, and no response or adData is stored.
                    handleEmptyResponse(NativeFeedAd.this, StringDecoder.decode(""));
                    retryAfterEmptyResponse(NativeFeedAd.this);
                    return;
                }

                // 获取广告响应并处理
                NativeResponse adResponse = setNativeResponse(NativeFeedAd.this, responses.get(0));

                // 满足条件时记录 eCPM 数据
                if (isFinished()) {
                    // setNativeResponse ran just above, so this reads the first response's ECPM
                    // level. Only when isFinished() is true is it parsed by parsePrice and stored
                    // through setBidEcpm.
                    double eCpm = parsePrice(getNativeResponse(NativeFeedAd.this).getECPMLevel());
                    reportEcpm(NativeFeedAd.this, eCpm);
                }

                // 根据广告样式选择渲染方式
                if (getNativeResponse(NativeFeedAd.this).getStyleType() == 37) {
                    // Style type 37 selects BaiduNativeFeedAd2, built with the loader's context
                    // and listener. Any other style uses BaiduNativeAd.
                    AppLogger.logInfo(getKey(NativeFeedAd.this), StringDecoder.decode(""));
                    setRenderer(NativeFeedAd.this, new BaiduNativeFeedAd2(getContext(NativeFeedAd.this), adResponse, getClickListener(NativeFeedAd.this)));
                    // The cast relies on responses of style 37 being XAdNativeResponse instances.
                    // Video material is preloaded before success is signalled.
                    XAdNativeResponse xAdResponse = (XAdNativeResponse) adResponse;
                    xAdResponse.preloadVideoMaterial();  // 预加载视频资源
                } else {
                    AppLogger.logInfo(getTagId(NativeFeedAd.this), StringDecoder.decode(""));
                    // The response is passed in together with the listener; the loader's context
                    // is not used for this renderer.
                    setPresenter(NativeFeedAd.this, new BaiduNativeAd(getNativeResponse(NativeFeedAd.this), getLoadListener(NativeFeedAd.this)));
                }

                // 广告加载完成后的回调
                if (getAdCallback(NativeFeedAd.this) != null) {
                    // Success is signalled only when a listener is set. adData and nativeResponse
                    // are already assigned at this point, so a listener can show the ad right
                    // away.
                    onLoadSuccess();
                }
            }

            /**
             * 广告加载失败回调。
             *
             * @param errorCode 错误码
             * @param message   错误信息
             */
            @Override
            public void onNativeFail(int errorCode, String message) {
                // This follows the same path as onNoAd: the error text is logged, reported with
                // code -1, and then the loader is cancelled.
                String errorDetails = errorCode + StringDecoder.decode("") + message;
                AppLogger.logError(getAdUnitId(NativeFeedAd.this), StringDecoder.decode("") + errorDetails);
                handleNativeFailure(NativeFeedAd.this, errorDetails);
                retryAfterFailure(NativeFeedAd.this);  // 重试广告加载
            }

            /**
             * 视频下载成功回调。
             */
            @Override
            public void onVideoDownloadSuccess() {
                // Video download results and landing-page closes are only logged under the
                // loader's tag; they change no state.
                AppLogger.logInfo(getPosId(NativeFeedAd.this), StringDecoder.decode(""));
            }

            /**
             * 视频下载失败回调。
             */
            @Override
            public void onVideoDownloadFailed() {
                AppLogger.logInfo(getCodeId(NativeFeedAd.this), StringDecoder.decode(""));
            }

            /**
             * 广告落地页关闭回调。
             */
            @Override
            public void onLpClosed() {
                AppLogger.logInfo(getRequestId(NativeFeedAd.this), StringDecoder.decode(""));
            }
        });
    }

    /**
     * 获取广告类型，返回为信息流广告类型。
     *
     * @return 广告类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        // Marks this loader as a feed source, whatever the response style.
        return AdSourceType.FEED;
    }

    /**
     * 将广告绑定到 Activity，并设置广告回调。
     *
     * @param activity 当前活动页面
     */
    @Override
    public void showAd(Activity activity) {
        // adData is set only by a successful load. Without it, the context and close-callback
        // setup are skipped, but doShowAd still runs.
        if (adData != null) {
            // Only the style-37 renderer takes a context here, so it renders against the showing
            // Activity rather than the construction context.
            if (adData instanceof BaiduNativeFeedAd2) {
                ((BaiduNativeFeedAd2) adData).setContext(activity);
            }
            // Wraps the loader's listener with a null second argument. onAdClose adds nothing
            // beyond the AdCallback behavior.
            adData.setCloseCallback(new AdCallback(listener, null) {
                @Override
                public void onAdClose() {
                    super.onAdClose();
                }
            });
        }
        doShowAd();  // 渲染广告
    }

    /**
     * 获取广告对象，返回广告响应对象。
     *
     * @return 广告响应对象
     */
    @Override
    public Object getAdObject() {
        // Returns the raw SDK response, or null before the first successful load.
        return nativeResponse;
    }

    /**
     * 通过反射读取广告响应中的内部对象。
     *
     * @return 广告对象
     * @throws Throwable 可能的异常
     */
    @Override
    public Object createAdObject() throws Throwable {
        // Uses reflection to read a field of the stored response, with the field name coming from
        // StringDecoder. Called before a load succeeds, nativeResponse is still null.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    /**
     * Calls cancel() on the loader. It issues no new request itself.
     */
    public static void retryAfterNoAd(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 在无广告时重试广告加载
        ad.cancel();

        long elapsedTime = System.currentTimeMillis() - startTime;
        // All the static helpers follow this pattern: they time their single field access and
        // print the elapsed milliseconds only when it exceeds this fixed constant.
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    /**
     * Returns the same listener field as getAdCallback, getClickListener and getLoadListener.
     */
    public static AdListener3 getAdListener(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告监听器
        AdListener3 listener = ad.listener;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return listener;
    }

    public static AdListener3 getAdCallback(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告监听器
        AdListener3 listener = ad.listener;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return listener;
    }

    /**
     * Writes adData and returns the same object. setPresenter does the same write, so whichever
     * runs last decides what showAd renders.
     */
    public static AdData2 setRenderer(NativeFeedAd ad, AdData2 renderer) {
        long startTime = System.currentTimeMillis();

        // 设置广告的渲染器
        ad.adData = renderer;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return renderer;
    }

    /**
     * The parsed value is autoboxed to Double on the call and passed to setBidEcpm unchanged.
     */
    public static void reportEcpm(NativeFeedAd ad, Double eCpm) {
        long startTime = System.currentTimeMillis();

        // 记录广告的 eCPM
        ad.setBidEcpm(eCpm);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    /**
     * handleNoAd, handleEmptyResponse and handleNativeFailure each report code -1 with the given
     * text, so callers can tell them apart only by the message.
     */
    public static void handleNoAd(NativeFeedAd ad, String errorDetails) {
        long startTime = System.currentTimeMillis();

        // 处理无广告时的逻辑
        ad.onLoadFailed(-1, errorDetails);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    public static void handleEmptyResponse(NativeFeedAd ad, String message) {
        long startTime = System.currentTimeMillis();

        // 处理空广告响应的逻辑
        ad.onLoadFailed(-1, message);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    /**
     * The stored response is also returned, so the caller gets the renderer's input and the field
     * in a single step.
     */
    public static NativeResponse setNativeResponse(NativeFeedAd ad, NativeResponse response) {
        long startTime = System.currentTimeMillis();

        // 设置广告响应
        ad.nativeResponse = response;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return response;
    }

    public static void handleNativeFailure(NativeFeedAd ad, String errorDetails) {
        long startTime = System.currentTimeMillis();

        // 处理广告加载失败时的逻辑
        ad.onLoadFailed(-1, errorDetails);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    /**
     * Reads the field set by setNativeResponse; within onNativeLoad it runs only after that
     * setter.
     */
    public static NativeResponse getNativeResponse(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告响应
        NativeResponse response = ad.nativeResponse;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return response;
    }

    /**
     * Returns the tag field. getPosId, getAdUnitId, getRequestId, getSpaceId, getCodeId, getTagId
     * and getKey return the same value, used as the log tag.
     */
    public static String getSlotId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String slotId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return slotId;
    }

    public static String getPosId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String posId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return posId;
    }

    /**
     * Returns the context given at construction. That context, not an Activity, is what
     * BaiduNativeFeedAd2 starts with until showAd replaces it.
     */
    public static Context getContext(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告的上下文
        Context context = ad.context;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return context;
    }

    public static String getAdUnitId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String unitId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return unitId;
    }

    public static String getRequestId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String requestId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return requestId;
    }

    public static String getSpaceId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String spaceId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return spaceId;
    }

    public static AdData2 setPresenter(NativeFeedAd ad, AdData2 presenter) {
        long startTime = System.currentTimeMillis();

        // 设置广告的展示者
        ad.adData = presenter;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return presenter;
    }

    public static String getCodeId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String codeId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return codeId;
    }

    public static AdListener3 getClickListener(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告监听器
        AdListener3 clickListener = ad.listener;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return clickListener;
    }

    /**
     * Like retryAfterNoAd, this only calls cancel() on the loader.
     */
    public static void retryAfterFailure(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 在广告加载失败时重试广告加载
        ad.cancel();

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }

    public static String getTagId(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String tagId = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return tagId;
    }

    public static AdListener3 getLoadListener(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告监听器
        AdListener3 loadListener = ad.listener;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return loadListener;
    }

    public static String getKey(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 获取广告 ID
        String key = ad.tag;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }

        return key;
    }

    /**
     * This is called after handleEmptyResponse and also only calls cancel(). Because onNativeLoad
     * returns next, no response is stored.
     */
    public static void retryAfterEmptyResponse(NativeFeedAd ad) {
        long startTime = System.currentTimeMillis();

        // 在广告响应为空时重试广告加载
        ad.cancel();

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1737613221982L) {
            System.out.println(elapsedTime + "");  // 打印超过阈值的执行时间
        }
    }
}
