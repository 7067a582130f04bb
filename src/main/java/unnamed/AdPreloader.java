/*
 * Preloads ads in batches from a server-supplied preload list, and also runs single on-demand
 * loads for a request chain. requestPreload fetches the preload config, and handlePreLoadBean then
 * starts up to queueSize loads through preloadConfig. Each completion callback pulls the next
 * entry from the same list, so roughly queueSize loads stay in flight until the list drains.
 * loadingPositions, guarded by a read-write lock, lets both the batch path and loadAdInternal skip
 * a key that is already loading, while pendingConfigs tracks in-flight batch entries.
 * fillAutoBidding separately attaches a cached loader's price and priority to an existing session.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载器
 * 负责根据预加载配置拉取广告
 */
public class AdPreloader {
    private static final String logTag = StringDecoder.decode("");

    /**
     * Keys currently loading: the virtual or plain ad position id for batch entries, and the
     * waterfall's moduleName for loadAdInternal. It is a plain HashSet, so every access here goes
     * through lock.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Batch entries whose fetch has started but not yet reported back. The list is copy-on-write,
     * so callbacks can remove entries and log its size and contents without taking lock.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
    /**
     * Guards only loadingPositions: isLoading takes the shared lock, while add and remove take the
     * exclusive one.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 状态标志
    private final AtomicBoolean preloadRunning = new AtomicBoolean(false);
    /**
     * Set while a preload-config request is outstanding, so requestPreload does not issue a second
     * one; in this class only that request's failure callback clears it.
     */
    private final AtomicBoolean requestingFlag = new AtomicBoolean(false);
    /**
     * Makes init run its pool load only on the first call.
     */
    private final AtomicBoolean initFlag = new AtomicBoolean(false);

    // 配置
    private int queueSize = 3;

    /**
     * Returns the single instance, which is created when SingletonHolder is first initialized.
     */
    public static AdPreloader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 尝试启动预加载队列
     */
    private void tryStartPreload(boolean isAuto){
        // Starts the refresh queue only for an automatic round, and only once no batch entry is
        // pending, that is, after the last in-flight load of the round reports back. Manual rounds
        // only log.
        if(isAuto && pendingConfigs.isEmpty()){ // 自动拉取
            startPreloadQueue();
        } else if (!isAuto) { // 手动拉取
            AppLogger.logDebug(logTag, StringDecoder.decode(""));
        } else { // 启动条件不满足
            AppLogger.logDebug(logTag, StringDecoder.decode(""));
        }
    }

