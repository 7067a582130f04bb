/*
 * Keeps the whole state of one ad-source load, so that waterfalls, pools and controllers can drive
 * any platform the same way. load() posts a timeout on the main looper and calls the subclass's
 * loadAd. The first of onLoadSuccess, onLoadFailed or the timeout closes a one-shot gate
 * (loadFinished) and sends the result to exactly one receiver: the waterfall if set, else the
 * listener. Price, expiry, chain links and reference counts live in plain fields. The long tail of
 * alias getters just reads those same few fields under the names other classes call.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdContainer;
import unnamed.AdData2;
import unnamed.AdListener3;
import unnamed.AdLoadController;
import unnamed.AdLoadEntry;
import unnamed.AdLoaderPool;
import unnamed.AdLoaderProxy;
import unnamed.AdLoaderRegistry;
import unnamed.AdPreloadManager;
import unnamed.AdRequest;
import unnamed.AdRequest2;
import unnamed.AdSource3;
import unnamed.AdWaterfall;
import unnamed.AdWaterfall2;
import unnamed.AdWaterfallHelper;
import unnamed.AppConfig;
import unnamed.NativeAdLayout;
import unnamed.NativeAdViewHolder;
import unnamed.OrderRecord;
import unnamed.RatioInfo;
import unnamed.RuleLookup;
import unnamed.ValueHolder;

/**
 * One ad source of a position: a platform's ad id loaded through the platform's SDK (the subclasses), with
 * its price, priority tier and load state. A waterfall (AdWaterfall2) links loaders through next/prev,
 * starts them and is told of each one's result; the controller (AdLoadController) owns them.
 *
 * Load lifecycle: {@link #load()} runs the platform's {@link #loadAd()} under the loader's timeout; the
 * subclass reports {@link #onLoadSuccess()} or {@link #onLoadFailed(int, String)}, which mark the loader
 * and hand it to its waterfall (success: the result is taken; failure: the waterfall falls through), which
 * tells the listener its own result; a loader outside a waterfall tells its listener itself.
 */
public abstract class AdLoader {
    /**
     * Values kept in status: IDLE before a load or after cancel/reset, LOADING while the platform
     * is asked, LOADED or FAILED once the first result arrives, and SHOWN after markShown.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SHOWN = 4;

    /** Flag: the ad id is filtered out by the debug id filter. */
    public static final int FLAG_FILTERED = 8;

    /**
     * One counter shared by every loader, so each loaderId is unique in the process; a loader for
     * position "p1" built while the counter stands at 2 gets "p1-3".
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    /**
     * Runs the timeout task, so a timeout failure is always delivered on the main thread, whatever
     * thread the platform calls back on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final AdRequest2 adSource;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdListener3 listener;
    protected AdContainer container;
    protected final String positionId;
    protected final String loaderId;
    protected final OrderRecord statistics;
    protected final AdSource3 sourceInfo;

    protected AdLoadController controller;
    protected PositionConfigBean positionConfig;
    protected AdRequest adRequest;
    protected String requestId;
    protected String adGroupId;
    protected int loaderType;
    /**
     * Zero or negative means load() posts no timeout, and the load then waits for the platform
     * alone.
     */
    protected long timeoutMillis;
    /**
     * Set by setIndex and also by setTimeout; read back by getIndex and getPriorityIndex.
     */
    protected int index;
    /**
     * Bit set tested by hasFlag and hasState; markShown ORs in the value of STATUS_SHOWN (4).
     */
    protected int flags;
    protected int status = STATUS_IDLE;
    protected double ecpm;
    /**
     * Both are uptimeMillis stamps, so the duration from getLoadTimeMillis leaves out deep sleep.
     */
    protected long loadStartTime;
    protected long loadTime;
    /** When the ad was loaded, on the clock that counts deep sleep (AdLoadEntry compares elapsedRealtime). */
    protected long cacheTime;
    protected long entryTime;
    /**
     * Counts every load() that got past its guard; getRetryCount reports it minus one, with zero
     * as the floor.
     */
    protected int loadCount;
    protected int showCount;
    /**
     * Extra holders added by cloneLoader and createCopy and dropped by release; needsRelease waits
     * for it to reach zero or below.
     */
    protected int refCount;
    protected boolean valid = true;
    protected boolean filtered;
    protected boolean fromCache;
    protected boolean shared;
    protected boolean preload;
    protected boolean shown;
    protected boolean destroyed;
    protected boolean forceExpired;
    /**
     * Starts true; isSkipCache reports the inverse.
     */
    protected boolean showCountLimited = true;
    protected String tag;
    protected String subTag;

