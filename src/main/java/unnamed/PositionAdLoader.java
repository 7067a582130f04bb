/*
 * Turns a position's configured ad items into a ranked list of candidates that each carry a
 * loader. requestAds hands the work to TaskExecutor. loadInBackground then builds candidates from
 * the config with getAds, orders them by descending ecpm with sortAdsBy, and gives equal
 * neighbouring prices a shared rank in filterAds. sortAds then keeps only the items that
 * AdLoadDispatcher turns into a loader, and the result is posted to the callback. The config,
 * bidding flag and waterfall context from the constructor, plus the tag and prefix from logEvent,
 * are read by every step, so applyConfig and logEvent take effect on the next request.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The AdListProvider methods are not independent here: loadInBackground chains getAds, sortAdsBy,
 * filterAds and sortAds in that fixed order, and each step relies on the one before it.
 */
public class PositionAdLoader implements AdListProvider {
    /**
     * 前缀
     */
    public String prefix;
    /**
     * 标签
     */
    public String tag;

    /**
     * 是否bidding
     */
    public boolean biddingEnabled;

    /**
     * 广告位数据
     */
    public PositionConfigBean config;
    /**
     * 链条上下文
     */
    public AdWaterfall2 context;

    public ReaderState priorityHelper;

    /**
     * tag and prefix stay null until logEvent is called, so log lines built before then start with
     * the text null.
     */
    public PositionAdLoader(AdWaterfall2 context, PositionConfigBean config, ReaderState helper, boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        this.config = config;
        this.context = context;
        priorityHelper = helper;
    }

