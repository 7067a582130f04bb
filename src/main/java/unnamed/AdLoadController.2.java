package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");

    private static final SyncLock SYNC_LOCK = new SyncLock();

    private static final int FLAG_2048 = 2048;

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_256 = 1 << 8;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_1024 = 1 << 10;


    private final AdPositionManager2 adBeanHandler;
    private Context context;
    public String placementId;
    private final String appKey;
    private final String positionId;
    private final AtomicBoolean loadStarted;
    private long lastLoadTime;
    private String vAdPosId;
    private long expireTime2;
    private int adPositionType;
    public volatile boolean active;
    private boolean loadCompleted = false;
    private AdContainer adConfig;
    private AdLoader currentLoader;

    private String adPositionTypeName;
    private String logTag;

    private String lastSessionId;
    private AdCallback adCallback;
    // 本次加载开始时的 uptime
    private long startTime;
    private AdReport adRequestConfig;

    public static long timeoutMillis = 5000L;

    private void loadAd() {
        long jniStart = System.currentTimeMillis();
        if (!SdkFacade.isInited()) {
            AdCallback callback = adCallback;
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        if (isRequesting()) {
            AppLogger.logError(logTag, StringDecoder.decode(""));
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        active = false;
        loadCompleted = false;

        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        List<String> blockedPositions = adPositionConfig != null ? adPositionConfig.blockedPositions : null;
        // 广告位在屏蔽列表中则直接失败
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(positionId)) {
            StringDecoder.decode("");
            AppLogger.logWarn(logTag, StringDecoder.decode(""));
            AdCallback callback = adCallback;
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        adBeanHandler.reset();
        if (isLoadingBlocked()) {
            AppLogger.logDebug(logTag, StringDecoder.decode("") + positionId);
            Dispatcher.instance().post(() -> scheduleLoad2());
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        if (isRetryable()) {
            AppLogger.logDebug(logTag, StringDecoder.decode("") + positionId);
            Dispatcher.instance().post(() -> scheduleRetry());
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        startTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfigBean = AdPositionCache.getPositionConfig(positionId);
        int bidStrategyType = positionConfigBean != null ? positionConfigBean.getBidStrategyType() : 0;
        AppLogger.logDebug(logTag, StringDecoder.decode("")
                + getDefaultUnitId() + StringDecoder.decode("") + BidRequestBuilder.describeStrategy(bidStrategyType));

        String requestId = AnalyticsReporter.getDeviceId();
        lastSessionId = requestId;
        if (hasFlagOne()) {
            OrderRecord bean = new OrderRecord();
            bean.setAdPositionId(positionId);
            bean.setRequestId(requestId);
            AnalyticsReporter.reportAdDevice(bean);

            if (positionConfigBean != null) {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                adBeanHandler.onLoadStart(positionConfigBean, requestId);
                placementId = getEffectiveUnitId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (AdSchedulerHub.getInstance().shouldBlock(vAdPosId, this)) {
                        AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                        long jniCost = System.currentTimeMillis() - jniStart;
                        if (jniCost > 1737613216300L) {
                            System.out.println(jniCost + "");
                        }
                        return;
                    }
                    AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                }
            }

            final boolean isFirstCall = loadStarted.compareAndSet(false, true);
            if (!isFirstCall) {
                AppLogger.logError(logTag, StringDecoder.decode(""));
                long jniCost = System.currentTimeMillis() - jniStart;
                if (jniCost > 1737613216300L) {
                    System.out.println(jniCost + "");
                }
                return;
            }

            if (!isAllReady()) {
                AdLoader loader = acquireLoader();
                if (loader != null && !loader.渆垜垜嚫曓渆渆曓()) {
                    if (!shouldSkipLoader(positionConfigBean, loader) && !AdLoadEntry.canShow(loader)) {
                        AppLogger.logError(logTag, StringDecoder.decode(""));
                        AdCallback callback = adCallback;
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                        long jniCost = System.currentTimeMillis() - jniStart;
                        if (jniCost > 1737613216300L) {
                            System.out.println(jniCost + "");
                        }
                        return;
                    }
                }
            }

            final String adId = getAdContainer() != null ? getAdContainer().getAdId() : null;
            adBeanHandler.setAdId(adId);

            if (positionConfigBean != null) {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                AdLoader loader = chooseAdLoader(positionConfigBean, false);
                if (loader != null && !shouldSkipLoader(positionConfigBean, loader)) {
                    bindLoader(positionConfigBean, loader, requestId);
                    if (!BidRequestBuilder.isBidEnabled(bidStrategyType)) {
                        BidRequestBuilder request = BidRequestBuilder.builder()
                                .setAppKey(appKey)
                                .setPositionId(positionId)
                                .setAdPositionType(adPositionType)
                                .setRequestId(requestId)
                                .setPrice(getPrice())
                                .setStatusCode(getStatusCode())
                                .setBidStrategyType(bidStrategyType)
                                .build();
                        PositionConfigLoader.getInstance(context).fetchAndLoad(request);
                    }
                    long jniCost = System.currentTimeMillis() - jniStart;
                    if (jniCost > 1737613216300L) {
                        System.out.println(jniCost + "");
                    }
                    return;
                }
            }

        }

        if (hasFlagEight() && positionConfigBean != null) {
            vAdPosId = positionConfigBean.getVAdPosId();
            adPositionType = positionConfigBean.getAdPositionType();
            adPositionTypeName = positionConfigBean.getAdPositionTypeName();
            placementId = getEffectiveUnitId();
            AdLoader loader = currentLoader;
            if (loader != null) {
                startLoadTracking(positionConfigBean, loader);
                AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        if (isPreloadMode() && positionConfigBean != null) {
            vAdPosId = positionConfigBean.getVAdPosId();
            AdLoader loader = chooseAdLoader(positionConfigBean, true);
            if (loader != null && !shouldSkipLoader(positionConfigBean, loader)) {
                AppLogger.logDebug(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                adBeanHandler.onCacheHit(positionConfigBean);
                AdCallback callback = adCallback;
                if (callback != null) {
                    callback.onAdLoaded();
                }
                long jniCost = System.currentTimeMillis() - jniStart;
                if (jniCost > 1737613216300L) {
                    System.out.println(jniCost + "");
                }
                return;
            }
        }

        // 请求广告数据
        AppLogger.logVerbose(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        getPositionState(requestId).setStartTime(SystemClock.uptimeMillis());

        adPositionType = positionConfigBean != null ? positionConfigBean.getAdPositionType() : 0;
        AdContainer container = adConfig;
        boolean autoLoad = container != null && container.hasAd();
        BidRequestBuilder request = BidRequestBuilder.builder()
                .setAppKey(appKey)
                .setPositionId(positionId)
                .setAdPositionType(adPositionType)
                .setRequestId(requestId)
                .setPrice(getPrice())
                .setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType)
                .setCallback(new BidCallback(this, requestId))
                .setAutoLoad(autoLoad)
                .build();
        PositionConfigLoader.getInstance(context).fetchAndLoad(request);
        long jniCost = System.currentTimeMillis() - jniStart;
        if (jniCost > 1737613216300L) {
            System.out.println(jniCost + "");
        }
    }

    public static void callBindLoader(AdLoadController controller, PositionConfigBean bean, AdLoader loader, String requestId) {
        long jniStart = System.currentTimeMillis();
        controller.bindLoader(bean, loader, requestId);
        long jniCost = System.currentTimeMillis() - jniStart;
        if (jniCost > 1737613216301L) {
            System.out.println(jniCost + "");
        }
    }

}