    /**
     * Walked forward only by destroyAll, getFirstAvailable and getBestBidLoader; a null prev marks
     * the first loader of the chain (isPrimaryLoader).
     */
    protected AdLoader next;
    protected AdLoader prev;
    protected AdLoader backupLoader;
    protected AdWaterfall2 waterfall;
    protected AdWaterfallHelper chainHead;
    protected AdLoaderProxy owner;
    protected AdLoadController fallbackController;
    /** The loaded self-rendered ad, for the native loaders. */
    protected AdData2<?> adData;

    /** The load was started / has finished / succeeded; a loaded ad that is usable is ready. */
    public boolean started;
    public boolean loadFinished;
    public boolean loadSucceeded;
    public boolean ready;
    /**
     * Set by removeFromCache and cleared by markSelected, recycle and reset; isUsed counts it like
     * a show.
     */
    public boolean consumed;
    public boolean active = true;
    public boolean requestFailed;
    /** The price was under the position's floor in the bidding round. */
    public boolean belowFloor;
    /** Price offered in a bidding round (null: not bid). */
    public Double bidPrice;
    public String label;
    public String sourceName;
    public int rank;
    public String groupAdName;
    public int groupSessionId;
    public final IdConfig idConfig = new IdConfig();
    public final TimeRecord timeRecord = new TimeRecord();

    /**
     * A single instance per loader, so removeCallbacks cancels exactly the task that load()
     * posted. Code -2 marks a timeout, and -1 marks a throw from loadAd.
     */
    private final Runnable timeoutTask = () -> onLoadFailed(-2, "timeout");

    public AdLoader(Context context, AdRequest2 adSource, PositionConfigBean.PositionConfigItem item,
                    AdListener3 listener, AdContainer container, String positionId) {
        this.context = context;
        this.adSource = adSource;
        // A null item is replaced by an empty one, so every getter that reads positionConfigItem
        // can skip a null check.
        this.positionConfigItem = item != null ? item : new PositionConfigBean.PositionConfigItem();
        this.listener = listener;
        this.container = container;
        this.positionId = positionId;
        this.loaderId = positionId + "-" + SEQUENCE.incrementAndGet();
        this.statistics = new OrderRecord();
        this.sourceInfo = new AdSource3();
        // A configured third-party price overrides the item's eCPM price: thirdEcpm 12.5 with
        // ecpmPrice 8 gives ecpm 12.5, and a null thirdEcpm gives 8.
        Double third = this.positionConfigItem.getThirdEcpm();
        this.ecpm = third != null ? third : this.positionConfigItem.getEcpmPrice();
        // The constructor calls getters that can be overridden (getAdId, getAdType, getSourceName,
        // getPriority, getAdSourceType). An override runs before the subclass's own fields are
        // set, so it must not read them.
        statistics.setAdPositionId(positionId);
        statistics.setAdId(getAdId());
        statistics.setAdType(getAdType());
        statistics.setPriority(getPriority());
        statistics.setEcpm(ecpm);
        statistics.setSourceName(getSourceName());
        sourceInfo.setName(getSourceName());
        sourceInfo.setSlotId(getAdId());
        sourceInfo.setPlacementId(positionId);
        sourceInfo.setPriority(getPriority());
        sourceInfo.setEcpm(ecpm);
        sourceInfo.setType(getAdSourceType());
    }

    // ---------------------------------------------------------------- the platform's part

    /** Starts the platform's load; the subclass answers with onLoadSuccess or onLoadFailed. */
    public abstract void loadAd();

    /** Shows the loaded ad. */
    public abstract void showAd(Activity activity);

    public abstract AdSourceType getAdSourceType();

    /** The loaded ad can still be shown. */
    public boolean isAvailable() {
        // Same test as isReady: a result that arrived and has not passed its cache time.
        return ready && !isExpired();
    }

