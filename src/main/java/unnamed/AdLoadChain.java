/*
 * Runs one ad show attempt through a waterfall of loaders. It takes the chain's current loader, or
 * asks a selector when the chain has none, and replaces an expired or unusable loader with the
 * next candidate before retrying. It then clones the chosen loader into the session and shows the
 * copy. showAd hands the work to the static loadAds, which reads and changes the AdWaterfall state
 * (loaders, session, log, shown, parent, mListener) and re-enters showAd after each swap. canLoad
 * checks the queue head with the same swap-and-recurse pattern or defers to the parent chain.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Adds no fields of its own, so all chain state it uses comes from AdWaterfall.
 */
public class AdLoadChain extends AdWaterfall {

    public AdLoadChain(ReaderState readerState) {
        super(readerState);
        // Reads positionId and slotId after super returns, so the prefix holds whatever values the
        // superclass constructor assigned.
        this.logPrefix = StringDecoder.decode("") + positionId + StringDecoder.decode("") + readerState.getFileName() + StringDecoder.decode("") + slotId + StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity, int i) {
        long start=System.currentTimeMillis();
        // Each retry in loadAds calls showAd again, so every replacement attempt passes through
        // here.
        loadAds(this,activity,i);
        long end=System.currentTimeMillis();
        if (end-start>1737613216192L){
            System.out.println((end-start)+"");
        }
    }