    /**
     * 执行广告加载
     *
     * @param callback 广告加载回调
     */
    private void loadInBackground(final AdCallback2<List<AdCandidate>> callback) {
        long startTimeMillis = System.currentTimeMillis();
        // 记录开始执行广告请求的调试日志
        AppLogger.logDebug(tag, prefix + StringDecoder.decode(""));
        // 按ecpm排序后为广告分配排名
        final List<AdCandidate> data = filterAds(sortAdsBy(getAds(), new EcpmComparator()));
        // 记录获取到的广告数量
        AppLogger.logDebug(tag, prefix + StringDecoder.decode("") + data.size());
        // 为每个广告创建加载器，只保留可加载的广告
        final List<AdCandidate> result = sortAds(data);

        // 通过任务执行器回调结果
        TaskExecutor.post(() -> {
            // The callback goes through TaskExecutor.post, so it runs only after sortAds has
            // created, bound and appended every kept loader to the context.
            long startTimeRunnableMillis = System.currentTimeMillis();
            callback.onResult(result);
            long endTimeRunnableMillis = System.currentTimeMillis();
            long durationTimeRunnable = endTimeRunnableMillis - startTimeRunnableMillis;
            // The elapsed time is printed only when it exceeds this fixed threshold; each method
            // in this class ends with the same check.
            if (durationTimeRunnable > 1737613216213L) {
                System.out.println(durationTimeRunnable + "");
            }
        });
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 绑定加载器。
     * <p>
     * 将广告的排名传给加载器，并把加载器关联到广告对象上。
     *
     * @param ad     广告对象
     * @param loader 加载器对象
     */
    public void bindLoader(final AdCandidate ad, final AdLoader loader) {
        // The loader gets its own copy of the rank, and the info log in sortAds reads it back
        // through wrappedAd.loader.rank, so binding must happen before that log.
        long startTimeMillis = System.currentTimeMillis();
        // 设置加载器的排名
        loader.rank = ad.rank;
        ad.loader = loader;
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 探测广告列表
     *
     * @param callback 广告探测结果回调
     */
    @Override
    public void requestAds(@MainThread final AdCallback2<List<AdCandidate>> callback) {
        // Returns right after queuing the work; every loader is created inside
        // TaskExecutor.execute, and the caller hears back only through the callback.
        long startTimeMillis = System.currentTimeMillis();
        // 使用任务执行器在后台线程中执行广告加载任务
        TaskExecutor.execute(() -> loadInBackground(callback));
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 更新广告位配置
     *
     * @param config 广告配置Bean
     */
    @Override
    public void applyConfig(PositionConfigBean config) {
        long startTimeMillis = System.currentTimeMillis();
        // Only the reference is replaced; getAds and initSdkParams read this field when the next
        // request runs.
        this.config = config;
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 按ecpm为广告分配排名，ecpm相同的相邻广告排名相同
     *
     * @param list 已排序的广告列表
     * @return 传入的广告列表
     */
    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> list) {
        long startTimeMillis = System.currentTimeMillis();
        int rank = 0;
        // Sentinel start: unless the first price equals -999.0, the first ad gets rank 1. Example:
        // prices 9.0, 9.0, 7.0, 7.0, 5.0 get ranks 1, 1, 2, 2, 3.
        double lastEcpm = -999.0;
        for (AdCandidate adModel : list) {
            double ecpm = adModel.item.getEcpmPrice();
            // Ties are found only between neighbours and by exact double equality, which is why
            // the list must already be sorted; 7.0 and 7.0000001 get different ranks.
            if (lastEcpm != ecpm) {
                rank = rank + 1;
            }
            adModel.rank = rank;
            if (AppLogger.isLoggingEnabled()) {
                AppLogger.logDebug(tag, prefix + StringDecoder.decode("") + adModel.item.getAdId() + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + rank);
            }
            lastEcpm = ecpm;
        }
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        // The same list instance comes back, with ranks written into its elements in place.
        return list;
    }

    /**
     * 设置日志标签和前缀
     *
     * @param tag    标签
     * @param prefix 前缀
     */
    @Override
    public void logEvent(String tag, String prefix) {
        long startTimeMillis = System.currentTimeMillis();
        // Every log line in this class is built as tag plus prefix plus the message, so these two
        // values label all later output.
        this.prefix = prefix;
        this.tag = tag;
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 初始化加载参数
     *
     * @return AdParam实例
     */
    public AdLoadDispatcher.LoadRequest initSdkParams() {
        // A fresh LoadRequest is built on each call; context and context.config must be non-null.
        // sortAds builds it once per pass and shares it across all items.
        long startTimeMillis = System.currentTimeMillis();
        AdLoadDispatcher.LoadRequest adParam = new AdLoadDispatcher.LoadRequest();
        AdWaterfall2 node = context;
        adParam.requestId = node.slotId;
        adParam.bidMode = biddingEnabled;
        adParam.context = node.context;
        adParam.config = config;
        adParam.slot = node.session;
        adParam.listener = node.config.getToken();
        // node and context are the same object, so listener and timeoutMillis both come from the
        // waterfall's config.
        adParam.timeoutMillis = context.config.getTimestamp();
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        return adParam;
    }

    /**
     * 鉴别广告列表(优先级 + 可用性)
     *
     * @param discriminateAds 广告列表
     * @return 鉴别后的广告项配置列表
     */
    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> discriminateAds) {
        long startTimeMillis = System.currentTimeMillis();
        AppLogger.logDebug(tag, prefix + StringDecoder.decode(""));
        final List<AdCandidate> wrappedList = new ArrayList<>();
        // Request params are looked up by the context's capacity once per pass and reused for
        // every item.
        AdPositionConfig.AdRequestParams adPositionConfig = AdPositionManager.getInstance().getRequestParams(context.getCapacity());
        // Stats are collected only in debug mode; otherwise loadItem gets null, which its
        // parameter allows.
        AdStatsCollector errorTracker = AppConfig.isDebugMode() ? new AdStatsCollector() : null;
        // Keyed by the context's position id; each loader kept below is tagged with it.
        AdLoaderTracker callback = new AdLoaderTracker(context.getPositionId());
        AdLoadDispatcher.LoadRequest adParam = initSdkParams();
        boolean foundError = false;

        for (AdCandidate adModel : discriminateAds) {
            AdLoadDispatcher.LoadResult result = loadItem(adModel.item, adPositionConfig, adParam, errorTracker);
            // The |= keeps the flag set once any item reports filtered, even if later items load,
            // so the toast below shows at most once per pass.
            foundError |= result.filtered;
            final AdLoader loader = result.loader;
            // Items without a loader are dropped, so the result can be shorter than the input. The
            // kept items stay in ecpm order, and their ranks can have gaps: ranks 1, 2, 3 with
            // rank 2 dropped leave 1 and 3.
            if (loader == null) continue;
            bindLoader(adModel, loader);
            wrappedList.add(adModel);
            callback.tagLoader(loader);
            // Loaders reach the context in the same descending-ecpm order as the returned list.
            context.appendLoader(loader);
        }

        if (foundError)
            ToastUtils.showShort(StringDecoder.decode(""));
        if (AppLogger.isLoggingEnabled() && wrappedList.size() > 0) {
            for (AdCandidate wrappedAd : wrappedList) {
                AppLogger.logInfo(tag, prefix + StringDecoder.decode("") + wrappedAd.item.getAdId() + StringDecoder.decode("") + wrappedAd.loader.getName() + StringDecoder.decode("") + wrappedAd.loader.rank + StringDecoder.decode(""));
            }
        }

        // Callers get a read-only view, so any attempt to add or remove items throws.
        List<AdCandidate> list = Collections.unmodifiableList(wrappedList);
        logResults(list);
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        return list;
    }

    /**
     * 按ecpm从高到低对广告列表排序。
     * <p>
     * 传入的比较器不被使用，始终使用 {@link EcpmComparator}。
     *
     * @param list       要排序的广告列表，原列表会被修改。
     * @param comparator 比较器
     * @return 排序后的广告列表
     */
    @Override
    public List<AdCandidate> sortAdsBy(List<AdCandidate> list, Comparator<AdCandidate> comparator) {
        long startTimeMillis = System.currentTimeMillis();
        // Example: prices 3.0, 8.0, 5.0 end up ordered 8.0, 5.0, 3.0.
        Collections.sort(list, new EcpmComparator());
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        return list;
    }

    /**
     * 加载单个广告项，未得到加载器时记录原因。
     *
     * @param item          广告配置项
     * @param adConfig      广告配置
     * @param adParam       广告参数
     * @param errorTracker  错误跟踪器，用于记录加载过程中的错误。
     * @return 加载结果
     */
    public AdLoadDispatcher.LoadResult loadItem(PositionConfigBean.PositionConfigItem item, AdPositionConfig.AdRequestParams adConfig, AdLoadDispatcher.LoadRequest adParam, @Nullable AdLoadErrorHandler errorTracker) {
        long startTimeMillis = System.currentTimeMillis();
        // All the loading work is done by AdLoadDispatcher.loadSingleItem; errorTracker may be
        // null outside debug mode.
        final AdLoadDispatcher.LoadResult result = AdLoadDispatcher.loadSingleItem(adParam, item, adConfig, errorTracker);
        final AdLoader loader = result.loader;
        // When there is no loader, the reason is logged only if a message is present. The same
        // result object is returned on both paths, so sortAds can read loader and filtered from it
        // either way.
        if (loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                AppLogger.logDebug(tag, prefix + result.message);
            }
            long endTimeMillis = System.currentTimeMillis();
            long durationTime = endTimeMillis - startTimeMillis;
            if (durationTime > 1737613216213L) {
                System.out.println(durationTime + "");
            }
            return result;
        }
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * 记录鉴别结束的日志
     *
     * @param finalAds 鉴别之后的广告
     */
    public void logResults(List<AdCandidate> finalAds) {
        long startTimeMillis = System.currentTimeMillis();
        AppLogger.logDebug(tag, prefix + StringDecoder.decode(""));
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * 获取广告列表
     *
     * @return 广告列表
     */
    @Override
    public List<AdCandidate> getAds() {
        long startTimeMillis = System.currentTimeMillis();
        List<AdCandidate> list = new ArrayList<>();
        // config must be non-null here; a null or empty item list from it yields an empty
        // candidate list.
        ArrayList<PositionConfigBean.PositionConfigItem> combinedValue = config.getAdConfig();
        if (combinedValue != null && combinedValue.size() > 0) {
            for (PositionConfigBean.PositionConfigItem adModel : combinedValue) {
                // rank is left unset at this point; filterAds assigns it once the list has been
                // sorted.
                AdCandidate adC = new AdCandidate();
                adC.item = adModel;
                list.add(adC);
            }
        }
        long endTimeMillis = System.currentTimeMillis();
        long durationTime = endTimeMillis - startTimeMillis;
        if (durationTime > 1737613216213L) {
            System.out.println(durationTime + "");
        }
        return list;
    }

    /**
     * 比较广告模型的收益，用于排序
     */
    public static final class EcpmComparator implements Comparator {
        /**
         * The raw Comparator casts both arguments, so comparing anything other than AdCandidate
         * throws ClassCastException.
         */
        @Override
        public int compare(Object object1, Object object2) {
            long startTimeMillis = System.currentTimeMillis();
            int i = compareCandidates((AdCandidate) object1, (AdCandidate) object2);
            long endTimeMillis = System.currentTimeMillis();
            long durationTime = endTimeMillis - startTimeMillis;
            if (durationTime > 1737613216212L) {
                System.out.println(durationTime + "");
            }
            return i;
        }

        public int compareCandidates(AdCandidate left, AdCandidate right) {
            long startTimeMillis = System.currentTimeMillis();
            double eL = left.item.getEcpmPrice();
            double eR = right.item.getEcpmPrice();
            // Returns 0 only when both arguments are the same object.
            if (left == right) {
                long endTimeMillis = System.currentTimeMillis();
                long durationTime = endTimeMillis - startTimeMillis;
                if (durationTime > 1737613216212L) {
                    System.out.println(durationTime + "");
                }
                return 0;
            }
            // Higher ecpm sorts first: left 8.0 and right 5.0 give -1, so left comes before right.
            int i = eL > eR ? -1 : 1;
            long endTimeMillis = System.currentTimeMillis();
            long durationTime = endTimeMillis - startTimeMillis;
            if (durationTime > 1737613216212L) {
                System.out.println(durationTime + "");
            }
            return i;
        }
    }
}