    /**
     * 将广告位从加载中移除
     * @param position 广告ID
     */
    private void removeLoadingPosition(String position) {
        // Called from both load callbacks, so the key can load again whether the fetch succeeded
        // or failed.
        lock.writeLock().lock();
        try {
            loadingPositions.remove(position);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 判断广告位是否正在加载
     * @param position 广告ID
     */
    private boolean isLoading(String position) {
        lock.readLock().lock();
        try {
            return loadingPositions.contains(position);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 添加广告位到正在加载集合
     */
    private void addLoadingPosition(String position) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(position);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 处理拉取接口的返回信息
     * @param bean 返回信息
     * @param isAuto 是否自动拉取
     */
    private void handlePreLoadBean(PreLoadBean bean, boolean isAuto) {
        // Until AppConfig reports initialization, the whole bean is ignored, including its queue
        // size.
        if (!AppConfig.isInited()) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
        } else {
            // The server value replaces the default of 3 and is later passed to the refresh queue.
            // A value of 0 or below makes loopNum non-positive, so no load starts.
            this.queueSize = bean.adLoadQueueSize;
            AppLogger.logInfo(logTag, StringDecoder.decode("") + this.queueSize);
            List<PreLoadBean.AdConfigBean> list = bean.positionList;
            AppLogger.logInfo(logTag, StringDecoder.decode("") + list.toString());
            if(list.isEmpty()){
                AppLogger.logInfo(logTag, StringDecoder.decode(""));
                tryStartPreload(isAuto);
            } else {
                // Each iteration starts at most one load, because preloadConfig skips cached or
                // already-loading entries by recursing until one fetch starts or the list empties.
                // Example: with 5 entries and queueSize 3, three fetches start and the other two
                // wait for completion callbacks.
                int loopNum = Math.min(list.size(), this.queueSize);
                for(int i=0;i<loopNum;i++){
                    // Entries skipped during earlier iterations can empty the list before loopNum
                    // iterations finish.
                    if(list.isEmpty()) break; // 若列表已空，则退出预拉取
                    PreLoadBean.AdConfigBean config = list.get(0);
                    preloadConfig(list, config, isAuto);
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created by the JVM's one-time class initialization on first access
     * to this class.
     */
    public static class SingletonHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();

        private SingletonHolder() {}

        public static AdPreloader getInstance() { return INSTANCE; }
    }

    /**
     * 启用预加载队列
     */
    private void startPreloadQueue() {
        // The compare-and-set lets only the first caller start the refresh queue. Nothing here
        // sets the flag back, so later calls do nothing.
        if (preloadRunning.compareAndSet(false, true)) {
            AppLogger.logInfo(logTag, StringDecoder.decode(""));
            PositionPreloader.getInstance().startRefresh(queueSize);
        }
    }

    /**
     * 移交拉取队列顶位配置
     * @param list 待拉取的配置列表
     * @param isAuto 是否自动拉取
     */
    private void preloadFirst(List<PreLoadBean.AdConfigBean> list, boolean isAuto) {
        // Takes the head because preloadConfig removes every entry it handles, so the head is
        // always the next unhandled entry.
        if(!list.isEmpty()) {
            PreLoadBean.AdConfigBean config = list.get(0);
            preloadConfig(list, config, isAuto);
        }
    }

    /**
     * 拉取指定配置的广告
     * 添加至待处理列表和正在拉取集合
     * 移动指向下一个配置
     * 设置回调
     */
    private void preloadConfig(List<PreLoadBean.AdConfigBean> list, PreLoadBean.AdConfigBean config, boolean isAuto) {
        final String adPosId = config.adPosId;
        final String vAdPosId = config.vAdPosId;
        // Example: adPosId "A" with an empty vAdPosId gives key "A", while vAdPosId "V" gives key
        // "V". The same key is used for the cache check, the loading set and the callbacks'
        // cleanup.
        final String positionKey = !TextUtils.isEmpty(vAdPosId) ? vAdPosId : adPosId;

        // 检查缓存
        if (AdLoaderPool.getSessionConfigDefault().hasLoaderDefault(positionKey)) {
            AppLogger.logInfo(logTag, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            // An entry that is already cached is dropped and the next one is tried in its place,
            // so this call still starts at most one fetch.
            list.remove(config); // 从队列中移除
            preloadFirst(list, isAuto);
            return;
        }

        // 检查是否正在加载
        if (isLoading(positionKey)) {
            // An entry already loading, possibly from an earlier round or from loadAdInternal, is
            // dropped the same way rather than waited on.
            AppLogger.logInfo(logTag, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            // 移除当前配置，尝试下一个
            list.remove(config);
            preloadFirst(list, isAuto);
            return;
        }

        // 开始拉取逻辑
        addLoadingPosition(positionKey);
        // The request is built from adPosId even when the key comes from vAdPosId.
        AdRequest request = new AdRequest(adPosId);
        AdContainer container = new AdContainer();
        // 创建控制器，加载成功/失败后统一清理
        AdLoadController mController = new AdLoadController(
                AppConfig.getApplication(),
                request,
                container,
                new AdListenerAdapter() {
                    // Failure and success run the same cleanup, so a failed entry is not retried
                    // in this round. Both free the key, drop the entry from pendingConfigs, pull
                    // the next entry from the shared list to keep the in-flight count, and then
                    // check whether the round is over.
                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        removeLoadingPosition(positionKey);
                        getPendingConfigs(AdPreloader.this).remove(config);
                        AppLogger.logInfo(StringDecoder.decode("") , StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                        AppLogger.logInfo(StringDecoder.decode("") , StringDecoder.decode("") + getPendingConfigs(AdPreloader.this).size() + StringDecoder.decode("") + getPendingConfigs(AdPreloader.this).toString());
                        preloadNext(AdPreloader.this, list, isAuto);
                        tryStartPreloadOf(AdPreloader.this, isAuto);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removeLoadingPosition(positionKey);
                        getPendingConfigs(AdPreloader.this).remove(config);
                        AppLogger.logInfo(StringDecoder.decode("") , StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                        AppLogger.logInfo(StringDecoder.decode("") , StringDecoder.decode("") + getPendingConfigs(AdPreloader.this).size() + StringDecoder.decode("") + getPendingConfigs(AdPreloader.this).toString());
                        preloadNext(AdPreloader.this, list, isAuto);
                        tryStartPreloadOf(AdPreloader.this, isAuto);
                    }
                });
        // The entry is removed from the list and recorded in pendingConfigs before the fetch step
        // below. A callback that fires straight away therefore finds the entry to remove and sees
        // the right pending count.
        list.remove(config); // 从队列中移除
        pendingConfigs.add(config); // 添加至待处理列表
        // 开始拉取
        if (!TextUtils.isEmpty(vAdPosId)) {
            // Entries with a virtual position id get a different flag pair from plain ones; the
            // comment above marks this step as where the fetch starts.
            mController.applyCacheFlags256And32();
        } else {
            mController.applyCacheFlags256And2();
        }
        AppLogger.logInfo(logTag, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
        AppLogger.logInfo(logTag, StringDecoder.decode("") + pendingConfigs.size() + StringDecoder.decode("") + pendingConfigs.toString());
    }

    /**
     * 自动拉取广告
     *
     * @param waterfall      请求控制器
     */
    public void loadAd(AdWaterfall2 waterfall) {
        loadAdInternal(waterfall, true);
    }

    /**
     * Entry point for both automatic loads (through loadAd) and manual single loads of a
     * waterfall's position. The loading key is the waterfall's moduleName, not its position id.
     */
    public void loadAdInternal(AdWaterfall2 waterfall, boolean isAuto) {
        if(waterfall == null){
            AppLogger.logWarn(logTag, StringDecoder.decode(""));
            return;
        }
        String adPosId = waterfall.getPositionId();
        String token = waterfall.moduleName;

        // 判断是否需要拉取
        if(isAuto){ // 自动拉取
            AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
            // 广告位配置判定
            PositionConfigBean config = AdPositionCache.getPositionConfig(adPosId);
            // For automatic loads, a position config stops the load when isCacheEmptyAutoPush is
            // false or the request chain is invalid. With no config at all, or for manual loads,
            // neither check applies.
            if(config != null){ // 广告位配置存在
                if(!config.isCacheEmptyAutoPush()){ // 缓存为空时不自动推送
                    AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
                    return;
                } else {
                    AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
                }
                // 校验请求链
                if(!waterfall.isChainValid()){
                    AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
                    return;
                }
            } else { // 无广告位配置
                AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
            }
        } else { // 非自动拉取
            AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
        }

        // A copy of the session made by copyController does the loading, and either callback frees
        // the key again.
        if(isLoading(token)){ // 广告正在加载中
            AppLogger.logInfo(StringDecoder.decode("") + token, waterfall.logPrefix + StringDecoder.decode(""));
            return;
        } else { // 广告开始加载
            addLoadingPosition(token);
            AppLogger.logInfo(StringDecoder.decode("") + token, StringDecoder.decode("") + waterfall.logPrefix + StringDecoder.decode(""));
            AdLoadController requestSession = waterfall.getSession();
            AdLoadController mController = AdLoadController.copyController(requestSession);
            mController.requestAd(new AdListenerAdapter() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoadingPosition(token);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingPosition(token);
                }
            });
            // There are four outcomes. With flag eight, automatic loads get the on variant and
            // manual loads the off variant. Without it, automatic loads get flags 512 and 2, while
            // manual loads call markFailed.
            if(requestSession.hasFlagEight()){
                if(isAuto){
                    mController.applyCacheFlagsEightOn();
                } else {
                    mController.applyCacheFlagsEightOff();
                }
            } else {
                if(isAuto){
                    mController.applyCacheFlags512And2();
                } else {
                    mController.markFailed();
                }
            }
        }
    }

    /**
     * Attaches an already-loaded ad to the given session as its strategy. This happens only when
     * the session's default unit has a position config whose isCacheNotEmptyAutoBidding returns
     * true.
     */
    public void fillAutoBidding(AdLoadController requestSession){
        if(requestSession == null) return;
        String autoPositionId = requestSession.getDefaultUnitId();
        PositionConfigBean queryItem = AdPositionCache.getPositionConfig(autoPositionId);
        if(queryItem != null){
            boolean isCache = queryItem.isCacheNotEmptyAutoBidding();
            if(isCache){
                AdLoader cache = null;
                // 先查询策略池中是否有
                AdLoader loader = AdLoaderPool.getStrategyConfigDefault().getLoader(
                        requestSession.getStateName(), requestSession.getDefaultUnitId(), requestSession.getSessionId(), false);
                // The strategy pool, keyed by state name, default unit id and session id, is
                // checked first. The session pool, keyed by the effective unit id, is checked only
                // when the strategy pool has nothing.
                if(loader != null){
                    AppLogger.logDebug(logTag, StringDecoder.decode(""));
                    cache = loader;
                } else {
                    AppLogger.logDebug(logTag, StringDecoder.decode(""));
                    // 查询结果全缓存
                    AdLoader searchResult = AdLoaderPool.getSessionConfigDefault().getLoader(requestSession.getEffectiveUnitId());
                    if(searchResult != null){
                        AppLogger.logDebug(logTag, StringDecoder.decode(""));
                        cache = searchResult;
                    } else {
                        AppLogger.logDebug(logTag, StringDecoder.decode(""));
                    }
                }
                if(cache != null){
                    AppLogger.logInfo(
                            StringDecoder.decode("") + autoPositionId,
                            StringDecoder.decode("") + cache.getSource().getAdPosId() + StringDecoder.decode("")
                                    + cache.getLoaderName() + StringDecoder.decode("") + cache.getLoaderId()
                    );
                    // mController is the same object as requestSession, so setStrategy changes the
                    // caller's session directly.
                    AdLoadController mController = requestSession;
                    AdReport report = new AdReport();
                    report.setLoaderName(cache.getLoaderName());
                    report.setAdPosId(cache.getSource().getAdPosId());
                    report.setLoaderId(cache.getLoaderId());
                    // The report copies the loader's name, position id, id, strategy priority and
                    // price.
                    report.setPriority(cache.getStrategyInfo().getPriority());
                    report.setPrice(cache.getPrice());
                    AppLogger.logDebug(logTag, StringDecoder.decode("") + cache.getLoaderId());
                    mController.setStrategy(report);
                }
            } else {
                AppLogger.logDebug(logTag, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 拉取预加载配置
     * @param isAuto 是否自动拉取
     */
    public void requestPreload(boolean isAuto) {
        // The flag is checked only here, so loads already started keep running and their callbacks
        // still pull further entries after disabling.
        if (!enabled) {
            return;
        }
        // Only one preload-config request may be outstanding at a time; a concurrent call only
        // logs a warning.
        if (requestingFlag.compareAndSet(false, true)) {
            // 拉取预加载配置
            AdLogHelper.logBlank();
            PositionConfigLoader.getInstance(AppConfig.getApplication()).loadPreLoadConfig(
                    new BidCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onBeanReceived((PreLoadBean) data);
                        }

                        @Override
                        public void onFail(String msg) {
                            // Clearing the flag on failure lets the next requestPreload try again.
                            requestingFlag.set(false);
                        }

                        public void onBeanReceived(PreLoadBean bean) {
                            handlePreLoad(AdPreloader.this, bean, isAuto);
                        }
                    });
        } else {
            AppLogger.logWarn(logTag, StringDecoder.decode(""));
        }
    }

    /**
     * Volatile, so a change made by setEnabled on one thread is seen by requestPreload on another.
     */
    private volatile boolean enabled = true;

    /** Preload rounds run only while enabled. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts the refresh queue directly, without waiting for a preload round to drain.
     */
    public void startPreload() {
        startPreloadQueue();
    }

    public boolean isRequesting() { return requestingFlag.get(); }

    /**
     * Returns the field itself, so the callbacks' removals act on the live pending list.
     */
    public static List<PreLoadBean.AdConfigBean> getPendingConfigs(AdPreloader p) { return p.pendingConfigs; }

    public static AtomicBoolean getRequestingFlag(AdPreloader p) { return p.requestingFlag; }

    /**
     * Runs an automatic preload round, subject to the enabled and in-flight checks.
     */
    public void refresh() { requestPreload(true); }

    public boolean isPreloadRunning() { return preloadRunning.get(); }

    public void init() {
        // Only the first call asks the pool manager to load ads.
        if (initFlag.compareAndSet(false, true)) {
            AppLogger.logInfo(logTag, StringDecoder.decode(""));
            AdPoolManager.getInstance().loadAds();
        }
    }

    // 供回调使用的静态访问方法
    public static void preloadNext(AdPreloader p, List<PreLoadBean.AdConfigBean> l, boolean isAuto) { p.preloadFirst(l, isAuto); }
    public static void removeLoading(AdPreloader p, String pos) { p.removeLoadingPosition(pos); }
    /**
     * Static bridges the anonymous callbacks use to reach this instance's private methods.
     */
    public static void tryStartPreloadOf(AdPreloader p, boolean isAuto) { p.tryStartPreload(isAuto); }
    public static void handlePreLoad(AdPreloader p, PreLoadBean b, boolean isAuto) { p.handlePreLoadBean(b, isAuto);}

}
