package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    private static final int FLAG_128 = 128;
    private static final int FLAG_32 = 32;
    private static final int FLAG_4 = 4;
    private static final int FLAG_2 = 2;
    private static final int FLAG_256 = 256;
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;

    private static final SyncLock SYNC_LOCK = new SyncLock();
    private final String appKey;
    private final AtomicBoolean destroyed;
    private boolean destroyed2;
    private final String positionId;
    private int flags = 0;
    private boolean destroyed3 = false;
    private Context context;
    private AdContainer adConfig;
    private AdCallback adCallback;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdConfig config;
    private long lastLoadTime;
    private final AdPositionManager2 adBeanHandler;
    private boolean busy;
    private AdLoaderRegistry adMaterialCache;
    private AdStatus adRequestConfig;
    private boolean hasShown;
    private AdLoader currentLoader2 = null;
    private int retryCount;
    private String adPositionTypeName;
    private String adPosId;
    private String vAdPosId;
    private AdChainNode chainHead;
    private String cacheKey;

    private void releaseLoading() {
        long startTime = System.currentTimeMillis();
        destroyed.compareAndSet(true, false);
        if (!destroyed2) {
            AdSchedulerHub.getInstance().release(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestAd2() {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(cacheKey, StringDecoder.decode(""));
        if (config != null && config.getResponse() != null) {
            String requestId = AnalyticsReporter.generateRequestId();
            getPositionState(requestId).setStartUptime(SystemClock.uptimeMillis());
            
            if (config.getResponse().isSuccess()) {
                new BidCallback(this, requestId).onConfigReceived(config.getResponse());
            } else {
                new BidCallback(this, requestId).onFailed(-1, config.getResponse().errorMsg);
            }
        } else if (adCallback != null) {
            adCallback.onAdFailed(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getSlotId(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        String slotId = controller.appKey;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }


    private void startLoadTracking(PositionConfigBean adBean, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        ReaderState state = new ReaderState();
        state.setConfig(this);
        state.setTitle(positionId);
        state.setListener(adCallback);
        state.setAppContext(context);
        state.setRenderer(adConfig);
        state.setFileName(adBean.getStgId());
        state.setHeight(adBean.getAdPositionType());
        state.setPageNumber(loader.getLoadType() == 0 ? 0 : 1);
        state.setUrl(loader.getRequestUrl());
        chainHead = AdLoaderProxy.create(state, loader);

        appendLog(StringDecoder.decode("") + loader.getAdSource().getSourceName());
        appendLog(StringDecoder.decode("") + loader.getLoadType());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getLoaderId());

        adBeanHandler.applyStrategyConfig(adBean);

        chainHead.prepare();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    public static void dispatchError(AdLoadController controller, ValueHolder error) {
        long startTime = System.currentTimeMillis();
        controller.postFailure(error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static void trackEvent(String s) {
        long startTime = System.currentTimeMillis();
        SYNC_LOCK.track(s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    private void showAd(Activity activity, int position) {
        long startTime = System.currentTimeMillis();
        if (!isRequesting() && chainHead != null) {
            adBeanHandler.recordTiming(this, positionId, chainHead.getSlotKey());
            AnalyticsReporter.reportTwoStrings(positionId, chainHead.getSlotKey());
            chainHead.showAd(activity, position);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean setHasPendingLoader(AdLoadController controller, boolean value) {
        long startTime = System.currentTimeMillis();
        controller.destroyed2 = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdCallback getLoadListener(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdCallback callback = controller.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    private void destroyLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loader.cancel();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static void trackEventWithValue(String s, int i) {
        long startTime = System.currentTimeMillis();
        SYNC_LOCK.trackWithValue(s, i);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdContainer getSceneConfig(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdContainer container = controller.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    private void postFailure(ValueHolder error) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> this.handleLoadFailure(error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean setPaused(AdLoadController controller, boolean value) {
        long startTime = System.currentTimeMillis();
        controller.hasShown = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    private void handleLoadFailure(ValueHolder error) {
        long startTime = System.currentTimeMillis();
        adBeanHandler.handleError(this, acquireLoader(), error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean getHasPendingLoader(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        boolean pending = controller.destroyed2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }

    private void scheduleLoad2() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> requestAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setRequestSource(AdLoadController controller, String source) {
        long startTime = System.currentTimeMillis();
        controller.reportStatus(source);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    private void fillRenderState(OrderRecord record, AdRenderParams params) {
        long startTime = System.currentTimeMillis();
        record.setRegion(params.getRegion());
        if (isRequested()) {
            record.setMaxRetries(3);
        } else if (isLoadingBlocked()) {
            record.setMaxRetries(4);
        } else if (isTimedOut() || canRequest()) {
            if (isCacheHit()) {
                record.setMaxRetries(1);
            } else if (isLoaded() || isExpired()) {
                record.setMaxRetries(2);
            } else {
                record.setMaxRetries(0);
            }
        } else {
            record.setMaxRetries(0);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    private void loadAndShowAd(Activity activity, int position, PositionConfigBean adBean) {
        long startTime = System.currentTimeMillis();
        AppLogger.logInfo(
                StringDecoder.decode(""),
                StringDecoder.decode("") + positionId + StringDecoder.decode("") + (chainHead != null) + StringDecoder.decode("") + destroyed2 + StringDecoder.decode("") + this);

        if (isRequesting() || flags == 0 || adBean == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216300L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader loader = acquireLoader();

        if (destroyed2 && loader != null) {
            destroyed3 = true;
            currentLoader2 = loader;
            showAd2(activity, position);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216300L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        vAdPosId = adBean.getVAdPosId();
        retryCount = adBean.getAdPositionType();
        adPositionTypeName = adBean.getAdPositionTypeName();

        AdLoader[] loaders = loadAdLoaders();
        AdLoader targetLoader = loaders[0];
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader);

        if (targetLoader == null || targetLoader.isUsed() || isLoaderAvailable(adBean, targetLoader)) {
            reportAdRequest(adBean, position);

            if (adCallback != null) {
                ValueHolder error = new ValueHolder();
                error.setCode(701);
                error.setLabel(StringDecoder.decode(""));
                adCallback.onAdError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getLoaderId() + StringDecoder.decode("") + targetLoader.getAdType() + StringDecoder.decode("") + targetLoader.isShared() + StringDecoder.decode("") + targetLoader.getLoadState() + StringDecoder.decode("") + targetLoader.getLoadTime() + StringDecoder.decode("") + targetLoader.getRequestUrl() + StringDecoder.decode("") + adPosId);

        if (targetLoader.isShared()) {
            targetLoader = targetLoader.createCopy(activity, this, adConfig, adPosId, adCallback);
            if (targetLoader != null && chainHead != null) {
                targetLoader.setChainNode(chainHead);
            }
        }

        if (targetLoader == null) {
            reportAdRequest(adBean, position);

            if (adCallback != null) {
                ValueHolder error = new ValueHolder();
                error.setCode(701);
                error.setLabel(StringDecoder.decode(""));
                adCallback.onAdError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        adBeanHandler.recordTiming(this, positionId, adPosId);


        destroyed3 = true;
        currentLoader2 = targetLoader;

        String slotKey = chainHead != null ? chainHead.getSlotKey() : getUnitId();
        AnalyticsReporter.reportTwoStrings(positionId, slotKey);

        if (targetLoader.getAdSource() != null && StringDecoder.decode("").equals(targetLoader.getAdSource().getSourceName())) {
            AdLoaderReporter.report(targetLoader, targetLoader, loaders[1]);
        }

        targetLoader.show(activity, position, true);

        AdPositionState state = getPositionState(slotKey);
        if (state != null && state.isExpired()) {
            attachListener(adBean);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

}
