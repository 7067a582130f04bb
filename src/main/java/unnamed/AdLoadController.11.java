package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合广告
 */
public class AdLoadController {


    private static final int BUFFER_SIZE = 2048;
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    private static final SyncLock SYNC_LOCK = new SyncLock();
    private final Handler mainHandler;
    private final String appKey;
    private final String positionId;
    private String vAdPosId;
    private Context context;
    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean requesting = new AtomicBoolean();
    private boolean destroyed2;
    private AdWaterfall2 chainHead;
    private long lastLoadTime;
    private long startTime;
    private long expireTime;
    private AdLoader currentLoader;
    private int retryCount;
    public String placementId;

    public static class BidCallback implements AdEventListener {
        private final AdLoadController owner;
        private final String logTag;

        private BidCallback(AdLoadController owner, String logTag) {
            this.owner = owner;
            this.logTag = logTag;
        }

        @Override
        public void onConfigReceived(PositionConfigBean configReceived) {
            long startTime = System.currentTimeMillis();
            if (this.owner != null && !this.owner.isRequesting()) {
                if (AdLoadController.getCallback(this.owner) != null) {
                    AdLoadController.getCallback(this.owner).onConfigReceived(configReceived);
                }

                AdLoadController.setSessionId(this.owner, configReceived.getVAdPosId());
                AdLoadController.setLoadState(this.owner, configReceived.getAdPositionType());
                AdLoadController.setRequestId(this.owner, configReceived.getAdPositionTypeName());
                AdLoadController.getEventDispatcher(this.owner).recordBean(configReceived, this.logTag);
                if (!this.owner.isLoadingBlocked() && !this.owner.isRetryable()) {
                    this.owner.placementId = this.owner.getEffectiveUnitId();
                } else {
                    this.owner.placementId = String.valueOf(configReceived.getAdPositionType());
                }

                if (configReceived.isAutoStrategy() || configReceived.isBidStrategy()) {
                    AppLogger.logInfo(AnalyticsReporter.logTag, this.owner.getDefaultUnitId() + StringDecoder.decode(""));
                    AdPositionManager.getInstance().refresh();
                }

                if (this.owner.hasFlagOne()) {
                    if (!TextUtils.isEmpty(AdLoadController.getPosName(this.owner))) {
                        if (AdSchedulerHub.getInstance().isPositionValid(AdLoadController.getPosName(this.owner), this.owner)) {
                            AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1737613216297L) {
                                System.out.println(elapsed + "");
                            }

                            return;
                        }

                        AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    }

                    AdLoader loader = AdLoadController.createLoader(this.owner, configReceived, false);
                    if (loader != null) {
                        AdLoadController.loadAdWithLoader(this.owner, configReceived, loader, this.logTag);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737613216297L) {
                            System.out.println(elapsed + "");
                        }

                        return;
                    }
                }