    /**
     * Static and parameterised by the chain, so it acts only on the state of the chain it is
     * given.
     */
    public static void loadAds(AdWaterfall adChain, Activity activity, int i) {
        long start=System.currentTimeMillis();
        AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
        AdLoader main = adChain.findLoader(true);
        // The ranking runs on the list before anything is removed, so a replacement candidate is
        // known before main is checked.
        AdLoader next = pickBestLoader2(adChain.loaders);
        if (adChain.loaders.size() > 0) {
            adChain.getSession().syncModule(adChain.moduleName);
        }
        if (main == null) {
            // Asks the selector only when the chain has no current loader, and uses just the first
            // element; an empty array leaves main null.
            AdLoader[] selectBestAndNext = AdLoaderSelector.selectBestAndNext(adChain.positionId, adChain.session, null, true, false);
            main =  (selectBestAndNext.length > 0 ?selectBestAndNext[0] :null);
            if (main != null) {
                // Marks the chain as shown and stores the selected loader, so a retry through
                // showAd finds it with findLoader.
                adChain.shown = true;
                adChain.addLoader(main);
            } else {
                AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
            }
        }
        if (main != null) {
            // Binds main to this chain before the checks, so loader callbacks reach the chain even
            // when main is then rejected.
            main.bindChain(adChain);
            AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
            boolean invalid = main.isExpired();
            boolean 加载广告 = AdLoadEntry.canShow(main);
            // A loader that is neither expired nor flagged by canShow still counts as invalid when
            // its ad type is enabled and its load is fresh.
            if (!invalid && !加载广告) {
                if (AdCheckUtil.isAdTypeEnabled(main.getSource().getPlatform(), main.getAdType(), main.getPriority() == 0)
                        && AdLoadTracker.isLoadFresh(main)) {
                    invalid = true;
                }
            }
            if (invalid || 加载广告) {
                // Both flags go into buildError, and the returned holder supplies the code and
                // label for the logs and listener below.
                ValueHolder error = adChain.buildError(main, invalid, 加载广告);
                AppLogger.logInfo(adChain.logTag, adChain.logPrefix + error.getLabel() + StringDecoder.decode("") + main.describe());
                // The top-ranked loader may be main itself, and main cannot replace itself.
                if (next == main) {
                    next = null;
                }
                if (next != null) {
                    // The candidate leaves the list here and is added back after main is dropped
                    // below, so it is not held twice.
                    adChain.loaders.remove(next);
                    AppLogger.logInfoMaybeFile(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + next.describe(), adChain.debug);
                } else {
                    adChain.removeLoaderWithLog(main);
                    // Without a list candidate, main is dropped first and the session is searched
                    // for a loader of the same backup kind.
                    next = adChain.findLoaderInSession(main.isBackup(), true);
                    if (next == main) {
                        next = null;
                    }
                    if (next != null) {
                        AppLogger.logInfoMaybeFile(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + next.describe(), adChain.debug);
                    }
                }
                if (next != null) {
                    AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + next.describe());
                    adChain.log.append(StringDecoder.decode(""));
                    adChain.removeWithLog(main, false);
                    adChain.addLoader(next);
                    // Retries with the new loader in place; main has already been removed, so each
                    // pass works on a different loader.
                    adChain.showAd(activity,i);
                } else {
                    AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                    // The failure text is the error code, a decoded separator and the label,
                    // passed to the loader as its show-failure reason.
                    String str = error.getCode() + StringDecoder.decode("") + error.getLabel();
                    main.onShowFailed(adChain.getSession(), str);
                    PopupListener listener = adChain.mListener;
                    if (listener != null) {
                        listener.onShowError(error);
                    }
                }
                long end=System.currentTimeMillis();
                if (end-start>1737613216191L){
                    System.out.println((end-start)+"");
                }
                return;
            }
            AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + main.describe());
            // The cache state of main is passed to both selection paths below.
            boolean isCached = AdLoadTracker.isCached(main);
            AdLoader target;
            // When the flag is off, a single replacement is chosen; when it is on, selectLoaders
            // returns a target and a backup.
            if (!adChain.enabled) {
                AdLoader 选择加载器 = adChain.selectLoader(main, isCached);
                if (选择加载器 != null) {
                    adChain.log.append(StringDecoder.decode(""));
                    adChain.removeLoaderWithLog(main);
                    adChain.addLoader(选择加载器);
                    // Only a loader not taken from cache is recorded and synced with the module.
                    if (!main.isFromCache()) {
                        adChain.recordLoad(adChain.moduleName, main);
                        adChain.getSession().syncModule(adChain.moduleName);
                    }
                    AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + 选择加载器.getEcpm() + StringDecoder.decode("") + main.getEcpm() + StringDecoder.decode(""));
                    target = 选择加载器;
                } else if (AdLoadTracker.isLoadFresh(main)) {
                    StringDecoder.decode("");
                    AppLogger.logWarn(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                    AnalyticsReporter.reportAdFailure(main.getStatistics(), 1);
                    if (!main.isFromCache()) {
                        adChain.log.append(StringDecoder.decode(""));
                        adChain.removeLoaderWithLog(main);
                        adChain.recordLoad(adChain.moduleName, main);
                        adChain.getSession().syncModule(adChain.moduleName);
                    } else {
                        AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                        main.recycle();
                    }
                    // Clears the flag that the selector path may have set, since nothing is shown
                    // on this path.
                    adChain.shown = false;
                    PopupListener listener = adChain.mListener;
                    if (listener != null) {
                        listener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                    }
                    long end=System.currentTimeMillis();
                    if (end-start>1737613216191L){
                        System.out.println((end-start)+"");
                    }
                    return;
                } else {
                    AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                    // No replacement and no fresh load, so main itself is shown.
                    target =  main;
                }
            } else {
                AdLoader[] 选择多个加载器 = adChain.selectLoaders(main, isCached);
                // Index 0 is the replacement target and index 1 the backup, so the returned array
                // needs at least two elements.
                target = 选择多个加载器[0];
                AdLoader backup = 选择多个加载器[1];
                if (target != null) {
                    // A cached main is recycled before it leaves the chain.
                    if (main.isFromCache()) {
                        main.recycle();
                    }
                    adChain.log.append(StringDecoder.decode(""));
                    adChain.removeLoaderWithLog(main);
                    adChain.addLoader(target);
                    if (!main.isFromCache()) {
                        adChain.recordLoad(adChain.moduleName, main);
                        adChain.getSession().syncModule(adChain.moduleName);
                    }
                    // A fresh main is reported as a failure even though a replacement takes its
                    // place.
                    if (AdLoadTracker.isLoadFresh(main)) {
                        AnalyticsReporter.reportAdFailure(main.getStatistics(), 1);
                    }
                    AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode("") + target.getEcpm() + StringDecoder.decode("") + main.getEcpm() + StringDecoder.decode(""));
                } else if (AdLoadTracker.isLoadFresh(main)) {
                    StringDecoder.decode("");
                    AppLogger.logWarn(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                    AnalyticsReporter.reportAdFailure(main.getStatistics(), 1);
                    if (!main.isFromCache()) {
                        adChain.log.append(StringDecoder.decode(""));
                        adChain.removeLoaderWithLog(main);
                        adChain.recordLoad(adChain.moduleName, main);
                        adChain.getSession().syncModule(adChain.moduleName);
                    } else {
                        AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                        main.recycle();
                    }
                    adChain.shown = false;
                    PopupListener listener = adChain.mListener;
                    if (listener != null) {
                        listener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                    }
                    long end=System.currentTimeMillis();
                    if (end-start>1737613216191L){
                        System.out.println((end-start)+"");
                    }
                    return;
                } else {
                    AppLogger.logDebug(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
                    target = main;
                }
                // The report runs only when a session exists and has not consumed the target.
                if (adChain.getSession() != null && !adChain.getSession().isConsumed(null, target)) {
                    AdLoaderReporter.report(target, main, backup);
                }
            }
            // A missing session or a consumed target ends in a load error; otherwise a copy built
            // from the chain's context, factory, slot and listener is bound and shown, not the
            // chain's own loader.
            if (adChain.getSession() == null || adChain.getSession().isConsumed(null, target)) {
                adChain.notifyLoadError(target);
            } else {
                AdLoader copy = target.cloneLoader(adChain.context, adChain.getSession(), adChain.adFactory, adChain.slotId, adChain.mListener);
                copy.bindChain(adChain);
                copy.show(activity,i);
            }
        } else if (adChain.parent != null) {
            AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
            adChain.parent.showAd(activity,i);
        } else {
            AppLogger.logInfo(adChain.logTag, adChain.logPrefix + StringDecoder.decode(""));
            adChain.shown = false;
            int code;
            String str;
            // Code 509 when the session is over its limit for this slot, 500 otherwise.
            if (adChain.getSession().isOverLimit(adChain.slotId)) {
                code = 509;
                str = StringDecoder.decode("");
            } else {
                code = 500;
                str = StringDecoder.decode("");
            }
            PopupListener listener = adChain.mListener;
            if (listener != null) {
                listener.onShowError(new ValueHolder(code, str));
            }
        }
        long end=System.currentTimeMillis();
        if (end-start>1737613216192L){
            System.out.println((end-start)+"");
        }
    }

    /**
     * Linear scan that keeps the highest eCPM; on equal eCPM the higher priority wins, and on
     * equal priority the strictly higher weight wins, so full ties keep the earlier loader.
     * Example: A(5,1,2), B(5,1,3), C(4,9,9) yields B. An empty list returns null.
     */
    private static AdLoader pickBestLoader2(List<AdLoader> list) {
        long start=System.currentTimeMillis();
        AdLoader adLoaderTemp = null;
        for (AdLoader adLoader : list) {
            if (adLoaderTemp == null || (adLoaderTemp.getEcpm() == adLoader.getEcpm() ? adLoaderTemp.getPriority() == adLoader.getPriority() ? adLoaderTemp.getWeight() < adLoader.getWeight() : adLoaderTemp.getPriority() < adLoader.getPriority() : adLoaderTemp.getEcpm() < adLoader.getEcpm())) {
                adLoaderTemp = adLoader;
            }
        }
        long end=System.currentTimeMillis();
        if (end-start>1737613216192L){
            System.out.println((end-start)+"");
        }
        return adLoaderTemp;
    }

    @Override
    public boolean canLoad() {
        long start=System.currentTimeMillis();
        // Takes the queue head through pollFromQueue(true); its state decides the result.
        AdLoader peekLoader = pollFromQueue(true);
        if (peekLoader != null) {
            // && binds tighter than ||, so this is true when the head is not cached, loading or
            // backup, or when it is neither expired nor flagged by canShow.
            if (!peekLoader.isFromCache() && !peekLoader.isLoading() && !peekLoader.isBackup() || !peekLoader.isExpired() && !AdLoadEntry.canShow(peekLoader)) {
                long end=System.currentTimeMillis();
                if (end-start>1737613216191L){
                    System.out.println((end-start)+"");
                }
                return true;
            }
            // Otherwise a loader of the same backup kind replaces the head, and the check runs
            // again on the new head.
            AdLoader loader = getLoader(peekLoader.isBackup());
            if (loader != null) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.describe(), debug);
                log.append(StringDecoder.decode(""));
                removeLoaderWithLog(peekLoader);
                addLoader(loader);
                boolean canLoad = canLoad();
                long end=System.currentTimeMillis();
                if (end-start>1737613216191L){
                    System.out.println((end-start)+"");
                }
                return canLoad;
            }
        } else if (parent != null) {
            // With an empty queue the parent chain decides.
            boolean canLoad2 = parent.canLoad();
            long end=System.currentTimeMillis();
            if (end-start>1737613216191L){
                System.out.println((end-start)+"");
            }
            return canLoad2;
        }
        long end=System.currentTimeMillis();
        if (end-start>1737613216191L){
            System.out.println((end-start)+"");
        }
        // Reached when the head is unusable and has no replacement, or when there is neither a
        // head nor a parent.
        return false;
    }
}
