/*
 * Picks and shows an ad loader for one placement, using the chain of candidate loaders kept by
 * AdChainHead. canLoad and showAd both start from getTopLoader; when the top loader is expired or
 * flagged by AdLoadEntry.canShow, it is swapped for another candidate and the method calls itself
 * again on the updated chain. showAd may take a first loader from AdLoaderSelector and compares
 * the top loader with a backup from pollValidLoader. It then lets selectLoader or selectLoaders
 * pick a replacement, and finally clones and shows the result or reports failure through the
 * listener. onLoaderSelected moves a chosen loader into this chain and records non-shared loads
 * under moduleName.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdWaterfallHelper extends AdChainHead {

    /**
     * Builds logPrefix once from positionId, the slot's file name and priority, joined by decoded
     * separators. positionId and priority are read only after super(slot) returns, so the prefix
     * holds whatever values the parent constructor left in them.
     */
    public AdWaterfallHelper(ReaderState slot) {
        super(slot);
        StringBuilder prefix = new StringBuilder();
        prefix.append(StringDecoder.decode(""));
        prefix.append(positionId);
        prefix.append(StringDecoder.decode(""));
        prefix.append(slot.getFileName());
        prefix.append(StringDecoder.decode(""));
        prefix.append(priority);
        prefix.append(StringDecoder.decode(""));
        logPrefix = prefix.toString();
    }

    /**
     * Iterates through {@code loaders}, removing any that are invalid, until finding
     * one that is still valid, which is returned. An empty list, no valid loader or an
     * error returns {@code null}.
     */
    private AdLoader pollValidLoader() {
        // The start time feeds the elapsed-time check run before each of the three returns; the
        // time is printed only when it exceeds the fixed threshold.
        long st = System.currentTimeMillis();
        if ((loaders != null) && (loaders.size() != 0)) {
            Iterator<AdLoader> iterator = loaders.iterator();
            try {
                while (iterator.hasNext()) {
                    AdLoader next = iterator.next();
                    // A loader is unusable when it is expired or when AdLoadEntry.canShow returns
                    // true for it. Removal goes through the iterator so the scan can go on over
                    // the same list.
                    if (next.isExpired() || AdLoadEntry.canShow(next)) {
                        iterator.remove();
                        continue;
                    }
                    long time = System.currentTimeMillis() - st;
                    if (time > 1737613216185L) {
                        System.out.println(time + "");
                    }
                    // The first usable loader is returned but left in loaders, so a later call can
                    // return it again.
                    return next;
                }
            } catch (Exception e) {
                // any error while scanning means no loader is returned
            }
            long time = System.currentTimeMillis() - st;
            if (time > 1737613216185L) {
                System.out.println(time + "");
            }
            return null;
        } else {
            long time = System.currentTimeMillis() - st;
            if (time > 1737613216185L) {
                System.out.println(time + "");
            }
            return null;
        }
    }

    @Override
    public boolean canLoad() {
        long st = System.currentTimeMillis();
        AdLoader topLoader = getTopLoader();
        if (topLoader != null) {
            // Replacement applies only to a top loader that is shared, pending or bidding and also
            // expired or flagged by canShow. A top loader that fails the first test returns true
            // even if it is expired.
            if ((topLoader.isShared() || (topLoader.isPending()) || (topLoader.isBidding()))
                && (topLoader.isExpired() || AdLoadEntry.canShow(topLoader))) {
                // The search for a substitute is keyed by whether the top loader is bidding; a
                // null result makes canLoad return false.
                AdLoader loader = findLoader(topLoader.isBidding());
                if (loader == null) {
                    long time = System.currentTimeMillis() - st;
                    if (time > 1737613216185L) {
                        System.out.println(time + "");
                    }
                    return false;
                } else {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getLogInfo(), debug);
                    log.append(StringDecoder.decode(""));
                    // The old top is removed before the substitute is added, then canLoad recurses
                    // so the new top passes the same checks. For example, with top A expired and
                    // pending and findLoader giving a usable B, the second call returns true.
                    // Recursion ends once a top passes or findLoader returns null.
                    removeLoaderWithLog(topLoader);
                    addLoader(loader);
                    boolean result = canLoad();
                    long time = System.currentTimeMillis() - st;
                    if (time > 1737613216185L) {
                        System.out.println(time + "");
                    }
                    return result;
                }
            } else {
                long time = System.currentTimeMillis() - st;
                if (time > 1737613216185L) {
                    System.out.println(time + "");
                }
                return true;
            }
        } else {
            long time = System.currentTimeMillis() - st;
            if (time > 1737613216185L) {
                System.out.println(time + "");
            }
            return false;
        }
    }

    @Override
    public void showAd(Activity context, int postId) {
        long st = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
        AdLoader loader = getTopLoader();
        // With an empty chain, the best candidate from AdLoaderSelector for positionId becomes the
        // top and shown is set. An empty array leaves loader null, which leads to the 500 or 509
        // branch at the end.
        if (loader == null) {
            AdLoader[] loaderArray = AdLoaderSelector.selectBestAndNext(positionId, session, null, true,
                false);
            if (loaderArray.length > 0) {
                loader = loaderArray[0];
            }
            if (loader != null) {
                shown = true;
                addLoader(loader);
            } else {
                AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
            }
        }
        // adLoader is a backup candidate, fetched before the top loader is checked;
        // pollValidLoader may also prune unusable loaders from loaders.
        AdLoader adLoader = pollValidLoader();
        if (loader != null) {
            loader.setChainHead(this);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            // isHighRisk starts as expiry. A loader that passes both checks is still marked high
            // risk when its ad type is enabled for its platform and style and
            // AdLoadTracker.isLoadFresh returns true. The third argument is true only for load
            // mode 0.
            boolean isHighRisk = loader.isExpired();
            boolean canShow = AdLoadEntry.canShow(loader);
            if (!isHighRisk && !canShow) {
                boolean isValid = AdCheckUtil.isAdTypeEnabled(loader.getSource().getPlatform(), loader.getAdStyle(),
                    loader.getLoadMode() == 0);
                if (isValid && AdLoadTracker.isLoadFresh(loader)) {
                    isHighRisk = true;
                }
            }
            if (isHighRisk || canShow) {
                // buildError turns the two flags into a code and label, used in the log, the
                // show-failure report and the 503 notification.
                ValueHolder holder = buildError(loader, isHighRisk, canShow);
                AppLogger.logInfoMaybeFile(logTag, logPrefix + holder.getLabel() + StringDecoder.decode("")
                    + loader.getLogInfo(), debug);
                if (adLoader != null) {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("")
                        + adLoader.getLogInfo(), debug);
                } else {
                    // Without a backup, the failed loader is removed first and the session is
                    // searched. Getting the same loader back counts as no result.
                    removeLoaderWithLog(loader);
                    adLoader = findLoaderInSession(loader.isBidding(), true);
                    if (adLoader == loader) {
                        adLoader = null;
                    }
                    if (adLoader != null) {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("")
                            + adLoader.getLogInfo(), debug);
                    }
                }
                // With a replacement, the failed loader leaves the chain, the replacement is added
                // and showAd recurses to run every check on it. Without one, the failure is
                // reported to the session and the listener receives code 503 with the buildError
                // label.
                if (adLoader != null) {
                    log.append(StringDecoder.decode(""));
                    removeWithLog(loader, false);
                    addLoader(adLoader);
                    showAd(context, postId);
                } else {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
                    loader.reportShowFailure(getSession(), holder.getCode() + StringDecoder.decode("")
                        + holder.getLabel());
                    notifyListener(new ValueHolder(503, holder.getLabel()));
                }
                long time = System.currentTimeMillis() - st;
                if (time > 1737613216185L) {
                    System.out.println(time + "");
                }
                return;
            } else {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("")
                    + loader.getLogInfo());
                // showAgain, taken from AdLoadTracker.isCached, is passed to the selection step on
                // both the bidding and non-bidding paths.
                boolean showAgain = AdLoadTracker.isCached(loader);
                if (!biddingEnabled) {
                    // Without bidding, a backup that compareLoaders ranks ahead (a negative
                    // result) becomes loader before selectLoader decides whether to swap it.
                    if (compareLoaders(loader, adLoader) < 0) {
                        log.append(StringDecoder.decode(""));
                        removeLoaderWithLog(adLoader);
                        addLoader(adLoader);
                        loader = adLoader;
                    }
                    // A non-null result from selectLoader replaces loader in the chain. When the
                    // displaced loader is not shared, its load is recorded under moduleName and
                    // the session module is synced.
                    AdLoader replacedLoader = selectLoader(loader, showAgain);
                    if (replacedLoader != null) {
                        log.append(StringDecoder.decode(""));
                        removeLoaderWithLog(loader);
                        addLoader(replacedLoader);
                        if (!loader.isShared()) {
                            recordLoad(moduleName, loader);
                            getSession().syncModule(moduleName);
                        }
                        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + replacedLoader.getSummary()
                            + StringDecoder.decode("") + loader.getSummary() + StringDecoder.decode(""));
                        loader = replacedLoader;
                    } else if (AdLoadTracker.isLoadFresh(loader)) {
                        StringDecoder.decode("");
                        AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode(""));
                        shown = false;
                        AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);
                        if (!loader.isShared()) {
                            recordLoad(moduleName, loader);
                            getSession().syncModule(moduleName);
                        } else {
                            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                            loader.destroy();
                        }
                        if (mListener != null) {
                            mListener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                        }
                        long time = System.currentTimeMillis() - st;
                        if (time > 1737613216185L) {
                            System.out.println(time + "");
                        }
                        return;
                    } else {
                        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                    }
                } else {
                    // With bidding, selectLoaders returns a pair. Index 0 is the loader to show
                    // and index 1 is passed as the replaced loader to the switch report, so the
                    // array must hold at least two entries.
                    AdLoader[] adLoaderArray = selectLoaders(loader, showAgain);
                    AdLoader selectedLoader = adLoaderArray[0];
                    AdLoader replacedLoader = adLoaderArray[1];
                    if (selectedLoader != null) {
                        // A shared loader is destroyed before it is swapped out, while a
                        // non-shared one is recorded and synced instead.
                        if (loader.isShared()) {
                            loader.destroy();
                        }
                        log.append(StringDecoder.decode(""));
                        removeLoaderWithLog(loader);
                        addLoader(selectedLoader);
                        if (!loader.isShared()) {
                            recordLoad(moduleName, loader);
                            getSession().syncModule(moduleName);
                        }
                        // The failure report for the outgoing loader is sent only when its load is
                        // still flagged fresh.
                        if (AdLoadTracker.isLoadFresh(loader)) {
                            AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);
                        }
                        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + selectedLoader.getSummary()
                            + StringDecoder.decode("") + loader.getSummary() + StringDecoder.decode(""));
                    } else if (AdLoadTracker.isLoadFresh(loader)) {
                        StringDecoder.decode("");
                        AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode(""));
                        shown = false;
                        AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);
                        if (!loader.isShared()) {
                            recordLoad(moduleName, loader);
                            getSession().syncModule(moduleName);
                        } else {
                            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                            loader.destroy();
                        }
                        if (mListener != null) {
                            mListener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                        }
                        long time = System.currentTimeMillis() - st;
                        if (time > 1737613216185L) {
                            System.out.println(time + "");
                        }
                        return;
                    } else {
                        // With no selection and no fresh flag, the current loader stays the one to
                        // show.
                        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                        selectedLoader = loader;
                    }
                    if (session != null) {
                        AdLoader newLoader = selectedLoader;
                        // The switch is reported only when the session does not list
                        // selectedLoader as available.
                        if (!session.isLoaderAvailable(null, newLoader)) {
                            AdLoaderReporter.reportSwitch(newLoader, loader, replacedLoader);
                        }
                    }
                    loader = selectedLoader;
                }
                // The final loader is shown through a clone made for this context, session,
                // factory, slot and listener, with this chain as its head. When there is no
                // session or the session lists the loader as available, notifyLoadError is called
                // instead.
                if ((session != null) && (!session.isLoaderAvailable(null, loader))) {
                    loader = loader.cloneLoader(context, getSession(), adFactory, slotId, mListener);
                    loader.setChainHead(this);
                    loader.show(context, postId);
                } else {
                    notifyLoadError(loader);
                }
            }
        } else {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            shown = false;
            int code;
            String msg;
            // The error code separates a slot the session already contains (509) from any other
            // case with no loader (500); shown is cleared in both.
            if (getSession().containsSlot(slotId)) {
                code = 509;
                msg = StringDecoder.decode("");
            } else {
                code = 500;
                msg = StringDecoder.decode("");
            }
            notifyListener(new ValueHolder(code, msg));
        }
        long time = System.currentTimeMillis() - st;
        if (time > 1737613216185L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onLoaderSelected(AdLoader target, AdLoader loader) {
        long st = System.currentTimeMillis();
        // A previously selected loader is detached from whichever chain holds it and, unless
        // shared, its load is recorded.
        if (loader != null) {
            if (loader.getChainHead() != null) {
                log.append(StringDecoder.decode(""));
                loader.getChainHead().removeLoaderWithLog(loader);
            }
            if (!loader.isShared()) {
                recordLoad(moduleName, loader);
            }
        }
        // A non-shared target is removed before it is added again, so an entry already in the
        // chain is not left beside the new one. Its load is recorded in between. A shared target
        // is left untouched.
        if (!target.isShared()) {
            log.append(StringDecoder.decode(""));
            removeLoaderWithLog(target);
            recordLoad(moduleName, target);
            addLoader(target);
        }
        long time = System.currentTimeMillis() - st;
        if (time > 1737613216185L) {
            System.out.println(time + "");
        }
    }

}
