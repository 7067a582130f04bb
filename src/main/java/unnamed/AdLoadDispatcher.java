/*
 * Builds the loader chain for one ad position from a PositionConfigBean and a LoadRequest. loadAds
 * first walks the bid configs, creating loaders through createLoader and placing each accepted
 * bidding loader into one lazily built manager: a PriceBasedAdHandler in bid mode, or an
 * AdWaterfallHelper otherwise. It then walks the normal configs through loadSingleItem and groups
 * the accepted loaders into linked AdWaterfall2 nodes, one node per run of equal priority.
 * createLoader resolves the platform through AdSourceManager and delegates to createAdLoader,
 * which tries the SDK factory, then the cache reader, then an AdPreloadTask; createLoader reports
 * that last case as a failure. The result is the manager with the chain attached behind it, or the
 * chain head when no manager was built.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 广告加载调度器。
 * <p>
 * 为广告位的竞价配置与普通配置创建 AdLoader，并按优先级组装成加载链。
 */
public class AdLoadDispatcher {

    // ==================== 请求参数 ====================

    /**
     * 加载请求参数对象
     */
    public static final class LoadRequest {
        /**
         * Plain mutable holder that loadAds and loadSingleItem read field by field, with no
         * validation; both methods dereference slot at once, and loadAds also dereferences config
         * at once, so those two fields must be non-null.
         */
        public Context context;
        public PositionConfigBean config;
        public AdLoadController slot;
        public String sceneId;
        public AdRequest listener;
        /**
         * Read as isPageMode. When true, loaders that are not price comparable are dropped,
         * bidding loaders go to a PriceBasedAdHandler, and the page-mode variant of each waterfall
         * class is built.
         */
        public boolean bidMode;
        /**
         * Passed to each loader's setTimeoutMillis and stored on the shared ReaderState.Slot; it
         * is separate from the per-stack timeout taken from AdRequestParams.
         */
        public long timeoutMillis;
        /**
         * Becomes the group id, the controller binding key and the statistics request id of every
         * loader built in one call, and the url of every ReaderState.
         */
        public String requestId;
    }

    // ==================== 单条广告加载结果 ====================

    /**
     * 单条广告加载结果
     * <ul>
     *     <li>message 包含需输出的日志消息</li>
     *     <li>filtered 表示是否被过滤</li>
     *     <li>loader 加载成功时为创建的 AdLoader 实例</li>
     * </ul>
     */
    public static final class LoadResult {
        /**
         * Set on every early return that yields no loader; left unset on the success path.
         */
        public String message;
        /**
         * True only when the error handler rejected the item; loadAds turns it into the toast
         * flag.
         */
        public boolean filtered;
        /**
         * Non-null only on the final success path, so loadAds uses a null here to skip the item.
         */
        public AdLoader loader;
    }

    // ==================== 广告条目过滤器 ====================

    /**
     * 广告条目检查，返回 true 时该条目不再使用
     */
    public static final class ItemFilter {

        /**
         * Private, yet the enclosing class can still create instances with new, because an outer
         * class may use private members of its nested classes.
         */
        private ItemFilter() {}

        /**
         * Logs a decoded pair and returns false; it is the last of the three checks, run after
         * isPlatformUnsupported and isPlatformBlocked.
         */
        public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
            long currentTimeMillis = System.currentTimeMillis();
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216189L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return false;
        }

        /**
         * Compares the item's platform with a decoded constant; the matching branch only adds a
         * log line, and both branches return false.
         */
        public boolean isPlatformBlocked(PositionConfigBean.PositionConfigItem item) {
            long currentTimeMillis = System.currentTimeMillis();

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            // A null platform makes the equals call below throw NullPointerException.
            String adPlatform = item.getAdPlatform();

            item.getAdPositionType();

            if (adPlatform.equals(StringDecoder.decode(""))) {

                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613216189L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            
                return false;
            }

            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216189L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return false;
        }

