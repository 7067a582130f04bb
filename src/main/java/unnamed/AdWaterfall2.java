/*
 * Keeps an ordered, doubly linked chain of AdLoader objects, running from firstLoader to
 * lastLoader, and leaves loading, selection, display and release to subclasses through the
 * abstract methods. Loaders join at the front with addLoader, at the back with appendLoader, or as
 * the only member with resetToLoader. They leave through removeWithLog, which hands the work to
 * the waterfall that the loader names as its owner. The add, append, reset and removeWithLog paths
 * all write to the shared log buffer, and isChainValid reports that buffer when it finds a loop in
 * the chain. Waterfalls can be linked through parent, and destroy, updateBids and
 * checkChainFinished follow that link. updateBids turns bid prices into segments per source,
 * stores them in resultMap, hands them to the session, and pushes them to every loader when
 * priority is zero.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * A WATERFALL OF ADS (IN ORDER OF PRIORITY -- 
 * AS DETERMINED BY IMPLEMENTATION CLASS).
 */
public abstract class AdWaterfall2 {
    
    /**
     * Built by the renderer that ReaderState supplies; kept final so every subclass draws views
     * from the same factory.
     */
    public final AdContainer adFactory;
    public final String adType;
    /**
     * The load controller shared with the loaders; most session-level work in this class
     * (counters, caching, segments, loader creation) goes through it.
     */
    public final AdLoadController session;
    public final Context context;
    public final String moduleName;
    public final String positionId;
    /**
     * Copied from the state's chapter index and passed as the first argument to
     * RuleLookup.findSegment in updateBids.
     */
    public final int maxCount;
    /**
     * Copied from the state's cache key and possibly null; passed unchanged to findSegment and
     * Segment.create and written into updateBids log lines.
     */
    @Nullable
    public final String placementId;
    
    public boolean debug;
    /**
     * The slot configuration taken from the state when the object is built; it is not final, so
     * subclasses may swap it.
     */
    public ReaderState.Slot config;
    public boolean dirty;
    public String logTag;
    public String slotId;
    public String logPrefix;
    public List<AdLoader> loaders;
    public boolean enabled;
    /**
     * Set by tryLoadNext when a pooled loader becomes the whole chain of an empty waterfall; the
     * other path, which replaces a weaker loader, leaves it unchanged.
     */
    public boolean locked;
    /**
     * Maps each bid source key to the segment found for it in the latest updateBids call, and is
     * null when that call got an empty map; the same map object is shared with every waterfall on
     * the recorded waterfall's parent chain.
     */
    public Map<String, RuleLookup.Segment> resultMap;
    /**
     * A running trail of chain changes, kept across calls; it is sent as the payload of an error
     * report when isChainValid finds a loop.
     */
    public StringBuffer log;
    public boolean autoRetry;
    public int retryCount;
    public boolean pending;
    public boolean shown;
    public boolean inited;
    /**
     * Set only through setParent, which requires the same runtime class; destroy, updateBids and
     * checkChainFinished walk or test this link.
     */
    public AdWaterfall2 parent;
    /**
     * Only read here: when true, startLoaderWithReport sends a load report for each loader it
     * starts.
     */
    public boolean loaded;
    public boolean destroyed;
    /**
     * Head of the chain; a null head means the chain is empty, which isEmpty and indexOf rely on.
     */
    public AdLoader firstLoader;
    /**
     * Tail of the chain; appendLoader links new loaders after it, so it must point at the real
     * last node whenever the chain is not empty.
     */
    public AdLoader lastLoader;
    public long timeout;
    @Nullable
    public PopupListener mListener;

    /**
     * Copied from the state's page number; zero is the only value for which updateBids applies
     * segments to the loaders in this chain.
     */
    public final int priority;
    /**
     * Copied from the state's height and passed to findSegment as its third argument; it is not
     * used to bound the chain length in this class.
     */
    private final int capacity;

    /**
     * Subclass hooks: loadAd is called by checkChainFinished once a root chain has finished;
     * onLoaderAdded and onLoaderRemoved run from the two start paths; findLoader backs
     * getTopLoader (true) and isCurrentBest (false).
     */
    public abstract void prepare();
    public abstract void loadAd();
    public abstract void onLoaderAdded(AdLoader loader);
    public abstract void onLoaderRemoved(AdLoader loader);
    public abstract boolean canLoad();
    public abstract AdLoader findLoader(boolean getMaxPriority);
    public abstract void showAd(Activity activity, int viewId);
    public abstract void release();

    /**
     * Copies its settings from the state, so getConfig must return a non-null controller, because
     * moduleName and logTag are read from it within the same constructor.
     */
    public AdWaterfall2(ReaderState state) {
        session = state.getConfig();
        slotId = state.getUrl();
        priority = state.getPageNumber();
        positionId = state.getTitle();
        adType = state.getPath();
        moduleName = session.getSlotId();
        mListener = state.getListener();
        adFactory = state.getRenderer();
        context = state.getAppContext();
        capacity = state.getHeight();
        config = state.getSlot();
        retryCount = state.getWidth();
        dirty = false;
        logTag = session.getLogTag() + StringDecoder.decode("");
        loaders = new ArrayList<>();
        // Takes a one-time copy of the global flag; later changes in AdPositionManager do not
        // reach this waterfall.
        enabled = AdPositionManager.getInstance().isFlagEnabled();
        log = new StringBuffer();
        debug = state.isVisible();
        autoRetry = state.isCached();
        placementId = state.getCacheKey();
        maxCount = state.getChapterIndex();
        inited = false;
    }