    public boolean isValid() {
        return valid;
    }

    /** The platform takes part in bidding. */
    public boolean supportsBidding() {
        // Base loaders never bid. This answer drives isBidding, isBiddingAd and isClientBidding,
        // and through them isGuaranteed, isPriceComparable and getBestBidLoader.
        return false;
    }

    public Object getAdObject() {
        return null;
    }

    public Object createAdObject() throws Throwable {
        return null;
    }

    /** The platform's own description of the loaded ad (read by reflection in the platform loaders). */
    public Object getAdInfo() throws Throwable {
        return null;
    }

    public String getBidPayload() {
        return null;
    }

    /**
     * Shows a loaded self-rendered ad in the position's container through the default native template (style 1):
     * its texts, image or video view and click views; the platform reports the exposure and clicks.
     */
    public void doShowAd() {
        // Without loaded native data or a container view nothing is rendered: the listener gets
        // onAdShowFailed with a null holder, and the method returns.
        ViewGroup root = container != null ? container.getContainerView() : null;
        if (adData == null || root == null) {
            if (listener != null) {
                listener.onAdShowFailed(null);
            }
            return;
        }
        // The subclass hook sees the template before any data is bound to it or it is attached.
        NativeAdLayout template = wrapCallback(new NativeAdViewHolder(root.getContext(), root));
        template.setNativeDate(adData);
        // The template's view is added to the root before adData.onShow, so onShow runs only once
        // the view is in the hierarchy.
        root.addView(template.getAdContainer());
        adData.onShow();
    }

    /** A platform's last word on the template that renders its ad (GDT fills in its compliance details). */
    public NativeAdLayout wrapCallback(NativeAdLayout layout) {
        return layout;
    }

    /** The activity showing the ad resumed (a platform's video resumes). */
    public void onResume() {
    }

    public void destroy() {
        // Also removes a timeout that is still waiting, so it cannot fire after destroy; load()
        // refuses to start again once this flag is set.
        destroyed = true;
        MAIN.removeCallbacks(timeoutTask);
    }

    // ---------------------------------------------------------------- load lifecycle

    public void load() {
        // Re-entry guard: a second call while loading, or any call after destroy, returns at once,
        // so each attempt posts at most one timeout.
        if (status == STATUS_LOADING || destroyed) {
            return;
        }
        status = STATUS_LOADING;
        // Clearing loadFinished reopens the one-shot gate in onLoadSuccess and onLoadFailed for
        // this attempt.
        loadFinished = false;
        loadSucceeded = false;
        ready = false;
        loadCount++;
        loadStartTime = SystemClock.uptimeMillis();
        statistics.setStartUptime(loadStartTime);
        // Posted before loadAd, so a platform that never answers still fails: a timeoutMillis of
        // 3000 leads to onLoadFailed(-2, "timeout") three seconds later.
        if (timeoutMillis > 0) {
            MAIN.postDelayed(timeoutTask, timeoutMillis);
        }
        // A synchronous throw from the platform becomes a failure with code -1, so the waterfall
        // still moves on. String.valueOf turns a null message into "null".
        try {
            loadAd();
        } catch (Throwable t) {
            onLoadFailed(-1, String.valueOf(t.getMessage()));
        }
    }

    public void startLoad() {
        load();
    }

