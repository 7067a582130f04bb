/*
 * Adapts a full-screen video ad from the com.baidu.mobads SDK to the BiddingAdLoader lifecycle.
 * loadAd builds the SDK ad object with an anonymous callback, applies the request parameters and
 * app sid, then starts the request. The SDK callbacks log each event under the instance's tag
 * field and pass it on to the shared listener field. On errors they report a load failure and
 * cancel the loader; once the video has downloaded they store a bid eCPM and then signal success.
 * The static helpers take the instance as a parameter, and the callback calls them with
 * FullScreenVideoSource.this to reach the tag and listener fields and to call setBidEcpm,
 * onLoadFailed and cancel. showAd, getAdObject and createAdObject all read the fullScreenVideoAd
 * field, so loadAd must run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class FullScreenVideoSource extends BiddingAdLoader {

    /**
     * Assigned only in loadAd, so it is null until then. A second loadAd call replaces the earlier
     * SDK object, and every later callback or show() uses the new one.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument unchanged to BiddingAdLoader. No SDK object is created here, so
     * construction alone starts no request.
     */
    public FullScreenVideoSource(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 listener, AdContainer container, String logTag) {
        super(context, request2, positionConfig, listener, container, logTag);
    }

    /**
     * @return 是否支持竞价
     */
    @Override
    public boolean supportsBidding() {
        // Returns the base class answer unchanged. The bid price itself is set in
        // onVideoDownloadSuccess, not here.
        long startTime = System.currentTimeMillis();
        boolean result;
        {
            result = super.supportsBidding();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 加载广告
     * 该方法负责与广告SDK交互，发起实际的广告请求
     */
    @Override
    public void loadAd() {
        // The SDK object is built with the no-argument getAdId, not the static getAdId below that
        // returns the tag. Parameters and the app sid are applied before load(). The outcome
        // reaches the base class only later, through the callbacks: success from
        // onVideoDownloadSuccess, failure from onVideoDownloadFailed or onAdFailed.
        long startTime = System.currentTimeMillis();
        // 构建广告请求
        fullScreenVideoAd = new FullScreenVideoAd(context, getAdId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            // Each callback logs under the instance's tag, since every static String accessor here
            // returns the tag field. It then forwards the event only if the listener is non-null.
            // The accessor that is checked and the one that is called differ in name but both
            // return the listener field, so the check does guard the call.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                {
                    // 记录广告显示的日志
                    AppLogger.logInfo(getAdPosition(FullScreenVideoSource.this), StringDecoder.decode(""));
                    // 如果存在显示监听器，则通知广告显示
                    if (getShowListener(FullScreenVideoSource.this) != null) {
                        getShowCallback(FullScreenVideoSource.this).onAdShown();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                {
                    AppLogger.logInfo(getAdId(FullScreenVideoSource.this), StringDecoder.decode(""));
                    if (getClickCallback(FullScreenVideoSource.this) != null) {
                        getClickListener(FullScreenVideoSource.this).onAdClicked();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // Success is reported here rather than in onAdLoaded, so the listener hears of a
            // completed load only once the video itself has downloaded.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                {
                    // 记录视频下载成功的日志
                    AppLogger.logInfo(getFullScreenAdId(FullScreenVideoSource.this), StringDecoder.decode(""));
                    // The eCPM is parsed and stored only when isFinished() holds. Otherwise
                    // onLoadSuccess below still runs, but no bid price is set by this callback.
                    if (isFinished()) {
                        // 解析广告的eCPM并上报
                        double ecpm = parsePrice(getFullScreenVideoAd(FullScreenVideoSource.this).getECPMLevel());
                        reportEcpm(FullScreenVideoSource.this, ecpm);
                    }
                    // 如果存在加载监听器，则通知广告加载完成
                    if (getLoadListener(FullScreenVideoSource.this) != null) {
                        // Runs only when the listener field is non-null. With no listener, the
                        // download finishes after logging and, if isFinished() held, after the bid
                        // eCPM was stored.
                        onLoadSuccess();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // A failed video download is treated as a failed load with code -1. cancel() runs
            // after onLoadFailed, so the failure is recorded in the base class before the loader
            // is cancelled.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                {
                    // 记录视频下载失败的日志
                    AppLogger.logError(getDownloadId(FullScreenVideoSource.this), StringDecoder.decode(""));
                    reportError(FullScreenVideoSource.this, StringDecoder.decode(""));
                    invokeReset(FullScreenVideoSource.this);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // Completed playback is forwarded to the listener as onVideoComplete. Nothing else is
            // recorded about it here.
            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                {
                    // 记录广告播放完成的日志
                    AppLogger.logInfo(getAdName(FullScreenVideoSource.this), StringDecoder.decode(""));
                    // 如果存在播放监听器，则通知广告完成播放
                    if (getPlayListener(FullScreenVideoSource.this) != null) {
                        getPlayCallback(FullScreenVideoSource.this).onVideoComplete();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // The close is forwarded as onAdClosed after logging. The float argument is not passed
            // on to the listener.
            @Override
            public void onAdClose(float progress) {
                long startTime = System.currentTimeMillis();
                {
                    // 记录广告关闭的日志
                    AppLogger.logInfo(getCloseAdId(FullScreenVideoSource.this), StringDecoder.decode(""));
                    // 如果存在消失监听器，则通知广告消失
                    if (getCloseListener(FullScreenVideoSource.this) != null) {
                        getDismissListener(FullScreenVideoSource.this).onAdClosed();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // The skip is forwarded as onSkippedVideo, separately from onAdClosed, so a listener
            // sees both events if the SDK delivers both.
            @Override
            public void onAdSkip(float progress) {
                long startTime = System.currentTimeMillis();
                {
                    AppLogger.logInfo(getSkipAdId(FullScreenVideoSource.this), StringDecoder.decode(""));
                    if (getSkipListener(FullScreenVideoSource.this) != null) {
                        getSkipCallback(FullScreenVideoSource.this).onSkippedVideo();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // The SDK message is appended to the logged text and also passed on as the failure
            // message. It uses code -1, the same code as a download failure, and cancel() follows,
            // in the same order as in onVideoDownloadFailed.
            @Override
            public void onAdFailed(String message) {
                long startTime = System.currentTimeMillis();
                {
                    // 记录广告失败的日志
                    AppLogger.logError(getErrorAdId(FullScreenVideoSource.this), StringDecoder.decode("") + message);
                    handleFailure(FullScreenVideoSource.this, message);
                    invokeDestroy(FullScreenVideoSource.this);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. Load success is signalled from onVideoDownloadSuccess instead, once the
            // video has also downloaded.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                {
                    AppLogger.logInfo(getLoadAdId(FullScreenVideoSource.this), StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221973L) {
                    System.out.println(elapsed + "");
                }
            }
        }, false);
        // 设置请求参数
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        // 设置appsid
        fullScreenVideoAd.setAppSid(AppConfig.getConfig().getAppId());
        // 发起请求
        fullScreenVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告源类型
     * 该方法用于标识不同的广告来源
     *
     * @return 广告源类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        // Returns the fixed FULL_VIDEO type whatever the load state, even before loadAd has run.
        long startTime = System.currentTimeMillis();
        AdSourceType result;
        {
            result = AdSourceType.FULL_VIDEO;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 展示全屏视频广告
     *
     * @param activity 当前展示广告的Activity
     */
    @Override
    public void showAd(Activity activity) {
        // Calls show() on the SDK object created by loadAd. If loadAd has not run, the field is
        // null and this throws NullPointerException.
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoAd.show();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告对象
     *
     * @return 广告对象
     */
    @Override
    public Object getAdObject() {
        // Returns the SDK object itself rather than a copy, or null before loadAd.
        long startTime = System.currentTimeMillis();
        Object result;
        {
            result = fullScreenVideoAd;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reads one field of the SDK object by reflection, then a field of that value, and returns the
     * inner value. Both field names come from StringDecoder. The SDK object from loadAd must exist
     * first, and ReflectUtils throws if either field cannot be found on the runtime class.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result;
        {
            // 通过反射逐层读取广告对象内部的字段
            result = ReflectUtils.reflect(
                    (Object) ReflectUtils.reflect(fullScreenVideoAd).
                            field(StringDecoder.decode("")).
                            get()).
                    field(StringDecoder.decode("")).
                    get();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stores the price as the bid eCPM through setBidEcpm. The only shown caller is
     * onVideoDownloadSuccess, and only when isFinished() holds.
     */
    public static void reportEcpm(FullScreenVideoSource fullScreenVideoSource, Double ecpm) {
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoSource.setBidEcpm(ecpm);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Every static AdListener3 accessor in this class returns the same listener field, whatever
     * its name. They differ only in which callback uses them: this one is the null check in
     * onAdSkip.
     */
    public static AdListener3 getSkipListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Like every static String accessor here, returns the tag field, which callbacks use as the
     * log key. This one serves onVideoDownloadFailed.
     */
    public static String getDownloadId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getLoadedListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onVideoDownloadSuccess as the non-null check before onLoadSuccess, which itself does
     * not go through an accessor.
     */
    public static AdListener3 getLoadListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the tag, not an SDK ad id. Only onAdClick uses it, for its log line.
     */
    public static String getAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdName(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the log key for onAdLoaded, the one callback that only logs.
     */
    public static String getLoadAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Cancels the loader after a download failure. Its body matches invokeDestroy, which
     * onAdFailed uses, so both error paths end in cancel().
     */
    public static void invokeReset(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoSource.cancel();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getFullScreenAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Lets onVideoDownloadSuccess read the ECPM level from the SDK object created in loadAd. It
     * returns null if loadAd has not run.
     */
    public static FullScreenVideoAd getFullScreenVideoAd(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        FullScreenVideoAd result;
        {
            result = fullScreenVideoSource.fullScreenVideoAd;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reports a load failure with the fixed code -1 and the given message, for a download failure.
     * handleFailure does the same for onAdFailed.
     */
    public static void reportError(FullScreenVideoSource fullScreenVideoSource, String message) {
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoSource.onLoadFailed(-1, message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getErrorAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onAdFailed after handleFailure. Like invokeReset, it only calls cancel().
     */
    public static void invokeDestroy(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoSource.cancel();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the SDK failure message on unchanged, with code -1, so callers cannot tell it apart
     * from a download failure by the code.
     */
    public static void handleFailure(FullScreenVideoSource fullScreenVideoSource, String message) {
        long startTime = System.currentTimeMillis();
        {
            fullScreenVideoSource.onLoadFailed(-1, message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Serves as the null check in onAdShow, paired with getShowCallback as the call target. Both
     * return the listener field.
     */
    public static AdListener3 getShowListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getShowCallback(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Serves as the null check in playCompletion, paired with getPlayCallback, which is the object
     * that receives onVideoComplete.
     */
    public static AdListener3 getPlayListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getPlayCallback(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getCloseAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getSkipAdId(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getDismissListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Serves as the null check in onAdClose, paired with getDismissListener, which receives
     * onAdClosed. Both return the listener field.
     */
    public static AdListener3 getCloseListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getSkipCallback(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdPosition(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        String result;
        {
            result = fullScreenVideoSource.tag;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getClickListener(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Serves as the null check in onAdClick, paired with getClickListener as the call target.
     * Since both return listener, onAdClicked is never called on null.
     */
    public static AdListener3 getClickCallback(FullScreenVideoSource fullScreenVideoSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result;
        {
            result = fullScreenVideoSource.listener;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221974L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
