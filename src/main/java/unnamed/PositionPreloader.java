/*
 * Fetches the high-eCPM position config, flattens its success and error pool items, and starts ad
 * loads for positions whose cached loader count is below minCacheCount. startRefresh queues the
 * flattened items and processBatch starts a first batch; each loadItem callback then calls
 * processNext until the queue is empty and nothing is loading. requestPosition and delayed retries
 * match one item by position type and go through loadAdPool. Load callbacks clear the loading
 * mark, notify listeners on success and call requestSchedule, which queues a delayed retry from
 * attemptCounts and computeDelay while the cache stays short. The refreshing flag turns
 * requestPosition away during a refresh.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器，负责调度广告拉取并管理缓存（单例）
 */
public final class PositionPreloader {
    /**
     * Static so that the static computeDelay can log with it; most instance log calls pass it,
     * while several callbacks decode a tag of their own instead.
     */
    private static final String logTag = StringDecoder.decode("");
    //高价配置最新的同步时间
    private long lastSyncTime;
    //网络请求开始时间
    private long requestStartTime;
    //上次请求成功时间
    private long lastSuccessTime;
    /** 待加载广告位队列 */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /** 当前正在加载的广告位集合 */
    private final Set<String> loadingPositions = new HashSet<>();
    /** 各广告位加载尝试次数计数器 */
    private final Map<String, Integer> attemptCounts = new HashMap<>();
    /** 已安排加载任务的广告位集合 */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(new HashSet<>());
    /** 读写锁，保护加载状态的线程安全 */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /** 事件回调监听器列表 */
    private final List<EventListener<AdInfo2>> listeners = new ArrayList<>();
    /** 标记当前是否处于刷新状态 */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);


    /**
     * 将指定广告位标记为正在加载
     * @param identifier 广告位唯一标识
     */
            private void markLoading(String identifier) {
        // Adds the position type under the write lock, which keeps the readers in isLoading and
        // hasLoading out while the set changes. loadAdPool and loadItem call it after the request
        // has been configured, and the mark is the guard both use to skip a type that is already
        // loading; removeLoading clears it again from the load callbacks.
        long startTick = System.currentTimeMillis();

        lock.writeLock().lock();
        try {
            loadingPositions.add(identifier);
        } finally {
            lock.writeLock().unlock();

            long costTime = System.currentTimeMillis() - startTick;
            if (costTime > 1737613216172L) {
                System.out.println(costTime + "");
            }
        }
    }


    /**
     * 确保指定广告位在尝试计数器中存在记录
     * @param identifier 广告位唯一标识
     */
            private void ensureAttemptEntry(String identifier) {
        // Makes sure attemptCounts maps the id to a non-null Integer, so the unboxing in
        // getAttemptCount cannot hit null. A missing key and a key present with a null value both
        // become 0; an existing count such as 3 is left as it is.
        long startTick = System.currentTimeMillis();

        boolean exists = attemptCounts.containsKey(identifier);
        if (exists) {
            Integer currentCount = attemptCounts.get(identifier);

            if (currentCount == null) {
                attemptCounts.put(identifier, 0);
            }
        } else {
            attemptCounts.put(identifier, 0);
        }

        long costTime = System.currentTimeMillis() - startTick;
        if (costTime > 1737613216172L) {
            System.out.println(costTime + "");
        }
    }


    /**
     * 执行单个广告位的加载任务，如缓存充足则跳过
     * @param item 广告位配置项
     * @param identifier 广告位唯一标识
     * @param attemptCount 当前尝试次数
     */
            private void executeLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String identifier, int attemptCount) {
        // Body of the delayed task that requestSchedule submits. The cache is checked again
        // because it may have been filled while the delay ran, in which case no load is needed and
        // the position is released for future scheduling.
        long startTick = System.currentTimeMillis();

        AppLogger.logDebug(
                logTag,
                StringDecoder.decode("") +
                        item.getAdPositionType() +
                        StringDecoder.decode("")
        );

        boolean cacheEnough = isCacheSufficient(item);
        if (cacheEnough) {
            AppLogger.logDebug(
                    logTag,
                    StringDecoder.decode("") +
                            item.getAdPositionType() +
                            StringDecoder.decode("")
            );
            resetAttempts(identifier);
            // Clearing the mark matters: requestSchedule and requestPosition both refuse to act on
            // an id that is still in scheduledPositions.
            scheduledPositions.remove(identifier);

            long cost = System.currentTimeMillis() - startTick;
            if (cost > 1737613216173L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Storing attemptCount here is what makes the delays grow: if this load fails,
        // requestSchedule reads it back, e.g. 2, and schedules attempt 3. The mark is removed
        // before loadPosition so that the new load's own callback is able to schedule the next
        // retry.
        setAttemptCount(identifier, attemptCount);
        scheduledPositions.remove(identifier);
        // loadPosition reruns fetchConfig and matches the item by position type again instead of
        // reusing item, so a changed config is picked up; it also returns early when AdPreloader
        // is not running, which ends this retry chain until something schedules the position
        // again.
        loadPosition(identifier);

        long cost = System.currentTimeMillis() - startTick;
        if (cost > 1737613216173L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 启动单个广告位的预加载
     * 将任务标记为正在加载，并立即发起加载逻辑
     *
     * @param item  待加载的广告位配置项
     */
    public static void startLoad(PositionPreloader self,
                                 HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Static entry used by the handleList callbacks of loadPosition and fetchPosition once
        // they have found the cache short; all work happens in loadAdPool, which does not touch
        // pendingItems.
        long startTime = System.currentTimeMillis();

        self.loadAdPool(item);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 单例工厂方法，懒加载
     */
    public static PositionPreloader getInstance() {
        // Delegates to the holder class; the instance is created when SingletonHolder is first
        // initialized, which the JVM does once, so concurrent first callers get the same object.
        long t0 = System.currentTimeMillis();
        PositionPreloader ret = SingletonHolder.getInstance();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1737613216172L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * 处理下一个待加载广告位
     * 若队列中仍有待加载项则继续执行，
     * 若无待加载项且无正在加载的广告位则结束刷新流程
     */
            private void processNext() {
        // Advances the refresh queue. loadItem's callbacks call it through runNext, and loadItem's
        // busy branch calls it directly. With items left it loads the head; with none left it ends
        // the refresh only when no position is still marked as loading, so while loads are
        // outstanding the finish waits for a later call.
        long startTime = System.currentTimeMillis();

        if (!pendingItems.isEmpty()) {
            // The head is read, not removed; loadItem removes it in both of its branches, so each
            // call moves the queue forward by at least one item.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem nextItem = pendingItems.get(0);
            loadItem(nextItem);
        } else {
            if (!hasLoading()) {
                AppLogger.logDebug(logTag, StringDecoder.decode(""));
                // compareAndSet(true, false) leaves the flag untouched if it has already been
                // cleared.
                refreshing.compareAndSet(true, false);
                AdPreloader.getInstance().init();
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 设置最后一次同步时间
     *
     * @param timestamp 时间戳（毫秒）
     */
            public static long setLastSyncTime(PositionPreloader self, long timestamp) {
        // Plain setter that returns its argument. lastSyncTime is passed to
        // AdLoadController.configure by loadAdPool and loadItem, and it is written on every fetch
        // outcome, success or failure, unlike lastSuccessTime.
        long startTime = System.currentTimeMillis();

        self.lastSyncTime = timestamp;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return timestamp;
    }


    /**
     * 获取刷新状态标志
     *
     * @return 刷新中状态的 AtomicBoolean
     */
            public static AtomicBoolean getRefreshing(PositionPreloader self) {
        // Returns the live AtomicBoolean rather than its value, so a caller's compareAndSet
        // changes this instance's state; the failure callback in startRefresh uses that to leave
        // the refresh state.
        long startTime = System.currentTimeMillis();

        AtomicBoolean result = self.refreshing;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }


    /**
     * 获取指定广告位的尝试次数
     *
     * @param identifier 广告位唯一标识
     * @return 当前尝试次数
     */
            private int getAttemptCount(String identifier) {
        // Reads the stored attempt count after ensureAttemptEntry has inserted 0 for an unknown
        // id. requestSchedule adds one to the result, so a position seen for the first time starts
        // at attempt 1 and waits minDuration.
        long startTime = System.currentTimeMillis();

        ensureAttemptEntry(identifier);
        int result = attemptCounts.get(identifier);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }


    /**
     * 批量启动预加载
     * 仅处理缓存尚不充足的配置项
     * @param batchSize 每批次加载数
     */
    public static void runBatch(PositionPreloader self, int batchSize) {
        // Static entry that the config callback in startRefresh uses right after it has set
        // pendingItems.
        long startTime = System.currentTimeMillis();

        self.processBatch(batchSize);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 查找指定广告位的加载配置项
     *
     * @param identifier 广告位标识
     * @return 配置有效且找到时返回配置项，否则返回 null
     */
            private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String identifier) {
        // Looks up an item using only the locally stored config, with no network call. If
        // isConfigStale reports stale, which includes the case where no fetch has succeeded yet in
        // this instance, it returns null even when the stored config holds the item;
        // requestPosition treats null as a reason to fetch. Otherwise the first flattened item
        // whose type matches wins, so a success item shadows an error item of the same type.
        long startTime = System.currentTimeMillis();

        // 加载高价广告配置
        HighEcpmPositionConfigBean config = AdPositionCache.loadHighEcpmConfig();

        // 判断配置是否有效
        if (!isConfigStale(config)) {
            // 展平后的广告列表
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemList =
                    flattenItems(config);

            // 遍历查找匹配的广告项
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : itemList) {
                // The comparison is on the decimal string of the int type: type 12 matches "12"
                // but not "012".
                String adType = String.valueOf(item.getAdPositionType());
                if (adType.equals(identifier)) {
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613216172L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return item;
                }
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
        return null;
    }


    /**
     * 检查指定广告位的缓存数量是否满足最小需求
     *
     * @param item 广告位配置项
     * @return 缓存充足返回 true，否则 false
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        // Asks AdLoaderPool for the number of loaders cached under the string position type and
        // compares it with the item's minCacheCount using >=. With 2 cached and a minimum of 2 the
        // cache counts as sufficient; with 1 cached it does not. A minimum of 0 makes any count of
        // 0 or more sufficient. The same test gates processBatch filtering, executeLoad,
        // requestSchedule, requestPosition and both handleList callbacks.
        long startTime = System.currentTimeMillis();

        String adPositionType = String.valueOf(item.getAdPositionType());

        // 从广告池缓存管理器获取当前缓存数量
        int cachedCount = AdLoaderPool.getUnitConfigDefault()
                .getLoaderCount(adPositionType, true);

        int minRequiredCount = item.minCacheCount;

        // 判断缓存是否满足最小需求
        boolean sufficient = cachedCount >= minRequiredCount;

        // 输出日志，记录缓存状态
        AppLogger.logDebug(
                logTag,
                StringDecoder.decode("") +
                        adPositionType +
                        StringDecoder.decode("") +
                        cachedCount +
                        StringDecoder.decode("") +
                        minRequiredCount
        );

        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }

        return sufficient;
    }


    /**
     * 安排后续加载任务：若缓存不足则依据重试策略延迟重新加载
     *
     * @param resetCounter 是否重置重试计数器
     * @param identifier   广告位唯一标识
     * @param item         预加载配置项
     */
            private void requestSchedule(boolean resetCounter,
                                                       String identifier,
                                                       HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Decides whether a finished load needs a timed follow-up. Success callbacks pass
        // resetCounter true, so the next delay starts again at minDuration; failures pass false,
        // so the delay keeps growing. Nothing is scheduled when the cache is already sufficient,
        // and an id already in scheduledPositions gets no second timer. The counter is not
        // advanced here; executeLoad stores nextAttemptCount when its task fires and the cache is
        // still short.
        long callStartTime = System.currentTimeMillis();

        // 若需要重置尝试次数
        if (resetCounter) {
            resetAttempts(identifier);
        }

        // 判断缓存是否满足目标
        boolean sufficient = isCacheSufficient(item);
        // The reset at the top has already happened when this early return is taken, so a success
        // that fills the cache still leaves the count at 0.
        if (sufficient) {
            AppLogger.logDebug(
                    logTag,
                    StringDecoder.decode("") +
                            item.getAdPositionType() +
                            StringDecoder.decode("")
            );

            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }

            return;
        }

        // 判断该广告位是否已经在调度队列中
        boolean alreadyScheduled = scheduledPositions.contains(identifier);
        if (alreadyScheduled) {
            AppLogger.logWarn(
                    logTag,
                    StringDecoder.decode("") +
                            identifier +
                            StringDecoder.decode("")
            );

            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }

            return;
        }

        // 获取当前尝试次数并计数加一
        int previousAttemptCount = getAttemptCount(identifier);
        // Worked example: after a success the count was reset to 0, so this is attempt 1; after
        // failures where executeLoad stored 2, this is attempt 3 and computeDelay lands two steps
        // above minDuration.
        int nextAttemptCount = previousAttemptCount + 1;

        // 计算下一次重试的延迟时间
        int delayMillis = computeDelay(nextAttemptCount, item);

        AppLogger.logInfo(
                logTag,
                StringDecoder.decode("") +
                        identifier +
                        StringDecoder.decode("") +
                        delayMillis +
                        StringDecoder.decode("") +
                        nextAttemptCount
        );

        // 将后续加载任务提交到延迟调度器
        TaskExecutor.runDelayed(() -> executeLoad(item, identifier, nextAttemptCount), delayMillis);

        // 将该广告位标记为“已调度”
        scheduledPositions.add(identifier);

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }

    /**
     * 将高价配置展平为待加载广告位列表
     * 包括成功项与错误项
     *
     * @return 待加载配置项列表
     */
    public static List collectItems(PositionPreloader self,
                                                     HighEcpmPositionConfigBean config) {
        // Static entry used by the config callbacks of fetchConfig and refreshConfig; each call
        // returns a new list built by flattenItems, which startRefresh later hands to
        // setPendingItems and the refresh queue then mutates.
        long startTime = System.currentTimeMillis();

        List result = self.flattenItems(config);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }


    /**
     * 从正在加载集合中移除指定广告位
     *
     * @param identifier 广告位唯一标识
     */
            private void removeLoading(String identifier) {
        // Clears the loading mark under the write lock; the callbacks of loadAdPool and loadItem
        // reach it through removeLoadingOf. Removing a type that is not in the set changes
        // nothing.
        long startTime = System.currentTimeMillis();

        lock.writeLock().lock();
        try {
            loadingPositions.remove(identifier);
        } finally {
            lock.writeLock().unlock();

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613216173L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * 调度下一次加载
     */
    public static void runNext(PositionPreloader self) {
        // Static entry used by loadItem's callbacks to continue the refresh queue after each
        // finished load.
        long startTime = System.currentTimeMillis();

        self.processNext();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 批次加载配置项
     * 只处理未缓存的项目，并按指定数量批量加载
     *
     * @param batchSize 每批加载数量
     */
    private void processBatch(int batchSize) {
        // Starts the first wave of a refresh. Items whose cache is already sufficient are dropped
        // first; if none remain, or the queue was null or empty to begin with, the refresh ends at
        // once. Otherwise up to batchSize items are started and the rest wait for processNext,
        // which each loadItem callback triggers. Example: 5 queued, 2 already sufficient and
        // batchSize 2 leaves 3, starts the first two, and the third starts when either of them
        // reports back.
        long callStartTime = System.currentTimeMillis();

        // 检查待处理列表是否为空
        boolean listEmpty = (pendingItems == null) || pendingItems.isEmpty();

        if (!listEmpty) {
            // 过滤掉缓存已充足的项
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemsToRemove = new ArrayList<>();
            // Sufficient items are collected and removed after the loop, because removing from an
            // ArrayList while a for-each loop iterates it throws ConcurrentModificationException.
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
                boolean cacheSufficient = isCacheSufficient(item);
                if (cacheSufficient) {
                    itemsToRemove.add(item);
                }
            }

            // 批量移除
            pendingItems.removeAll(itemsToRemove);

            // 再次检查列表是否为空
            boolean listNowEmpty = pendingItems.isEmpty();
            if (listNowEmpty) {
                // 没有更多可加载的项，刷新完成
                AppLogger.logInfo(logTag, StringDecoder.decode(""));

                AdPreloader.getInstance().init();
                refreshing.compareAndSet(true, false);

                long callEndTime = System.currentTimeMillis();
                if (callEndTime - callStartTime > 1737613216172L) {
                    System.out.println(callEndTime - callStartTime + "");
                }
                return;
            }

            // 决定本批加载数量
            int effectiveBatchSize = batchSize;
            int remainingCount = pendingItems.size();
            // Clamped to the queue size. A batchSize of 0 or less starts no load and also leaves
            // refreshing set, since only the finishing paths clear it.
            if (remainingCount < effectiveBatchSize) {
                effectiveBatchSize = remainingCount;
            }

            // 循环加载批次
            for (int index = 0; index < effectiveBatchSize; index++) {
                // Needed because one loadItem call can consume more than one item: when the head
                // is already loading it is removed and processNext loads the next head within the
                // same call.
                boolean itemsNowEmpty = pendingItems.isEmpty();
                if (itemsNowEmpty) {
                    // 列表已空，结束本批
                    long callEndTime = System.currentTimeMillis();
                    if (callEndTime - callStartTime > 1737613216172L) {
                        System.out.println(callEndTime - callStartTime + "");
                    }
                    return;
                }

                // 取出第一项并加载
                HighEcpmPositionConfigBean.HighEcpmPositionConfigItem itemToLoad = pendingItems.get(0);
                loadItem(itemToLoad);
            }

            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }
            return;
        }

        // 列表本就为空，刷新完成
        AppLogger.logInfo(
                logTag,
                StringDecoder.decode("")
        );

        // Also reached when pendingItems is null, for instance after setPendingItems was given
        // null.
        refreshing.compareAndSet(true, false);
        AdPreloader.getInstance().init();

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }


    /**
     * 构建并发起广告加载请求
     * 成功或失败后移除加载状态并重新调度
     *
     * @param item 预加载配置项
     */
            private void loadAdPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        // Starts one load outside the refresh queue; pendingItems is not touched. A type already
        // in loadingPositions is skipped, and loadItem checks the same set, so the on-demand and
        // refresh paths share one guard. The controller gets a null container here, where loadItem
        // passes a new AdContainer.
        long startTime = System.currentTimeMillis();

        // 构建广告加载所需的上下文信息
        String adPositionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        AdRequest request = new AdRequest(poolId);

        // 若该广告位已处于加载状态，则跳过本次请求
        boolean loading = isLoading(adPositionType);
        if (loading) {
            AppLogger.logInfo(
                    logTag,
                    StringDecoder.decode("") +
                            adPositionType +
                            StringDecoder.decode("") +
                            poolId
            );

            long callEndTime = System.currentTimeMillis();
            if (callEndTime - startTime > 1737613216172L) {
                System.out.println(callEndTime - startTime + "");
            }
            return;
        }

        // 创建加载控制器
        AdLoadController controller = new AdLoadController(
                AppConfig.getApplication(),
                request,
                null
        );

        // 设置加载回调
        controller.requestAd(new AdListenerAdapter() {

            /**
             * 广告加载成功
             */
            @Override
            public void onAdLoaded() {
                // Success path: the loading mark is cleared before the event and the retry
                // request, so a retry task that fires later is not skipped by the loading check
                // above. The event carries controller.getLoaderDetail() and the int position type,
                // and requestSchedule then runs with a reset counter, so any further top-up waits
                // only minDuration.
                long callbackStart = System.currentTimeMillis();

                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                poolId
                );

                // 从正在加载列表中移除该广告位
                removeLoadingOf(PositionPreloader.this, adPositionType);

                // 分派广告加载成功事件
                dispatchEvent(
                        PositionPreloader.this,
                        controller.getLoaderDetail(),
                        item.getAdPositionType()
                );

                // 重新调度下一次加载
                requestScheduleOf(
                        PositionPreloader.this,
                        true,
                        adPositionType,
                        item
                );

                long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1737613216170L) {
                    System.out.println(callbackEnd - callbackStart + "");
                }
            }

            /**
             * 广告加载失败
             *
             * @param errorMessage 错误信息
             */
            @Override
            public void onAdFailed(String errorMessage) {
                // Failure path: the mark is cleared and a retry is requested without resetting the
                // counter, whatever configs the item has, so each further failure waits one
                // computeDelay step longer until maxDuration is reached. No event is sent to
                // listeners.
                long callbackStart = System.currentTimeMillis();

                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                poolId
                );

                // 从加载列表移除
                removeLoadingOf(PositionPreloader.this, adPositionType);

                // 按策略重新调度加载任务
                requestScheduleOf(
                        PositionPreloader.this,
                        false,
                        adPositionType,
                        item
                );

                long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1737613216170L) {
                    System.out.println(callbackEnd - callbackStart + "");
                }
            }
        });

        // configure receives the item together with requestStartTime and lastSyncTime as last
        // written by fetchConfig or refreshConfig, and the loading mark is set only after
        // configure returns.
        AppLogger.logInfo(
                logTag,
                StringDecoder.decode(""
                ) +
                        poolId
        );

        // 将广告加载任务交由控制器执行
        controller.configure(
                item,
                requestStartTime,
                lastSyncTime
        );

        // 将该广告位标记为“加载中”，避免重复请求
        markLoading(adPositionType);

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - startTime > 1737613216172L) {
            System.out.println(callEndTime - startTime + "");
        }
    }


    /**
     * 检查指定广告位缓存是否满足最小数量要求
     *
     * @param item  配置信息包含最小缓存阈值
     * @return 当缓存数量 >= 阈值返回 true，否则 false
     */
    public static boolean checkCacheSufficient(PositionPreloader self,
                                        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Static entry used by the handleList callbacks of loadPosition and fetchPosition before
        // they decide to start a load.
        long callStartTime = System.currentTimeMillis();

        boolean result = self.isCacheSufficient(item);

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216173L) {
            System.out.println(callEndTime - callStartTime + "");
        }

        return result;
    }

    /**
     * 处理单个配置项的广告加载逻辑
     * 根据正在加载状态决定是否加载
     * 成功与失败分别分派事件与触发调度
     *
     * @param item 高价广告配置项
     */
            private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Loads a queued item for the refresh path. If its type is already loading, the item is
        // dropped from the queue without a load. Otherwise it builds a controller with a fresh
        // AdContainer, sets a scene tag from the pool id, configures it, then removes the item
        // from the queue and marks the type as loading. Both callbacks clear the mark and call
        // runNext, so each finished load here pulls in the next queued item.
        long startTime = System.currentTimeMillis();

        String adPositionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        boolean isLoading = isLoading(adPositionType);

        if (isLoading) {
            AppLogger.logInfo(
                    logTag,
                    StringDecoder.decode("") +
                            adPositionType +
                            StringDecoder.decode("") +
                            poolId
            );
            // List.remove(Object) removes the first element equal to item, which is the head when
            // called from processBatch or processNext.
            this.pendingItems.remove(item);
            // Calling processNext instead of returning keeps the refresh moving; a run of busy
            // items is skipped one after another within this one call.
            processNext();
        } else {
            AdRequest request = new AdRequest(poolId);
            AdLoadController controller = new AdLoadController(
                    AppConfig.getApplication(),
                    request,
                    new AdContainer()
            );

            controller.requestAd(new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    long callbackStart = System.currentTimeMillis();

                    AppLogger.logInfo(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") +
                                    adPositionType +
                                    StringDecoder.decode("") +
                                    poolId
                    );

                    // runNext comes before the event and the retry request, so the next queued
                    // load is already started when listeners hear about this one.
                    removeLoadingOf(PositionPreloader.this, adPositionType);
                    runNext(PositionPreloader.this);
                    dispatchEvent(
                            PositionPreloader.this,
                            controller.getLoaderDetail(),
                            item.getAdPositionType()
                    );
                    // Reset retry request: if the cache is still below minCacheCount after this
                    // load, the next top-up waits minDuration.
                    requestScheduleOf(
                            PositionPreloader.this,
                            true,
                            adPositionType,
                            item
                    );

                    long callbackEnd = System.currentTimeMillis();
                    if (callbackEnd - callbackStart > 1737613216169L) {
                        System.out.println(callbackEnd - callbackStart + "");
                    }
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    long callbackStart = System.currentTimeMillis();

                    AppLogger.logWarn(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") +
                                    adPositionType +
                                    StringDecoder.decode("") +
                                    poolId
                    );

                    removeLoadingOf(PositionPreloader.this, adPositionType);
                    runNext(PositionPreloader.this);

                    // After a failure a retry is requested only when the item has a non-empty ad
                    // config or bid config list; with both null or empty the position gets no
                    // timed retry from this failure, though the queue still advances through
                    // runNext above.
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                    boolean hasConfig = (adConfigs != null && !adConfigs.isEmpty())
                            || (bidConfigs != null && !bidConfigs.isEmpty());

                    if (hasConfig) {
                        requestScheduleOf(
                                PositionPreloader.this,
                                false,
                                adPositionType,
                                item
                        );
                    }

                    long callbackEnd = System.currentTimeMillis();
                    if (callbackEnd - callbackStart > 1737613216169L) {
                        System.out.println(callbackEnd - callbackStart + "");
                    }
                }
            });

            AppLogger.logInfo(
                    logTag,
                    StringDecoder.decode("") +
                            adPositionType +
                            StringDecoder.decode("") +
                            poolId
            );

            // The scene tag is the StringDecoder prefix followed by the pool id.
            controller.setSceneTag(
                    StringDecoder.decode(""
                    ) +
                            poolId
            );

            // requestStartTime and lastSyncTime are the values last written by fetchConfig or
            // refreshConfig.
            controller.configure(
                    item,
                    requestStartTime,
                    lastSyncTime
            );

            // The item leaves the queue only after configure returns, so until then it is still
            // the head that processNext reads.
            this.pendingItems.remove(item);
            markLoading(adPositionType);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 获取高价广告位配置（过期或缺失时重新拉取），并回调展平后的列表
     *
     */
            private void fetchConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Supplies the flattened item list to callback, from the stored config when it is fresh
        // and from PositionConfigLoader otherwise. A network success records both timestamps,
        // pushes the config to AdPoolManager, hands the list over and only then stores the config.
        // A network failure records lastSyncTime only, reports an AdErrorResponse and, if a stored
        // config exists, still answers through onSuccess, so callers cannot tell the fallback from
        // fresh data; otherwise it calls onFail.
        long callStartTime = System.currentTimeMillis();

        // Recorded before any work so that later configure calls see when this fetch began.
        this.requestStartTime = System.currentTimeMillis();

        // 从本地缓存读取已有的高价广告配置，如果存在则可用于失败兜底
        HighEcpmPositionConfigBean cachedConfig = AdPositionCache.loadHighEcpmConfig();

        // 判断配置是否过期或不存在
        boolean needReload = isConfigStale(cachedConfig);

        // isConfigStale is true until a fetch has succeeded, because lastSuccessTime starts at 0;
        // in the fresh branch lastSyncTime and AdPoolManager are updated and the callback runs
        // before this method returns.
        if (needReload) {
            // 配置已过期，重新加载
            PositionConfigLoader.getInstance(AppConfig.getApplication())
                    .loadHighEcpmConfig(new BidCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            long innerStart = System.currentTimeMillis();

                            // 强转获取最新配置
                            HighEcpmPositionConfigBean latestConfig = (HighEcpmPositionConfigBean) obj;
                            handleBean(latestConfig);

                            long innerEnd = System.currentTimeMillis();
                            if (innerEnd - innerStart > 1737613216171L) {
                                System.out.println(innerEnd - innerStart + "");
                            }
                        }

                        /**
                         * 处理最新高价配置：更新时间、更新广告池、回调展平列表并缓存配置
                         */
                        public void handleBean(HighEcpmPositionConfigBean config) {
                            // The callback runs before saveHighEcpmConfig, so a findItem call made
                            // from inside it would still read the previously stored config.
                            long handleStart = System.currentTimeMillis();

                            // 记录最后成功时间
                            PositionPreloader.setLastSuccessTime(PositionPreloader.this, System.currentTimeMillis());

                            // 记录同步时间
                            PositionPreloader.setLastSyncTime(PositionPreloader.this, System.currentTimeMillis());

                            // 将新配置应用到本地数据管理器
                            AdPoolManager.getInstance()
                                    .updateFromHighEcpm(config);

                            // 展平后回调结果给外部
                            callback.onSuccess(
                                    PositionPreloader.collectItems(PositionPreloader.this, config)
                            );

                            // 缓存新配置以供后续使用
                            AdPositionCache.saveHighEcpmConfig(config);

                            long handleEnd = System.currentTimeMillis();
                            if (handleEnd - handleStart > 1737613216171L) {
                                System.out.println(handleEnd - handleStart + "");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // lastSuccessTime is not touched here, so the config stays stale and
                            // the next fetchConfig goes to the network again.
                            long innerStart = System.currentTimeMillis();

                            // 记录本次同步时间
                            PositionPreloader.setLastSyncTime(PositionPreloader.this, System.currentTimeMillis());

                            // 上报错误信息
                            AdErrorResponse error = new AdErrorResponse();
                            error.errorType = StringDecoder.decode("");
                            error.resultInfo = message;
                            AnalyticsReporter.reportObject(error);

                            // cachedConfig was read when fetchConfig started; it is used as the
                            // fallback even when it is older than the staleness window.
                            if (cachedConfig != null) {
                                // 若有本地缓存，应用兜底策略
                                AdPoolManager.getInstance()
                                        .updateFromHighEcpm(cachedConfig);

                                callback.onSuccess(
                                        PositionPreloader.collectItems(PositionPreloader.this, cachedConfig)
                                );
                            } else {
                                // 无兜底配置，直接反馈失败结果
                                callback.onFail(message);
                            }

                            long innerEnd = System.currentTimeMillis();
                            if (innerEnd - innerStart > 1737613216171L) {
                                System.out.println(innerEnd - innerStart + "");
                            }
                        }
                    });
        } else {
            // 配置未过期，直接使用本地缓存

            // 更新最后同步时间
            this.lastSyncTime = System.currentTimeMillis();

            // 使用本地缓存更新广告池
            AdPoolManager.getInstance()
                    .updateFromHighEcpm(cachedConfig);

            // 将缓存配置展开后回调
            callback.onSuccess(flattenItems(cachedConfig));
        }

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }

    /**
     * 设置最后一次成功拉取配置的时间
     *
     * @param timestamp 成功时间戳（毫秒）
     */
            public static long setLastSuccessTime(PositionPreloader self, long timestamp) {
        // Plain setter that returns its argument; it is called by the success handlers of
        // fetchConfig and refreshConfig, and isConfigStale measures its window from this value.
        long startTime = System.currentTimeMillis();

        self.lastSuccessTime = timestamp;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return timestamp;
    }

    /**
     * 检查指定广告位是否处于加载状态
     *
     * @param key 广告位唯一标识
     * @return  如正在加载，则返回  true
     */
            private boolean isLoading(String key) {
        // Read lock, so several checks can run together while markLoading and removeLoading wait.
        // The key is the string position type, e.g. "12".
        long startTime = System.currentTimeMillis();

        try {
            lock.readLock().lock();
            boolean result = loadingPositions.contains(key);
            return result;
        } finally {
            lock.readLock().unlock();

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613216172L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    /**
     * 请求调度方法，封装调用 requestSchedule
     */
    public static void requestScheduleOf(PositionPreloader self,
            boolean reset,
            String identifier,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Static entry used by the load callbacks of loadAdPool and loadItem.
        long startTime = System.currentTimeMillis();

        self.requestSchedule(reset, identifier, item);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 重置指定广告位的加载尝试次数为零
     *
     * @param identifier 广告位唯一标识
     */
    private void resetAttempts(String identifier) {
        // Unlike ensureAttemptEntry this overwrites any count, so after a success with a count of
        // 4 the next requestSchedule computes attempt 1 and waits minDuration.
        long startTime = System.currentTimeMillis();

        // 将指定广告位的尝试次数计数器重置为 0
        attemptCounts.put(identifier, 0);

        AppLogger.logDebug(
                logTag,
                StringDecoder.decode("") +
                        identifier +
                        StringDecoder.decode("")
        );

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 将高价配置 Bean 展平成单层列表，包含成功项与错误项
     *
     * @param config 高价广告配置 Bean
     * @return 展平后的广告位配置列表
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> flattenItems(
            HighEcpmPositionConfigBean config) {
        // Builds a new list of all success items followed by all error items, skipping a null or
        // empty part. That order is the order pendingItems is processed in and the order the
        // first-match lookups in findItem and the handleList callbacks see. config must not be
        // null, as its fields are read without a check; the callers pass a network result or a
        // stored config already checked against null.
        long startTime = System.currentTimeMillis();

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result = new ArrayList<>();

        // 添加成功配置项
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        if (successPoolConfigs != null && successPoolConfigs.isEmpty() == false) {
            result.addAll(successPoolConfigs);
        }

        // 添加错误配置项
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && errorPoolConfigs.isEmpty() == false) {
            result.addAll(errorPoolConfigs);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * 通知所有事件监听器有广告池加载事件
     *
     * @param adPoolEntity 广告池加载详情实体
     * @param positionType 广告位类型
     */
            private void notifyListeners(AdSource3 adPoolEntity, int positionType) {
        // Builds a new AdInfo2 for each listener from the loader detail, the constant 2 and the
        // position type, and calls onEvent directly on the calling thread. A listener that calls
        // addListener or removeListener from onEvent would make the ArrayList iterator throw
        // ConcurrentModificationException.
        long startTime = System.currentTimeMillis();

        // 遍历所有注册的监听器并分发事件
        for (EventListener<AdInfo2> listener : listeners) {
            AdInfo2 info = new AdInfo2(
                    adPoolEntity,
                    2,
                    positionType
            );
            listener.onEvent(info);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 从正在加载集合中移除指定广告位
     *
     */
    public static void removeLoadingOf(PositionPreloader self, String removedKey) {
        // Static entry used by every load callback of loadAdPool and loadItem to release the type.
        long startTime = System.currentTimeMillis();

        self.removeLoading(removedKey);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 通知所有事件监听器有广告池加载成功事件
     *
     */
    public static void dispatchEvent(PositionPreloader self,
            AdSource3 loaderDetail,
            int positionType) {
        // Static entry used by the success callbacks of loadAdPool and loadItem; failures send no
        // event.
        long startTime = System.currentTimeMillis();

        self.notifyListeners(loaderDetail, positionType);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 检查是否存在正在加载的广告位
     *
     * @return 如存在加载中的广告位，则返回  true
     */
            private boolean hasLoading() {
        // True while any type holds a loading mark, whether it came from loadItem or loadAdPool;
        // processNext waits for this to turn false before ending a refresh.
        long startTime = System.currentTimeMillis();

        try {
            lock.readLock().lock();
            int loadingCount = loadingPositions.size();
            boolean result = loadingCount > 0;
            return result;
        } finally {
            lock.readLock().unlock();

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613216172L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }


    /**
     * 根据尝试次数和配置计算下次延迟加载的毫秒数
     * 计算在最小与最大加载间隔之间均匀分布的梯度延迟
     *
     * @param attempt 当前尝试次数（从1开始）
     * @param item    广告配置，包含最小/最大时长和步骤
     * @return 计算出的延迟毫秒数
     */
    public static int computeDelay(int attempt, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Delays grow linearly from minDuration to maxDuration in stepCount minus one equal steps,
        // counted in seconds and returned in milliseconds. Example: min 10, max 70, stepCount 4
        // gives 3 steps of 20, so attempts 1 to 4 wait 10, 30, 50 and 70 seconds, and attempt 5
        // computes 90, capped to 70, returning 70000. Integer division truncates: a range of 50
        // over 3 steps gives 16, so attempt 4 waits 58 seconds. A stepCount of 1 or less counts as
        // one step.
        long startTime = System.currentTimeMillis();

        // 计算实际步骤数，至少为1
        int rawSteps = item.stepCount - 1;
        int steps = Math.max(1, rawSteps);

        // 计算最大与最小延迟差值，得到每步增加的秒数
        int durationRange = item.maxDuration - item.minDuration;
        int stepDurationSecs = durationRange / steps;

        // 根据尝试次数计算当前延迟秒数
        int offsetSecs = (attempt - 1) * stepDurationSecs;
        int totalSecs = item.minDuration + offsetSecs;
        // Only the upper bound is enforced; attempt 0 would give minDuration minus one step, but
        // requestSchedule passes the stored count plus one, and the stored counts are 0 or an
        // earlier attempt number.
        int cappedSecs = Math.min(totalSecs, item.maxDuration);

        AppLogger.logDebug(
                logTag,
                StringDecoder.decode("") +
                        item.minDuration +
                        StringDecoder.decode("") +
                        item.maxDuration +
                        StringDecoder.decode("") +
                        item.stepCount +
                        StringDecoder.decode("") +
                        stepDurationSecs +
                        StringDecoder.decode("") +
                        cappedSecs +
                        StringDecoder.decode("")
        );

        // Seconds to milliseconds for TaskExecutor.runDelayed; a cap above 2147483 seconds would
        // overflow int here.
        int result = cappedSecs * 1000;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * 设置指定广告位的加载尝试计数
     *
     */
            private void setAttemptCount(String key, int value) {
        // Overwrites the count; executeLoad calls it with the attempt number its task was
        // scheduled under.
        long startTime = System.currentTimeMillis();

        attemptCounts.put(key, value);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 设置待加载广告位列表
     *
     */
    public static List setPendingItems(PositionPreloader self, List items) {
        // Stores the given list itself, so processBatch and loadItem remove items from the
        // caller's list; startRefresh passes the fresh list built by flattenItems. Returns its
        // argument.
        long startTime = System.currentTimeMillis();

        self.pendingItems = items;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }

        return items;
    }


    /**
     * 预加载指定广告位
     * 调用 fetchConfig 获取配置，若该广告位缓存不足则发起加载
     *
     * @param adPositionCode 广告位类型标识
     */
    public void loadPosition(String adPositionCode) {
        // Loads one position on demand; executeLoad uses it for retries. It returns at once when
        // AdPreloader reports that preloading is not running. Otherwise the list comes from
        // fetchConfig, so a fresh stored config is reused without a network call; the first item
        // whose type string equals adPositionCode starts loadAdPool only when its cache is short.
        // An empty list or no match only logs.
        long callStartTime = System.currentTimeMillis();

        // 验证广告预加载器是否已启动运行
        AdPreloader preloader = AdPreloader.getInstance();
        boolean isPreloadRunning = preloader.isPreloadRunning();
        if (isPreloadRunning == false) {
            AppLogger.logWarn(
                    logTag,
                    StringDecoder.decode(""
                    ) +
                            adPositionCode +
                            StringDecoder.decode("")
            );
            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }
            return;
        }

        // 记录开始加载广告位预加载的日志
        AppLogger.logInfo(
                logTag,
                StringDecoder.decode("") +
                        adPositionCode
        );

        // 调用 fetchConfig 方法以获取高价广告配置
        fetchConfig(new BidCallback() {

            /**
             * 配置加载成功时回调
             */
            @Override
            public void onSuccess(Object object) {
                long innerStart = System.currentTimeMillis();

                // fetchConfig passes only lists from flattenItems or collectItems here, which is
                // what makes this unchecked cast hold.
                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items =
                        (List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) object;
                handleList(items);

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216169L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }

            /**
             * 处理配置列表，查找目标广告位并触发加载
             *
             * @param items 广告位配置列表
             */
            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long handleStart = System.currentTimeMillis();

                boolean isEmpty = items == null || items.isEmpty();
                if (isEmpty) {
                    AppLogger.logInfo(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""
                            ) +
                                    adPositionCode +
                                    StringDecoder.decode("")
                    );

                    long handleEnd = System.currentTimeMillis();
                    if (handleEnd - handleStart > 1737613216169L) {
                        System.out.println(handleEnd - handleStart + "");
                    }
                    return;
                }

                // 遍历列表，寻找匹配的广告位配置项
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    String javaTagStr = String.valueOf(item.getAdPositionType());
                    boolean match = adPositionCode.equals(javaTagStr);

                    if (match) {
                        // 检查缓存充足性，若不足则立即开始加载
                        if (PositionPreloader.checkCacheSufficient(PositionPreloader.this, item)) {
                            AppLogger.logDebug(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") +
                                            item.getAdPositionType() +
                                            StringDecoder.decode("")
                            );
                        } else {
                            startLoad(PositionPreloader.this, item);
                        }

                        // 匹配成功并处理后退出循环
                        long innerEnd = System.currentTimeMillis();
                        if (innerEnd - handleStart > 1737613216169L) {
                            System.out.println(innerEnd - handleStart + "");
                        }
                        return;
                    }
                }

                // 未找到对应广告位配置，输出日志
                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                adPositionCode +
                                StringDecoder.decode("")
                );

                long handleEnd = System.currentTimeMillis();
                if (handleEnd - handleStart > 1737613216169L) {
                    System.out.println(handleEnd - handleStart + "");
                }
            }

            /**
             * 拉取配置失败时回调，记录失败原因
             */
            @Override
            public void onFail(String errorMessage) {
                // Only logs; no retry is queued from here. For a retry coming from executeLoad the
                // scheduled mark is already gone, so a later requestSchedule or requestPosition
                // can try again.
                long innerStart = System.currentTimeMillis();

                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                errorMessage
                );

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216169L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }
        });

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }


    /**
     * 添加一个广告池事件监听器，用于接收加载成功事件回调
     *
     * @param listener 事件监听器
     */
    public void addListener(EventListener<AdInfo2> listener) {
        // Appends without a duplicate check, so a listener added twice gets each event twice;
        // removeListener removes one copy per call.
        long startTime = System.currentTimeMillis();

        listeners.add(listener);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * 请求补充指定广告位的缓存
     * 刷新中或已安排加载时跳过；
     * 若配置缺失或缓存不足，则调用 fetchPosition 拉取配置并加载
     *
     * @param poolId   需要预加载的广告位标识
     * @param originScene 触发来源
     */
    public void requestPosition(String poolId, String originScene) {
        // Entry point for topping up one position. It steps aside during a refresh, since the
        // refresh queue works through the configured items, and while a delayed retry for the id
        // is pending. With a found item and enough cache it does nothing; originScene is only
        // logged.
        long callStartTime = System.currentTimeMillis();

        // 判断是否处于预加载阶段，如处于刷新状态则无法启动广告加载
        boolean refreshingFlag = refreshing.get();
        if (refreshingFlag) {
            // 记录日志
            AppLogger.logWarn(
                    logTag,
                    StringDecoder.decode("")
            );
            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }
            return;
        }

        // 判断是否已安排加载任务
        boolean alreadyScheduled = scheduledPositions.contains(poolId);
        if (alreadyScheduled) {
            // 记录日志
            AppLogger.logWarn(
                    logTag,
                    StringDecoder.decode("") +
                            poolId +
                            StringDecoder.decode("")
            );
            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216172L) {
                System.out.println(callEndTime - callStartTime + "");
            }
            return;
        }

        // 获取该广告池配置，并检查缓存是否充足
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(poolId);
        // Example: with a stale stored config findItem returns null, so fetchPosition runs even if
        // the cache is full; fetchPosition tests sufficiency again after its own fetch.
        boolean canLoad = (item != null) && isCacheSufficient(item);
        if (canLoad == false) {
            // 触发加载逻辑
            AppLogger.logDebug(
                    logTag,
                    StringDecoder.decode("") +
                            originScene +
                            StringDecoder.decode("") +
                            poolId +
                            StringDecoder.decode("")
            );
            // fetchPosition always fetches the config over the network through refreshConfig
            // before matching the item.
            PositionPreloader.getInstance().fetchPosition(poolId);
        }

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }


    /**
     * 检查当前应用是否允许加载指定广告位置
     *
     * @param pollId 广告池id
     * @return 是否允许加载
     */
    public boolean isPoolAllowed(String pollId, PositionConfigBean config) {
        // Decides from the stored pool rules whether pollId may be used for config's position
        // type. A null config or a missing or empty rule list allows it. Only the first rule with
        // a matching positionType is consulted: its excludedPoolIds, when non-empty, forbid pollId
        // if they contain it. Example: a rule for type 3 excluding "a" and "b" gives false for "b"
        // and true for "c" with a type-3 config. No matching rule also allows it.
        long startTime = System.currentTimeMillis();

        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        boolean listEmpty = (adPositionConfig == null)
                || (adPositionConfig.poolRules == null)
                || (adPositionConfig.poolRules.size() == 0);
        if ((config == null) || (listEmpty == true)) {
            AppLogger.logWarn(
                    logTag,
                    StringDecoder.decode("")
            );
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613216173L) {
                System.out.println(endTime - startTime + "");
            }
            return true;
        }

        // 调试模式下打印当前所有广告位策略
        if (AppConfig.isDebugMode()) {
            // Debug-only dump of each rule and its excluded ids; it does not affect the result.
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            for (AdPositionConfig.PoolRule strategy : adPositionConfig.poolRules) {
                builder.append(StringDecoder.decode(""));
                builder.append(strategy.positionType);
                builder.append(StringDecoder.decode(""));
                List<String> listForbidden = strategy.excludedPoolIds;
                if (listForbidden != null) {
                    for (String forb : listForbidden) {
                        builder.append(forb);
                        builder.append(StringDecoder.decode(""));
                    }
                }
                builder.append(StringDecoder.decode(""));
            }
            AppLogger.logDebug(
                    logTag,
                    builder.toString()
            );
        }

        int adPositionType = config.getAdPositionType();
        List<AdPositionConfig.PoolRule> strategyList = adPositionConfig.poolRules;

        // 查找当前广告位对应的策略
        for (AdPositionConfig.PoolRule strategy : strategyList) {
            if (adPositionType == strategy.positionType) {
                List<String> forbiddenList = strategy.excludedPoolIds;
                boolean forbiddenListNotEmpty = (forbiddenList != null) && (forbiddenList.isEmpty() == false);
                if (forbiddenListNotEmpty) {
                    // 检查广告池是否在禁止列表中
                    boolean contains = strategy.excludedPoolIds.contains(pollId);
                    boolean allowed = !contains;
                    AppLogger.logDebug(
                            logTag,
                            StringDecoder.decode("") +
                                    pollId +
                                    StringDecoder.decode("") +
                                    adPositionType +
                                    StringDecoder.decode("") +
                                    allowed
                    );
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613216173L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return allowed;
                } else {
                    // 无禁止列表，默认允许
                    AppLogger.logDebug(
                            logTag,
                            StringDecoder.decode("") +
                                    adPositionType +
                                    StringDecoder.decode("")
                    );
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613216173L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return true;
                }
            }
        }

        // 未找到策略，默认允许
        AppLogger.logDebug(
                logTag,
                StringDecoder.decode("") +
                        adPositionType +
                        StringDecoder.decode("")
        );
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216173L) {
            System.out.println(endTime - startTime + "");
        }
        return true;
    }

    /**
     * 强制刷新高价广告位配置
     */
    public void refreshConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Same flow as the stale branch of fetchConfig, but unconditional: it always asks
        // PositionConfigLoader, whatever isConfigStale says. The stored config is read first only
        // to serve as a fallback if the request fails. fetchPosition uses it, so each on-demand
        // top-up begins with a network request.
        long callStartTime = System.currentTimeMillis();

        requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cache = AdPositionCache.loadHighEcpmConfig();
        PositionConfigLoader.getInstance(AppConfig.getApplication())
                .loadHighEcpmConfig(new BidCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        long innerStart = System.currentTimeMillis();

                        HighEcpmPositionConfigBean config = (HighEcpmPositionConfigBean) object;
                        handleBean(config);

                        long innerEnd = System.currentTimeMillis();
                        if (innerEnd - innerStart > 1737613216171L) {
                            System.out.println(innerEnd - innerStart + "");
                        }
                    }

                    /**
                     * 处理高价配置的获取结果：
                     * 更新最后成功/同步时间
                     * 更新广告池配置
                     * 触发成功回调并保存配置
                     *
                     * @param config 最新高价广告配置 Bean
                     */
                    public void handleBean(HighEcpmPositionConfigBean config) {
                        // Same order as in fetchConfig: timestamps, AdPoolManager, callback, then
                        // the save. Setting lastSuccessTime here restarts the staleness window, so
                        // fetchConfig calls within it reuse the stored config.
                        long handleStart = System.currentTimeMillis();

                        // 记录最后一次成功拉取时间
                        PositionPreloader.setLastSuccessTime(PositionPreloader.this, System.currentTimeMillis());

                        // 记录最后一次同步时间
                        PositionPreloader.setLastSyncTime(PositionPreloader.this, System.currentTimeMillis());

                        // 更新广告池数据管理器
                        AdPoolManager.getInstance()
                                .updateFromHighEcpm(config);

                        // 回调成功，传递展平后的广告位列表
                        callback.onSuccess(PositionPreloader.collectItems(PositionPreloader.this, config));

                        // 持久化保存最新高价配置到本地缓存
                        AdPositionCache.saveHighEcpmConfig(config);

                        long handleEnd = System.currentTimeMillis();
                        if (handleEnd - handleStart > 1737613216171L) {
                            System.out.println(handleEnd - handleStart + "");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        long innerStart = System.currentTimeMillis();

                        // Only lastSyncTime moves on failure, so the stored config's freshness is
                        // unchanged; the fallback is the snapshot read before the request.
                        PositionPreloader.setLastSyncTime(PositionPreloader.this, System.currentTimeMillis());
                        AdErrorResponse error = new AdErrorResponse();
                        error.errorType = StringDecoder.decode(""
                        );
                        error.resultInfo = message;
                        AnalyticsReporter.reportObject(error);

                        if (cache != null) {
                            AppLogger.logInfo(
                                    StringDecoder.decode(""
                                    ),
                                    StringDecoder.decode(""
                                    )
                            );
                            AdPoolManager.getInstance()
                                    .updateFromHighEcpm(cache);
                            callback.onSuccess(
                                    PositionPreloader.collectItems(PositionPreloader.this, cache)
                            );
                        } else {
                            AppLogger.logInfo(
                                    StringDecoder.decode(""
                                    ),
                                    StringDecoder.decode(""
                                    )
                            );
                            callback.onFail(message);
                        }

                        long innerEnd = System.currentTimeMillis();
                        if (innerEnd - innerStart > 1737613216171L) {
                            System.out.println(innerEnd - innerStart + "");
                        }
                    }
                });

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }


    /**
     * 检查高ECPM配置是否过期或缺失
     *
     * @param config 高ECPM广告位配置Bean
     * @return 配置缺失或超过有效期时返回 true
     */
    public boolean isConfigStale(HighEcpmPositionConfigBean config) {
        // Staleness depends on lastSuccessTime, not on anything inside config. Since
        // lastSuccessTime starts at 0, the difference equals the current epoch time, far above
        // 43200000 ms (12 × 60 × 60 × 1000), so a fresh instance reports stale until a fetch
        // succeeds. A null config counts as stale even right after a successful fetch.
        long startTime = System.currentTimeMillis();

        // 判断当前时间距离上次成功加载是否超过 12 小时，若超过则认为陈旧
        boolean validityExpired = (System.currentTimeMillis() - lastSuccessTime) > ((long)43200000);
        // 配置为空也视为需要更新
        boolean stale = validityExpired || (config == null);
        boolean resultStale = stale;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }

        return resultStale;
    }


    /**
     * 开始刷新：进入刷新状态，获取配置后按批次预加载广告位
     *
     * @param batch 每批次加载数量
     */
    public void startRefresh(int batch) {
        // Sets refreshing before the fetch, so requestPosition calls made while the config loads
        // are already turned away. The compareAndSet result is not checked, so calling this while
        // a refresh runs fetches again and replaces pendingItems. On success the list becomes the
        // queue and the first batch starts; on failure the flag is cleared and nothing is queued.
        long callStartTime = System.currentTimeMillis();

        AppLogger.logInfo(
                logTag,
                StringDecoder.decode("")
        );

        refreshing.compareAndSet(false, true);
        fetchConfig(new BidCallback() {
            @Override
            public void onSuccess(Object object) {
                long innerStart = System.currentTimeMillis();

                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items =
                        (List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) object;
                handleList(items);

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216169L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }

            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long handleStart = System.currentTimeMillis();

                // The queue is replaced, not merged; items left from an earlier refresh are
                // dropped.
                PositionPreloader.setPendingItems(PositionPreloader.this, items);
                // 启动批次加载，初始加载指定批次数量
                PositionPreloader.runBatch(PositionPreloader.this, batch);

                long handleEnd = System.currentTimeMillis();
                if (handleEnd - handleStart > 1737613216169L) {
                    System.out.println(handleEnd - handleStart + "");
                }
            }

            @Override
            public void onFail(String message) {
                long innerStart = System.currentTimeMillis();

                // 记录拉取配置失败原因
                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                message
                );
                // getRefreshing hands back the same AtomicBoolean, so this clears the flag set at
                // the start of startRefresh.
                getRefreshing(PositionPreloader.this).compareAndSet(true, false);

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216169L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }
        });

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }

    /**
     * 移除广告池事件监听器
     *
     */
    public boolean removeListener(EventListener<AdInfo2> listener) {
        // Removes the first equal listener and reports whether one was found.
        long startTime = System.currentTimeMillis();

        boolean result = listeners.remove(listener);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216172L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * Refetches the config through refreshConfig, then finds the first item whose position type
     * string equals poolId and starts loadAdPool if its cache is short. Unlike loadPosition there
     * is no isPreloadRunning check, and a config failure with no stored fallback only logs.
     */
    public void fetchPosition(String poolId) {
        long callStartTime = System.currentTimeMillis();

        AppLogger.logInfo(
                logTag,
                StringDecoder.decode("") +
                        poolId
        );
        refreshConfig(new BidCallback() {
            @Override
            public void onSuccess(Object object) {
                long innerStart = System.currentTimeMillis();

                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items =
                        (List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) object;
                handleList(items);

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216170L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }

            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long handleStart = System.currentTimeMillis();

                boolean empty = (items == null) || items.isEmpty();
                if (empty) {
                    AppLogger.logInfo(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") +
                                    poolId +
                                    StringDecoder.decode("")
                    );
                    long handleEnd = System.currentTimeMillis();
                    if (handleEnd - handleStart > 1737613216170L) {
                        System.out.println(handleEnd - handleStart + "");
                    }
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    String javaTagStr = String.valueOf(item.getAdPositionType());
                    // poolId is compared with the position type's string form, so callers pass the
                    // type, e.g. "12", under this name.
                    boolean match = poolId.equals(javaTagStr);
                    if (match) {
                        boolean cacheSufficient = PositionPreloader.checkCacheSufficient(PositionPreloader.this, item);
                        if (cacheSufficient) {
                            AppLogger.logDebug(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") +
                                            poolId +
                                            StringDecoder.decode("")
                            );
                        } else {
                            PositionPreloader.startLoad(PositionPreloader.this, item);
                        }
                        long handleEnd = System.currentTimeMillis();
                        if (handleEnd - handleStart > 1737613216170L) {
                            System.out.println(handleEnd - handleStart + "");
                        }
                        return;
                    }
                }

                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                poolId +
                                StringDecoder.decode("")
                );

                long handleEnd = System.currentTimeMillis();
                if (handleEnd - handleStart > 1737613216170L) {
                    System.out.println(handleEnd - handleStart + "");
                }
            }

            @Override
            public void onFail(String message) {
                long innerStart = System.currentTimeMillis();

                AppLogger.logInfo(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                message
                );

                long innerEnd = System.currentTimeMillis();
                if (innerEnd - innerStart > 1737613216170L) {
                    System.out.println(innerEnd - innerStart + "");
                }
            }
        });

        long callEndTime = System.currentTimeMillis();
        if (callEndTime - callStartTime > 1737613216172L) {
            System.out.println(callEndTime - callStartTime + "");
        }
    }

    // 单例持有者
    public static class SingletonHolder {

        // 实例
        private static final PositionPreloader instance = new PositionPreloader();

        /**
         * Reads the static field; the first call triggers the holder's class initialization, which
         * creates the instance once.
         */
        public static PositionPreloader getInstance() {
            long callStartTime = System.currentTimeMillis();

            // 返回单例实例
            PositionPreloader instanceRet = PositionPreloader.SingletonHolder.instance;

            long callEndTime = System.currentTimeMillis();
            if (callEndTime - callStartTime > 1737613216171L) {
                System.out.println(callEndTime - callStartTime + "");
            }

            return instanceRet;
        }
    }
}