                if (this.owner.isRequested() && AdLoadController.getCurrentLoader(this.owner) != null) {
                    AdLoadController.attachLoader(this.owner, configReceived, AdLoadController.getCurrentLoader(this.owner));
                    AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                if (this.owner.isCacheFirst() && AdLoadController.createLoader(this.owner, configReceived, true) != null) {
                    AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    AdLoadController.getEventDispatcher(this.owner).onBeanLoaded(configReceived);
                    if (AdLoadController.getLoadListener(this.owner) != null) {
                        AdLoadController.getLoadListener(this.owner).onAdLoaded();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                AdLoadController.getEventDispatcher(this.owner).onBeanRequested(configReceived);
                int adPositionType = configReceived.getAdPositionType();
                int waitTime = AdPositionManager.getInstance().getPositionConfig(adPositionType).waitTime;
                AdPositionState adState = this.owner.getOrCreateState(this.logTag);
                long originLastStartTime = adState.getLastStartTime();
                // Empty config with a strategy id: report it and fail without loading
                if (configReceived.isEmpty() && !TextUtils.isEmpty(configReceived.getStgId())) {
                    OrderRecord originRecord = OrderRecord.fromConfigBean(configReceived);
                    originRecord.setOwnerHash(this.owner.hashCode());
                    AnalyticsReporter.applyLimitConfig(originRecord, configReceived);
                    originRecord.setLogTag(this.logTag);
                    originRecord.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                    originRecord.setStartUptime(SystemClock.uptimeMillis());
                    if (this.owner.isPreloadRequest()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isLoadingBlocked()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isRetryable()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isFallback()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isExhausted()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isCapped()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else {
                        originRecord.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    }

                    originRecord.setBusy(configReceived.isConfigFromCache());
                    if (this.owner.isLoadingBlocked()) {
                        originRecord.setNextFetch(AdLoadController.getLoadTime(this.owner));
                    } else {
                        originRecord.setNextFetch(SystemClock.uptimeMillis());
                    }

                    originRecord.setLevel(0);
                    originRecord.setWaitTime(waitTime);
                    originRecord.setSource(this.owner.getLoadId());
                    if (AdLoadController.getSceneConfig(this.owner) != null) {
                        originRecord.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                    }

                    AnalyticsReporter.putStatsFields(originRecord);
                    AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> {
                        handleBeanFailure(configReceived);
                    });
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                long startTime2 = SystemClock.uptimeMillis();
                adState.setStartTime(startTime2);
                OrderRecord originRecord = OrderRecord.fromConfigBean(configReceived);
                originRecord.setLogTag(this.logTag);
                originRecord.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                originRecord.setLimit(configReceived.getFillAdTargetNum());
                originRecord.setStartUptime(startTime2);
                if (this.owner.isPreloadRequest()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isLoadingBlocked()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isRetryable()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isFallback()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isExhausted()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isCapped()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else {
                    originRecord.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                originRecord.setWaitTime(waitTime);
                originRecord.setBusy(configReceived.isConfigFromCache());
                originRecord.setVisible2(configReceived.isUsePresetCache());
                originRecord.setVersion(configReceived.getUseLocalStgReason());
                originRecord.setSource(this.owner.getLoadId());
                if (AdLoadController.getSceneConfig(this.owner) != null) {
                    originRecord.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                }

                originRecord.setPrice(this.owner.getPrice());
                AnalyticsReporter.applyLimitConfig(originRecord, configReceived);
                adState.addRecord(originRecord);
                OrderRecord loadTime = OrderRecord.fromConfigBean(configReceived);
                AnalyticsReporter.applyLimitConfig(loadTime, configReceived);
                loadTime.setLogTag(this.logTag);
                loadTime.setOwnerHash(this.owner.hashCode());
                loadTime.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                loadTime.setStartUptime(originLastStartTime);
                if (this.owner.isPreloadRequest()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isLoadingBlocked()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isRetryable()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isFallback()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isExhausted()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isCapped()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else {
                    loadTime.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                loadTime.setBusy(configReceived.isConfigFromCache());
                loadTime.setVersion(configReceived.getUseLocalStgReason());
                if (this.owner.isLoadingBlocked()) {
                    loadTime.setNextFetch(AdLoadController.getLoadTime(this.owner));
                } else {
                    loadTime.setNextFetch(SystemClock.uptimeMillis());
                }

                loadTime.setLevel(0);
                loadTime.setWaitTime(waitTime);
                loadTime.setSource(this.owner.getLoadId());
                if (AdLoadController.getSceneConfig(this.owner) != null) {
                    loadTime.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                }

                AnalyticsReporter.putStatsFields(loadTime);
                this.owner.appendLog(StringDecoder.decode("") + AdLoadController.getSlotId(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getCpAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getVAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getAdPosName());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getStgId());
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode(""));
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + configReceived.getVAdPosId());
                AdLoadController.requestAd(this.owner, this.logTag, configReceived);
                if (AdLoadController.getChainHead(this.owner) == null) {
                    AppLogger.logError(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> {
                        handleFailureWithInfo();
                    });
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                AdLoadController.setRequestSource(this.owner, this.logTag);
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner));
                AdLoadController.setHasPendingLoader(this.owner, false);
                AdLoadController.getChainHead(this.owner).prepare();
                int chainLength = this.owner.getChainLength();
                AdLoadController.getHandler(this.owner).removeCallbacksAndMessages(null);
                Handler handler = AdLoadController.getHandler(this.owner);
                AdLoadController controller = this.owner;
                Objects.requireNonNull(controller);
                // Start loading once the whole chain has had its time
                handler.postDelayed(() -> {
                    long start = System.currentTimeMillis();
                    AdLoadController.startLoadingFor(controller);
                    long end = System.currentTimeMillis() - start;
                    if (end > 1737613216297L) {
                        System.out.println(end + "");
                    }

                }, AdLoadController.getChainHead(this.owner).getTimeout() * chainLength);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216297L) {
                    System.out.println(elapsed + "");
                }

                return;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216297L) {
                System.out.println(elapsed + "");
            }

        }

    }
}