        /**
         * Same shape as isPlatformBlocked: a match only logs, and both paths return false. A null
         * platform throws at the equals call.
         */
        public boolean isPlatformUnsupported(PositionConfigBean.PositionConfigItem item) {
            long currentTimeMillis = System.currentTimeMillis();

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {

                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613216189L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            
                return false;
            }

            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216189L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return false;
        }
    }

    // ==================== 单条广告加载 ====================

    /**
     * 执行单条广告的加载管线：过滤、ecpm 比较、创建 Loader 以及展示次数判定。
     */
    public static LoadResult loadSingleItem(LoadRequest request,
                                             PositionConfigBean.PositionConfigItem item,
                                             AdPositionConfig.AdRequestParams params,
                                             @Nullable AdLoadErrorHandler errorHandler) {
        long currentTimeMillis = System.currentTimeMillis();
        // Each early return hands back this object with loader still null, so the caller can tell
        // every rejection apart from success by that field alone.
        LoadResult result = new LoadResult();
        String requestId = request.requestId;
        boolean isPageMode = request.bidMode;
        Context context = request.context;
        PositionConfigBean config = request.config;
        AdLoadController slot = request.slot;
        // The slot's default unit id, passed to createLoader as adId for the loader and its
        // statistics.
        String adId = slot.getDefaultUnitId();
        PopupListener holder = slot.getAdCallback();
        AdContainer container = slot.getCallback();
        AdRequest listener = request.listener;
        long timeoutMillis = request.timeoutMillis;
        // loaderType and the per-stack timeout come from params, which loadAds fetches once for
        // the position type.
        int loaderType = params.loaderType;
        int positionTimeout = params.timeout;

        // A null handler disables this check; loadAds supplies one only in debug mode. This is the
        // only path that sets filtered to true.
        if (errorHandler != null && errorHandler.isFiltered(item)) {
            result.filtered = true;
            result.message = StringDecoder.decode("");
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216190L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return result;
        }

        // Third-party ecpm of the item; it may be null, and a null turns off both the comparison
        // below and the show-count limit.
        Double thirdEcpm = item.getThirdEcpm();

        boolean http = slot.isRequested();

        // Skips the item when the slot has already requested and its current ecpm is at least this
        // item's: current 12.0 against item 10.0 is skipped, 12.0 against 15.0 continues. No
        // loader is created on this path, so nothing is reported.
        if (http && slot.getCurrentEcpm() != null && thirdEcpm != null && slot.getCurrentEcpm() >= thirdEcpm) {
            result.message = StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + thirdEcpm + StringDecoder.decode("") + slot.getCurrentEcpm() + StringDecoder.decode("");
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1737613216190L) {
                System.out.println(currentTimeMillis3 + "");
            }
        
            return result;
        }

        // createLoader returns null for an unregistered platform or when only a preload
        // placeholder could be built, and it has already reported that failure.
        AdLoader loader = createLoader(requestId, context, item, holder, container, listener, timeoutMillis, adId, slot, loaderType);
        if (loader == null) {
            String adPlatform = item.getAdPlatform();
            // The assignment inside the call both stores the message on the result and logs it.
            AppLogger.logError(null, result.message = StringDecoder.decode("") + adPlatform);
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1737613216190L) {
                System.out.println(currentTimeMillis4 + "");
            }
        
            return result;
        }
        // Set before the bid-mode check, so even a loader invalidated below carries the config.
        loader.setPositionConfig(config);

        /**
         * 拦截不可比价广告
         */
        if (isPageMode && !loader.isPriceComparable()) {
            // In bid mode a loader that cannot be price-compared is marked invalid and reported
            // with code 508, then dropped rather than returned.
            loader.setValid(false);
            AnalyticsReporter.reportAdDebug(loader.getStatistics(), 508, StringDecoder.decode(""));

            String adPlatform2 = item.getAdPlatform();
            AppLogger.logError(null, result.message = StringDecoder.decode("") + adPlatform2);
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1737613216190L) {
                System.out.println(currentTimeMillis5 + "");
            }
        
            return result;
        }

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logInfo(StringDecoder.decode(""), item.getAdId());

        // ItemFilter holds no state. The three checks run in a fixed order, and the first that
        // returns true ends the item with analytics index 1, 2 or 3.
        ItemFilter filter2 = new ItemFilter();

        if (filter2.isPlatformUnsupported(item)) {

            AnalyticsReporter.reportAdIndex(loader.getStatistics(), 1);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");
            long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis6 > 1737613216190L) {
                System.out.println(currentTimeMillis6 + "");
            }
        
            return result;
        } else if (filter2.isPlatformBlocked(item)) {

            AnalyticsReporter.reportAdIndex(loader.getStatistics(), 2);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");
            long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis7 > 1737613216190L) {
                System.out.println(currentTimeMillis7 + "");
            }
        
            return result;
        } else if (filter2.shouldSkip(item)) {

            AnalyticsReporter.reportAdIndex(loader.getStatistics(), 3);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");
            long currentTimeMillis8 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis8 > 1737613216190L) {
                System.out.println(currentTimeMillis8 + "");
            }
            return result;
        } else {
            // Reset first; it becomes true only when the item has a show-count key, the position
            // has a finite ecpm limit and the item's ecpm reaches that limit.
            loader.setShowCountLimited(false);

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            String recordShowCountKey = item.getRecordShowCountKey();
            // Without a record key the whole show-count check is skipped and the loader stays
            // unlimited.
            if(recordShowCountKey == null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
                int ecpmLimit = config.getEcpmLimit();
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
                // Integer.MAX_VALUE serves as "no limit", so any ecpm is accepted without counting
                // shows.
                if(ecpmLimit == Integer.MAX_VALUE) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                    if(thirdEcpm != null) {

                        // The Double is unboxed and compared with the int limit widened to double:
                        // with a limit of 50, an ecpm of 50.0 enters the counted branch and 49.9
                        // does not.
                        if (thirdEcpm >= ecpmLimit) {
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

                            int maxShowCount = item.getMaxShowCount();
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);

                            // Shows recorded so far under this key, read from the shared
                            // AdStatsRecorder singleton.
                            int showCount = AdStatsRecorder.getInstance().getStringCount(recordShowCountKey);
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + showCount);

                            // The loader is flagged before the count test, so one that passes
                            // still carries the limit. For example, a max of 3 with 2 shown
                            // continues, while 3 shown rejects the item with index 4.
                            loader.setShowCountLimited(true);
                            if (showCount < maxShowCount) {
                                /** 继续展示 */
                            } else {
                                // 超出展示次数
                                AnalyticsReporter.reportAdIndex(loader.getStatistics(), 4);
                                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

                                result.message = StringDecoder.decode("");
                                long currentTimeMillis9 = System.currentTimeMillis() - currentTimeMillis;
                                if (currentTimeMillis9 > 1737613216190L) {
                                    System.out.println(currentTimeMillis9 + "");
                                }
                                return result;
                            }
                        } else {
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        /** 该广告无第三方广告价格 */
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        // The per-stack timeout from params goes into the statistics of every loader this method
        // returns.
        loader.getStatistics().setStackTimeout(positionTimeout);
        result.loader = loader;
        long currentTimeMillis10 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis10 > 1737613216190L) {
            System.out.println(currentTimeMillis10 + "");
        }
    
        return result;
    }

    // ==================== 策略工厂 ====================

    /**
     * 根据配置创建广告策略。
     * <ul>
     *     <li>isAutoStrategy → {@link ServerAdStrategy}</li>
     *     <li>hasBidConfigs → {@link AdRequestController}</li>
     *     <li>其它 → {@link DefaultAdStrategy}</li>
     * </ul>
     *
     * @param manager           广告管理器
     * @param isAutoStrategy    是否自动策略
     * @param hasBidConfigs     是否使用竞价配置
     * @return 对应的策略实例
     */
    private static AppStateListener createStrategy(AdChainHead manager,
                                                    boolean isAutoStrategy,
                                                    boolean hasBidConfigs) {
        long currentTimeMillis = System.currentTimeMillis();
        AppStateListener strategy;

        // Auto strategy takes precedence: with both flags true a ServerAdStrategy is built. The
        // manager passed in is the object that then receives this strategy through setStrategy.
        if (isAutoStrategy) {
            strategy = new ServerAdStrategy(manager);
        } else if (hasBidConfigs) {
            strategy = new AdRequestController(manager);
        } else {
            strategy = new DefaultAdStrategy(manager);
        }

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216190L) {
            System.out.println(currentTimeMillis2 + "");
        }
    
        return strategy;
    }

    // ==================== Loader 工厂 ====================

    /**
     * 创建并配置广告加载器；平台未注册或只得到预加载占位时上报失败并返回 null。
     */
    private static AdLoader createLoader(String requestId,
                                          Context context,
                                          PositionConfigBean.PositionConfigItem item,
                                          PopupListener callback,
                                          AdContainer container,
                                          AdRequest requestHandler,
                                          long timeoutMillis,
                                          String adId,
                                          AdLoadController slot,
                                          int loaderType) {
        long currentTimeMillis = System.currentTimeMillis();
        String adPlatform = item.getAdPlatform();

        /**
         * 通过广告平台id来获取对应的平台实例 */
        AdRequest2 adRequest = AdSourceManager.getInstance().getPlatform(adPlatform);
        // A null platform means the id is not registered with AdSourceManager. An AdPreloadTask
        // around UnknownPlatform is built only so that code 501 can be reported with statistics
        // for this item.
        if (adRequest == null) {
            AppLogger.logError(null, StringDecoder.decode("") + adPlatform);

            UnknownPlatform unknownPlatform = new UnknownPlatform(adPlatform);
            AnalyticsReporter.reportAdDebug(new AdPreloadTask(context, unknownPlatform, item, callback, container, adId).getStatistics(), 501, StringDecoder.decode(""));

            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216190L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return null;
        }

        /**
         * 创建 AdLoader（平台/缓存/预加载 分级） */
        AdLoader loader = createAdLoader(context, adRequest, item, callback, container, adId);

        /**
         * 绑定一个请求给 AdLoader */
        loader.setAdRequest(requestHandler);

        /**
         * 设置超时时间 */
        loader.setTimeoutMillis(timeoutMillis);

        /**
         * 绑定广告位管理器 */
        loader.bindController(slot, requestId);

        /**
         * 绑定当前广告组 */
        loader.setAdGroupId(requestId);

        /**
         * 设置广告栈类型 */
        loader.setLoaderType(loaderType);

        /**
         * 将 requestId 存入统计对象 */
        loader.getStatistics().setRequestId(requestId);

        // An AdPreloadTask here means neither factory produced a loader. It is reported with code
        // 502 and discarded, so callers get only SDK or cache loaders. The bindings above have
        // already been applied to the discarded instance.
        if (loader instanceof AdPreloadTask) {
            AnalyticsReporter.reportAdDebug(loader.getStatistics(), 502,
                    StringDecoder.decode(""));

            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1737613216190L) {
                System.out.println(currentTimeMillis3 + "");
            }
        
            return null;
        } else {
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1737613216190L) {
                System.out.println(currentTimeMillis4 + "");
            }
        
            return loader;
        }
    }

    /**
     * Tries SdkLoaderFactory, then CacheReader, and builds an AdPreloadTask only when both return
     * null, so the result is never null. Because of this order, a cache loader is used only when
     * the SDK factory returns null.
     */
    public static AdLoader createAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener3 listener, AdContainer container, String requestId) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = SdkLoaderFactory.create(context, request, item, listener, container, requestId);
        if (loader != null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216189L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return loader;
        }
        AdLoader loader2 = CacheReader.create(context, request, item, listener, container, requestId);
        if (loader2 != null) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1737613216189L) {
                System.out.println(currentTimeMillis3 + "");
            }
        
            return loader2;
        }
        AdPreloadTask preloadTask = new AdPreloadTask(context, request, item, listener, container, requestId);
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1737613216189L) {
            System.out.println(currentTimeMillis4 + "");
        }
    
        return preloadTask;
    }

    // ==================== 主入口 ====================

    /**
     * 瀑布流加载主入口。
     * <ol>
     *     <li>解析配置与参数</li>
     *     <li>遍历竞价配置，创建 Loader 并加入竞价/普通管理器</li>
     *     <li>遍历广告配置，调用 {@link #loadSingleItem} 逐条加载并按优先级构建 AdWaterfall 链表</li>
     *     <li>存在被过滤的广告时弹出 Toast</li>
     *     <li>返回管理器，没有管理器时返回链表头</li>
     * </ol>
     *
     * @param request 加载请求参数对象
     * @return AdWaterfall2 调度链，可能为 null
     */
    public static AdWaterfall2 loadAds(LoadRequest request) {
        long currentTimeMillis = System.currentTimeMillis();
        // The request id, named url here, becomes the ReaderState url and the requestId passed to
        // every createLoader call.
        String url = request.requestId;
        boolean isPageMode = request.bidMode;
        Context context = request.context;
        PositionConfigBean config = request.config;
        AdLoadController slot = request.slot;
        String adId = slot.getDefaultUnitId();
        String path = request.sceneId;
        PopupListener adCallback = slot.getAdCallback();
        AdContainer renderer = slot.getCallback();
        AdRequest token = request.listener;
        long timestamp = request.timeoutMillis;

        /**
         * 自动策略类型
         */
        int chapterIndex = config.getAutoStrategyType();

        boolean isAutoStrategy = config.isAutoStrategy();

        boolean isBidStrategy = config.isBidStrategy();

        // Set only when the bid strategy is on, bid configs are non-empty and the config was not
        // loaded from cache. It selects the bid-config strategy in createStrategy and the bid
        // waterfall classes below.
        boolean isCached = false;
        if (isBidStrategy) {
            ArrayList<PositionConfigBean.PositionConfigItem> bidConfigList = config.getBidConfigs();
            if (bidConfigList != null && bidConfigList.size() > 0 && !config.isConfigFromCache()) {
                isCached = true;
            }
        }

        // Warns when the bid strategy is on but that path is not taken, with a separate message
        // for a cached config and for empty bid configs.
        if (AppLogger.isLoggingEnabled() && isBidStrategy && !isCached) {
            if (config.isConfigFromCache()) {
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId + StringDecoder.decode(""));
            } else {
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + adId + StringDecoder.decode(""));
            }
        }

        /**
         * 自动策略的ID */
        String autoStrategyId = config.getAutoStrategyId();

        // Tracker keyed by the default unit id; each normal-config loader is tagged into it, and
        // it tags the manager's loaders at the end unless auto strategy is on.
        AdLoaderTracker tracker = new AdLoaderTracker(adId);

        /** 广告位类型 */
        int adPositionType = config.getAdPositionType();

        /** 广告栈的请求参数 */
        AdPositionConfig.AdRequestParams params = AdPositionManager.getInstance().getRequestParams(adPositionType);
        // 广告栈的类型
        int loaderType = params.loaderType;
        // 当前广告栈的超时时间
        int timeout = params.timeout;

        /**
         * 竞价广告配置 */
        ArrayList<PositionConfigBean.PositionConfigItem> list1 = config.getBidConfigs();

        /**
         * 普通广告配置 */
        ArrayList<PositionConfigBean.PositionConfigItem> list2 = config.getAdConfig();

        // 使用竞价配置时，普通配置只保留一个空条目
        if (isCached) {
            // On the bid path the normal list is replaced by one blank item, so the second loop
            // builds exactly one priority-1 node and creates no loader.
            list2 = new ArrayList<>();
            PositionConfigBean.PositionConfigItem cachedData = new PositionConfigBean.PositionConfigItem();
            list2.add(cachedData);
        }

        AdLoadErrorHandler fullscreenHelper = null;
        // Present only in debug mode; it is shared by both loops, so an item filtered in either
        // one turns on the toast.
        if (AppConfig.isDebugMode()) {
            fullscreenHelper = new AdStatsCollector();
        }

        AdLoader tempLoader;
        boolean needToastFlag = false;
        AdLoadErrorHandler loaderStatsCollector3 = fullscreenHelper;
        // One Slot carrying the listener and timeout is shared by every ReaderState built below.
        ReaderState.Slot tokenContainer = new ReaderState.Slot();
        tokenContainer.setToken(token);
        tokenContainer.setTimestamp(timestamp);
        // At most one of these two managers is built, lazily, and bidMode alone decides which one;
        // the choice is repeated at the end.
        AdWaterfallHelper localWaterfall = null;
        PriceBasedAdHandler loaderStatsCollector2 = null;

        // Iterated without a null check, so a null bid list throws here even when bidding is off.
        for (PositionConfigBean.PositionConfigItem item2 : list1) {
            if (loaderStatsCollector3 != null && loaderStatsCollector3.isFiltered(item2)) {
                needToastFlag = true;
            } else {
                // Same factory as loadSingleItem, but the ecpm comparison and the show-count limit
                // are not applied to bid configs.
                tempLoader = createLoader(url, context, item2, adCallback, renderer, token, timestamp, adId, slot, loaderType);
                if (tempLoader == null) {
                    String adPlatform2 = item2.getAdPlatform();
                    AppLogger.logError(null, StringDecoder.decode("") + adPlatform2);
                    AppLogger.logError(null, adPlatform2 + StringDecoder.decode(""));
                } else {
                    tempLoader.setPositionConfig(config);

                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logInfo(StringDecoder.decode(""), item2.getAdId());

                    ItemFilter itemFilter = new ItemFilter();

                    if (itemFilter.isPlatformUnsupported(item2)) {

                        AnalyticsReporter.reportAdIndex(tempLoader.getStatistics(), 1);

                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (itemFilter.isPlatformBlocked(item2)) {

                        AnalyticsReporter.reportAdIndex(tempLoader.getStatistics(), 2);

                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (itemFilter.shouldSkip(item2)) {

                        AnalyticsReporter.reportAdIndex(tempLoader.getStatistics(), 3);

                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));

                        /** 只有竞价广告进入管理器 */
                        if (tempLoader.isBiddingAd()) {
                            // Only bidding loaders reach a manager; a non-bidding loader from this
                            // list is created and configured but then left out.
                            ReaderState helper = new ReaderState();
                            helper.setConfig(slot);
                            // Manager state always uses page number 0, while waterfall nodes take
                            // the item priority, or 1 when loaders are not created there.
                            helper.setPageNumber(0);
                            helper.setTitle(adId);
                            helper.setPath(path);
                            helper.setListener(adCallback);
                            helper.setAppContext(context);
                            helper.setRenderer(renderer);
                            helper.setFileName(config.getStgId()); // 填充策略ID
                            helper.setHeight(adPositionType); // 当前广告位类型
                            helper.setUrl(url);
                            helper.setWidth(config.getFillAdTargetNum());
                            helper.setSlot(tokenContainer);
                            helper.setVisible(isAutoStrategy);
                            helper.setChapterIndex(chapterIndex);
                            helper.setCacheKey(autoStrategyId);
                            helper.setCached(isBidStrategy);

                            if (isPageMode) {
                                // 不可比价的广告放弃
                                if (!tempLoader.isPriceComparable()) {
                                    tempLoader.setValid(false);
                                    AnalyticsReporter.reportAdDebug(tempLoader.getStatistics(), 508, StringDecoder.decode(""));

                                    AppLogger.logError(null, StringDecoder.decode("") + item2.getAdPlatform());
                                } else {
                                    // The manager is built from the state of the first comparable
                                    // bidding loader; the ReaderState built for each later loader
                                    // is not used.
                                    if (loaderStatsCollector2 == null) {
                                        loaderStatsCollector2 = new PriceBasedAdHandler(helper);
                                        loaderStatsCollector2.setTimeout(timeout);
                                        loaderStatsCollector2.setStrategy(createStrategy(loaderStatsCollector2, isAutoStrategy, isCached));
                                    }

                                    loaderStatsCollector2.addLoader(tempLoader);

                                    // The stack timeout comes from the manager, which was set from
                                    // params.timeout, and is narrowed to int.
                                    tempLoader.getStatistics().setStackTimeout((int) loaderStatsCollector2.getTimeout());
                                }
                            } else {
                                // Outside bid mode every bidding loader goes into one
                                // AdWaterfallHelper, with no price-comparability check.
                                if (localWaterfall == null) {
                                    localWaterfall = new AdWaterfallHelper(helper);
                                    localWaterfall.setTimeout(timeout);
                                    localWaterfall.setStrategy(createStrategy(localWaterfall, isAutoStrategy, isCached));
                                }

                                localWaterfall.addLoader(tempLoader);

                                tempLoader.getStatistics().setStackTimeout((int) localWaterfall.getTimeout());
                            }
                        }
                    }
                }
            }
        }

        /**
         * 按优先级把广告分组，每组一个 AdWaterfall，依次链接 */
        int lastPriority = -1;
        AdWaterfall2 nextRoot = null;
        AdWaterfall2 latestWaterfall = null;
        for (PositionConfigBean.PositionConfigItem item : list2) {

            /** 自动策略或竞价配置时不在此处创建加载器 */
            boolean shouldDirectlySkipWaterfLall = !isAutoStrategy && !isCached ? false : true;

            AdLoader loader = null;
            if(!shouldDirectlySkipWaterfLall) {
                // Items that yield no loader are skipped before the grouping step, so they never
                // open a new node.
                LoadResult loadResult = loadSingleItem(request, item, params, loaderStatsCollector3);
                if (loadResult.filtered == true) {
                    needToastFlag = true;
                }
                loader = loadResult.loader;
                if (loader == null) continue;

                // 将此 AdLoader 加入跟踪管理器
                tracker.tagLoader(loader);
            }

            // Only consecutive items with equal priority share a node, and the list is not sorted
            // here: priorities 1, 1, 2, 1 give three nodes.
            int pageNumber = item.getPriorityS();
            if(shouldDirectlySkipWaterfLall) {
                pageNumber = 1;
            }
            if (lastPriority == pageNumber) {
                // 加入到同一 AdWaterfall
            } else {
                // Mirrors the manager's state except that the page number is the group priority.
                ReaderState pageState = new ReaderState();

                pageState.setConfig(slot);

                pageState.setPageNumber(pageNumber);

                pageState.setTitle(adId);

                pageState.setPath(path);

                pageState.setListener(adCallback);

                pageState.setAppContext(context);

                pageState.setRenderer(renderer);

                pageState.setFileName(config.getStgId()); // 填充策略ID

                pageState.setUrl(url);

                pageState.setSlot(tokenContainer);

                pageState.setHeight(adPositionType); // 当前广告位类型

                pageState.setWidth(config.getFillAdTargetNum());

                pageState.setSlot(tokenContainer);

                pageState.setVisible(isAutoStrategy);

                pageState.setChapterIndex(chapterIndex);

                pageState.setCacheKey(autoStrategyId);

                pageState.setCached(isBidStrategy);

                AdWaterfall2 newWaterfall = null;
                // The node class is chosen by auto strategy, then the bid path, then the default,
                // each with a page-mode variant.
                if (isAutoStrategy) {
                    if (isPageMode) {
                        newWaterfall = new AutoSplashLoader(pageState, config);
                    } else {
                        newWaterfall = new AutoLoader(pageState, config);
                    }
                } else if (isCached) {
                    if (isPageMode) {
                        newWaterfall = new InterstitialAdStrategy(pageState, config);
                    } else {
                        newWaterfall = new BidLoader(pageState, config);
                    }
                } else {
                    if (isPageMode) {
                        newWaterfall = new SplashAdLoader(pageState);
                    } else {
                        newWaterfall = new AdLoadChain(pageState);
                    }
                }

                AdChainHead targetManager;
                if (isPageMode) {
                    targetManager = loaderStatsCollector2;
                } else {
                    targetManager = localWaterfall;
                }
                // Each node observes the manager for the current mode, when that manager exists.
                if (targetManager != null) {
                    newWaterfall.addObserver(targetManager);
                }

                // 设置每个AD的timeout为对应广告栈的timeout
                newWaterfall.setTimeout(timeout);

                // The first node becomes the head. Each later node is set as the parent of the
                // previous one, so setParent links forward to the next priority group.
                if(nextRoot == null) {
                    nextRoot = newWaterfall;
                } else {
                    // 链接到上一组之后
                    latestWaterfall.setParent(newWaterfall);
                }

                latestWaterfall = newWaterfall;

                lastPriority = pageNumber;
            }
            // latestWaterfall is non-null here, because the first item to reach this point always
            // creates a node.
            if(!shouldDirectlySkipWaterfLall && loader != null) {
                latestWaterfall.addLoader(loader);
            }
        }

        // Toast 提示
        if (needToastFlag) {
            // Shown once, however many items were filtered in either loop.
            ToastUtils.showShort(StringDecoder.decode(""));
        }

        // Only the manager for the current mode can have been built, so this choice matches the
        // one made in the first loop.
        AdChainHead targetManager;
        if (isPageMode) {
            targetManager = loaderStatsCollector2;
        } else {
            targetManager = localWaterfall;
        }

        if (!isAutoStrategy) {
            // The manager passed here may be null when no bidding loader was accepted.
            tracker.tagLoaders(targetManager, adId);
        }

        if (targetManager != null) {
            if (nextRoot != null) {
                // The whole waterfall chain is attached behind the manager, so the manager is the
                // entry point.
                targetManager.setParentManager(nextRoot);
            }

            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613216190L) {
                System.out.println(currentTimeMillis2 + "");
            }
        
            return targetManager;
        } else {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1737613216190L) {
                System.out.println(currentTimeMillis3 + "");
            }
        
            // Without a manager the chain head is returned; it is null when list2 was empty or
            // every item was rejected.
            return nextRoot;
        }
    }
}