    /**
     * Moves the loader to the front of the chain, first detaching it from whatever chain owns it,
     * so a loader already in this chain is moved rather than duplicated.
     */
    public void addLoader(AdLoader loader) {
        long l_source = System.currentTimeMillis();
        log.append(StringDecoder.decode(""))
                .append(loader.getAdId())
                .append(StringDecoder.decode(""))
                .append(loader.getPriority())
                .append(StringDecoder.decode(""));
        // A loader that is already the head needs no relinking, so only the log entry is written.
        if(loader == firstLoader) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return;
        }
        log.append(StringDecoder.decode(""));
        // The detach runs before linking, with destroy set to false, so the loader keeps its
        // loaded state while it changes position.
        removeWithLog(loader, false);
        if (firstLoader != null) {
            firstLoader.setPrev(loader);
            loader.setNext(firstLoader);
            // When the old head had no successor, it was the only node, so it becomes the tail
            // once the new loader sits in front of it.
            if (firstLoader.getNext() == null) lastLoader = firstLoader;
        } else {
            // With an empty chain, the new loader's stale links are cleared and it serves as both
            // head and tail.
            loader.setPrev(null);
            loader.setNext(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        loader.setWaterfall(this);
        // The loader is now the head, so indexOf finds it at once and the stored index is always 0
        // here.
        loader.setIndex(indexOf(loader));
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    }

    /**
     * Links the loader after the current tail without detaching it first, so the caller must pass
     * a loader that is not already in a chain.
     */
    public void appendLoader(AdLoader loader) {
        long l_source = System.currentTimeMillis();
        log.append(StringDecoder.decode(""))
                .append(loader.getAdId())
                .append(StringDecoder.decode(""))
                .append(loader.getPriority())
                .append(StringDecoder.decode(""));
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            // lastLoader is not null here, because a non-null head implies that an earlier add,
            // append or reset set the tail.
            lastLoader.setNext(loader);
            loader.setPrev(lastLoader);
        }
        lastLoader = loader;
        loader.setWaterfall(this);
        // The index is counted from the head after linking; for a chain A, B that gets C appended,
        // indexOf returns 2.
        loader.setIndex(indexOf(loader));
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    }

    /**
     * Builds the error value for a failed loader, picking the message from the config flag and,
     * for config errors, from flag 8, which showLoader sets on loaders whose ad id matched the
     * filter.
     */
    public ValueHolder buildError(AdLoader loader, boolean isConfigError, boolean isTimeoutFinal) {
        long l_source = System.currentTimeMillis();
        String message;
        if (isConfigError) {
            if (loader.hasFlag(8)) {
                message = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
            }
        } else {
            message = StringDecoder.decode("");
        }
        // Flag 8 takes precedence: a filtered loader always gets 605, even with both booleans
        // false. Otherwise either boolean gives 503, and a plain failure gives -500.
        int code = loader.hasFlag(8) ? 605 : (isConfigError || isTimeoutFinal ? 503 : -500);
        ValueHolder result = new ValueHolder(code, message);
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return result;
    }

    public boolean getLoaded() {
        long l_source = System.currentTimeMillis();
        boolean l_dest_tmp = loaded;
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return l_dest_tmp;
    }

    public long getTimeout() {
        long l_source = System.currentTimeMillis();
        long l_dest_tmp = timeout;
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return l_dest_tmp;
    }


    public void setTimeout(long value) {
        long l_source = System.currentTimeMillis();
        timeout = value;
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    }

    /**
     * Links a parent waterfall, but only one of exactly the same runtime class; a subclass or
     * superclass instance is rejected.
     */
    public void setParent(AdWaterfall2 parent) {
        long l_source = System.currentTimeMillis();
        // The class check runs before the assignment, so on rejection the existing parent stays in
        // place.
        if (parent.getClass() != getClass()) {
            IllegalArgumentException var = new IllegalArgumentException(
                    StringDecoder.decode(""));
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            throw var;
        }
        this.parent = parent;
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    }