    /** The platform delivered an ad. */
    public void onLoadSuccess() {
        // First result wins: once a timeout, failure or finishLoad has set loadFinished, a late
        // success is dropped. onLoadFailed keeps the same rule the other way round.
        if (loadFinished) {
            return;
        }
        // Removing the timeout before anything else stops it from later reporting a failure over
        // this success.
        MAIN.removeCallbacks(timeoutTask);
        loadFinished = true;
        loadSucceeded = true;
        ready = true;
        status = STATUS_LOADED;
        loadTime = SystemClock.uptimeMillis();
        // Stamped at delivery, so the cache window in isExpired starts when the ad arrived, not
        // when the load began.
        cacheTime = SystemClock.elapsedRealtime();
        statistics.setEndUptime(loadTime);
        statistics.setEcpm(ecpm);
        // Exactly one receiver gets the result: the waterfall when the loader is chained,
        // otherwise the listener. With neither, the result lives only in the fields.
        if (waterfall != null) {
            waterfall.postQuietStart(this);
        } else if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** The platform answered without an ad, or the load timed out. */
    public void onLoadFailed(int code, String message) {
        if (loadFinished) {
            return;
        }
        // Needed here too, because a failure reported by the platform must cancel the timeout it
        // raced against.
        MAIN.removeCallbacks(timeoutTask);
        loadFinished = true;
        loadSucceeded = false;
        ready = false;
        // Neither load nor reset clears requestFailed, so it stays set even after a later attempt
        // succeeds.
        requestFailed = true;
        status = STATUS_FAILED;
        loadTime = SystemClock.uptimeMillis();
        statistics.setEndUptime(loadTime);
        // Stored as "code:message", such as "-2:timeout" for a timeout or "-1:null" for a throw
        // with no message.
        statistics.setSummary3(code + ":" + message);
        // The hook runs before dispatch, so its log comes ahead of whatever the waterfall or
        // listener does next.
        logFailure(message);
        if (waterfall != null) {
            waterfall.postStartLoader(this);
        } else if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    /** Logs why the load failed (a placeholder loader says which platform was missing). */
    protected void logFailure(String description) {
    }

    public void finishLoad() {
        // Closes the result gate without a result, so later platform callbacks are ignored.
        // isFailed becomes true because loadSucceeded stays false. A timeout still waiting also
        // fires and is ignored.
        loadFinished = true;
    }

    public void markStarted() {
        started = true;
    }

    public void markSelected() {
        // Makes a loader taken again usable: isUsed drops the consumed part, and isActive holds
        // unless it was destroyed.
        consumed = false;
        active = true;
    }

    public void markShown() {
        // Every show increments showCount; status SHOWN keeps isPlaying true until destroy.
        shown = true;
        showCount++;
        status = STATUS_SHOWN;
        addFlag(STATUS_SHOWN);
    }

    public void show(Activity activity, int position) {
        // The bookkeeping runs before the platform show, so the loader already counts as shown if
        // showAd throws or calls back synchronously.
        markShown();
        showAd(activity);
    }

    public void show(Activity activity, int position, boolean fromController) {
        // The fromController argument is not read; both overloads end in the same show.
        show(activity, position);
    }

    public void onShowFailed(AdLoadController session, String message) {
        // The show failure message replaces any load summary. The listener gets a holder with code
        // 0 and the message.
        statistics.setSummary3(message);
        if (listener != null) {
            listener.onAdShowFailed(new ValueHolder(0, message));
        }
    }

    public void reportShowFailure(AdLoadController session, String message) {
        onShowFailed(session, message);
    }

    public void cancel() {
        // A finished load keeps LOADED or FAILED; only an unfinished one returns to IDLE, which
        // lets load() start again. The platform request is not stopped, so its later callback
        // still passes the open gate.
        MAIN.removeCallbacks(timeoutTask);
        if (!loadFinished) {
            status = STATUS_IDLE;
        }
    }

    /** The waterfall starts its loaders (AdWaterfall.prepare). */
    public void cancelPending() {
        load();
    }

    public void reset() {
        // Unlike cancel, this also clears every result flag and started, so the next platform
        // callback is accepted as a fresh result.
        cancel();
        loadFinished = false;
        loadSucceeded = false;
        ready = false;
        started = false;
        consumed = false;
        status = STATUS_IDLE;
    }

    public void recycle() {
        // Marks the loader as sitting in a cache again and no longer used, so isUsed turns false
        // unless it was shown.
        consumed = false;
        fromCache = true;
    }

    public void release() {
        // Kept at zero or above, so an extra release cannot leave a negative count for the next
        // cloneLoader to start from.
        if (refCount > 0) {
            refCount--;
        }
    }

    public void close() {
        destroy();
    }

    public void destroyAll() {
        // Walks forward only, from this loader to the end of the chain; loaders reached through
        // prev are left alone. next is read before destroy, so unlinking inside a subclass destroy
        // does not stop the walk.
        AdLoader node = this;
        while (node != null) {
            AdLoader following = node.next;
            node.destroy();
            node = following;
        }
    }

    public void removeFromCache() {
        // The opposite of recycle: out of the cache and counted as used.
        fromCache = false;
        consumed = true;
    }

    public void detachController() {
        controller = null;
    }

    /** A copy that loads the same source for another controller. */
    public AdLoader cloneLoader(Context ctx, AdLoadController session, AdContainer adContainer, String slotId,
                                unnamed.PopupListener popupListener) {
        // Returns this same instance, not a new object. It is bound to the new controller with its
        // current requestId, takes the new container only when one is given, and gains one
        // reference.
        bindController(session, requestId);
        if (adContainer != null) {
            container = adContainer;
        }
        refCount++;
        return this;
    }

    public AdLoader createCopy(Activity activity, AdLoadController session, AdContainer adContainer, String slotId,
                               unnamed.AdCallback callback) {
        // Same sharing as cloneLoader: same instance, rebound, one more reference to release
        // later.
        bindController(session, requestId);
        if (adContainer != null) {
            container = adContainer;
        }
        refCount++;
        return this;
    }

    public void bindController(AdLoadController session, String requestId) {
        this.controller = session;
        this.requestId = requestId;
        // The request id is also written to the statistics, so records made after this point carry
        // it.
        statistics.setRequestId(requestId);
    }

    public void applySegment(RuleLookup.Segment segment, Object extra) {
        if (segment != null) {
            // A null segment leaves the statistics label as it was.
            statistics.setLabel(segment.toString());
        }
    }

    public void onBidLoss(AdLoader winner) {
        // Overwrites the load summary with "lose"; onBidWon writes "win" the same way.
        statistics.setSummary3("lose");
    }

    public void onBidWon(AdLoader loader) {
        statistics.setSummary3("win");
    }

    public void onBidLost(AdLoader loader) {
        onBidLoss(loader);
    }

    // ---------------------------------------------------------------- state

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    public boolean isLoaded() {
        return loadSucceeded;
    }

    public boolean isFailed() {
        // Also true after finishLoad without a result, and after cancel of a finished failure.
        return loadFinished && !loadSucceeded;
    }

    public boolean isReady() {
        return ready && !isExpired();
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isUsed() {
        // A loader counts as used once shown or taken off a cache, whether or not its ad is still
        // ready.
        return shown || consumed;
    }

    /** A cached ad is expired when its cache minutes are over (or it was forced). */
    public boolean isExpired() {
        // Forced expiry wins over everything, even for an ad that never loaded.
        if (forceExpired) {
            return true;
        }
        // An ad that did not load, or a cache time of zero or less, never expires. With 30 minutes
        // the ad expires once more than 1,800,000 ms have passed since cacheTime.
        if (!loadSucceeded || getCacheMinutes() <= 0) {
            return false;
        }
        return SystemClock.elapsedRealtime() - cacheTime > getCacheMinutes() * 60_000L;
    }

    /**
     * Marked invalid (AdLoadDispatcher) or past its cache time. Not destroyed: the waterfall destroys the winner as it takes it
     * off its list (removeLoaderWithLog) and then shows it, and the load callback's pool check comes after that.
     */
    public boolean isInvalid() {
        return !valid || isExpired();
    }

    public boolean isClosed() {
        return destroyed;
    }

    public boolean isPlaying() {
        return status == STATUS_SHOWN && !destroyed;
    }

    public boolean isActive() {
        return active && !destroyed;
    }

    public boolean isRequested() {
        // True from markStarted or from any status but IDLE, so a cancelled unfinished load counts
        // only if it was marked started.
        return started || status != STATUS_IDLE;
    }

    public boolean isPending() {
        return status == STATUS_IDLE;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isCacheLoader() {
        return fromCache;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isPreloaded() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isBackup() {
        return backupLoader != null;
    }

    public boolean isBidding() {
        return supportsBidding();
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    /** The price comes from the platform on the device (not from the server's bid). */
    public boolean isClientBidding() {
        return supportsBidding();
    }

    public boolean isBidReturned() {
        return bidPrice != null;
    }

    public boolean isHeaderBidding() {
        return false;
    }

    /** A source without a price of its own (priority tier only): it is always taken at its tier. */
    public boolean isGuaranteed() {
        // Exactly one of isGuaranteed and isPriceComparable holds for any loader: a non-bidding
        // source with ecpm 0 is guaranteed, while one with ecpm 5, or any bidding source, is
        // price-comparable.
        return !isBidding() && ecpm <= 0;
    }

    public boolean isPriceComparable() {
        return ecpm > 0 || isBidding();
    }

    public boolean isFullScreen() {
        AdSourceType type = getAdSourceType();
        return type == AdSourceType.FULL_VIDEO || type == AdSourceType.REWARD_VIDEO || type == AdSourceType.SPLASH;
    }

    public boolean isNative() {
        return getAdSourceType() == AdSourceType.FEED;
    }

    /** The ad is a video (the reward and full-screen video sources). */
    public boolean isVideoAd() {
        AdSourceType type = getAdSourceType();
        return type == AdSourceType.REWARD_VIDEO || type == AdSourceType.FULL_VIDEO;
    }

    public boolean isPreferred() {
        // Priority 0 is treated as the preferred tier.
        return getPriority() == 0;
    }

    public boolean isPrimaryLoader() {
        return prev == null;
    }

    public boolean isSecondaryLoader() {
        return prev != null;
    }

    /** The loader's cache tier (AdStrategyFactory puts it back there): the pool tier that holds it; else the session tier. */
    public boolean isSecondary() {
        return isHeldBy(AdLoaderPool.getStrategyConfigDefault());
    }

    public boolean isTertiary() {
        return isHeldBy(AdLoaderPool.getTrackerConfigDefault());
    }

    public boolean isQuaternary() {
        return isHeldBy(AdLoaderPool.getUnitConfigDefault());
    }

    private boolean isHeldBy(AdLoaderRegistry tier) {
        // Scans every entry set in the tier and compares loaders by identity, so each isSecondary,
        // isTertiary or isQuaternary call costs time in proportion to the tier's total entries.
        for (SortedSet<AdLoadEntry> entries : tier.getLoaderSets()) {
            for (AdLoadEntry entry : entries) {
                if (entry.loader == this) return true;
            }
        }
        return false;
    }

    public boolean isSkipCache() {
        return !showCountLimited;
    }

    public boolean isForceLoad() {
        return forceExpired;
    }

    public boolean needsRelease() {
        // Ready for release only when no copy holds it and it was shown or destroyed.
        return refCount <= 0 && (shown || destroyed);
    }

    public boolean needsReloadOnClose() {
        return isFullScreen();
    }

    public boolean hasFlag(int flag) {
        // Every bit of flag must be present: flags 12 (8|4) matches 8 and 4 but not 3. A zero flag
        // always matches.
        return (flags & flag) == flag;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasState(int state) {
        return hasFlag(state);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // ---------------------------------------------------------------- identity and price

    public String getPositionId() {
        return positionId;
    }

    public String getAdId() {
        return positionConfigItem.getAdId();
    }

    public String getCodeId() {
        return getAdId();
    }

    public int getAdType() {
        return positionConfigItem.getAdType();
    }

    public String getSourceName() {
        return positionConfigItem.getAdPlatform();
    }

    public String getLoaderId() {
        return loaderId;
    }

    public int getPriority() {
        return positionConfigItem.getPriorityS();
    }

    public int getWeight() {
        return positionConfigItem.getWeight();
    }

    /** The price the waterfall compares: the bid when there is one, else the configured eCPM. */
    public double getEcpm() {
        // A returned bid wins without overwriting ecpm: bidPrice 15.0 with ecpm 10 gives 15.0, and
        // with no bid the result is 10.
        return bidPrice != null ? bidPrice : ecpm;
    }

    public void setBidEcpm(double value) {
        // Replaces ecpm itself, but getEcpm still reports bidPrice for as long as one is set.
        this.ecpm = value;
        statistics.setEcpm(value);
    }

    public double getFloorPrice() {
        PositionConfigBean config = positionConfig;
        // Without a position config the floor is 0.
        return config != null ? config.getEcpmLimit() : 0;
    }

    public int getCacheMinutes() {
        // Read from one static setting, so every loader uses the same cache window.
        return AdPreloadManager.getCacheExpiryMinutes();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getLoadTimeMillis() {
        // Meaningful only after a result: before the first result loadTime is 0, so the difference
        // is negative.
        return loadTime - loadStartTime;
    }

    public long getElapsed() {
        // Time since the last load() started, counted while the load is still running.
        return SystemClock.uptimeMillis() - loadStartTime;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
        // A null config is stored, but the statistics keep their earlier position type and
        // strategy id.
        if (positionConfig != null) {
            statistics.setAdPositionType(positionConfig.getAdPositionType());
            statistics.setStgId(positionConfig.getStgId());
        }
    }

    public AdRequest2 getRequest() {
        return adSource;
    }

    public AdSource3 getAdSource() {
        return sourceInfo;
    }

    public OrderRecord getStatistics() {
        return statistics;
    }

    public OrderRecord getRecord() {
        return statistics;
    }

    public OrderRecord getOrderRecord() {
        return statistics;
    }

    public OrderRecord getTrackInfo() {
        return statistics;
    }

    public OrderRecord getTrackParams() {
        return statistics;
    }

    public OrderRecord getStatParams() {
        return statistics;
    }

    public AdListener3 getListener() {
        return listener;
    }

    public AdContainer getContainer() {
        return container;
    }

    public AdLoadController getController() {
        return controller;
    }

    public AdLoadController getFallbackController() {
        return fallbackController;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getRefCount() {
        return refCount;
    }

    public String getTag() {
        return tag;
    }

    public String getSubTag() {
        return subTag;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public void setForceExpired(boolean forceExpired) {
        this.forceExpired = forceExpired;
    }

    public void setShowCountLimited(boolean showCountLimited) {
        this.showCountLimited = showCountLimited;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // ---------------------------------------------------------------- chain

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoader getBackupLoader() {
        return backupLoader;
    }

    public void setBackupLoader(AdLoader backupLoader) {
        this.backupLoader = backupLoader;
    }

    public AdWaterfall2 getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(AdWaterfall2 waterfall) {
        this.waterfall = waterfall;
    }

    public AdWaterfallHelper getChainHead() {
        return chainHead;
    }

    public void setChainHead(AdWaterfallHelper chainHead) {
        this.chainHead = chainHead;
    }

    public AdLoaderProxy getOwner() {
        return owner;
    }

    public void setOwner(AdLoaderProxy owner) {
        this.owner = owner;
    }

    public void bindChain(AdWaterfall2 chain) {
        this.waterfall = chain;
    }

    /** The first loader from here on that has loaded an ad that can be shown. */
    public AdLoader getFirstAvailable() {
        AdLoader node = this;
        // Includes this loader itself. Returns null when no loader up to the end of the chain is
        // ready and unexpired.
        while (node != null && !node.isReady()) {
            node = node.next;
        }
        return node;
    }

    /** The bidding loader with the highest returned price from here on. */
    public AdLoader getBestBidLoader() {
        AdLoader best = null;
        for (AdLoader node = this; node != null; node = node.next) {
            // Strict > keeps the earliest loader on a tie, so bids 8, 12, 12 pick the first 12.
            // Returns null when no bidding loader has returned a price.
            if (node.isBidding() && node.isBidReturned() && (best == null || node.getEcpm() > best.getEcpm())) {
                best = node;
            }
        }
        return best;
    }

    public String describe() {
        // Uses getEcpm, so a returned bid is shown in place of the configured price.
        return getSourceName() + "/" + getAdId() + " ecpm=" + getEcpm() + " priority=" + getPriority()
                + " status=" + status;
    }

    @Override
    public String toString() {
        return describe();
    }

    /** The ad ids a debug filter lets through (comma separated). */
    public static final class IdConfig {
        /**
         * Null until setIds is called.
         */
        private String ids;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }
    }

    /** When the loader was put in the waterfall's delayed queue. */
    public static final class TimeRecord {
        private long startTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    // ---------------------------------------------------------------- the names the framework's classes use

    public double getPrice() { return getEcpm(); }
    public double getSortEcpm() { return getEcpm(); }
    public double getScore() { return getEcpm(); }
    public int getLevel() { return getPriority(); }
    public int getPriorityIndex() { return index; }
    public int getPriorityLevel() { return getPriority(); }
    public boolean isTypeSplash() { return getAdSourceType() == AdSourceType.SPLASH; }
    public boolean isTypeReward() { return getAdSourceType() == AdSourceType.REWARD_VIDEO; }
    public boolean isTypeInterstitial() { return getAdSourceType() == AdSourceType.INTERACTION; }
    public String getName() { return getSourceName(); }
    public String getSdkName() { return getSourceName(); }
    public String getLoaderName() { return getSourceName(); }
    public String getAdName() { return getSourceName(); }
    public String getPlatformName() { return getSourceName(); }
    public String getPlatform() { return getSourceName(); }
    public String getAdPlatform() { return getSourceName(); }
    public String getSourceKey() { return getSourceName(); }
    public String getSourceTag() { return getSourceName(); }
    public String getLoaderTag() { return getSourceName() + "_" + getAdId(); }
    public String getSourceId() { return getAdId(); }
    public String getAdSourceId() { return getAdId(); }
    public String getId() { return loaderId; }
    public String getAdPositionId() { return positionId; }
    public String getPlacementId() { return positionId; }
    public String getSlotId() { return positionId; }
    public String getKey() { return positionId; }
    public String getCacheKey() { return positionId; }
    /**
     * Falls back to the position id when no config is set or the config has no name.
     */
    public String getPositionName() { return positionConfig != null ? positionConfig.getAdPosName() : positionId; }
    /** The request the loader was loaded for. */
    public String getSlotKey() { return requestId != null ? requestId : ""; }
    public String getRequestUrl() { return requestId; }
    public AdRequest getRequestInfo() { return adRequest; }
    /**
     * Boxes loaderType, so the result is never null.
     */
    public Integer getType() { return loaderType; }
    public int getLoadType() { return loaderType; }
    public int getLoadMode() { return loaderType; }
    /**
     * loadCount 3 gives 2 retries; no load at all gives 0, not -1.
     */
    public int getRetryCount() { return Math.max(0, loadCount - 1); }
    public int getUsageCount() { return refCount; }
    public int getState() { return status; }
    public int getLoadState() { return status; }
    public int getStatusCode() { return status; }
    public long getLoadTime() { return loadTime; }
    public long getTimeout() { return timeoutMillis; }
    public Object getAdData() { return getAdObject(); }
    public AdSource3 getSource() { return sourceInfo; }
    public AdSource3 getSourceInfo() { return sourceInfo; }
    public AdSource3 getSourceConfig() { return sourceInfo; }
    public AdSource3 getStrategyInfo() { return sourceInfo; }
    public AdSource3 getPlacement() { return sourceInfo; }
    public AdSource3 getConfig() { return sourceInfo; }
    public AdSource3 getUnitConfig() { return sourceInfo; }
    public AdLoadController getLoadController() { return controller; }
    public AdLoadController getPrimaryController() { return controller; }
    /** The waterfall's queue: the first loader from here on holding a loaded ad. */
    public AdLoader getNextInQueue() { return getFirstAvailable(); }
    public AdLoader getNextLoader() { return next; }
    public AdLoader next() { return next; }
    public String getSummary() { return describe(); }
    public String getLogInfo() { return describe(); }
    public boolean isReadyFlag() { return ready; }
    public boolean isLoadedFlag() { return loadSucceeded; }
    public void setChainNode(AdWaterfall2 chain) { setWaterfall(chain); }
    public void attachChain(AdWaterfall2 chain) { bindChain(chain); }
    public void setTimeout(int index) { this.index = index; }
    public AdRequest2 getSdkInfo() { return adSource; }
    /** The signed-in user, for the platforms' reward verification. */
    public String getUserId() { return AppConfig.getUserId(); }

    /** How the platform shows this ad (filled by the platform's loader when it knows). */
    protected final RatioInfo ratioInfo = new RatioInfo();

    public RatioInfo getRatioInfo() { return ratioInfo; }

    /** The ad style of the controller that owns the loader (its position type). */
    public int getAdStyle() { return controller != null ? controller.getAdStyle() : 0; }
}
