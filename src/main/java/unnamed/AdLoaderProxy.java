/*
 * Wraps an ad loader chain for one reader position inside an ad waterfall. bindLoader claims the
 * first loader, and prepare schedules a check of its result. The onLoader callbacks also run that
 * check in handleLoadResult, which sets the shared shown flag and posts onAdLoaded or onAdFailed
 * to the listener. findLoader and canLoad read that flag and the top loader, and replace a top
 * loader that can no longer be used with one from getLoader. showAd checks the top loader, swaps
 * it out or reports an error, picks the loader to display with selectLoader or selectLoaders, and
 * shows a clone of it owned by this proxy. Until a load result sets shown, findLoader returns null
 * and showAd reports an error.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderProxy extends AdWaterfall2 {

    /**
     * Builds logPrefix, which every later log line here starts with, from the inherited positionId
     * and priority, the reader's file name, and a part chosen by AdSwitches.isEnabled().
     */
    public AdLoaderProxy(ReaderState readerState) {
        super(readerState);
        String e = StringDecoder.decode("");
        // The switch only changes which decoded text goes into the prefix; no other behaviour
        // depends on it.
        if (AdSwitches.isEnabled()) e = StringDecoder.decode("");

        logPrefix = StringDecoder.decode("") + positionId + StringDecoder.decode("") +
                readerState.getFileName()
                + StringDecoder.decode("") + priority + StringDecoder.decode("") + e +
                StringDecoder.decode("");
    }

    /**
     * Factory that builds the proxy and hands firstLoader to bindLoader right away, so firstLoader
     * and lastLoader are set before any other method runs.
     */
    public static AdLoaderProxy create(ReaderState readerState, AdLoader firstLoader) {
        long start = System.currentTimeMillis();
        AdLoaderProxy proxy = new AdLoaderProxy(readerState);
        proxy.bindLoader(firstLoader);
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return proxy;
    }

    /**
     * Runs on TaskExecutor, posted from handleLoadResult; it logs first and then calls onAdLoaded
     * only when a listener is set.
     */
    private void notifyAdLoaded() {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        if (mListener != null) {
            mListener.onAdLoaded();
        }
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Makes the given loader both the first and the last loader of this proxy and takes ownership
     * of it when it is free.
     */
    private void bindLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        firstLoader = loader;
        lastLoader = loader;
        // Take the loader over unless another proxy already owns it
        if (loader.getOwner() == null || !(loader.getOwner() instanceof AdLoaderProxy)) {
            log.append(StringDecoder.decode(""));
            // Removal goes through the waterfall's own bookkeeping, so firstLoader and lastLoader
            // are set again afterwards, whatever the removal changed.
            removeLoaderWithLog(loader);
            firstLoader = loader;
            lastLoader = loader;
            // A loader already owned by another AdLoaderProxy keeps that owner, but this proxy
            // still points firstLoader and lastLoader at it.
            loader.setOwner(this);
        }
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Shared by prepare (through onLoaderReady), onLoaderAdded and onLoaderRemoved. It turns the
     * loader's loadSucceeded flag into the shown flag and tells the listener on the executor
     * rather than on the caller's thread.
     */
    private void handleLoadResult(AdLoader successLoader) {
        long start = System.currentTimeMillis();
        // With no loaders, shown keeps its old value and the listener hears nothing.
        if (isEmpty()) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }

        if (successLoader.loadSucceeded) {
            // The shown flag gates findLoader and showAd; both refuse to work while it is false.
            shown = true;

            AdLoader topLoader = getTopLoader();
            // When there is no top loader, topInfo stays an empty string so the log call below
            // still works.
            String topInfo = topLoader != null ? (StringDecoder.decode("") +
                    topLoader.getStatus() + StringDecoder.decode("") +
                    topLoader.getPositionId() + StringDecoder.decode("") +
                    topLoader.getAdType() + StringDecoder.decode("")) : "";

            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") +
                    successLoader.getSource().getSourceType() + StringDecoder.decode("") + successLoader.getPositionId() +
                    StringDecoder.decode("") + successLoader.getPositionId(), pending);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + topInfo, pending);

            // Posted rather than called inline, so the listener sees onAdLoaded after this method
            // and the caller have returned.
            TaskExecutor.execute(() -> notifyAdLoaded());
        } else {
            // A failed load clears shown even if an earlier loader had succeeded, so later showAd
            // calls report the -500 error.
            shown = false;
            TaskExecutor.execute(() -> notifyAdFailed());
        }

        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Feeds firstLoader into onLoaderRemoved, whose null check covers a proxy that never had a
     * loader bound.
     */
    private void onLoaderReady() {
        long start = System.currentTimeMillis();
        onLoaderRemoved(firstLoader);
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    /**
     * Runs on TaskExecutor after a failed load; the listener gets onAdFailed only when it is set.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onAdFailed(StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void prepare() {
        long start = System.currentTimeMillis();
        if (isEmpty()) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") +
                firstLoader.getPositionId());
        TaskExecutor.schedule(() -> onLoaderReady(), false);
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void release() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getSource().getSourceType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), pending);
        handleLoadResult(loader);
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getSource().getSourceType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), pending);
        handleLoadResult(loader);
        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public AdLoader findLoader(boolean allowFetch) {
        long start = System.currentTimeMillis();
        if (!shown) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return null;
        }

        AdLoader top = firstLoader;
        if (top != null) {
            // This result may itself be null; no fetch is tried in that case.
            AdLoader result = top.getFirstAvailable();

            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return result;
        }

        if (!allowFetch) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return null;
        }

        AdLoader temp = getLoader(false);

        if (null != temp) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + temp.getPositionId(), pending);

            addLoader(temp);

            AdLoader find = getTopLoader();

            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return find;
        }

        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return null;
    }

    @Override
    public boolean canLoad() {
        long start = System.currentTimeMillis();
        AdLoader currTopLoader = getTopLoader();

        if (currTopLoader == null) {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return false;
        }

        // A used or failed top loader is replaced by the next one, then checked again
        if ((currTopLoader.isFromCache()
                || currTopLoader.isReady()
                || currTopLoader.isBidding())
                && (currTopLoader.isShown()
                || AdLoadEntry.canShow(currTopLoader))) {
            // The replacement is asked for with the old top loader's bidding flag, so a bidding
            // loader is replaced in bidding mode.
            AdLoader temp = getLoader(currTopLoader.isBidding());

            if (null != temp) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + temp.getPositionId(), pending);

                log.append(StringDecoder.decode(""));
                // The old top is removed before the replacement is added, so the recursive call
                // tests the new top loader.
                removeLoaderWithLog(currTopLoader);

                addLoader(temp);

                // Recursion stops once getLoader returns null or a loader fails the test. For
                // example, if a shown cached loader is replaced by one that is neither cached,
                // ready nor bidding, the second call returns true.
                boolean res = canLoad();
                if (System.currentTimeMillis() - start > 1737613216187L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
                return res;
            } else {
                if (System.currentTimeMillis() - start > 1737613216187L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
                return false;
            }
        } else {
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return true;
        }
    }

    @Override
    public void showAd(Activity activity, int mode) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);

        // -500 means no load result has set shown yet, or a previous show attempt cleared it.
        if (!shown) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            notifyListener(new ValueHolder(-500, StringDecoder.decode("")));
            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }

        AdLoader loader = getTopLoader();
        if (loader == null) {
            // Error 506 is sent straight to onShowError only for a finished session with a
            // listener set. Otherwise the code falls through to the 509 notice below.
            if (getSession() != null && getSession().isFinished()) {
                if (mListener != null) {
                    mListener.onShowError(new ValueHolder(506, StringDecoder.decode("")));

                    if (System.currentTimeMillis() - start > 1737613216187L) {
                        System.out.println(System.currentTimeMillis() - start + "");
                    }
                    return;
                }
            }

            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            notifyListener(new ValueHolder(509, StringDecoder.decode("")));

            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }

        // The top loader is claimed before any checks, so later callbacks from it reach this
        // proxy.
        loader.setOwner(this);

        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);

        boolean isTop = true;

        boolean isLoaded = loader.isShown();

        boolean isError = AdLoadEntry.canShow(loader);

        // Only a loader that is neither shown nor flagged by AdLoadEntry.canShow gets the expiry
        // check. An expired loader for which showLoader returns true is then handled like one
        // already shown.
        if (!isLoaded && !isError) {
            isTop = !loader.isExpired();

            if (!isTop) {
                if (showLoader(loader)) {
                    isLoaded = true;
                }
            }
        }

        // The top loader can't be shown: switch to another one or report the error
        if (isLoaded || isError) {
            // buildError turns the two flags into the code and label that are logged here and,
            // when no replacement is found, sent to the listener.
            ValueHolder errorResult = buildError(loader, isLoaded, isError);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + errorResult.getLabel() + StringDecoder.decode("") + loader.getPositionId(), pending);

            removeLoaderWithLog(loader);

            AdLoader newLoader = findLoaderInSession(loader.isBidding(), true);

            // findLoaderInSession may hand back the loader just removed; that case counts as no
            // replacement.
            newLoader = newLoader == loader ? null : newLoader;
            if (newLoader != null) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + newLoader.getPositionId(), pending);
                log.append(StringDecoder.decode(""));
                removeWithLog(loader, false);
                addLoader(newLoader);
                // Recursing shows the new top loader through the same checks, so a run of unusable
                // loaders is worked through one at a time.
                showAd(activity, mode);
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                String errDetail = errorResult.getCode() + StringDecoder.decode("") + errorResult.getLabel();
                // The detail string is the error code followed by its label, passed on to the
                // loader's own failure handling.
                loader.onShowFailed(getSession(), errDetail);
                notifyListener(errorResult);
            }

            if (System.currentTimeMillis() - start > 1737613216187L) {
                System.out.println(System.currentTimeMillis() - start + "");
            }
            return;
        }

        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + loader.getPositionId());

        AdLoader showLoader;
        // The isCached result is passed to the selection helpers as their freshness input.
        boolean isFresh = AdLoadTracker.isCached(loader);

        if (!enabled) {
            // With enabled false, a single alternative is chosen. If one is found, it replaces
            // loader as the top loader, and the load of the displaced loader is recorded for
            // moduleName when it did not come from the cache.
            showLoader = selectLoader(loader, isFresh);
            if (showLoader != null) {
                log.append(StringDecoder.decode(""));
                removeLoaderWithLog(loader);

                addLoader(showLoader);

                if (!loader.isFromCache()) {
                    recordLoad(moduleName, loader);
                    if (session != null) getSession().markUsed(moduleName);
                }

                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + showLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            } else if (AdLoadTracker.isLoadFresh(loader)) {
                StringDecoder.decode("");
                AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode(""));

                if (loader.isFromCache()) {
                    AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                    loader.removeFromCache();
                }

                AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);

                shown = false;
                if (mListener != null) {
                    mListener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                }

                if (System.currentTimeMillis() - start > 1737613216187L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
                return;
            } else {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                // No alternative was found and the load is not fresh, so the original top loader
                // is shown.
                showLoader = loader;
            }
        } else {
            // With enabled true, selectLoaders returns two loaders. Index 0 is the one to show, or
            // null; index 1 is only passed to AdLoaderReporter.
            AdLoader[] loaders = selectLoaders(loader, isFresh);
            showLoader = loaders[0];
            AdLoader tempLoader = loaders[1];

            if (showLoader != null) {
                // Here a cached loader is taken out of the cache as soon as an alternative is
                // chosen, before the swap and before the load is recorded.
                if (loader.isFromCache()) {
                    loader.removeFromCache();
                }

                log.append(StringDecoder.decode(""));

                removeLoaderWithLog(loader);

                addLoader(showLoader);

                if (!loader.isFromCache()) {
                    recordLoad(moduleName, loader);
                    if (session != null) getSession().markUsed(moduleName);
                }

                // Even when an alternative wins, a fresh load on the displaced loader is reported
                // as a failure.
                if (AdLoadTracker.isLoadFresh(loader)) {
                    AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);
                }

                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + showLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            } else if (AdLoadTracker.isLoadFresh(loader)) {
                StringDecoder.decode("");
                AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode(""));

                if (loader.isFromCache()) {
                    AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                    loader.removeFromCache();
                }

                AnalyticsReporter.reportAdFailure(loader.getStatistics(), 1);

                shown = false;
                if (mListener != null) {
                    mListener.onShowError(new ValueHolder(-500, StringDecoder.decode("")));
                }

                if (System.currentTimeMillis() - start > 1737613216187L) {
                    System.out.println(System.currentTimeMillis() - start + "");
                }
                return;
            } else {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                showLoader = loader;
            }

            // The pair of selected loaders is reported only when the session exists and does not
            // block the loader to be shown.
            if (session != null && !session.isLoaderBlocked(null, showLoader)) {
                AdLoaderReporter.report(showLoader, loader, tempLoader);
            }
        }

        // At this point showLoader is never null, because every path above either returned or fell
        // back to loader. A missing session or a blocked loader goes to notifyLoadError instead of
        // being shown.
        if (session == null || session.isLoaderBlocked(null, showLoader)) {
            notifyLoadError(showLoader);
        } else {
            // The clone, not the waterfall's loader, is shown. It is tied to the current session
            // and the listener and is owned by this proxy, so its callbacks come back here.
            AdLoader innerLoader = showLoader.cloneLoader(context, getSession(), adFactory, slotId, mListener);
            innerLoader.setOwner(this);
            innerLoader.show(activity, mode);
        }

        if (System.currentTimeMillis() - start > 1737613216187L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }
}