    /**
     * Returns true when the loader's ad id matches the configured id filter, and marks that
     * loader; an empty id list always gives false.
     */
    public boolean showLoader(AdLoader loader) {
        long l_source = System.currentTimeMillis();
        String idsValue = loader.idConfig.getIds();
        // In debug mode a non-empty override list is written back into the loader's idConfig, so
        // later reads of that config also see the override.
        if (AppConfig.isDebugMode() && !TextUtils.isEmpty(AdIdFilter.overrideIds)) {
            loader.idConfig.setIds(AdIdFilter.overrideIds);
            idsValue = AdIdFilter.overrideIds;
        }
        if (TextUtils.isEmpty(idsValue)) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216164l) System.out.println(l_dest + "");
            return false;
        } else {
            AppLogger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getSourceName()
                            + StringDecoder.decode("") + loader.getAdId()
                            + StringDecoder.decode(""));
            // The match is decided by AdIdFilter against the full id string, not by a lookup in
            // this class.
            boolean success = AdIdFilter.matches(loader.getAdId(), idsValue);
            if (success) {
                AppLogger.logError(logTag, StringDecoder.decode("") + loader.getAdId()
                        + StringDecoder.decode("") + idsValue + StringDecoder.decode(""));
                // Flag 8 is what buildError later checks to return code 605 for this loader.
                loader.addFlag(8);
                loader.setFiltered(true);
                long l_dest = System.currentTimeMillis() - l_source;
                if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                return true;
            } else {
                AppLogger.logInfo(StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                idsValue + StringDecoder.decode(""));
                long l_dest = System.currentTimeMillis() - l_source;
                if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                return false;
            }
        }
    }

/**
 * Removal that also destroys the loader once it is unlinked.
 */
