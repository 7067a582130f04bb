package unnamed;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 *
 * 广告加载控制器。
 */
public class AdLoadController {
    /** 当前链节点。 */
    private AdChainNode chainHead;

    private boolean busy;

    /** 广告配置。 */
    private AdConfig config;

    /** 高价位广告位配置项。 */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long expireTime2;
    private long lastLoadTime;
    /** 当前广告加载器。 */
    private AdLoader currentLoader;
    public String placementId;
    private AdLoaderSource loaderSource;
    private int sequenceId;
    private AdRequestInfo requestInfo;
    private final String positionId;
    private final AdPositionManager manager;

    /**
     * 获取序列密钥。
     *
     * @return 序列号的字符串形式
     */
    public String getSequenceKey() {
        long start = System.currentTimeMillis();
        String key = String.valueOf(this.sequenceId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    /**
     * 请求加载。
     *
     * @param requestId 本次加载的唯一标识
     */
    public synchronized void requestAd(String requestId) {
        long start = System.currentTimeMillis();
        AdPositionState bean = getCacheEntry(requestId);
        boolean from_cache = bean.isReady();
        int orderIndex = bean.getRank();
        int packetShakeRand = bean.getIndex();
        int lockNumber = bean.getCount();
        String filterVersion = bean.getLabel();
        OrderRecord record = bean.getOrderRecord();
        int pageIndex = record.getPageIndex();
        boolean limited = record.getLimit();
        String visibleTag = record.getVisible();
        record.setState(manager.getState());
        // 本次是否完成了一次加载结果的处理
        boolean consumed;
        switch (from_cache ? 1 : 0) {
            case 0:
                AdLoader loader = acquireLoader();
                long timestamp = record.getLoadStart();
                long uptimeMillis = SystemClock.uptimeMillis();

                // 以 requestId 为 key 的加载器加载耗时更短时优先使用
                if (currentLoader2 != null && currentLoader2.getSlotKey().equals(requestId)) {
                    if (loader == null ||
                            loader.getLoadTimeMillis() < currentLoader2.getLoadTimeMillis()) {
                        loader = currentLoader2;
                        AppLogger.logDebug(StringDecoder.decode("") + positionId,
                                StringDecoder.decode("") + loader.getLoaderId());
                    }
                }
                if (loader != null) {
                    OrderRecord order;
                    if (loader.isFromCache() && !loader.getSlotKey().equals(requestId)) {
                        // 缓存来自其他 key
                        StringDecoder.decode("");
                        AppLogger.logInfo(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                        if (isRequested()) {
                            record.setNote2(record.getSourceName());
                            record.setLabel4(record.getTitle());
                            record.setWeight(record.getRate());
                            record.setTitle2(record.getOrigin());
                            record.setTimeout(SystemClock.elapsedRealtime() - requestInfo.getStartUptime());
                        }
                        order = record;
                    } else {
                        order = loader.getOrderRecord();
                        order.setMessage(loader.getLoaderId());
                        if (isRequested()) {
                            order.setNote2(loader.getLoaderId());
                            order.setLabel4(loader.getRequestInfo().getAppKey());
                            order.setWeight(loader.getLoadTimeMillis());
                            order.setTitle2(loader.getOrderRecord().getOrigin());
                            order.setTimeout(loader.getElapsed() - requestInfo.getStartUptime());
                        }
                    }
                    AppLogger.logDebug(StringDecoder.decode("") + positionId,
                            StringDecoder.decode("") + order.getSourceName() + StringDecoder.decode("")
                            + order.getHeader() + StringDecoder.decode("") + order.getRate());
                    fillRenderState(order, getRenderParams());

                    if (isRequested()) {
                        order.setSummary3(StringDecoder.decode(""));
                        order.setHeader(requestInfo.getAppKey());
                        order.setSummary(requestInfo.getMessage());
                        order.setVersion(requestInfo.getVersion());
                        order.setLevel(requestInfo.getLevel());
                    } else if (isLoadingBlocked()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isRetryable()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isCancelled()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isTimedOut()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isPending()) {
                        order.setSummary3(StringDecoder.decode(""));
                    }

                    if (loader.getAdData() != null) {
                        order.setPageSize(loader.getAdData().hashCode());
                    }

                    order.setDescription(record.getEnabled());
                    order.setRank(orderIndex);
                    order.setIndex(packetShakeRand);
                    order.setCount(lockNumber);
                    order.setEnabled(filterVersion);
                    order.setPageIndex(pageIndex);
                    order.setLimit(limited);
                    order.setVisible(visibleTag);

                    long expireTime = bean.getTimeoutMillis();

                    long cost = uptimeMillis - expireTime;
                    if (cost <= 0) {
                        cost = SystemClock.uptimeMillis() - expireTime;
                    }
                    manager.setTimestamp(cost);

                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + order.getSourceName() + StringDecoder.decode("") + cost);
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                    AnalyticsReporter.reportFullAdStats(order, expireTime, uptimeMillis, cost);

                    bean.setLoaded(true);

                    if (bean.shouldNotify()) {
                        bean.setNotify(false);
                        manager.submitResult(chainHead);
                    }
                    OrderRecord order2 = loader.getOrderRecord();
                    BidRecordCache.getInstance().record(
                            true,
                            order2.getSourceType(),
                            loader.getRequestId(),
                            order2.getHeader(),
                            loader.getLoaderId(),
                            loader.getTimeout(),
                            order2.getValidTimespan(),
                            order2.getTitle(),
                            false,
                            System.currentTimeMillis());
                } else {
                    fillRenderState(record, getRenderParams());
                    if (isRequested()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isLoadingBlocked()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isRetryable()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isCancelled()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isTimedOut()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isPending()) {
                        record.setSummary3(StringDecoder.decode(""));
                    }

                    record.setPageSize(hashCode());
                    record.setRank(orderIndex);
                    record.setIndex(packetShakeRand);
                    record.setCount(lockNumber);
                    record.setEnabled(filterVersion);
                    record.setEndUptime(SystemClock.uptimeMillis());

                    AnalyticsReporter.reportFullAdStats(record, timestamp, uptimeMillis, record.getRemainingMillis());

                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + positionId + StringDecoder.decode("") + record.getRemainingMillis());
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                    manager.setTimestamp(record.getRemainingMillis());

                    bean.setLoaded(true);

                    if (bean.shouldNotify()) {
                        bean.setNotify(false);
                        manager.submitResult(chainHead);
                    }
                }

                consumed = true;
                break;
            default:
                AppLogger.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                consumed = false;
                break;
        }
        dispatchEvent(placementId);
        if (consumed) {
            attachListener(null);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    public long measureTime(String timestamp) {
        long start = System.currentTimeMillis();
        long result = manager.getStartUptime(timestamp);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 配置广告加载器。
     * <p>
     * 设置高价广告配置项与两个时间值，并开始加载广告。
     * </p>
     *
     * @param item       高价广告配置项
     * @param expireTime 时间值
     * @param loadTimeMs 时间值
     */
    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long expireTime, long loadTimeMs) {
        long start = System.currentTimeMillis();
        resetLoadState();
        addFlag(64);
        this.highEcpmItem = item;
        this.expireTime2 = expireTime;
        this.lastLoadTime = loadTimeMs;
        loadAd();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 设置广告配置。
     * <p>
     * 传入广告配置对象，重置加载状态并开始加载广告。
     * </p>
     *
     * @param config 广告配置对象
     */
    public void setConfig(AdConfig config) {
        long start = System.currentTimeMillis();
        resetLoadState();
        this.config = config;
        addFlag(1024);
        loadAd();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断是否设置了标志位 32。
     *
     * @return 标志位检查结果
     */
    public boolean canRequest() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(32);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取序列号。
     *
     * @return 序列号的字符串形式
     */
    public String getSequenceId() {
        long start = System.currentTimeMillis();
        String id = String.valueOf(sequenceId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public AdLoader acquireLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = chainHead != null ? chainHead.getTopLoader() : null;
        if (loader != null) {

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") +
                    loader.getLoaderId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceTag() +
                    StringDecoder.decode("") + loader.getLoadTimeMillis() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") +
                    loader.getSlotKey() + StringDecoder.decode("") + chainHead.getSequenceTag());
        }
        if (destroyed3) {
            if (loader == null || loader.isExpired()) {
                loader = firstLoader();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    private AdLoader currentLoader2 = null;
    private boolean destroyed3 = false;
}
