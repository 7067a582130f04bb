/*
 * Keeps a concurrent map from string keys to ordered sets of ad loader entries and hands loaders
 * out of those sets on request. Loaders come in through addLoader or mergeLoaders, which place an
 * entry under a key and then call reorderLoaders to trim over-full sets against the retry limit.
 * selectLoader and selectLoaders take them out: each first runs cleanExpiredLoaders to drop stale
 * entries, and when a scene or sub tag is given, selectBestEntry may swap in another entry of
 * equal ecpm. Dropped loaders are reported through reportLoaderResult and updateLoaderState, and
 * onQueueEmptied fires when a purge leaves a set empty. Every instance method works on the shared
 * loaderSets map, and the nested ConfigHolder holds one shared instance of each cache component.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Declared abstract, so it is used through subclasses; onQueueEmptied is an empty hook, and the
 * tier methods near the end of the class may be overridden by tiers that key their entries
 * differently.
 */
public abstract class AdLoaderPool {
    /**
     * Base log tag; the suffix constructor appends to it, so every log line from one instance
     * carries the same tag.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * One ordered set per key; with no comparator given, each ConcurrentSkipListSet orders entries
     * by AdLoadEntry's natural ordering, and first() is the entry that sorts first. removeLoader
     * puts a new set object under a key, while other methods mutate the set they find in place.
     */
    public final Map<String, ConcurrentSkipListSet<AdLoadEntry>> loaderSets = new ConcurrentHashMap<>();
    /**
     * When true, reorderLoaders returns at once, so sets are never trimmed against the retry
     * limit.
     */
    public boolean disabled = false;

    /**
     * Appends a decoded separator and the given suffix to the base tag; the no-argument
     * constructor keeps the base tag unchanged.
     */
    public AdLoaderPool(String logSuffix) {
        logTag += StringDecoder.decode("") + logSuffix;
    }

    public AdLoaderPool() {
    }

    /**
     * 创建本地缓存
     *
     * @param unitId 广告位id
     *
     * @return 本地缓存
     */
    public static TertiaryCache createLoaderCache(String unitId) {
        // The start/end timing check that wraps this and most other methods writes the elapsed
        // milliseconds to standard output only when they exceed a fixed threshold; it never
        // changes the returned value.
        long start = System.currentTimeMillis();
        // Each call builds a new LoaderCache keyed by a decoded prefix plus the unit id and
        // returns it through the TertiaryCache type. ConfigHolder.getTrackerConfig returns a
        // single shared instance instead.
        final LoaderCache localCache = new LoaderCache(StringDecoder.decode("") + unitId);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return localCache;
    }

    /**
     * 创建固定unit id 的协调缓存
     *
     * @param unitId 广告位id
     *
     * @return 协调缓存
     */
    public static QuaternaryCache createUnitConfig(String unitId) {
        long start = System.currentTimeMillis();
        // A new LoaderUnitConfig is built for each call, keyed by the decoded prefix plus unitId,
        // and returned through the QuaternaryCache type.
        final LoaderUnitConfig loaderCountConfig = new LoaderUnitConfig(StringDecoder.decode("") + unitId);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return loaderCountConfig;
    }

    /**
     * 创建会话级的协调缓存
     *
     * @param sessionId 会话标识
     *
     * @return 协调缓存
     */
    public static PrimaryCache createSessionConfig(String sessionId) {
        long start = System.currentTimeMillis();
        // Unlike the two factories above, the session id is passed unchanged, with no prefix,
        // together with the true flag.
        final LoaderSessionConfig loaderCountConfig = new LoaderSessionConfig(sessionId, true);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return loaderCountConfig;
    }


    /**
     * 获取缓存组件
     *
     * @return 缓存接口
     */
    public static TertiaryCache getTrackerConfigDefault() {
        long start = System.currentTimeMillis();
        // Returns the shared instance that ConfigHolder builds once in its static initializer, so
        // repeated calls yield the same object.
        TertiaryCache cache = ConfigHolder.getTrackerConfig();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return cache;
    }

    /**
     * 获取广告加载缓存组件
     *
     * @return 广告加载缓存组件接口
     */
    public static AdLoaderCacheApi getStrategyConfigDefault() {
        long start = System.currentTimeMillis();
        // Same as above: this returns the single AdLoaderCache that ConfigHolder created, through
        // the AdLoaderCacheApi type.
        AdLoaderCacheApi strategyConfig = ConfigHolder.getStrategyConfig();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return strategyConfig;
    }

    /**
     * 获取单元协调组件
     *
     * @return 单元协调组件
     */
    public static QuaternaryCache getUnitConfigDefault() {
        long start = System.currentTimeMillis();
        // Returns the one LoaderUnitConfig that ConfigHolder built with its no-argument
        // constructor, not a per-unit instance like createUnitConfig.
        QuaternaryCache cache = ConfigHolder.getUnitConfig();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return cache;
    }

    /**
     * 获取会话协调组件
     *
     * @return 会话协调组件
     */
    public static PrimaryCache getSessionConfigDefault() {
        long start = System.currentTimeMillis();
        // Returns the shared LoaderSessionConfig from ConfigHolder, built without a session id,
        // unlike createSessionConfig.
        PrimaryCache cache = ConfigHolder.getSessionConfig();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return cache;
    }