public void removeLoaderWithLog(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    removeWithLog(loader, true);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * Logs the loader's id and priority before unlinking, so the log keeps a record even when the
 * removal is handed to another waterfall.
 */
public void removeWithLog(AdLoader loader, boolean destroy) {
    long l_source = System.currentTimeMillis();
    log.append(StringDecoder.decode(""))
            .append(loader.getAdId())
            .append(StringDecoder.decode(""))
            .append(loader.getPriority())
            .append(StringDecoder.decode(""));
    removeLoader(loader, destroy);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * Unlinks the loader from the chain that owns it; a loader owned by another waterfall is handed to
 * that waterfall, and a null loader is ignored.
 */
private void removeLoader(AdLoader loader, boolean destroy) {
    long l_source = System.currentTimeMillis();
    if (loader == null) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return;
    }
    // Ownership is decided by the loader's own back-reference, not by searching this chain.
    AdWaterfall2 parent = loader.getWaterfall();
    if (parent == this) {
        // Walks from the head until it reaches the loader or the end; node is left null when the
        // loader is not in this chain.
        AdLoader node = firstLoader;
        if (loader != node) {
            do {
                if (node == null || node == loader) break;
                node = node.getNext();
            } while (true);
            if (node == firstLoader) {
                node = null;
            }
        }
        // Nothing is unlinked when the loader was not found, but the destroy step below still runs
        // for a loader that names this waterfall as its owner.
        if (node != null) {
            // Removing the head only moves firstLoader forward, and the node's own links are
            // cleared just below.
            if (node == firstLoader) {
                firstLoader = node.getNext();
            } else if (node == lastLoader) {
                lastLoader = node.getPrev();
                if (node.getPrev() != null)
                    node.getPrev().setNext(null);
            } else {
                if (node.getPrev() != null)
                    node.getPrev().setNext(node.getNext());
                if (node.getNext() != null)
                    node.getNext().setPrev(node.getPrev());
            }
            node.setPrev(null);
            node.setNext(null);
        }
        if (destroy) loader.destroy();
    } else if (parent != null) {
        parent.removeLoader(loader, destroy);
    } else if (loader.getPrev() != null || loader.getNext() != null) {
        log.append(StringDecoder.decode(""));
        log.append(StringDecoder.decode(""));
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * Queues startLoaderWithReport on TaskExecutor with false as the second argument, so the start
 * happens later rather than inside this call.
 */
public void postStartLoader(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    TaskExecutor.execute(() -> startLoaderWithReport(loader), false);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * Starts a loader at most once; the started flag is set before the subclass hook runs, so a second
 * queued start for the same loader returns early.
 */
private void startLoaderWithReport(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    if(loader.started) {
        long l_dest_1 = System.currentTimeMillis() - l_source;
        if (l_dest_1 > 1737613216164l) System.out.println(l_dest_1 + "");
        return;
    }
    loader.markStarted();
    loader.started = true;
    // This start path calls onLoaderRemoved, while startLoader calls onLoaderAdded; the two paths
    // differ only in the hook and in the report below.
    onLoaderRemoved(loader);
    // A load report with a false result and the current time is sent only when this waterfall's
    // loaded flag is already set.
    if (loaded) {
        AdStatistics.getInstance().reportLoad(false, loader.getTrackInfo().getSessionId(),
                loader.getAdSource(), loader.getTrackInfo()
                        .getPositionId(), loader.getAdId(),
                loader.getRequestId(),
                loader.getTrackInfo().getAdType(),
                loader.getTrackInfo().getAdStyle(), false, System.currentTimeMillis());
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Queues startLoader on TaskExecutor the same way postStartLoader does, but no statistics report
 * is sent.
 */
public void postQuietStart(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    TaskExecutor.execute(() -> startLoader(loader), false);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * Same once-only guard as startLoaderWithReport; the flag is written before the hook, so the hook
 * may queue further starts safely.
 */
private void startLoader(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    if(loader.started) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return;
    }
    loader.markStarted();
    loader.started = true;
    onLoaderAdded(loader);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * True only when the subclass's findLoader(false) returns this same instance; equal but different
 * loader objects do not count.
 */
public boolean isCurrentBest(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    boolean result = false;
    AdLoader best = findLoader(false);
    // The null check keeps a null loader from matching an empty result.
    if (best != null && best == loader) {
        result = true;
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return result;
}

/**
 * Marks this waterfall destroyed, drops its listener, and repeats the same steps up the parent
 * chain; loaders in the chain are not destroyed here.
 */
public void destroy() {
    long l_source = System.currentTimeMillis();
    destroyed = true;
    mListener = null;
    // The parent is read into a local before the call, and each destroy call handles one level.
    AdWaterfall2 parent = this.parent;
    if (parent != null) {
        parent.destroy();
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

// true when every loader in the chain has finished and none of them succeeded
public boolean isAllFailed() {
    long l_source = System.currentTimeMillis();
    // An empty chain skips the loop and returns true, so an empty waterfall counts as all failed.
    AdLoader node = firstLoader;
    while (node != null) {
        if (node.loadFinished) {
            if (node.loadSucceeded) {
                long l_dest = System.currentTimeMillis() - l_source;
                if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                return false;
            }
            node = node.getNext();
            continue;
        }
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return false;
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return true;
}

public AdSelection getSelection() {
    long l_source = System.currentTimeMillis();
    AdSelection l_dest_tmp = null;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Returns false as soon as a loader has not finished, and otherwise returns true; while walking,
 * it also detects and cuts a loop in the next links.
 */
public boolean isChainValid() {
    long l_source = System.currentTimeMillis();
    AdLoader node = firstLoader;
    Set<AdLoader> seenLoaders = new HashSet<>();
    while (node != null) {
        // The readiness test comes first, so a chain with an unfinished loader returns false
        // before any loop is looked for beyond that loader.
        if (!isLoaderReady(node)) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216164l) System.out.println(l_dest + "");
            return false;
        }
        // A node seen twice means the next links form a loop; a HashSet of visited loaders finds
        // this in one pass.
        if (seenLoaders.contains(node)) {
            // a loader was seen twice: the chain has a cycle, cut it and report
            log.append(StringDecoder.decode(""));
            // Writes the ids from the head up to the repeated node into the log, so the report
            // shows the order that led into the loop.
            setLoaderOrder(firstLoader, node);
            log.append(StringDecoder.decode(""));
            // The repeated node's prev link loses its forward link, which stops the next walk at
            // that point.
            AdLoader prev = node.getPrev();
            if (prev != null) prev.setNext(null);
            // Error code 1 is reported with the whole accumulated log, including entries from
            // earlier add and remove calls.
            AnalyticsReporter.reportErrorCode(1, log.toString());
            // After the cut, the walk stops without checking the rest, and the method returns
            // true.
            node = null;
        } else {
            seenLoaders.add(node);
            node = node.getNext();
        }
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return true;
}

/**
 * A loader counts as ready once its load has finished, whether it succeeded or failed.
 */
public boolean isLoaderReady(AdLoader ad) {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = ad.loadFinished;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Counts nodes by following next links from the head, so the result reflects the links, not the
 * loaders list.
 */
public int size() {
    long l_source = System.currentTimeMillis();
    AdLoader node = firstLoader;
    int count = 0;
    while (node != null) {
        node = node.getNext();
        count++;
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return count;
}

/**
 * Returns the position of the loader counted from the head; an empty chain gives -1.
 */
public int indexOf(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    if (firstLoader == null) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return -1;
    } else {
        AdLoader current = firstLoader;
        int var;
        // A loader that is not in the chain lets the loop run to the end, so the result equals the
        // chain size; for a chain A, B, C, asking for D gives 3.
        for(var = 0; current != null; ++var) {
            if (current == loader) {
                break;
            }
            current = current.getNext();
        }
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return var;
    }
}

/**
 * Hands the choice to AdLoaderSelector using this waterfall's position id and session, so the
 * result may come from outside this chain.
 */
public AdLoader selectLoader(AdLoader loader, boolean needBid) {
    long l_source = System.currentTimeMillis();
    AdLoader l_dest_tmp=AdLoaderSelector.selectLoader(positionId, session,
        loader, needBid);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Same as selectLoader, but asks for a best and next pair, with false as the final argument.
 */
public AdLoader[] selectLoaders(AdLoader loader, boolean needBid){
    long l_source = System.currentTimeMillis();
    AdLoader[] l_dest_tmp=AdLoaderSelector.selectBestAndNext(positionId, session, loader, needBid,
        false);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Always tells the listener with error 515, even for a null loader; the debug report that follows
 * needs the loader's track info, so it is skipped for null.
 */
public void notifyLoadError(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    ValueHolder error = new ValueHolder();
    error.setCode(515);
    error.setLabel(StringDecoder.decode(""));
    // notifyListener does nothing once destroy has cleared mListener.
    notifyListener(error);
    if (loader == null) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return;
    }
    OrderRecord trackInfo = loader.getTrackInfo();
    AdLoadController controller = session;
    AnalyticsReporter.reportAdDebug(trackInfo, 515,
            StringDecoder.decode(""));
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Returns the first loader in chain order whose load has not finished, or null when all have
 * finished or the chain is empty.
 */
public AdLoader getFirstPendingLoader() {
    long l_source = System.currentTimeMillis();
    AdLoader node = firstLoader;
    while (node != null) {
        if (!node.loadFinished) {
            break;
        }
        node = node.getNext();
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return node;
}

/**
 * Checks only the head, so a chain whose head was cleared by clearLoaders reads as empty.
 */
public boolean isEmpty() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = firstLoader == null;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public int getPriority() {
    long l_source = System.currentTimeMillis();
    int l_dest_tmp = priority;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public int getCapacity() {
    long l_source = System.currentTimeMillis();
    int l_dest_tmp = capacity;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public String getPositionId() {
    long l_source = System.currentTimeMillis();
    String l_dest_tmp = positionId;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public String getSlotKey() {
    long l_source = System.currentTimeMillis();
    String l_dest_tmp = slotId;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public boolean getInited() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = inited;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public boolean getDirty() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = dirty;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public AdLoadController getSession() {
    long l_source = System.currentTimeMillis();
    AdLoadController l_dest_tmp = session;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public AdWaterfall2 getParent() {
    long l_source = System.currentTimeMillis();
    AdWaterfall2 l_dest_tmp = parent;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public boolean getShown() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = shown;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

public boolean getLocked() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp = locked;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Increments the session's request counter for this waterfall's slot id.
 */
public void removeFromSession(AdLoader progress) {
    long l_source = System.currentTimeMillis();
    getSession().incrementRequestCount(slotId);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Turns a map of bid prices keyed by source into segments: it finds the highest price and the
 * average of the non-negative prices, adds the average under its own key, looks up a segment for
 * each entry, and shares the result with the session and the recorded waterfall's parents.
 */
public void updateBids(Map<String, Double> keyMap, AdWaterfall2 recordedWaterfall) {
    long l_source = System.currentTimeMillis();
    double totalValue = 0;
    int validKeysCount = 0;
    String highestKey = StringDecoder.decode("");
    double highestValue = 0;
    double doubleValue;
    RuleLookup.Segment movingAverageConfig;
    RuleLookup.Segment firstConfig = null;
    // Each segment found below is passed to this facade through handleResponse.
    AdLoadController.TimedAdFacade sessionHandler = new AdLoadController.TimedAdFacade(session);
    // An empty map skips every lookup, so resultMap becomes null and the fallback segment is built
    // from zero values.
    if (keyMap.size() > 0) {
        String key;
        Map<String, RuleLookup.Segment> configMap = new HashMap<>();
        // 步骤1: 从输入map中过滤出有效的竞价价格，并找出最高价和总和。
        for (Map.Entry<String, Double> entry : keyMap.entrySet()) {
            doubleValue = entry.getValue();
            key = entry.getKey();
            // Negative prices are left out of both the count and the total, and they cannot become
            // the highest price.
            if (doubleValue < 0.0) continue;
            validKeysCount++;
            // Strict greater-than keeps the first key seen when two prices tie; the order depends
            // on the map's iteration order.
            if (highestValue<doubleValue) {
                highestKey = key;
                highestValue=doubleValue;
            }
            // Example: {a=2.0, b=4.0, c=-1.0} gives a count of 2, a total of 6.0, a highest price
            // of 4.0 on key b, and an average of 3.0.
            totalValue+=doubleValue;
        }
        // 步骤2: 计算平均竞价价格，总和为0时平均值为0。
        totalValue=totalValue>0?totalValue/validKeysCount:0;
        // 步骤3: 将计算出的平均价格以特定键名放入map中。
        keyMap.put(StringDecoder.decode(""),
                totalValue);
        // 步骤4: 遍历map，为每个价格查找对应的配置，并更新逻辑。
        for (Map.Entry<String, Double> entry : keyMap.entrySet()) {
            // This second pass also visits the averaged-price entry added just above, and the
            // entries with negative prices skipped in the first pass.
            key= entry.getKey();
            RuleLookup.Segment configObject;
            double priceValue = 0;
            // 检查是否是平均价格键，并处理。
            if (StringDecoder.decode("").equals(key)) {
                key = StringDecoder.decode("");
            }
            // Without a recorded waterfall, no lookup happens and every key maps to null.
            if (recordedWaterfall !=null ) {
                priceValue= entry.getValue();
                boolean priceMissing = false;
                // 价格为负时以最高价代替。
                if (priceValue<0) {
                    // In the example, c=-1.0 is looked up at price 4.0, and its segment gets b as
                    // fallbackKey.
                    priceMissing = true;
                    priceValue= highestValue;
                }
                // 记录调试信息。
                AppLogger.logDebug(logTag, logPrefix+StringDecoder.decode("")+placementId+
                        StringDecoder.decode("")+key+
                        StringDecoder.decode("")+priceValue+StringDecoder.decode(""));
                // 抓取分段配置。
                configObject = RuleLookup.findSegment(maxCount, placementId, capacity, priceValue, entry.getKey());
                // 第一个结果或最高价键的结果作为主配置。
                if (firstConfig ==null|| entry.getKey().equals(highestKey)) {
                    // The first lookup result is used only until the highest-priced key is
                    // reached, which then replaces it; a null first result is replaced by the next
                    // one.
                    firstConfig = configObject;
                }
                if (configObject == null) {
                    // 如果抓取不到配置，则记录信息并上报。
                    AppLogger.logError(logTag,logPrefix+StringDecoder.decode("")+placementId+
                            StringDecoder.decode("")+key+
                            StringDecoder.decode("")+priceValue+
                            StringDecoder.decode(""));
                    // When no segment exists, the recorded waterfall's position is marked as
                    // requested with AdPositionManager instead.
                    AdPositionManager.getInstance().markPlatformRequested(recordedWaterfall.getPositionId());
                } else {
                    // 更新抓取的配置信息。
                    configObject.maxPrice = highestValue;
                    // Every segment found gets the same maximum, average and max-price key,
                    // whatever its own price.
                    configObject.avgPrice = totalValue;
                    configObject.maxPriceKey = highestKey;
                    if (priceMissing) {
                        configObject.fallbackKey = highestKey;
                    }
                    // 记录调试信息。
                    AppLogger.logDebug(logTag,logPrefix+StringDecoder.decode("")+placementId+
                            StringDecoder.decode("")+key+
                            StringDecoder.decode("")+priceValue+
                            StringDecoder.decode("")+configObject.describe());

                    // Only segments that were found reach the session facade; null results are
                    // logged and skipped.
                    sessionHandler.handleResponse(configObject);
                }
            } else {
                configObject = null;
            }
            // The map keeps null values for missing segments, so a later get cannot tell a missing
            // key from a failed lookup.
            configMap.put(entry.getKey(), configObject);
        }
        // Only a priority-zero waterfall pushes segments onto its own loaders.
        if (priority==0) {
            AdLoader progress = firstLoader;
            while (progress !=null) {
                // The segment is found by the loader's source key; a loader whose source had no
                // bid or no segment gets one built from the overall maximum, average and max-price
                // key.
                movingAverageConfig = configMap.get(progress.getSourceConfig().getSourceKey());
                if (movingAverageConfig==null) {
                    movingAverageConfig= RuleLookup.Segment.create(placementId, highestValue, totalValue, highestKey);
                }
                progress.applySegment(movingAverageConfig, null);
                progress= progress.getNext();
            }
        }
        this.resultMap = configMap;
    } else {
        this.resultMap = null;
    }
    if (firstConfig ==null) {
        // With no segment at all, for example an empty map or a null recordedWaterfall, a fallback
        // is built from the maximum, average and max-price key, which are 0, 0 and the initial key
        // when the map was empty.
        firstConfig = RuleLookup.Segment.create(placementId, highestValue, totalValue, highestKey);
    }
    if (this.getSession() != null) {
        this.getSession().setSegment(slotId, firstConfig);
    }
    // Walks from the recorded waterfall up through its parents, giving each the same resultMap.
    AdWaterfall2 progress = recordedWaterfall;
    while (progress != null) {
        progress.resultMap = resultMap;
        progress = progress.parent;
        // The bestSegment check runs after stepping to the parent, so the recorded waterfall
        // itself never gets bestSegment; only its parents that are BiddingAdWaterfall do.
        if (progress instanceof BiddingAdWaterfall) {
            BiddingAdWaterfall temporaryWaterfall = (BiddingAdWaterfall)progress;
            temporaryWaterfall.bestSegment = firstConfig;
        }
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Stores the loader in the session under the given slot key; tryLoadNext uses moduleName as that
 * key.
 */
public void recordLoad(String slotId, AdLoader loader) {
    long l_source = System.currentTimeMillis();
    session.putLoader(slotId, loader);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

/**
 * The top loader is whatever the subclass's findLoader returns when asked for the maximum
 * priority.
 */
public AdLoader getTopLoader() {
    long l_source = System.currentTimeMillis();
    AdLoader l_dest_tmp = findLoader(true);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Appends the ad ids from start onward to the log, stopping after end; if end is never reached, it
 * stops at the tail.
 */
public void setLoaderOrder(AdLoader start, AdLoader end) {
    long l_source = System.currentTimeMillis();
    AdLoader loader = start;
    while (loader != null) {
        log.append(loader.getAdId());
        log.append(StringDecoder.decode(""));
        // The loop stops at end by identity, which lets isChainValid log a looping chain without
        // walking forever.
        if (loader == end) {
            loader = null;
            continue;
        }
        loader = loader.getNext();
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Passes the error to the listener, if one is still attached.
 */
public void notifyListener(ValueHolder error) {
    long l_source = System.currentTimeMillis();
    if(mListener == null) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return;
    }
    mListener.onShowError(error);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Orders two loaders by level, then eCPM, then priority, returning 1 when left ranks higher, and
 * -1 otherwise. A null ranks below any loader, and two nulls give 0.
 */
public int compareLoaders(AdLoader left, AdLoader right) {
    long l_source = System.currentTimeMillis();
    int result = -1;
    if (left == null || right == null) {
        if(left != null && right == null) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return 1;
        } else if(left == null && right != null) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return -1;
        } else {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return 0;
        }
    } else if (left.getLevel() == right.getLevel()) {
        if (left.getEcpm() == right.getEcpm()) {
            // When level, eCPM and priority are all equal, the result is -1, not 0.
            if (left.getPriority() > right.getPriority()) {
                result = 1;
            }
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return result;
        } else {
            if (left.getEcpm() > right.getEcpm()) {
                result = 1;
            }
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216163l) System.out.println(l_dest + "");
            return result;
        }
    } else {
        // Level decides alone here: a higher-level loader ranks higher even with a lower eCPM.
        if (left.getLevel() > right.getLevel()) {
            result = 1;
        }
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return result;
    }
}

/**
 * False when there is no session; otherwise the session decides whether this slot has loaded.
 */
public boolean isSessionLoaded() {
    long l_source = System.currentTimeMillis();
    boolean l_dest_tmp =getSession() !=null && getSession().isLoaded(slotId);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Passes both flags through to the session's pickLoader.
 */
public AdLoader findLoaderInSession(boolean a1, boolean a2) {
    long l_source = System.currentTimeMillis();
    AdLoader l_dest_tmp = session.pickLoader(a1, a2);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Asks the session with the second flag fixed to false.
 */
public AdLoader getLoader(boolean getMaxCount) {
    long l_source = System.currentTimeMillis();
    AdLoader l_dest_tmp = findLoaderInSession(getMaxCount, false);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Returns the succeeded loader that ranks highest by level, then eCPM, then priority, or null if
 * none succeeded or the list is empty.
 */
public AdLoader pickBestLoader(List<AdLoader> candidates) {
    long l_source = System.currentTimeMillis();
    AdLoader best = null;
    if (candidates != null && candidates.size() != 0) {
        for (AdLoader candidate : candidates) {
            // Unsucceeded candidates are skipped; among full ties the earlier candidate is kept,
            // because each comparison is strict.
            if (candidate.loadSucceeded && (best == null
                    || best.getLevel() < candidate.getLevel() || best.getLevel()
                    == candidate.getLevel() && (best.getEcpm()
                    < candidate.getEcpm() || best.getEcpm()
                    == candidate.getEcpm()
                    && best.getPriority() < candidate.getPriority()))) {
                best = candidate;
            }
        }
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
        return best;
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return null;
}

/**
 * Empties the chain by clearing the head, optionally destroying from the head onward first with
 * destroyAll.
 */
public void clearLoaders(boolean destroy) {
    long l_source = System.currentTimeMillis();
    AdLoader head = firstLoader;
    if (head == null) {
        long l_dest = System.currentTimeMillis() - l_source;
        if (l_dest > 1737613216163l) System.out.println(l_dest + "");
        return;
    }
    if (destroy) {
        head.destroyAll();
    }
    // Only firstLoader is cleared here, which is enough for isEmpty and the chain walks to treat
    // the chain as empty.
    firstLoader = null;
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216163l) System.out.println(l_dest + "");
}

// tries to take a loader from the cache, replacing the given loader when the cached one ranks higher
public boolean tryLoadNext(AdLoader loader) {
    // Returns true only when a loader was moved into this waterfall through resetToLoader.
    long l_source = System.currentTimeMillis();
    AdLoadController controller = session;
    if (controller != null) {
        // A session that does not allow caching stops the whole attempt at this point.
        if (!controller.isCacheAllowed()) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216164l) System.out.println(l_dest + "");
            return false;
        }
        // Peeks at the strategy pool for this app, position and style without removing anything;
        // buildLoader below is what actually takes one.
        AdLoader cached = AdLoaderPool.getStrategyConfigDefault()
                .getLoader(session.getAppId(), session.getPositionId(), String.valueOf(session.getAdStyle()), false);
        if (cached != null) {
            // A cached loader owned by this same session is not reused here, and the method falls
            // through to false.
            if (cached.getController() != session) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                // With no current loader, any pooled loader is taken, and locked is set.
                if (loader == null) {
                    AdLoader taken = AdLoaderPool.getStrategyConfigDefault()
                            .buildLoader(session.getAppId(), session.getPositionId(), String.valueOf(session.getAdStyle()));
                    if (taken != null) {
                        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                        log.append(StringDecoder.decode(""));
                        // resetToLoader makes the taken loader the only member, detaching it from
                        // any other waterfall first.
                        resetToLoader(taken);
                        locked = true;
                        long l_dest = System.currentTimeMillis() - l_source;
                        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                        return true;
                    }
                } else if (loader.getLevel() < cached.getLevel()) {
                    // The swap happens only when the cached loader's level is strictly higher than
                    // the current loader's.
                    AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                    AdLoader taken = AdLoaderPool.getStrategyConfigDefault()
                            .buildLoader(session.getAppId(), session.getPositionId(), String.valueOf(session.getAdStyle()));
                    if (taken != null) {
                        log.append(StringDecoder.decode(""));
                        // The current loader is detached without being destroyed, recorded in the
                        // session under moduleName, and handed back to its controller's recycler
                        // before the cached one takes its place.
                        removeWithLog(loader, false);
                        recordLoad(moduleName, loader);
                        if (loader.getController() != null) {
                            loader.getController().recycleLoader(loader.getSlotId(), loader);
                        }
                        log.append(StringDecoder.decode(""));
                        resetToLoader(taken);
                        long l_dest = System.currentTimeMillis() - l_source;
                        if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                        return true;
                    }
                }
            } else {
                // The cached loader already belongs to this session, so it is not taken again.
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            }
        } else {
            // With nothing in the strategy pool, the tracker pool is tried, keyed by the session's
            // share key.
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            // Whether the pool may supply an ad for this position is decided by AdPoolManager with
            // the cached position config.
            boolean cacheEnabled = AdPoolManager.getInstance()
                    .canShowAd(session.getPositionId(), AdPositionCache.getPositionConfig(session.getPositionId()));
            // The tracker pool is used only when there is no current loader; an existing loader is
            // never replaced from this pool.
            if (loader == null && cacheEnabled) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                AdLoader taken = AdLoaderPool.getTrackerConfigDefault().takeLoader(session.getShareKey());
                if (taken != null) {
                    AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("")
                            + taken.getAdId() + StringDecoder.decode("")
                            + taken.getSource().getSourceType());
                    log.append(StringDecoder.decode(""));
                    resetToLoader(taken);
                    locked = true;
                    long l_dest = System.currentTimeMillis() - l_source;
                    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
                    return true;
                }
            } else if (!cacheEnabled) {
                // A disabled position is only logged, and the method returns false.
                AppLogger.logInfo(logTag, StringDecoder.decode("")
                        + session.getPositionId() + StringDecoder.decode(""));
            }
        }
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return false;
}

// true when every loader ahead of the given one (up to its priority) has finished and none holds an unused ad
public boolean isAheadSettled(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    // The walk assumes that the loader is in this chain or that a node with higher priority comes
    // first; it stops at the loader, at the end of the chain, or at the first node whose priority
    // is higher than the loader's.
    AdLoader node = firstLoader;
    while (node != loader) {
        if (!node.loadFinished) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216164l) System.out.println(l_dest + "");
            return false;
        }
        // A loader ahead that loaded but has not been consumed still holds an ad, so the given
        // loader is not yet due.
        if (node.loadSucceeded && !node.consumed) {
            long l_dest = System.currentTimeMillis() - l_source;
            if (l_dest > 1737613216164l) System.out.println(l_dest + "");
            return false;
        }
        node = node.getNext();
        // This check runs after stepping, so the head is always examined even when its priority is
        // higher.
        if (node == null || node.getPriority() > loader.getPriority()) {
            break;
        }
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return true;
}

/**
 * Asks the session to create a loader for the source id, this waterfall's slot and the index.
 */
public AdLoader findSessionLoader(String sourceId, int index) {
    long l_source = System.currentTimeMillis();
    AdLoader l_dest_tmp = session.createLoader(sourceId, slotId, index);
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
    return l_dest_tmp;
}

/**
 * Closes the loader only when it belongs to this waterfall's slot and has never been shown.
 */
public void tryCloseLoader(@Nullable AdLoader governor) {
    long l_source = System.currentTimeMillis();
    if ( governor != null) {
        String key=getSlotKey();
        // The slot key is the receiver of equals, so a null slot id on the loader simply fails the
        // match.
        if (key.equals(governor.getSlotId()) &&
            governor.getShowCount() == 0)
            governor.close();
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

/**
 * Makes the loader the only member of this chain, detaching it from another waterfall first when
 * it belongs to one.
 */
public void resetToLoader(AdLoader loader) {
    long l_source = System.currentTimeMillis();
    log.append(StringDecoder.decode(""));
    // Any previous chain members are dropped without being unlinked or destroyed.
    firstLoader = loader;
    lastLoader = loader;
    // For a loader owned elsewhere, removal is handed to its owner, and head and tail are set
    // again afterwards, so the chain ends up holding only this loader.
    if(loader.getWaterfall() != this) {
        log.append(StringDecoder.decode(""));
        removeWithLog(loader, false);
        firstLoader = loader;
        lastLoader = loader;
        loader.setWaterfall(this);
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

public void addObserver(Observer observer) {
    long l_source = System.currentTimeMillis();
    
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}
/**
 * Starts loading on a root waterfall (one with no parent) once every loader in its chain has
 * finished; isChainValid also cuts any loop it finds on the way.
 */
public void checkChainFinished() {
    long l_source = System.currentTimeMillis();
    if (parent == null && isChainValid())
    {
        AdWaterfall2 targetToLoad = this;
        AppLogger.logInfo(logTag, logPrefix +
                StringDecoder.decode(""));
        // loadAd is the subclass hook, called here on this same waterfall.
        targetToLoad.loadAd();
    }
    long l_dest = System.currentTimeMillis() - l_source;
    if (l_dest > 1737613216164l) System.out.println(l_dest + "");
}

    /** The next (lower) tier of the position's waterfall. */
    public AdWaterfall2 getNext() {
        return parent;
    }

    /**
     * Returns the same parent reference as getNext.
     */
    public AdWaterfall2 getNextChain() {
        return parent;
    }
}
