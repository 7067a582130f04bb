/*
 * Picks the ad loader a position should switch to by pulling candidates from up to four loader
 * pools and weighing the best one against the loader now in use. The four pools are session,
 * preload (unit), tracker and strategy. Each pool is asked only when its gate allows it:
 * isPoolAllowed, isFlagEnabled, the config's enableCache flag, or canShowAd. A candidate replaces
 * current when its eCPM is higher, or equal with a higher priorityOf rank, or whenever reuse is
 * preferred and AdLoadTracker.isLoadFresh(current) holds. selectLoader delegates to
 * selectBestLoader, selectBestAndNext also reports a runner-up, and buildLoaderList lists every
 * pooled loader; all methods are static and the class has no fields.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告加载器选择器。
 *
 * <p>在缓存、预加载、追踪和策略池之间挑选 eCPM 更高的 {@link com.talratra.guang.adcore.ad.loader.AdLoader}。</p>
 */
public class AdLoaderSelector {

    /**
     * Ranks a loader's state for breaking eCPM ties: -1 for null, 0 when not ready, and among
     * ready loaders 9 when idle, then 8 shown, 7 loading, 6 failed. The checks run in that order,
     * so a ready loader that is both shown and loading scores 8. Because null gives -1, a null
     * current loses a tie to any non-null candidate.
     */
    private static int priorityOf(@Nullable AdLoader loader) {
        long executable = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return -1;
        }
        boolean shown = loader.isShown();
        boolean loading = loader.isLoading();
        boolean failed = loader.isFailed();
        boolean hasCache = loader.isReady();
        // Idle needs a ready cache and none of the shown, loading or failed flags; it is the only
        // state ranked 9.
        boolean idle = hasCache && !shown && !loading && !failed;
        int i;
        if (!loader.isReady()) {
            i = 0;
        } else if (idle) {
            i = 9;
        } else if (shown) {
            i = 8;
        } else if (loading) {
            i = 7;
        } else if (failed) {
            i = 6;
        } else {
            i = 0;
        }
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return i;
    }

    /**
     * Works like selectBestLoader, but each pool returns an array whose slot 0 is its top
     * candidate, and the answer is a two-slot array. Slot 0 holds the loader to switch to, or null
     * to keep current; slot 1 holds a fallback. controller must be non-null, while current may be
     * null.
     */
    public static AdLoader[] selectBestAndNext(
            String positionId,
            AdLoadController controller,
            AdLoader current,
            boolean preferCacheReuse,
            boolean keepCandidatePolicy) {
        long executable = System.currentTimeMillis();
        // A null current counts as -1, so any candidate with an eCPM of 0 or more beats it in the
        // comparison below.
        double currentEcpm = current != null ? current.getEcpm() : -1;
        PositionConfigBean cfg = AdPositionCache.getPositionConfig(positionId);

        String sessionUnitId = controller.getEffectiveUnitId();
        String preloadStrategy = controller.getSequenceKey();
        String strategyKey = controller.getStateName();
        String trackerStrategy = controller.getSequenceId();
        String tag = controller.getLogTag();

        // 1. 收集各缓存池的候选
        final AdLoader[] fromSession;
        final AdLoader[] fromPreload;
        final AdLoader[] fromTracker;
        final AdLoader[] fromStrategy;
        // Both slots start null, and each return path below fills them according to its outcome.
        final AdLoader[] result = new AdLoader[2];

        // cfg may be null here and is passed to the gate as is, while the session check below
        // treats a null cfg as disabled.
        boolean preOpen = PositionPreloader.getInstance().isPoolAllowed(positionId, cfg);
        if (preOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromPreload = AdLoaderPool
                    .getUnitConfigDefault()
                    .fetchLoaders(preloadStrategy, current, preferCacheReuse);
            // Only slot 0 is logged; the whole array still goes into the merge.
            if (fromPreload != null && fromPreload[0] != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromPreload[0].getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromPreload[0].getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromPreload = null;
        }

        // 2. 从策略缓存池取候选
        boolean strategyOpen = AdPositionManager.getInstance().isFlagEnabled();
        if (strategyOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            // The strategy pool is the only one keyed by positionId and the controller's request
            // key in addition to its own strategy key.
            fromStrategy = AdLoaderPool.getStrategyConfigDefault().fetchLoaders(
                    strategyKey,
                    positionId,
                    controller.getRequestKey(),
                    current,
                    preferCacheReuse
            );
            if (fromStrategy != null && fromStrategy[0] != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromStrategy[0].getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromStrategy[0].getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromStrategy = null;
        }

        // 3. 从 session 缓存池取候选（仅当 enableCache 开启）
        if (cfg != null && cfg.isEnableCache()) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromSession = AdLoaderPool.getSessionConfigDefault().fetchLoaders(sessionUnitId, current, preferCacheReuse);
            if (fromSession != null && fromSession[0] != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromSession[0].getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromSession[0].getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromSession = null;
        }

        // tracker 选取：从 tracker 缓存池取候选
        boolean trackerOpen = AdPoolManager.getInstance().canShowAd(positionId, cfg);
        if (trackerOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromTracker = AdLoaderPool.getTrackerConfigDefault().fetchLoaders(trackerStrategy, current, preferCacheReuse);
            if (fromTracker != null && fromTracker[0] != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromTracker[0].getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromTracker[0].getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromTracker = null;
        }

        // 4. 汇总候选，由 SortedLoader 的顺序排序（按 Session、Preload、Tracker、Strategy 的次序加入）
        NavigableSet<SortedLoader> set = new TreeSet<SortedLoader>();
        // Null arrays and null slots are skipped inside addWrappedLoaders, so a pool whose gate
        // was closed contributes nothing.
        addWrappedLoaders(set, fromSession);
        addWrappedLoaders(set, fromPreload);
        addWrappedLoaders(set, fromTracker);
        addWrappedLoaders(set, fromStrategy);

        // next is read before current is added, so the top candidate comes from the pools only;
        // current competes just for the runner-up slot.
        final SortedLoader firstSortedLoader = set.isEmpty() ? null : set.first();
        final AdLoader next = (firstSortedLoader == null) ? null : firstSortedLoader.loader;
        // A single AdLoader passed to the varargs parameter arrives as a one-element array, and a
        // null current is dropped inside.
        addWrappedLoaders(set, current);

        // The null guard keeps set.higher from being called with null, which a TreeSet rejects.
        // The runner-up is whatever ranks directly after next, which may now be current itself.
        final SortedLoader secondSortedLoader = (firstSortedLoader == null || set.isEmpty())
                ? null : set.higher(firstSortedLoader);
        final AdLoader nextNext = (secondSortedLoader == null) ? null : secondSortedLoader.loader;

        // 5. 选最高分放入 loaders[0]；最高分就是 current 时保持不动
        result[0] = null;
        // Slot 1 is filled before the early returns, so even a keep-current outcome reports the
        // runner-up.
        result[1] = nextNext;

        // With no pooled candidate, nextNext is also null and both slots come back empty.
        if (next == null) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return result;
        }
        // The pools were given current and may return it as their best; then nothing switches and
        // slot 1 still carries the runner-up.
        if (next == current) {
            // 最高分已经是 current，result[0] 保持 null
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return result;
        }

        // 6. 最高分候选 != current → 尝试切换（SWAP）
        double nextEcpm = next.getEcpm();
        AppLogger.logDebug(tag, StringDecoder.decode("") + next.getSourceKey() + StringDecoder.decode("") + next.getLoaderName() + StringDecoder.decode("") + nextEcpm);

        // 6a. current 刚加载时只记录日志，不做 eCPM 比较
        if (preferCacheReuse && current != null && AdLoadTracker.isLoadFresh(current)) {
            AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm);
        } else {
            // Example: a candidate at 2.0 against a current at 3.5 is rejected here.
            if (nextEcpm < currentEcpm) {
                // 6b. 严格劣势 → 拒绝 swap
                AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm + StringDecoder.decode("") + currentEcpm + StringDecoder.decode(""));
                // The rejected candidate overwrites the runner-up taken from the set, so the
                // caller gets the best pooled loader as its fallback.
                result[1] = next;  // 候选作为备选放入 result[1]
                long l = System.currentTimeMillis() - executable;
                if (l > 1737613216215L) {
                    System.out.println(l + "");
                }
                return result;
            }

            // Ties use exact double equality. Example: both at 5.0, current shown (8) and next
            // idle (9) gives 8 >= 9 false, so the swap goes ahead; an idle current would be kept.
            // current can be null here only when nextEcpm is -1, and then its rank of -1 is below
            // any candidate's, so the log line with current.getLoaderName is not reached.
            if (nextEcpm == currentEcpm) {
                // 6c. eCPM 相同：current 优先级 >= 候选优先级 → 保持 current
                int nextPriority = priorityOf(next);
                int currentPriority = priorityOf(current);
                if (currentPriority >= nextPriority) {
                    AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm + StringDecoder.decode("") + next.getLoaderName() + StringDecoder.decode("") + current.getLoaderName() + StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - executable;
                    if (l > 1737613216215L) {
                        System.out.println(l + "");
                    }
                    return result;
                }
            }
        }

        // 6d. 候选胜出 → 允许 swap
        if (!keepCandidatePolicy) {
            next.markSelected();
        }
        // A non-null slot 0 is the signal to switch, and slot 1 keeps the runner-up set earlier.
        result[0] = next;
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * 选出当前最优的广告 Loader。
     *
     * @param positionId               广告位 ID。
     * @param controller               广告加载参数。
     * @param current                  当前正在使用的 Loader。
     * @param removeNonShownApiHandlers 传给各缓存池的选取标志；为 true 且 current 刚加载时不做 eCPM 比较。
     * @param keepCandidatePolicy      为 false 时切换会标记候选为已选中。
     * @return 应切换到的 Loader，保持 current 时为 null。
     */
    public static AdLoader selectBestLoader(String positionId, AdLoadController controller, AdLoader current, boolean removeNonShownApiHandlers, boolean keepCandidatePolicy) {
        long executable = System.currentTimeMillis();
        double currentEcpm = current != null ? current.getEcpm() : -1;
        PositionConfigBean cfg = AdPositionCache.getPositionConfig(positionId);

        String sessionUnitId = controller.getEffectiveUnitId();
        String preloadStrategy = controller.getSequenceKey();
        String strategyKey = controller.getStateName();
        String trackerStrategy = controller.getSequenceId();
        String tag = controller.getLogTag();

        // 1. 各池最优候选
        final AdLoader fromSession;
        final AdLoader fromPreload;
        final AdLoader fromTracker;
        final AdLoader fromStrategy;

        boolean preOpen = PositionPreloader.getInstance().isPoolAllowed(positionId, cfg);
        if (preOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            // The trailing true goes to the preload, strategy and session pools; the tracker
            // pool's fetchLoader is called with one argument fewer.
            fromPreload = AdLoaderPool.getUnitConfigDefault().fetchLoader(preloadStrategy, current, removeNonShownApiHandlers, true);
            if (fromPreload != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromPreload.getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromPreload.getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromPreload = null;
        }

        // 2. 从策略缓存池取候选
        boolean strategyOpen = AdPositionManager.getInstance().isFlagEnabled();
        if (strategyOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromStrategy = AdLoaderPool.getStrategyConfigDefault().fetchLoader(
                    strategyKey,
                    positionId,
                    controller.getRequestKey(),
                    current,
                    removeNonShownApiHandlers,
                    true
            );
            if (fromStrategy != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromStrategy.getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromStrategy.getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromStrategy = null;
        }

        // 3. 从 session 缓存池取候选（仅当 enableCache 开启）
        if (cfg != null && cfg.isEnableCache()) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromSession = AdLoaderPool.getSessionConfigDefault().fetchLoader(sessionUnitId, current, removeNonShownApiHandlers, true);
            if (fromSession != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromSession.getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromSession.getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromSession = null;
        }

        // tracker 选取：从 tracker 缓存池取候选
        boolean trackerOpen = AdPoolManager.getInstance().canShowAd(positionId, cfg);
        if (trackerOpen) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromTracker = AdLoaderPool.getTrackerConfigDefault().fetchLoader(trackerStrategy, current, removeNonShownApiHandlers);
            if (fromTracker != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromTracker.getLoaderName());
                AppLogger.logDebug(tag, StringDecoder.decode("") + fromTracker.getEcpm());
            } else {
                AppLogger.logDebug(tag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            fromTracker = null;
        }

        // 4. 汇总候选取 eCPM 最高者（相同时优先级：Session > Preload > Tracker > Strategy）
        AdLoader finalLoader = pickHigherScore(fromPreload, pickHigherScore(fromTracker, fromStrategy));
        finalLoader = pickHigherScore(fromSession, finalLoader);

        final AdLoader next = finalLoader;
        // A null return means keep current, so callers cannot tell an empty pool set from a
        // rejected candidate.
        if (next == null) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return null;
        }
        // This is an identity comparison: it holds only when a pool handed back the same current
        // instance.
        if (next == current) {
            AppLogger.logDebug(tag, StringDecoder.decode(""));
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return null;
        }

        // 5. 比较 current 和候选分数，决定是否 SWAP（与 selectBestAndNext 使用相似规则）
        double nextEcpm = next.getEcpm();
        AppLogger.logDebug(tag, StringDecoder.decode("") + next.getSourceKey() + StringDecoder.decode("") + next.getLoaderName() + StringDecoder.decode("") + nextEcpm);

        // 5a. current 刚加载时只记录日志，不做 eCPM 比较
        if (removeNonShownApiHandlers && current != null && AdLoadTracker.isLoadFresh(current)) {
            AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm);
        } else {
            // Unlike selectBestAndNext, a rejected candidate is simply dropped here and no
            // fallback is reported.
            if (nextEcpm < currentEcpm) {
                // 5b. 严格劣势 → 拒绝 swap
                AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm + StringDecoder.decode("") + currentEcpm + StringDecoder.decode(""));
                long l = System.currentTimeMillis() - executable;
                if (l > 1737613216215L) {
                    System.out.println(l + "");
                }
                return null;
            }

            // The tie rule is the same as in selectBestAndNext. Because a null current ranks -1,
            // the getLoaderName call on current is reached only when current is non-null.
            if (nextEcpm == currentEcpm) {
                // 5c. eCPM 相同：current 优先级 >= 候选优先级 → 拒绝 swap
                int nextPriority = priorityOf(next);
                int currentPriority = priorityOf(current);
                if (currentPriority >= nextPriority) {
                    AppLogger.logDebug(tag, StringDecoder.decode("") + nextEcpm + StringDecoder.decode("") + next.getLoaderName() + StringDecoder.decode("") + current.getLoaderName() + StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - executable;
                    if (l > 1737613216215L) {
                        System.out.println(l + "");
                    }
                    return null;
                }
            }
        }

        // 5d. 候选胜出 → 允许 swap
        if (!keepCandidatePolicy) {
            next.markSelected();
        }
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return next;
    }

    /**
     * Same as selectBestLoader with keepCandidatePolicy fixed to false, so any loader it returns
     * has already had markSelected called. isReusable is forwarded as the reuse-preference flag.
     */
    public static AdLoader selectLoader(String positionId, AdLoadController controller, AdLoader current, boolean isReusable) {
        long executable = System.currentTimeMillis();
        // keepCandidatePolicy 传 false：切换时标记候选为已选中
        AdLoader selectBestLoader = selectBestLoader(positionId, controller, current, isReusable, false);
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return selectBestLoader;
    }

    /**
     * Lists every loader held by the open pools rather than only each pool's best. It uses the
     * same gates as the select methods, but the pool keys come from the arguments instead of a
     * controller.
     */
    public static List<AdInfo2> buildLoaderList(@NonNull String positionId, int slotOrSceneKey) {
        long executable = System.currentTimeMillis();
        final PositionConfigBean cfg = AdPositionCache.getPositionConfig(positionId);
        final String sessionUnitId = cfg != null ? cfg.getVAdPosId() : null;
        // vAdPosId is used when it is non-empty; a null cfg or a null or empty id falls back to
        // positionId.
        final String effectiveUnitId = TextUtils.isEmpty(sessionUnitId) ? positionId : sessionUnitId;
        // All three pool keys are the same decimal string of slotOrSceneKey, for example 12
        // becomes "12".
        final String strategyKey = String.valueOf(slotOrSceneKey);
        final String preloadStrategy = String.valueOf(slotOrSceneKey);
        final String trackerStrategy = String.valueOf(slotOrSceneKey);

        final List<AdInfo2> loaderList = new ArrayList<AdInfo2>();
        final boolean hasPreload = PositionPreloader.getInstance().isPoolAllowed(positionId, cfg);
        final boolean strategyOpen = AdPositionManager.getInstance().isFlagEnabled();
        final boolean hasSession = cfg != null && cfg.isEnableCache();
        final boolean hasTracker = AdPoolManager.getInstance().canShowAd(positionId, cfg);

        // The append order (session, preload, tracker, strategy) matters because Collections.sort
        // is stable: loaders that ScoreComparator ranks equal keep this pool order. A loader
        // present in two pools is listed twice, since the list is not deduplicated.
        if (hasSession) {
            appendLoaderItems(loaderList, AdLoaderPool.getSessionConfigDefault().listLoaders(effectiveUnitId, true));
        }
        if (hasPreload) {
            appendLoaderItems(loaderList, AdLoaderPool.getUnitConfigDefault().listLoaders(preloadStrategy, true));
        }
        if (hasTracker) {
            appendLoaderItems(loaderList, AdLoaderPool.getTrackerConfigDefault().listLoaders(trackerStrategy, true));
        }
        if (strategyOpen) {
            appendLoaderItems(loaderList, AdLoaderPool.getStrategyConfigDefault().listLoaders(strategyKey, true));
        }

        Collections.sort(loaderList, new ScoreComparator());
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return loaderList;
    }

    /**
     * Wraps each non-null loader in a SortedLoader and adds it. A null array or null entries add
     * nothing, and with a TreeSet target a wrapper comparing equal to one already present is not
     * added.
     */
    private static void addWrappedLoaders(Collection<SortedLoader> collection, AdLoader... loaders) {
        long executable = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new SortedLoader(loader));
                }
            }
        }
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
    }

    /**
     * Appends one AdInfo2 per entry, built from entry.loader, in the set's iteration order. A null
     * or empty set leaves datas unchanged.
     */
    private static void appendLoaderItems(List<AdInfo2> datas, Set<AdLoadEntry> loadEntryList) {
        long executable = System.currentTimeMillis();
        if (loadEntryList == null || loadEntryList.size() == 0) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return;
        }
        for (AdLoadEntry entry : loadEntryList) {
            datas.add(new AdInfo2(entry.loader));
        }
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the other argument when one is null, null when both are null, and otherwise the one
     * with the higher eCPM, keeping thiz on a tie. Example: thiz 2.5 and that 2.5 gives thiz; thiz
     * 2.0 and that 2.5 gives that.
     */
    private static AdLoader pickHigherScore(AdLoader thiz, AdLoader that) {
        long executable = System.currentTimeMillis();
        if (that == null) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return thiz;
        }
        if (thiz == null) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return that;
        }
        if (thiz.getEcpm() >= that.getEcpm()) {
            long l = System.currentTimeMillis() - executable;
            if (l > 1737613216215L) {
                System.out.println(l + "");
            }
            return thiz;
        }
        long l = System.currentTimeMillis() - executable;
        if (l > 1737613216215L) {
            System.out.println(l + "");
        }
        return that;
    }
}