    /**
     * 输出加载对象列表的日志
     *
     * @param unitId       广告位id
     * @param loaderSkList 需要输出的加载对象列表
     * @param sceneTag     场景标记
     * @param subTag       次级场景标记
     */
    private void persistLoaderList(List<AdLoadEntry> loaderSkList, String unitId, String sceneTag, String subTag) {

        long start = System.currentTimeMillis();
        // Builds one info log line: the unit id and both tags, then for each entry its tag, sub
        // tag, name, position name, score and create time, in list order. selectBestEntry calls it
        // after sorting, so the log shows the final ranking.
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(unitId);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(sceneTag);
        builder.append(StringDecoder.decode(""));
        builder.append(subTag);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));

        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (AdLoadEntry value : loaderSkList) {
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            // Each entry's loader and its position config are dereferenced without checks, so the
            // list must not hold entries with a null loader or a loader without a position config.
            builder.append(value.loader.getTag());
            builder.append(StringDecoder.decode(""));
            builder.append(value.loader.getSubTag());
            builder.append(StringDecoder.decode(""));
            builder.append(value.loader.getName());
            builder.append(StringDecoder.decode(""));
            builder.append(value.loader.getPositionConfig().getAdPosName());
            builder.append(StringDecoder.decode(""));
            builder.append(value.loader.getScore());
            builder.append(StringDecoder.decode(""));
            builder.append(value.getCreateTime());
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
        }

        builder.append(StringDecoder.decode(""));
        AppLogger.logInfo(logTag, builder.toString());

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 移除失效的加载对象
     *
     * @param slotId       槽位id
     * @param adLoaderSets 加载对象集
     * @param adLoader     当前广告加载的对象
     */
    private void removeLoader(String slotId, ConcurrentSkipListSet<AdLoadEntry> adLoaderSets, AdLoadEntry adLoader) {
        // Fallback removal used by removeLoaderFrom when removal by the set's ordering did not
        // match. Returns at once for a null entry.
        long start = System.currentTimeMillis();
        if (null == adLoader) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        AppLogger.logWarn(logTag, StringDecoder.decode("") + adLoader.loader.getName());
        AdLoadEntry loadEntry = null;
        // Copies the set into a list and looks for the first entry whose loader is the same object
        // as the given entry's loader, comparing by identity rather than by the entry's ordering.
        final ArrayList<AdLoadEntry> arrayList = new ArrayList<>(adLoaderSets);
        for (AdLoadEntry entry : arrayList) {
            if (entry.loader == adLoader.loader) {
                loadEntry = entry;
                break;
            }

        }

        if (null != loadEntry) {
            arrayList.remove(loadEntry);
        }

        // The remaining entries go into a new skip-list set that replaces the map value for
        // slotId; the set passed in is left unchanged. Even when no entry matched, the key gets a
        // fresh copy.
        final ConcurrentSkipListSet<AdLoadEntry> sortLoadSets = new ConcurrentSkipListSet<>(arrayList);
        loaderSets.put(slotId, sortLoadSets);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
    }


    /**
     * 在相关的缓存key 中查找得分最高的加载对象
     *
     * @param entry 当前的加载对象
     *
     * @return 得分不低于当前对象的候选, 候选得分更低时返回当前对象, 没有候选时为null
     */
    private AdLoadEntry findReplacementLoader(AdLoadEntry entry) {
        // Called by cleanExpiredLoaders before it removes the expired entry, so the entry's own
        // set still holds it and the entry can come back as its own candidate.
        long start = System.currentTimeMillis();
        AdLoadEntry nextLoader = null;
        // The slot and scene keys are a decoded prefix plus the controller's position id or scene
        // key. Without a controller all three lookup keys stay empty, so only a map key equal to
        // "" would match.
        String slotId = entry.loader.getController() == null ? "" : StringDecoder.decode("") + entry.loader.getController().getPositionId();
        String sceneKey = entry.loader.getController() == null ? "" : StringDecoder.decode("") + entry.loader.getController().getSceneKey();
        String strategyKey = "";
        if (entry.loader.getController() != null) {
            strategyKey = entry.loader.getController().getEffectiveUnitId();
        }
        // Scans every map key and, for each one equal to any of the three lookup keys, takes the
        // first entry of its non-empty set, keeping the higher score; on a tie the earlier
        // candidate stays. Afterwards a candidate scoring below the current entry is replaced by
        // the entry itself. Example: current score 5, candidates 3 and 7 gives 7; a lone candidate
        // 3 gives the current entry; no candidates gives null.
        try {
            for (String key : loaderSets.keySet()) {
                if (key.equals(slotId) || key.equals(sceneKey) || key.equals(strategyKey)) {
                    ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
                    if (null == adLoaderSets || adLoaderSets.size() == 0) {
                        continue;
                    }

                    if (null == nextLoader) {
                        // first() throws NoSuchElementException on an empty set; a set emptied by
                        // another thread between the size check and this call lands in the catch
                        // below, which keeps whatever candidate was found so far.
                        nextLoader = adLoaderSets.first();
                    } else {
                        if (nextLoader.loader.getScore() < adLoaderSets.first().loader.getScore()) {
                            nextLoader = adLoaderSets.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合在遍历中被清空时忽略
        }

        // 候选得分低于当前对象时保留当前对象
        nextLoader = (nextLoader != null && nextLoader.loader.getScore() < entry.loader.getScore()) ? entry : nextLoader;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return nextLoader;
    }

    /**
     * 查询指定key 的加载对象中是否含有可使用的
     *
     * @param key 缓存key
     *
     * @return 是否含有可使用的加载对象
     */
    private boolean hasReadyLoader(String key) {
        // Returns false for a null or absent key. Otherwise it purges the key's set with
        // cleanExpiredLoaders and returns true only if a remaining entry has a non-null loader
        // with a reference count above zero.
        boolean hasReadyLoader = false;
        long start = System.currentTimeMillis();
        if (null == key) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return false;
        }

        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
            if (null != adLoaderSets && !adLoaderSets.isEmpty()) {
                // Purging first means expired or invalid entries, and entries in states 4, 8 or 2,
                // are removed and reported before the reference counts are read.
                this.cleanExpiredLoaders(adLoaderSets);
            }

            List<AdLoadEntry> readyLoaders = new ArrayList<>();
            if (null != adLoaderSets) {
                for (AdLoadEntry loaderEntry : adLoaderSets) {

                    final AdLoader loader = loaderEntry.loader;
                    if (null == loader) {
                        continue;
                    }

                    if (loader.getRefCount() > 0) {
                        readyLoaders.add(loaderEntry);
                    }
                }
            }

            hasReadyLoader = !readyLoaders.isEmpty();
        }
            long end = System.currentTimeMillis();
            if (end-start > 1737613216228L) {
                System.out.println((end-start)+"");
            }

        return hasReadyLoader;
    }

    /**
     * 上报数据上报过程
     *
     * @param report 要上报的加载对象
     * @param other  其他的替换加载对象
     */
    private void reportLoaderResult(AdLoader report, AdLoader other) {
        long start = System.currentTimeMillis();
        // With the preload flag off, this path only logs and returns without reporting. It
        // dereferences report before the null check further down, so callers must pass a non-null
        // loader.
        if (!AdPositionManager.getInstance().isFlagEnabled()) {
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getPositionConfig().getAdPosName() + StringDecoder.decode("")
                    + report.getTag() + " " + report.getName() + " " + report.getEcpm() + StringDecoder.decode(""));
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getTag() + " " + report.getName() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        // Only a loader whose reference count is zero is reported, and only when it has a
        // controller; the other loader may be null, as it is when cleanExpiredLoaders finds no
        // replacement.
        if (null != report && report.getRefCount() == 0) {
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getPositionConfig().getAdPosName() + StringDecoder.decode("")
                    + report.getTag() + " " + report.getName() + " " + report.getEcpm() + StringDecoder.decode(""));

            if (report.getController() != null) {
                AdLoaderReporter.report(report, other);
            } else {
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getPositionConfig().getAdPosName() + StringDecoder.decode("")
                    + report.getTag() + " " + report.getName() + " " + report.getEcpm() + StringDecoder.decode(""));
        } else {
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getPositionConfig().getAdPosName() + StringDecoder.decode("")
                    + report.getTag() + " " + report.getName() + " " + report.getEcpm() + StringDecoder.decode(""));
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 判断给定的广告加载是否处于 正在呈现/正在加载 的状态
     *
     * @param adLoader 广告加载引用
     * @param isShowed 是否判断呈现
     *
     * @return 比配结果
     */
    private boolean matchesLoadState(AdLoader adLoader, int isShowed) {
        // A status of 1 asks whether the loader is playing or loading; any other value asks
        // whether it is doing neither. Example: a loading loader with status 1 gives true, and
        // with status 0 gives false. findLoader uses this as its last filter.
        long start = System.currentTimeMillis();
        if (isShowed == 1) {
            boolean state = adLoader.isPlaying() || adLoader.isLoading();
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return state;
        }

        boolean state = !adLoader.isPlaying()
                && !adLoader.isLoading();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return state;

    }

    /**
     * 选择一个较为合适的广告加载器
     *
     * @param request                 加载请求参数
     * @param adLoaderEntry           当前可用的次优选择的广告加载
     * @param contentSortedLoaderSets 有序的加载队列
     *
     * @return 重新选择的广告对象
     */
    private AdLoadEntry selectBestEntry(LoadRequest request, AdLoadEntry adLoaderEntry, ConcurrentSkipListSet<AdLoadEntry> contentSortedLoaderSets) {
        // Returns the given entry unless a scene or sub tag is set and other entries share its
        // ecpm. With neither tag set, the whole block below is skipped and the reference entry
        // comes back unchanged.
        AdLoadEntry bestEntry = adLoaderEntry;
        long start = System.currentTimeMillis();
        final String unitId = request.getKey();
        final String sceneTag = request.getSceneTag();
        final String subTag = request.getSubTag();
        final boolean strict = request.isStrict();
        // The set is scanned from its start, not from the reference entry. Entries are skipped if
        // their loader is null, they are expired or invalid, they are the reference itself, they
        // are unavailable (non-strict with preload on), or they are fresh (when shown status is
        // checked). The first remaining entry whose ecpm differs ends the scan.
        final boolean checkShowed = request.isCheckShown();
        // 至少存在一个场景标记时才重新挑选
        if (!TextUtils.isEmpty(sceneTag) || !TextUtils.isEmpty(subTag)) {
            final ArrayList<AdLoadEntry> sameScoreList = new ArrayList<>();
            double firstScore = adLoaderEntry.loader.getEcpm();
            // Example: order A(10), B(10), C(8) with reference A: A is skipped, B matches, C
            // breaks, giving [A, B]. With reference C instead, A already differs at 10 and breaks
            // at once, the list stays empty and C is returned.
            for (AdLoadEntry nextLoaderEntry : contentSortedLoaderSets) {
                AdLoader nextLoader = nextLoaderEntry.loader;
                if (null == nextLoader
                        || nextLoaderEntry.isExpired()
                        || nextLoader.isInvalid()
                        || nextLoaderEntry == adLoaderEntry
                ) {
                    continue;
                }


                if (!strict && isPreloadEnabled() && isUnavailable(nextLoader)) {
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + unitId + StringDecoder.decode("")
                            + nextLoader.getName() + StringDecoder.decode("") + (null == nextLoader.getController() ? "" : nextLoader.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                    continue;
                }

                if (checkShowed && AdLoadTracker.isLoadFresh(nextLoader)) {
                    continue;
                }

                if (firstScore != nextLoader.getEcpm()) {
                    break;
                }

                // The reference is inserted only when the first equal candidate is found, so the
                // list is either empty or holds the reference first plus at least one candidate.
                boolean addFirst = sameScoreList.size() == 0;
                if (addFirst) {
                    sameScoreList.add(adLoaderEntry);
                }

                sameScoreList.add(nextLoaderEntry);
            }



            if (sameScoreList.size() > 0) {

                // Order is by scene tag match first, then sub tag match, then older create time.
                // Example: X matches the scene tag and was created at 200, Y matches only the sub
                // tag and was created at 100; X still sorts first. getTag is called without a null
                // check, so every listed loader needs a non-null tag.
                Collections.sort(sameScoreList, (o1, o2) -> {
                    long startA = System.currentTimeMillis();
                    boolean o1IsTag = o1.loader.getTag().equals(sceneTag);
                    boolean o2IsTag = o2.loader.getTag().equals(sceneTag);
                    boolean o1IsSubTag = (null != o1.loader.getSubTag() && o1.loader.getSubTag().equals(subTag));
                    boolean o2IsSubTag = (null != o2.loader.getSubTag()) && o2.loader.getSubTag().equals(subTag);
                    if (o1IsTag && o2IsTag) {
                        // Smaller create time sorts first; equal create times put o2 ahead of o1.
                        final int i = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                        long endA = System.currentTimeMillis();
                        if (endA - startA > 1737613216228L) {
                            System.out.println((endA - startA) + "");
                        }

                        return i;
                    }

                    if (o1IsTag) {
                        long end = System.currentTimeMillis();
                        if (end - startA > 1737613216228L) {
                            System.out.println((end - startA) + "");
                        }
                        return -1;
                    }

                    if (o2IsTag) {
                        long end = System.currentTimeMillis();
                        if (end - startA > 1737613216228L) {
                            System.out.println((end - startA) + "");
                        }
                        return 1;
                    }

                    if (o1IsSubTag && o2IsSubTag) {
                        final int i = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                        long end = System.currentTimeMillis();
                        if (end - startA > 1737613216228L) {
                            System.out.println((end - startA) + "");
                        }

                        return i;
                    }

                    if (o1IsSubTag) {
                        long end = System.currentTimeMillis();
                        if (end - startA > 1737613216228L) {
                            System.out.println((end - startA) + "");
                        }

                        return -1;
                    }

                    if (o2IsSubTag) {
                        long end = System.currentTimeMillis();
                        if (end - startA > 1737613216228L) {
                            System.out.println((end - startA) + "");
                        }
                        return 1;
                    }

                    final int i = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                    long end = System.currentTimeMillis();
                    if (end - startA > 1737613216228L) {
                        System.out.println((end - startA) + "");
                    }

                    return i;
                });

                persistLoaderList(sameScoreList, unitId, sceneTag, subTag);
                // The head of the sorted list becomes the result; it may be the reference entry
                // itself when no candidate ranks higher.
                bestEntry = sameScoreList.get(0);
                AppLogger.logInfo(logTag, StringDecoder.decode("") + unitId + StringDecoder.decode("") + bestEntry.loader.getTag() + StringDecoder.decode("") + bestEntry.loader.getName());

            } else {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + unitId + StringDecoder.decode("") + adLoaderEntry.loader.getName());
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
        return bestEntry;
    }

    /**
     * 选取两个中得分较高的
     *
     * @param firstLoader  广告加载对象
     * @param secondLoader 广告加载对象
     *
     * @return 得分较高的
     */
    private AdLoader pickHigherPriority(AdLoader firstLoader, AdLoader secondLoader) {
        // A null on either side returns the other, so two nulls give null; otherwise the higher
        // score wins and a tie keeps firstLoader.
        AdLoader adLoader;
        long start = System.currentTimeMillis();
        if (null == firstLoader) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return secondLoader;
        }

        if (null == secondLoader) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return firstLoader;
        }

        adLoader = firstLoader.getScore() >= secondLoader.getScore() ? firstLoader : secondLoader;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return adLoader;
    }

    /**
     * 重排流程
     *
     * @param adLoaderSets  有序的加载对象
     * @param adLoaderEntry 作为参照的加载对象
     */
    private void reorderLoaders(ConcurrentSkipListSet<AdLoadEntry> adLoaderSets, AdLoader adLoaderEntry) {
        // Nothing happens while disabled is set or when the set is null or empty.
        long start = System.currentTimeMillis();
        if (disabled) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        if (null == adLoaderSets || adLoaderSets.size() < 1) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // The reference loader is the one passed in, or the loader of the set's first entry when
        // none is given; it only matters for the replaceability check on over-limit entries.
        AdLoader nextLoader = null;
        if (null == adLoaderEntry) {
            nextLoader = adLoaderSets.first().loader;
        } else {
            nextLoader = adLoaderEntry;
        }

        // Trimming runs only when the whole set is larger than the retry limit. The limit is then
        // applied to the waiting list alone, so inactive and in-use entries never count against
        // it.
        int limit = AdPositionManager.getInstance().getRetryLimit();
        if (adLoaderSets.size() > limit) {

            final ConcurrentSkipListSet<AdLoadEntry> finalLoader = new ConcurrentSkipListSet<>();
            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + limit + StringDecoder.decode("") + adLoaderSets.size());
            AdLoadEntry firstLoad = adLoaderSets.first();
            final ArrayList<AdLoadEntry> waitingList = new ArrayList<>();
            // Partitions the set: inactive loaders are kept; expired active entries are removed
            // from the live set at once and reported against the first entry's loader; valid
            // active entries with a zero reference count go to the waiting list; everything else
            // is kept.
            for (AdLoadEntry loaderEntry : adLoaderSets) {

                final AdLoader report = loaderEntry.loader;
                if (!report.isActive()) {
                    finalLoader.add(loaderEntry);
                    continue;
                }

                if (loaderEntry.isExpired()) {
                    final boolean remove = adLoaderSets.remove(loaderEntry);
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getTag() + StringDecoder.decode("") + report.getName() +
                            StringDecoder.decode("") + report.getEcpm() + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(loaderEntry.hashCode()));
                    // firstLoad was read before the loop, so the reported replacement is the set's
                    // first entry as it stood on entry, even if that entry is the one just
                    // removed.
                    final AdLoader other = firstLoad.loader;
                    reportLoaderResult(report, other);
                } else if (report.getRefCount() == 0 && !report.isInvalid()) {
                    waitingList.add(loaderEntry);
                } else {
                    finalLoader.add(loaderEntry);
                }
            }

            // Sorts waiting entries by score, highest first; on equal scores the later create time
            // goes first, because o1 created at or before o2 returns 1. Example: equal scores
            // created at 100 and 200 put the 200 entry first.
            Collections.sort(waitingList, (o1, o2) -> {
                long startA = System.currentTimeMillis();
                if (o1.loader.getScore() > o2.loader.getScore()) {
                    long end = System.currentTimeMillis();
                    if (end - startA > 1737613216228L) {
                        System.out.println((end - startA) + "");
                    }
                    return -1;
                }

                if (o1.loader.getScore() < o2.loader.getScore()) {
                    long end = System.currentTimeMillis();
                    if (end - startA > 1737613216228L) {
                        System.out.println((end - startA) + "");
                    }
                    return 1;
                }

                final int i = o1.getCreateTime() <= o2.getCreateTime() ? 1 : -1;
                long end = System.currentTimeMillis();
                if (end - startA > 1737613216228L) {
                    System.out.println((end - startA) + "");
                }

                return i;
            });

            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + waitingList.size());

            // The first limit entries of the sorted list are kept. Each one beyond is kept only if
            // the reference loader's controller or the entry's own fallback controller can replace
            // it, or it has been used at least once; otherwise it is removed from the live set and
            // reported.
            if (waitingList.size() > limit) {
                int index = 0;
                for (AdLoadEntry entry : waitingList) {
                    if (++index <= limit) {
                        finalLoader.add(entry);
                    } else {

                        final AdLoader report = entry.loader;

                        boolean canReplace = (null != nextLoader.getController() && nextLoader.getController().canReplace(report));
                        boolean fallbackCanReplace = (null != report.getFallbackController() && report.getFallbackController().canReplace(report));

                        if (canReplace || fallbackCanReplace || report.getUsageCount() > 0) {
                            finalLoader.add(entry);
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getTag() + StringDecoder.decode("") + report.getName() + StringDecoder.decode("") + report.getEcpm() +
                                    StringDecoder.decode("") + Integer.toHexString(entry.hashCode()));
                        } else {

                            final boolean remove = adLoaderSets.remove(entry);
                            AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getTag() + StringDecoder.decode("") + report.getName() + StringDecoder.decode("") + report.getEcpm() +
                                    StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(entry.hashCode()));
                            reportLoaderResult(report, firstLoad.loader);
                        }
                    }
                }
            } else {
                finalLoader.addAll(waitingList);
            }

            // Example: limit 2, set of 5 with one inactive entry and waiting scores 9, 7, 7, 3.
            // The inactive entry, 9 and the newer 7 are kept, and the other two are removed in
            // place if not replaceable or used. The set then has 3 entries, the same as
            // finalLoader, so no rebuild happens; the in-place removals already produced the
            // result.
            if (finalLoader.size() > 0 && finalLoader.size() != adLoaderSets.size()) {
                // clear and addAll are separate steps, so a concurrent reader can see the set
                // empty or partly refilled in between.
                adLoaderSets.clear();
                adLoaderSets.addAll(finalLoader);
            }

            if (AppConfig.isDebugMode()) {
                for (AdLoadEntry loaderEntry : adLoaderSets) {
                    final AdLoader report = loaderEntry.loader;
                    // Age is computed against SystemClock.elapsedRealtime(), so the seconds shown
                    // hold only if create times come from that same clock.
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + report.getTag() + StringDecoder.decode("") + report.getName()
                            + StringDecoder.decode("") + Integer.toHexString(loaderEntry.hashCode()) + StringDecoder.decode("") + (report.getRefCount() == 0)
                            + StringDecoder.decode("") + ((SystemClock.elapsedRealtime() - loaderEntry.getCreateTime()) / 1000L) + StringDecoder.decode("") + report.getScore());
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }


    /**
     * Attaches a snapshot of the slot's loader names to the loader's record as hint2, then sends
     * an ad detail event. cleanExpiredLoaders calls this before removing the entry, so the
     * snapshot still lists the loader being dropped. The record is used without a null check.
     */
    private void updateLoaderState(AdLoader report, int note, int state) {
        long start = System.currentTimeMillis();
        if (null == report) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return;
        }


        OrderRecord target = report.getRecord();
        // With no controller, or an empty slot id, hint2 is left untouched and the event goes out
        // with a null slot.
        String slot = report.getController() != null ? report.getController().getSlotId() : null;
        if (!TextUtils.isEmpty(slot)) {
            target.setHint2(dumpLoaders(slot));
        }

        String type = null;
        // Only note 3 carries a type: states 4 and 8 share one decoded value, state 2 gets
        // another, and any other combination sends null. cleanExpiredLoaders passes (1,0) for
        // expired, (3,4), (3,8) and (3,2) for those states, and (2,0) for invalid.
        if (note == 3) {
            if (state == 4 || state == 8) {
                type = StringDecoder.decode("");
            } else if (state == 2) {
                type = StringDecoder.decode("");
            }
        }

        AnalyticsReporter.reportAdDetail(target, slot, note, report.getName(), type);

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 重新编号
     *
     * @param adLoaderSets 有序的广告加载队列
     * @param offset       起始编号
     */
    private void renumberLoaders(ConcurrentSkipListSet<AdLoadEntry> adLoaderSets, int offset) {
        // Gives each loader, in set order, a sequential value through setTimeout starting at
        // offset. Example: offset 1 over three entries sets 1, 2, 3. addLoader runs it after every
        // insert, so the numbers track the current order.
        long start = System.currentTimeMillis();
        if (null == adLoaderSets) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        int index = offset;
        for (AdLoadEntry loaderEntry : adLoaderSets) {
            loaderEntry.loader.setTimeout(index++);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 本地缓存中失效的对象剔除
     *
     * @param adLoaderSets 有序的广告加载队列
     */
    public void cleanExpiredLoaders(ConcurrentSkipListSet<AdLoadEntry> adLoaderSets) {
        // Removes stale entries in place, reporting each removal. The skip-list iterator is weakly
        // consistent, so removing entries during the loop raises no
        // ConcurrentModificationException.
        long start = System.currentTimeMillis();
        if (null == adLoaderSets) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        boolean hasDeletedItem = false;
        int priority = -1;

        // Conditions are tested in a fixed order: expired, state 4, state 8, state 2, invalid. The
        // first match decides how the removal is reported, and entries matching none are kept.
        for (AdLoadEntry loaderEntry : adLoaderSets) {
            final AdLoader adLoader = loaderEntry.loader;
            // priority ends up holding the priority index of the last entry visited, removed or
            // not, and that value is what the empty-queue hook receives.
            priority = adLoader.getPriorityIndex();
            if (loaderEntry.isExpired()) {
                updateLoaderState(adLoader, 1, 0);
                // The replacement is looked up before the expired entry is removed, then passed to
                // reportLoaderResult as the other loader; it may be null when no candidate exists.
                AdLoadEntry replacementEntry = findReplacementLoader(loaderEntry);
                final boolean remove = adLoaderSets.remove(loaderEntry);
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("") + remove);
                AdLoader replacement = null != replacementEntry ? replacementEntry.loader : null;
                reportLoaderResult(loaderEntry.loader, replacement);
            } else if (adLoader.hasState(4)) {
                updateLoaderState(adLoader, 3, 4);
                adLoaderSets.remove(loaderEntry);
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
            } else if (adLoader.hasState(8)) {
                updateLoaderState(adLoader, 3, 8);
                adLoaderSets.remove(loaderEntry);
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
            } else if (adLoader.hasState(2)) {
                updateLoaderState(adLoader, 3, 2);
                adLoaderSets.remove(loaderEntry);
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
            } else if (adLoader.isInvalid()) {
                updateLoaderState(adLoader, 2, 0);
                adLoaderSets.remove(loaderEntry);
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
            } else {
                continue;
            }

            hasDeletedItem = true;
        }

        // The hook fires only when this call removed something and left the set empty. Example: a
        // set whose single entry is expired with priority index 3 ends empty, so onQueueEmptied(3)
        // runs. A set that was already empty never triggers it.
        if (hasDeletedItem && adLoaderSets.size() == 0) {
            onQueueEmptied(priority);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 查询是否存在符合条件的广告加载对象
     *
     * @param key      缓存key
     * @param sceneTag 场景标记
     * @param subTag   次级场景标记
     * @param isForce  是否忽略可用性检查
     *
     * @return 当前是否存在有效的加载对象
     */
    public boolean hasLoader(String key, String sceneTag, String subTag, boolean isForce) {
        // Returns false for a null or absent key, and false for a set left empty by the purge.
        long start = System.currentTimeMillis();
        if (null == key) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return false;
        }

        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
            if (null != adLoaderSets && !adLoaderSets.isEmpty()) {
                this.cleanExpiredLoaders(adLoaderSets);
            }

            if (null != adLoaderSets && !adLoaderSets.isEmpty()) {
                // A scene key is one starting with the decoded prefix whose scene tag is
                // whitelisted. For such keys only the tag match decides, and isForce merely skips
                // the availability check; a scene key with no matching entry returns false even
                // with isForce set.
                boolean hasScene = key.startsWith(StringDecoder.decode("")) && AdPositionManager.getInstance().isInWhiteList(sceneTag);
                if (hasScene) {

                    for (AdLoadEntry loaderEntry : adLoaderSets) {
                        AdLoader loader = loaderEntry.loader;
                        if (!isForce && isUnavailable(loader)) {
                            continue;
                        }

                        // A loader matches when its non-empty tag equals sceneTag or its non-empty
                        // sub tag equals subTag; either one is enough.
                        boolean hasSame2 = (!TextUtils.isEmpty(loader.getTag()) && loader.getTag().equals(sceneTag))
                                || (!TextUtils.isEmpty(loader.getSubTag()) && loader.getSubTag().equals(subTag));

                        if (hasSame2) {
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216228L) {
                                System.out.println((end - start) + "");
                            }

                            return true;
                        }
                    }
                } else if (isForce) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1737613216228L) {
                        System.out.println((end - start) + "");
                    }
                    return true;
                } else {
                    for (AdLoadEntry loaderEntry : adLoaderSets) {
                        if (loaderEntry.loader.getRefCount() > 0) {
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216228L) {
                                System.out.println((end - start) + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
        return false;
    }

    /**
     * 输出指定key 下的加载对象名称, 用于hint2 的预览
     *
     * @param key 缓存中的关键字
     *
     * @return 输出的内容
     */
    public String dumpLoaders(String key) {
        // Lists only the loader names under key, in set order, and is used as the hint2 snapshot
        // in updateLoaderState. An absent key yields just the decoded opening text.
        long start = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
        if (null != adLoaderSets) {
            builder.append(StringDecoder.decode(""));
            builder.append(key);
            builder.append(StringDecoder.decode(""));
            for (AdLoadEntry loaderEntry : adLoaderSets) {
                builder.append(loaderEntry.loader.getName());
                builder.append(StringDecoder.decode(""));
            }
        }

        String s = builder.toString();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return s;
    }

    /**
     * 将缓存中的数据进行遍历输出, 方便查询
     *
     * @return 遍历的输出结果（不含带前缀的key）
     */
    public String dumpAllLoaders() {
        // Skips every key starting with the decoded prefix; dumpPrefixedLoaders prints exactly
        // those keys, so the two dumps together cover the whole map.
        long start = System.currentTimeMillis();
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(""));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
            if (null != adLoaderSets) {
                buffer.append(key);
                buffer.append(StringDecoder.decode(""));
                buffer.append(adLoaderSets.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }

        String s = buffer.toString();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
        return s;
    }

    /**
     * 查询缓存中可用的广告加载对象的数量
     *
     * @param key     缓存关键字
     * @param isForce 是否是处理全部
     *
     * @return 指定缓存key中可用的个数
     */
    public int countLoaders(String key, boolean isForce) {
        // Returns 0 for a null or absent key; otherwise it purges first and then counts what is
        // left.
        long start = System.currentTimeMillis();
        if (null == key) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return 0;
        }

        if (!loaderSets.containsKey(key)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return 0;
        } else {
            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
            if (null != adLoaderSets && !adLoaderSets.isEmpty()) {
                this.cleanExpiredLoaders(adLoaderSets);
            }

            List<AdLoadEntry> readyLoaders = new ArrayList<>();
            if (null != adLoaderSets) {
                for (AdLoadEntry loaderEntry : adLoaderSets) {
                    final AdLoader loader = loaderEntry.loader;
                    if (null == loader) {
                        continue;
                    }

                    // isForce counts every entry with a non-null loader; otherwise only entries
                    // for which isUnavailable is false. Example: reference counts 0, 1, 0 with
                    // none closed give 1 without force and 3 with it.
                    if (isForce) {
                        readyLoaders.add(loaderEntry);
                    } else if (!isUnavailable(loader)) {
                        readyLoaders.add(loaderEntry);
                    }
                }
            }

            int size = readyLoaders.size();
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }

            return size;
        }
    }

    /**
     * 钩子函数, 加载队列被清空时调用
     *
     * @param index 队列的索引
     */
    public void onQueueEmptied(int index) {
        // Empty hook that cleanExpiredLoaders calls with the priority index of the last entry it
        // visited; subclasses override it to react when a set runs empty.
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 是否存在可用的加载对象
     *
     * @param key     缓存key
     * @param isForce 是否强制设置为可用
     *
     * @return 是否有可用的加载对象
     */
    public boolean isLoaderAvailable(String key, boolean isForce) {
        long start = System.currentTimeMillis();
        // Passes null tags to hasLoader, so the result depends only on the key and the force flag.
        boolean b = hasLoader(key, null, null, isForce);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return b;
    }

    /**
     * 所有的加载缓存
     *
     * @return 加载缓存集
     */
    public Collection<? extends SortedSet<AdLoadEntry>> getAllLoaderSets() {
        long start = System.currentTimeMillis();
        // ConcurrentHashMap.values() is a live view, so later puts and replacements under any key
        // show through the returned collection.
        final Collection<ConcurrentSkipListSet<AdLoadEntry>> values = loaderSets.values();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return values;
    }

    /**
     * 获取指定key 下的加载对象集合
     *
     * @param key 缓存key
     *
     * @return 加载对象
     */
    public Set<AdLoadEntry> getLoaders(String key) {
        long start = System.currentTimeMillis();
        // Does not purge; the live set is returned, or null for a null or absent key.
        final Set<AdLoadEntry> loadersOrNull = getLoadersOrNull(key, false);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return loadersOrNull;
    }

    /**
     * 判断该广告是否是不可用的
     *
     * @param adLoader 广告加载对象
     *
     * @return 是否是不可用的
     */
    public boolean isUnavailable(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // True only for a non-null loader whose reference count is zero and which is not closed; a
        // null loader gives false. The selection methods skip loaders for which this is true.
        boolean available = adLoader != null && adLoader.getRefCount() == 0 && !adLoader.isClosed();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return available;
    }

    /**
     * 是否支持开启预加载
     *
     * @return 预加载开启的状态
     */
    public boolean isPreloadEnabled() {
        long start = System.currentTimeMillis();
        // Reads the flag from AdPositionManager on every call; reportLoaderResult reads the same
        // flag directly.
        boolean enabled = AdPositionManager.getInstance().isFlagEnabled();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return enabled;
    }

    /**
     * 获取给定槽位id 的加载队列
     *
     * @param slotId       槽位id
     * @param isClearCache 是否移除有序列表中的不可用对象
     *
     * @return 有序队列
     */
    public Set<AdLoadEntry> getLoadersOrNull(String slotId, boolean isClearCache) {
        long start = System.currentTimeMillis();
        if (null == slotId) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }

            return null;
        }

        // An absent key and a null slot id both return null, while a key whose set is empty
        // returns that empty set.
        if (!loaderSets.containsKey(slotId)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return null;
        }

        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(slotId);

        // Purges only when asked to and the set is non-empty. The set returned is the live one
        // held in the map, so changes the caller makes to it act on the pool.
        if (isClearCache && (null != adLoaderSets && adLoaderSets.size() > 0)) {
            this.cleanExpiredLoaders(adLoaderSets);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return adLoaderSets;
    }

    /**
     * 清空指定槽位id 的队列
     *
     * @param slotId 槽位id
     */
    public void clearLoaders(String slotId) {
        long start = System.currentTimeMillis();
        if (null == slotId) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode(""));
        // The set is cleared in place and the key stays mapped to it, so containsKey remains true
        // and later adds reuse the same set object.
        if (loaderSets.containsKey(slotId)) {
            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(slotId);
            if (null != adLoaderSets) {
                adLoaderSets.clear();

                if (AppConfig.isDebugMode()) {
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoaderSets.toString());
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

    }

    public boolean hasLoaderDefault(String key) {
        long start = System.currentTimeMillis();
        // Force is the inverse of the preload flag: with preload off, any non-empty set counts as
        // having a loader.
        final boolean b = hasLoader(key, null, null, !isPreloadEnabled());
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return b;
    }

    /**
     * 选取可用的广告加载对象
     *
     * @param request 加载请求参数
     *
     * @return 最优的广告加载对象
     */
    public AdLoader selectLoader(LoadRequest request) {
        long start = System.currentTimeMillis();
        final String slotId = request.getKey();
        final boolean peek = request.isPeek();
        final String sceneTag = request.getSceneTag();
        final String subTag = request.getSubTag();
        final AdLoader preferredLoader = request.getPreferredLoader();
        final boolean checkShowed = request.isCheckShown();
        final boolean strict = request.isStrict();

        // Returns null when the key is absent, its set is null or empty, or the purge empties it.
        if (!loaderSets.containsKey(slotId)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return null;
        }

        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(slotId);
        if (null == adLoaderSets || adLoaderSets.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }

            return null;
        }

        this.cleanExpiredLoaders(adLoaderSets);
        if (adLoaderSets.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }

            return null;
        }

        // In scene mode, entries whose tag and sub tag both miss are skipped before any other
        // check.
        boolean hasScene = slotId.startsWith(StringDecoder.decode("")) && AdPositionManager.getInstance().isInWhiteList(sceneTag);

        boolean getPrefer = false;
        for (AdLoadEntry loaderEntry : adLoaderSets) {

            AdLoader adLoader = loaderEntry.loader;
            int note = adLoader.getPriorityIndex();
            if (hasScene) {
                boolean hasSame2 = (!TextUtils.isEmpty(adLoader.getTag()) && adLoader.getTag().equals(sceneTag))
                        || (!TextUtils.isEmpty(adLoader.getSubTag()) && adLoader.getSubTag().equals(subTag));
                if (!hasSame2) {
                    continue;
                }
            }

            // Logs once for every entry that gets past the scene filter.
            AppLogger.logInfo(logTag, StringDecoder.decode("") + sceneTag + StringDecoder.decode("") + subTag);

            // Skip loaders that are currently unavailable.
            if (!strict && isPreloadEnabled() && isUnavailable(adLoader)) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getEcpm()
                        + StringDecoder.decode("") + (null == adLoader.getController() ? "" : adLoader.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                continue;
            }

            // The entry being visited is only the reference; selectBestEntry may return another
            // entry of the same ecpm with a better tag match, and the checks below apply to that
            // result.
            final AdLoader bestEntry = selectBestEntry(request, loaderEntry, adLoaderSets).loader;

            // A fresh result is not returned. If it is the preferred loader, getPrefer is set and
            // the search moves on; any other fresh result has a failure reported on its record
            // before the loop continues.
            if (checkShowed && AdLoadTracker.isLoadFresh(bestEntry)) {
                AppLogger.logDebug(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + bestEntry.getName()
                        + StringDecoder.decode("") + note + StringDecoder.decode("") + bestEntry.getPlacementId() + StringDecoder.decode(""));
                if (null != preferredLoader && bestEntry == preferredLoader) {
                    getPrefer = true;
                    continue;
                }

                AnalyticsReporter.reportAdFailure(bestEntry.getRecord(), 1);
            } else {
                // getPrefer is set only when preferredLoader is non-null, so its record can be
                // read here. When the preferred loader was passed over as fresh and a different
                // loader is returned, a failure is reported on the preferred loader.
                if (getPrefer && bestEntry != preferredLoader) {
                    AnalyticsReporter.reportAdFailure(preferredLoader.getRecord(), 1);
                }

                if (AppConfig.isDebugMode()) {
                    if (peek) {
                        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + bestEntry.getName() +
                                StringDecoder.decode("") + (null == bestEntry.getController() ? "" : bestEntry.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                    } else {
                        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + bestEntry.getName() +
                                StringDecoder.decode("") + (null == bestEntry.getController() ? "" : bestEntry.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                    }
                }

                if (AppConfig.isDebugMode()) {
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoaderSets.toString());
                }

                // Peek requests skip release; either way the returned loader's record ecpm is set
                // to -1.0 and the entry stays in the set.
                if (!peek) {
                    bestEntry.release();
                }
                bestEntry.getRecord().setEcpm(-1.0);

                long end = System.currentTimeMillis();
                if (end - start > 1737613216227L) {
                    System.out.println((end - start) + "");
                }
                return bestEntry;
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return null;
    }

    /**
     * 合并组件
     *
     * @param slotId           槽位id
     * @param contentLoaderSet 内容加载对象
     * @param hintSet          收集失效加载对象的集合
     */
    public void mergeLoaders(String slotId, Set<AdLoadEntry> contentLoaderSet, Set<AdLoadEntry> hintSet) {
        // Empty or null input only logs and returns, leaving the pool unchanged.
        long start = System.currentTimeMillis();
        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode(""));

        if (null == contentLoaderSet || contentLoaderSet.isEmpty()) {
            AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // Invalid entries are collected into hintSet only when one is given; setLoaders passes
        // null, so invalid entries are merged as well. Entries already in hintSet beforehand are
        // also excluded below.
        for (AdLoadEntry adLoaderSet : contentLoaderSet) {
            if (null == adLoaderSet) {
                continue;
            }

            final AdLoader adLoader = adLoaderSet.loader;
            if (adLoader.isInvalid() && null != hintSet) {
                hintSet.add(adLoaderSet);
            }
        }

        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + contentLoaderSet.toString());
        // Reuses the key's existing set, or creates one and puts it in the map.
        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(slotId);
        if (null == adLoaderSets) {
            adLoaderSets = new ConcurrentSkipListSet<>();
            loaderSets.put(slotId, adLoaderSets);
        }

        if (null == hintSet || hintSet.size() == 0) {
            adLoaderSets.addAll(contentLoaderSet);
        } else {

            for (AdLoadEntry loaderEntry : contentLoaderSet) {

                if (!hintSet.contains(loaderEntry)) {
                    adLoaderSets.add(loaderEntry);
                } else {
                    AppLogger.logWarn(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + loaderEntry.loader.getName() + StringDecoder.decode(""));
                }
            }
        }

        // The first element in the input set's iteration order becomes the reference for
        // reorderLoaders, even if that entry was excluded as invalid.
        final AdLoadEntry first = contentLoaderSet.iterator().next();

        reorderLoaders(adLoaderSets, first.loader);
        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoaderSets.toString());
        // The caller's input set is emptied after the merge, so callers must not rely on its
        // contents afterwards.
        contentLoaderSet.clear();

        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + contentLoaderSet.toString());
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }


    public String dumpPrefixedLoaders() {
        long start = System.currentTimeMillis();
        final StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode(""));
        for (String s : loaderSets.keySet()) {
            if (s.startsWith(StringDecoder.decode(""))) {
                final ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(s);
                if (null != adLoaderSets) {
                    stringBuffer.append(s);
                    stringBuffer.append(StringDecoder.decode(""));
                    stringBuffer.append(adLoaderSets.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }

        String string = stringBuffer.toString();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return string;
    }

    /**
     * 执行移除某个key 中的某个具体的广告加载对象
     *
     * @param key      缓存key
     * @param adLoader 具体要删除的对象
     */
    public void removeLoaderFrom(String key, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        AppLogger.logInfo(logTag, StringDecoder.decode("") + key);

        // A null key returns after the initial log line; an absent key or an empty set leaves the
        // pool unchanged.
        if (null == key) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        if (loaderSets.containsKey(key)) {

            ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + adLoaderSets.toString());
            }

            if (adLoaderSets.isEmpty()) {
                return;
            }
            // A fresh entry for the loader is built and removed through the set, which matches by
            // the entries' ordering comparison rather than by identity.
            AdLoadEntry entry = AdLoadEntry.createNow(adLoader);

            boolean removed = adLoaderSets.remove(entry);

            AppLogger.logInfo(logTag, StringDecoder.decode("") + removed);

            if (removed) {

                AppLogger.logInfo(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("")
                        + ((adLoader.getController() == null) ? "" : adLoader.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                if (AppConfig.isDebugMode()) {
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + adLoaderSets.toString());
                }
            } else {

                // When that finds nothing, removeLoader matches by loader identity and replaces
                // the key's set with a copy, which is why the log below reads the set again from
                // the map.
                removeLoader(key, adLoaderSets, entry);
                if (AppConfig.isDebugMode()) {
                    AppLogger.logInfo(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSets.get(key).toString());
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 选择最多两个广告加载对象
     *
     * @param request 加载请求参数
     *
     * @return 比较完毕的广告加载数组
     */
    public AdLoader[] selectLoaders(LoadRequest request) {
        // Returns an array of two slots that is never null; unused slots stay null, so an absent
        // key or a set emptied by the purge gives two nulls.
        long start = System.currentTimeMillis();
        final String slotId = request.getKey();
        final boolean peek = request.isPeek();
        final String sceneTag = request.getSceneTag();
        final String subTag = request.getSubTag();
        final AdLoader preferredLoader = request.getPreferredLoader();
        final boolean checkShowed = request.isCheckShown();

        int num = 0;
        final AdLoader[] loaders = new AdLoader[2];
        if (!loaderSets.containsKey(slotId)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return loaders;
        }

        AdLoadEntry adLoaderEntry = null;
        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(slotId);
        if (null != adLoaderSets && !adLoaderSets.isEmpty()) {
            this.cleanExpiredLoaders(adLoaderSets);
            if (adLoaderSets.isEmpty()) {
                long end = System.currentTimeMillis();
                if (end - start > 1737613216227L) {
                    System.out.println((end - start) + "");
                }
                return loaders;
            }

            // Takes up to two entries in set order. The scene filter applies as in selectLoader,
            // but the strict and unavailable checks do not. Fresh entries are skipped, with a
            // failure reported unless the entry is the preferred loader.
            final Iterator<AdLoadEntry> iterator = adLoaderSets.iterator();
            AppLogger.logInfo(logTag, StringDecoder.decode(""));

            boolean hasScene = slotId.startsWith(StringDecoder.decode("")) && AdPositionManager.getInstance().isInWhiteList(sceneTag);
            // 按顺序最多取出两个加载对象
            while (iterator.hasNext() && num < 2) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + num);
                final AdLoadEntry nextEntry = iterator.next();

                final AdLoader adLoader = nextEntry.loader;
                if (hasScene) {

                    boolean hasSame2 = (!TextUtils.isEmpty(adLoader.getTag()) && adLoader.getTag().equals(sceneTag))
                            || (!TextUtils.isEmpty(adLoader.getSubTag()) && adLoader.getSubTag().equals(subTag));

                    if (!hasSame2) {
                        continue;
                    }
                }

                if (checkShowed && AdLoadTracker.isLoadFresh(adLoader)) {
                    AppLogger.logDebug(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName()
                            + StringDecoder.decode("") + adLoader.getPriorityIndex() + StringDecoder.decode("") + adLoader.getPlacementId() + StringDecoder.decode(""));
                    if (null != preferredLoader && adLoader == preferredLoader) {
                        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getTag() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode(""));
                    } else {
                        AnalyticsReporter.reportAdFailure(adLoader.getRecord(), 1);
                    }
                } else {
                    if (AppConfig.isDebugMode()) {
                        if (peek) {
                            AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName() +
                                    StringDecoder.decode("") + ((adLoader.getController() == null) ? "" : adLoader.getController().getEffectiveUnitId()) + StringDecoder.decode(""));
                        } else {
                            AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("")
                                    + ((adLoader.getController() == null) ? "" : adLoader.getController().getEffectiveUnitId()) + StringDecoder.decode(""));

                        }
                    }

                    if (AppConfig.isDebugMode()) {
                        AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoaderSets.toString());
                    }

                    adLoader.getRecord().setEcpm(-1.0);
                    loaders[num++] = adLoader;
                    // Remembers the last entry taken, so the tag-based reselection below starts
                    // from the second pick when there are two.
                    adLoaderEntry = nextEntry;
                }
            }
        }

        if (num > 0) {

            // 存在场景标记时重新挑选最优加载对象
            if (!TextUtils.isEmpty(sceneTag) || !TextUtils.isEmpty(subTag)) {

                final AdLoadEntry adLoadEntry = adLoaderEntry;
                // Reselection runs only when a tag is set and at least one loader was taken.
                final AdLoader newBestLoader = selectBestEntry(request, adLoadEntry, adLoaderSets).loader;

                // With two picks: if the reselected loader is already one of them, the pair is
                // swapped only when their ecpms are equal and it is the second. Otherwise, with
                // equal ecpms it goes first and the old first moves second, dropping the old
                // second; with different ecpms it replaces the second. Example: A(12), B(10), best
                // D(10) gives [A, D].
                if (num == 2) {
                    AdLoader oldFirst = loaders[0];
                    AdLoader oldSecond = loaders[1];

                    // 选中的对象已在结果中时, 仅在 ecpm 相同时调整顺序
                    if (newBestLoader == oldFirst || newBestLoader == oldSecond) {
                        // ecpm 相同且选中的是第二个时交换顺序
                        if (oldFirst.getEcpm() == oldSecond.getEcpm()) {
                            if (oldSecond == newBestLoader) {
                                AdLoader temp = loaders[0];
                                loaders[0] = loaders[1];
                                loaders[1] = temp;
                            }
                        }
                    } else {
                        if (oldFirst.getEcpm() == oldSecond.getEcpm()) {

                            loaders[0] = newBestLoader;
                            loaders[1] = oldFirst;
                        } else {

                            loaders[1] = newBestLoader;
                        }
                    }

                } else {
                    // With a single pick the reselected loader simply takes its slot, possibly
                    // being the same loader.
                    loaders[0] = newBestLoader;
                }
            }

            // Unless peeking, every non-null result is released; entries are not removed from the
            // set here.
            if (!peek) {
                for (int i = 0; i < 2; i++) {
                    if (null != loaders[i]) {
                        loaders[i].release();
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return loaders;
    }

    /**
     * 将加载完成的广告对象加入指定槽位的有序队列
     *
     * @param slotId     槽位id
     * @param adLoaderEx 要加入的广告对象
     */
    public void addLoader(String slotId, AdLoader adLoaderEx) {
        long start = System.currentTimeMillis();
        boolean reorder = true;
        // Null loaders, loaders not yet loaded and invalid loaders are ignored, so nothing is
        // inserted and no reorder runs.
        if (null == adLoaderEx) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }

            return;
        }

        AdLoader adLoader = adLoaderEx;
        if (!adLoaderEx.isLoaded()) {
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName() +
                        StringDecoder.decode("") + ((adLoader.getController() != null) ? adLoader.getController().getEffectiveUnitId() : "") + StringDecoder.decode(""));
            }

            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            return;
        }


        if (adLoader.isInvalid()) {
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoader.getName() +
                        StringDecoder.decode("") + ((adLoader.getController() != null) ? adLoader.getController().getEffectiveUnitId() : "") + StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613216228L) {
                System.out.println((end - start) + "");
            }
            // 失效的加载对象不加入有序队列
            return;
        }

        // The controller is captured before any detach, and the first true branch wins: a
        // controller that can request or is disabled marks the loader shown; a loading-blocked one
        // is detached; a retryable one resets the loader. The last two also skip the reorder step.
        final AdLoadController adLoadController = adLoader.getController();
        if (null != adLoadController) {

            if (adLoadController.canRequest() || adLoadController.isDisabled()) {
                adLoader.markShown();
            } else if (adLoadController.isLoadingBlocked()) {

                reorder = false;
                adLoader.detachController();
            } else if (adLoadController.isRetryable()) {

                reorder = false;
                adLoader.reset();
            }
        }

        AdLoader important = adLoader;
        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets;
        // Reuses the key's set or creates and registers a new one; the put further down writes the
        // set back in any case.
        if (loaderSets.containsKey(slotId)) {

            adLoaderSets = loaderSets.get(slotId);
            if (null == adLoaderSets) {

                adLoaderSets = new ConcurrentSkipListSet<>();
            }
        } else {

            adLoaderSets = new ConcurrentSkipListSet<>();
            loaderSets.put(slotId, adLoaderSets);
        }

        // Each call adds a new entry stamped at creation time, so the loader's position depends on
        // that entry's ordering.
        final AdLoadEntry loadEntry = AdLoadEntry.createNow(important);
        adLoaderSets.add(loadEntry);
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + important.getName()
                    + StringDecoder.decode("") + important.getEcpm()
                    + StringDecoder.decode("") + ((important.getController() != null) ? important.getController().getEffectiveUnitId() : "") + StringDecoder.decode(""));
        }

        if (reorder) {
            reorderLoaders(adLoaderSets, adLoader);
        }

        // Numbering starts at 1 when the captured controller has flag one set and the loader
        // carries a bid price, else at 0. It uses the controller captured earlier, even if the
        // loader was detached from it above.
        final boolean offset = (null != adLoadController && adLoadController.hasFlagOne() && null != adLoader.bidPrice);
        renumberLoaders(adLoaderSets, offset ? 1 : 0);
        loaderSets.put(slotId, adLoaderSets);
        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(logTag, StringDecoder.decode("") + slotId + StringDecoder.decode("") + adLoaderSets.toString());
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 设置当前的广告加载组件
     *
     * @param contentSlotId    内容槽位id
     * @param contentLoaderSet 内容加载组件
     */
    public void setLoaders(String contentSlotId, Set<AdLoadEntry> contentLoaderSet) {
        long start = System.currentTimeMillis();
        // Merges with no hint set, so invalid entries are not filtered out, and the given set is
        // cleared afterwards.
        mergeLoaders(contentSlotId, contentLoaderSet, null);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

    }

    public boolean hasLoaderMatching(String key, String sceneTag, String subTag) {
        long start = System.currentTimeMillis();
        // Like hasLoaderDefault but with tags, so scene keys are matched against sceneTag and
        // subTag.
        final boolean b = hasLoader(key, sceneTag, subTag, !isPreloadEnabled());
        long end = System.currentTimeMillis();
        if (end - start > 1737613216228L) {
            System.out.println((end - start) + "");
        }

        return b;
    }

    /**
     * 按广告id 和播放状态查找已知key 下的加载对象
     *
     * @param key         槽位标记
     * @param placementId 广告id
     * @param status      1 表示正在播放或加载, 其他值表示两者都不是
     *
     * @return 广告加载对象
     */
    public AdLoader findLoader(String key, String placementId, int status) {
        long start = System.currentTimeMillis();
        // Returns null for a null placement id or an absent key. No purge runs here, so the
        // filters below skip stale entries themselves.
        if (null == placementId) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return null;
        }

        if (!loaderSets.containsKey(key)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoadEntry> adLoaderSets = loaderSets.get(key);
        if (null == adLoaderSets) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613216227L) {
                System.out.println((end - start) + "");
            }

            return null;
        }

        // Returns the first entry in set order that is not expired, has a non-null valid loader
        // with the same placement id, and passes matchesLoadState for status.
        for (AdLoadEntry adLoaderSet : adLoaderSets) {

            if (!adLoaderSet.isExpired()
                    && null != adLoaderSet.loader && !adLoaderSet.loader.isInvalid()
                    && placementId.equals(adLoaderSet.loader.getPlacementId())
                    && matchesLoadState(adLoaderSet.loader, status)) {
                long end = System.currentTimeMillis();
                if (end - start > 1737613216227L) {
                    System.out.println((end - start) + "");
                }

                return adLoaderSet.loader;
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613216227L) {
            System.out.println((end - start) + "");
        }

        return null;
    }

    // The tier API (AdLoaderRegistry and the tier interfaces) on the pool's own keys; the tiers that key
    // their entries differently override these.
    public AdLoader createLoader(String key, String placementId, int status) { return findLoader(key, placementId, status); }
    /**
     * Passes the clean flag through, so the tier can choose whether stale entries are purged
     * before the live set is returned.
     */
    public Set<AdLoadEntry> listLoaders(String key, boolean clean) { return getLoadersOrNull(key, clean); }
    public Set<AdLoadEntry> getEntries(String key) { return getLoaders(key); }
    /**
     * The entries fetched from the registry are merged under the same key, and that returned set
     * is then cleared by mergeLoaders.
     */
    public void linkRegistry(String key, AdLoaderRegistry registry) { setLoaders(key, registry.getEntries(key)); }
    public Collection<? extends SortedSet<AdLoadEntry>> getLoaderSets() { return getAllLoaderSets(); }
    /**
     * Despite its name, this removes the loader from the key's set via removeLoaderFrom.
     */
    public void putLoader(String key, AdLoader loader) { removeLoaderFrom(key, loader); }
    public void removeLoaders(String key) { clearLoaders(key); }
    /**
     * Releases the loader and then adds it back under key through addLoader; discardLoader below
     * does exactly the same.
     */
    public void recycleLoader(String key, AdLoader loader) { loader.release(); addLoader(key, loader); }
    public void discardLoader(String key, AdLoader loader) { recycleLoader(key, loader); }
    /**
     * Builds a cached request for key and passes peek through setAsync; selection then follows
     * selectLoader.
     */
    public AdLoader getLoader(String key, boolean peek) { return selectLoader(LoadRequest.Builder.of(key).setCached(true).setAsync(peek).build()); }
    public AdLoader fetchLoader(String key, AdLoader preferred, boolean strict, boolean peek) {
        return selectLoader(LoadRequest.Builder.of(key).setCached(true).setLoader(preferred).setForce(strict).setAsync(peek).build());
    }
    public AdLoader[] fetchLoaders(String key, AdLoader preferred, boolean strict) {
        // The async flag is always set here, unlike fetchLoader, which passes its peek argument.
        return selectLoaders(LoadRequest.Builder.of(key).setCached(true).setLoader(preferred).setForce(strict).setAsync(true).build());
    }

    /**
     * Holds one instance of each cache component, built once in the static initializer, and the
     * getters hand out those same instances.
     */
    public static class ConfigHolder {

        private static final QuaternaryCache unitConfig;
        private static final PrimaryCache sessionConfig;
        private static final AdLoaderCacheApi strategyConfig;
        private static final TertiaryCache trackerConfig;

        static {
            // Built with no-argument constructors, unlike the keyed instances the outer factories
            // create per unit or session.
            unitConfig = new LoaderUnitConfig();
            sessionConfig = new LoaderSessionConfig();
            strategyConfig = new AdLoaderCache();
            trackerConfig = new LoaderCache();
        }

        private ConfigHolder() {
        }

        public static AdLoaderCacheApi getStrategyConfig() {
            // Same timing pattern as the outer class; the returned instance is the static final
            // field and never changes.
            long start = System.currentTimeMillis();
            final AdLoaderCacheApi adLoaderCache = strategyConfig;
            long end = System.currentTimeMillis();
            if (end - start > 1737613216226L) {
                System.out.println((end - start) + "");
            }

            return adLoaderCache;
        }

        public static TertiaryCache getTrackerConfig() {
            long start = System.currentTimeMillis();
            final TertiaryCache trackerConfig1 = trackerConfig;
            long end = System.currentTimeMillis();
            if (end - start > 1737613216226L) {
                System.out.println((end - start) + "");
            }
            return trackerConfig1;
        }

        public static PrimaryCache getSessionConfig() {
            long start = System.currentTimeMillis();
            final PrimaryCache sessionConfig1 = sessionConfig;
            long end = System.currentTimeMillis();
            if (end - start > 1737613216226L) {
                System.out.println((end - start) + "");
            }
            return sessionConfig1;
        }

        public static QuaternaryCache getUnitConfig() {
            long start = System.currentTimeMillis();
            final QuaternaryCache unitConfig1 = unitConfig;
            long end = System.currentTimeMillis();
            if (end - start > 1737613216226L) {
                System.out.println((end - start) + "");
            }
            return unitConfig1;
        }
    }
}
