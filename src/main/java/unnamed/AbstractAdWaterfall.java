/*
 * Manages a waterfall of ad loaders for one slot, on top of the inherited AdWaterfall chain.
 * prepare refreshes and reports through loaderManager, then either releases the waterfall (when
 * shouldRefresh says so) or asks adFetcher for a candidate list. The list arrives in onListLoaded,
 * is handed to loaderManager, and resetState rebuilds the chain from it. Loader lifecycle hooks
 * and priority or readiness checks are delegated to loaderManager, which is built with a reference
 * back to this waterfall and shares its state.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdWaterfall extends AdWaterfall {
    /**
     * Returned by getLogTag, so loadAd and notifyLoadFinished log under this tag while the other
     * methods use the inherited logTag.
     */
    public static final String logTag2 = StringDecoder.decode("");
    /**
     * Created once in the constructor and never replaced; every candidate, priority and
     * availability query in this class goes through it.
     */
    public final AdLoaderPool2 loaderManager;
    /**
     * Not assigned here, but prepare and notifyLoadFinished both dereference it, so it must be set
     * before prepare runs.
     */
    public AdListProvider adFetcher;
    public String slotId2;
    /**
     * Set by onListLoaded and nulled by destroy; isEmpty treats both null and an empty list as
     * having no candidates.
     */
    public List<AdCandidate> loadedAds;

    /**
     * The config argument is not stored; inited is set directly and the loader manager receives
     * this waterfall as its owner.
     */
    public AbstractAdWaterfall(ReaderState position, PositionConfigBean config) {
        super(position);
        inited = true;
        this.loaderManager = new AdLoaderQueue(this);
    }

    /**
     * Callback target for adFetcher.requestAds. Candidates are stored and passed to loaderManager
     * before resetState, because resetState checks isEmpty and asks loaderManager to clear expired
     * entries.
     */
    private void onListLoaded(List list) {
        final long startTime = System.currentTimeMillis();
        this.loadedAds = list;
        loaderManager.setCandidates(list);
        resetState();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void prepare() {
        final long startTime = System.currentTimeMillis();
        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + slotId2 + StringDecoder.decode(""));
        // Refreshes and reports through loaderManager before either early exit, so this happens on
        // every prepare call.
        notifyLoadFinished();
        if (isLoadBlocked()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216167L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // When the subclass asks for a refresh, the waterfall is released and no new list is
        // requested on this call.
        if (shouldRefresh()) {
            AppLogger.logWarn(logTag, slotId2 + StringDecoder.decode(""));
            logState();
            release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216167L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The lambda routes whatever list the fetcher delivers into onListLoaded.
        adFetcher.requestAds((list) -> onListLoaded(list));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void scheduleRetry() {
        // Overrides with an empty body, so the inherited retry behavior does not run for this
        // waterfall.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent is torn down first, then the loader manager; nulling loadedAds makes isEmpty
        // report true afterwards.
        super.destroy();
        this.loaderManager.destroy();
        this.loadedAds = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    public String getLogTag() {
        long startTime = System.currentTimeMillis();
        String str = logTag2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public void resetState() {
        long startTime = System.currentTimeMillis();
        // Once destroyed, a late list delivery cannot rebuild the chain.
        if (this.destroyed) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216167L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.loaders.clear();
        // With no candidates the waterfall is released instead of rebuilt.
        if (isEmpty()) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216167L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.log.append(this.slotId2).append(StringDecoder.decode(""));
        this.loaderManager.clearExpired();
        // The queue restarts from the head of the loader chain.
        this.loaderQueue.head = this.firstLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void scheduleNext(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Only the first branch changes state; the others just log, and none runs if the chain is
        // invalid. Example: ad key 2 and retryCount 3 calls setPriority with 2; ad key 3 and
        // retryCount 3 takes the second branch; ad key 1 and retryCount 1 takes the third.
        if (this.config.getAdKey() < this.retryCount && isChainValid()) {
            AppLogger.logInfoBanner(logTag, logPrefix + StringDecoder.decode("") + this.config.getAdKey() + StringDecoder.decode("") + this.retryCount + StringDecoder.decode(""));
            this.loaderManager.setPriority(adLoader, this.config.getAdKey());
        } else if (isChainValid() && this.retryCount > 1 && this.config.getAdKey() >= this.retryCount) {
            AppLogger.logInfoBanner(logTag, logPrefix + StringDecoder.decode("") + this.config.getAdKey() + StringDecoder.decode("") + this.retryCount + StringDecoder.decode(""));
        } else if (isChainValid() && this.retryCount <= 1) {
            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns false here, so prepare only stops early if a subclass overrides this.
     */
    public boolean isLoadBlocked() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void reportTimer() {
        long startTime = System.currentTimeMillis();
        this.loaderManager.report();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isTimeoutNotReached() {
        long startTime = System.currentTimeMillis();
        // True only when the loader manager holds nothing and retryCount is above 1, for example 0
        // entries with retryCount 2.
        boolean z = this.loaderManager.isEmpty() && this.retryCount > 1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    @Override
    public void loadAd() {
        final long startTime = System.currentTimeMillis();
        // The chain dump is built only when logging is enabled; super.loadAd runs in both cases.
        if (isOnline()) {
            AppLogger.logDebug(getLogTag(), logPrefix + StringDecoder.decode(""));
            // Walks the chain from firstLoader through getNextLoader, logging each loader's name,
            // priority and the key loaderManager holds for it.
            for (AdLoader adLoader = this.firstLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
                String adKey = this.loaderManager.getAdKey(adLoader);
                AppLogger.logDebug(getLogTag(), logPrefix + StringDecoder.decode("") + adLoader.getAdName() + StringDecoder.decode("") + adLoader.priority + StringDecoder.decode("") + adKey);
            }
            if (this.nextLoader != null) {
                AppLogger.logInfo(getLogTag(), logPrefix + StringDecoder.decode("") + this.nextLoader.getAdName() + StringDecoder.decode("") + this.nextLoader.priority + StringDecoder.decode("") + this.nextLoader.getLoadStatus() + StringDecoder.decode(""));
            }
            AppLogger.logDebug(getLogTag(), logPrefix + StringDecoder.decode(""));
        }
        super.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    public void notifyLoadFinished() {
        long startTime = System.currentTimeMillis();
        this.loaderManager.refresh();
        this.loaderManager.reportEvent(logTag, logPrefix, getLogTag());
        this.adFetcher.logEvent(getLogTag(), logPrefix);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        // Short-circuit order means size() is never called on a null list.
        boolean z = super.isEmpty() || this.loadedAds == null || this.loadedAds.size() == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The loader manager is updated both before and after the parent hook, with false on add
        // and true on remove.
        this.loaderManager.markShown(adLoader, false);
        super.onLoaderAdded(adLoader);
        this.loaderManager.setLoaded(adLoader, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isOnline() {
        long startTime = System.currentTimeMillis();
        // Reports only whether AppLogger logging is on; loadAd uses it to decide whether to emit
        // the chain dump.
        boolean isLoggingEnabled = AppLogger.isLoggingEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return isLoggingEnabled;
    }

    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        this.loaderManager.markShown(adLoader, true);
        super.onLoaderRemoved(adLoader);
        this.loaderManager.setLoaded(adLoader, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isLoaderReady(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A loader counts as ready if either the parent's check or the loader itself says so.
        boolean z = super.isLoaderReady(adLoader) || adLoader.isReady();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    @Override
    public void clearLoaders(boolean z) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isHigherPriority(AdLoader adLoader, AdLoader adLoader2) {
        long startTime = System.currentTimeMillis();
        // Priority ordering between two loaders is decided entirely by loaderManager.
        boolean isBetter = this.loaderManager.isBetter(adLoader, adLoader2);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return isBetter;
    }

    @Override
    public boolean isReadyUpTo(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        boolean isAvailable = this.loaderManager.isAvailable(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
        return isAvailable;
    }

    /**
     * Empty here; prepare calls it just before releasing, so subclasses can log state at that
     * point.
     */
    public void logState() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216167L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Checked by prepare after the load block check; true makes prepare release the waterfall
     * instead of fetching ads.
     */
    public abstract boolean shouldRefresh();

    public abstract boolean isPreloaded();
}
