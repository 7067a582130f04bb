package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    private static final int FLAG_BIT_10 = 1024;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_9 = 512;
    @Deprecated
    public static final String TAG = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    private static final AdLoadRegistry REGISTRY = new AdLoadRegistry();
    public String placementId;
    private int loadState;
    private long startTime;
    private String label;
    private boolean hasShown;
    // 头节点
    private AdChainNode chainHead;
    private AdConfig config;
    private boolean busy;
    private AdLoader currentLoader;
    private long lastLoadTimestamp;
    private long cacheTimestamp;
    private AdCallback adCallback;
    // 按名称查找，名称需保持不变
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem 渆渆嚫曓嚫曓曓垜渆垜;
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private int attemptCount = 0;
    private final Map<String, AdLoadRecord> loadRecords = new ConcurrentHashMap<>();
    private boolean completed = false;
    private Context context;
    private final String sceneId;
    private final String positionId;
    private AdContainer adConfig;
    private AdRequest adRequest;
    private String cacheKey;
    private final AtomicBoolean stateFlag;
    private final AdBeanHandler adBeanHandler;

    private AdLoader chooseAdLoader(PositionConfigBean config, boolean onlyCheck) {
        long start = System.currentTimeMillis();
        String loaderId = getEffectiveUnitId();
        String cacheLoaderId = getSequenceKey();
        String selfLoaderId = getTrackingKey();

        boolean preload = (getCallback() != null && getCallback().isEnabled());
        AdLoader cacheLoader = null;

        // 预加载
        if (!preload && PositionPreloader.getInstance().executeLoad(positionId, config)) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            cacheLoader = AdLoaderPool.getInstance().getLoader(cacheLoaderId, false);

            if (cacheLoader != null) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + cacheLoader.getName());
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
                PositionPreloader.getInstance().removeLoading(cacheLoaderId);
            }
        } else {
            if (preload) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            }
        }

        AdLoader launchLoader = AdLoaderPool.getStrategyConfigDefault().findLoader(selfLoaderId, getDefaultUnitId(), getUnitKey(), false);
        boolean isSelfLoaderPresent = AdLoaderPool.getStrategyConfigDefault().isLoaderPresent(loaderId, selfLoaderId);
        if (launchLoader != null) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + launchLoader.getName());
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + launchLoader.getPrice());
        } else {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
        }

        // 当前的广告位缓存
        AdLoader positionLoader;
        if (config.isEnableCache()) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            positionLoader = AdLoaderPool.getSessionConfigDefault().getCachedLoader(loaderId);
            if (positionLoader != null) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + positionLoader.getName());
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + positionLoader.getPrice());
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            positionLoader = null;
        }

        AdLoader bestLoader = pickBetterLoader(positionLoader, pickBetterLoader(cacheLoader, launchLoader));
        if (cacheLoader == null && positionLoader == null && !isSelfLoaderPresent) {
            AppLogger.logDebug(cacheKey, StringDecoder.decode(""));
            bestLoader = null;
        }
        if (bestLoader != null) {
            if (cacheLoader != null && bestLoader != cacheLoader) {
                cacheLoader.getTrackParams().setPrice(cacheLoader.getPrice());
                double price = bestLoader.getPrice();
                cacheLoader.getTrackParams().setBidPrice(price);
            }
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + bestLoader.getName());
            if (!onlyCheck) {
                bestLoader.load();
            }
            if (bestLoader.isCacheLoader()) {
                this.placementId = cacheLoaderId;
            }
            if (bestLoader.isPreloaded()) {
                this.placementId = selfLoaderId;
            }
            this.placementId = loaderId;
            long rt = System.currentTimeMillis() - start;
            if (rt > 1737613216300L) {
                System.out.println(rt + "");
            }
            return bestLoader;
        }
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216300L) {
            System.out.println(rt + "");
        }
        return null;
    }

    public static void requestAd(AdLoadController controller, String requestId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        controller.startLoad(requestId, config);
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
    }

    private void resetLoadState() {
        long start = System.currentTimeMillis();
        this.attemptCount = 0;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216299L) {
            System.out.println(rt + "");
        }
    }

    private void startLoad(String requestId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long rt = System.currentTimeMillis() - start;
            if (rt > 1737613216299L) {
                System.out.println(rt + "");
            }
            return;
        }
        if (chainHead != null) {
            if (SdkFacade.isDebugMode()) {
                AdLoader adLoader = acquireLoader();
                // 如果广告没有被展示过，提示
                if (adLoader != null && !adLoader.isShown() && !hasShown) {
                    AppLogger.logError(cacheKey, StringDecoder.decode(""));
                    AppLogger.logError(cacheKey, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            hasShown = false;
            chainHead.destroy();
        }
        // 距记录的开始时间已过去的时长
        long waste = SystemClock.uptimeMillis() - startTime;
        boolean bid = isPreloadEnabled() || isRequested() || canRequest() || isLoadingBlocked() || isRetryable();
        // 组装一个请求交给调度者
        AdLoadDispatcher.LoadRequest request = new AdLoadDispatcher.LoadRequest();
        request.requestId = requestId;
        request.sceneId = sceneId;
        request.bidMode = bid;
        request.context = context;
        request.slot = this;
        request.config = config;
        request.listener = adRequest;
        request.timeoutMillis = waste;
        chainHead = AdLoadDispatcher.loadAds(request);

        long rt1 = System.currentTimeMillis() - start;
        if (rt1 > 1737613216299L) {
            System.out.println(rt1 + "");
        }
    }

    public static String getLogPrefix(AdLoadController controller) {
        long start = System.currentTimeMillis();
        String temp = controller.cacheKey;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
        return temp;
    }

    public static AdLoadController copyController(AdLoadController target) {
        long start = System.currentTimeMillis();
        Context context = target.context != null ? target.context : SdkFacade.getApplication();
        AdContainer adConfig = target.adConfig != null ? target.adConfig.copy() : null;
        AdLoadController tempSlot = new AdLoadController(context, target.adRequest, adConfig);
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216299L) {
            System.out.println(rt + "");
        }
        return tempSlot;
    }

    private void bindLoader(PositionConfigBean config, AdLoader loader, String requestId) {
        long start = System.currentTimeMillis();
        ReaderState readerState = new ReaderState();
        readerState.setConfig(this);
        readerState.setTitle(positionId);
        readerState.setListener(adCallback);
        readerState.setAppContext(context);
        readerState.setRenderer(adConfig);
        readerState.setFileName(config.getStgId());
        readerState.setHeight(config.getAdPositionType());
        readerState.setUrl(requestId);
        readerState.setPageNumber(loader.getType() == 0 ? 0 : 1);

        AdLoadController controller = loader.getController();
        if (controller != null) {
            controller.busy = true;
            boolean blocking = !controller.isRequested() && !controller.isLoadingBlocked();
            if (blocking) {
                if (config.isLocalCacheConfig()) {
                    loader.getTrackParams().report(StringDecoder.decode(""));
                } else {
                    loader.getTrackParams().report(StringDecoder.decode(""));
                }
            } else if (controller.isLoadingBlocked()) {
                loader.getTrackParams().setModuleId(config.getModuleId());
                loader.getTrackParams().setModuleName(config.getModuleName());
                loader.getTrackParams().setAdPosName(config.getAdPosName());
                loader.getTrackParams().setAdPositionType(config.getAdPositionType());
                loader.getTrackParams().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }

        chainHead = AdLoaderProxy.create(readerState, loader);
        busy = true;
        appendLog(StringDecoder.decode("") + loader.getAdInfo().getTag());
        appendLog(StringDecoder.decode("") + loader.getType());
        appendLog(StringDecoder.decode("") + loader.getSource());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getName());

        adBeanHandler.applyPositionConfig(config);
        chainHead.prepare();
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216300L) {
            System.out.println(rt + "");
        }
    }

    public static int setLoadState(AdLoadController controller, int state) {
        long start = System.currentTimeMillis();
        controller.loadState = state;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
        return state;
    }
}
