/*
 * Chooses which ad loader of a chain gets served. It weighs the chain's loaded loaders and
 * returned client-side bids against a current loader, a parent manager's selection, a session
 * price floor and an observed minimum price, then tells the listener whether an ad loaded or
 * failed. Results come in through loadNext or onLoaderResultInternal, depending on whether the
 * strategy is a preload or reload listener. Those handlers re-run runLoadChain or
 * startBiddingChain on a background task when the chain is ready to decide. Flags such as
 * loadRequested, shown, hasReadyLoader and isFinished carry state between passes, and
 * loadRequested stays true until finishLoader clears it. setStrategy must be called before
 * prepare, which starts each loader when the strategy is active; main-thread handlers then run the
 * bid-wait and late-result timeouts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Head of an ad loader chain: compares the loaders of the chain with the current
 * loader, the parent's selection and the waterfall, keeps the best one and
 * notifies the listener.
 */
public abstract class AdChainHead extends AdWaterfall2 implements Observer {
    /**
     * Initial value of minPrice. setMinPrice and startBiddingChain accept a loader on price only
     * when minPrice is zero or more, so while this value is held no price-based acceptance
     * happens.
     */
    public static final int NO_PRICE = -1;
    /**
     * Caps the walks in isChainWithinLimit, hasPendingLoaders and getBestLoader at 25 nodes. A
     * walk that uses all 25 steps writes a debug entry with a stack trace when logging is on.
     * pickBestReadyLoader, findBestExcluding, isLoadingPending and prepareChain walk without this
     * cap.
     */
    private static final int MAX_CHAIN_DEPTH = 25;


    /**
     * Set to true by setWaterfall. While false, runLoadChain keeps a loader only if it at least
     * matches the parent manager's selection, and startBiddingChain keeps one only if it reaches
     * minPrice. checkChainFinished also refuses to cancel pendingAction while a waterfall is set
     * but this is false.
     */
    public boolean biddingEnabled;
    /**
     * Source of the AdSelection that runLoadChain compares against while biddingEnabled is false.
     * destroy passes through to it.
     */
    public AdWaterfall2 parentManager;
    /**
     * Loader compared against the chain's best. setWaterfall sets it to the waterfall's top
     * loader. When it outprices the chain's best, it is removed from its owner's chain and added
     * here.
     */
    public AdLoader currentLoader;
    /**
     * Becomes true once a pass has handed a loader out or started a bid wait. While it is true,
     * runLoadChain, startBiddingChain and setMinPrice stop early; finishLoader resets it to false.
     */
    public boolean loadRequested;
    /**
     * Set when a bid-wait timeout fires (abortLoader or fireDelayedLoad). It lets runLoadChain
     * proceed even when isChainValid is false, and makes loadNext store a late delayed-loader
     * success in lateLoaders instead of acting on it.
     */
    public boolean isAborted;
    /**
     * When true, results go back into startBidding instead of running a selection pass. Any
     * success from a bidding or guaranteed loader is removed and recorded on arrival, cached
     * loaders get a zero bid eCPM, and the selection passes proceed even with an invalid chain.
     */
    public boolean biddingActive;
    /**
     * True when setWaterfall got no waterfall, or one with no top loader, so there is no
     * currentLoader to fall back on. tryFinishWithCurrent then ends the chain through
     * handleEmptyChain.
     */
    public boolean exhausted;

    /**
     * Runs the bid-wait timeouts and the strategy task posted by prepare. Many paths call
     * removeCallbacksAndMessages(null), which drops all of them at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept apart from mainHandler so its MSG_MARK_READY messages are not dropped by the
     * mainHandler clears. A fired message sets the loader's loaderMap entry to true, meaning its
     * client-side bid wait timed out. hasPendingLoaders then treats that loader as settled, and a
     * success arriving afterwards is discarded as a late result.
     */
    public final Handler loaderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long start = System.currentTimeMillis();
            // msg.obj is the loader that scheduleMarkReady passed to Message.obtain; getLoaderMap
            // reaches the enclosing instance's map from this anonymous handler.
            if (msg.what == MSG_MARK_READY) {
                AdLoader loader = (AdLoader) msg.obj;
                getLoaderMap(AdChainHead.this).put(loader, true);
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getAdSource().getSourceType()+StringDecoder.decode("") + loader.getPositionId()+StringDecoder.decode(""), pending);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216151L) System.out.println(cost+"");
        }
    };

    /**
     * Message code posted by scheduleMarkReady. onLoaderResultInternal cancels it for one loader
     * by calling removeMessages with that loader as the object.
     */
    public static final int MSG_MARK_READY = 1;

    /**
     * Tracks client-side bidders that are in a bid wait. onLoaderResultInternal stores false when
     * the wait starts, and the timeout message turns it to true. Removing the entry ends the
     * tracking, and a loader absent from the map is not waiting.
     */
    private final Map<AdLoader, Boolean> loaderMap = new HashMap<>();
    /**
     * Set by setWaterfall from an event's source. checkChainFinished and logChainStatus cancel
     * pendingAction only once this waterfall is loaded or valid.
     */
    public AdWaterfall waterfall;
    /**
     * Client-side bidder chosen by a selection pass whose bid result is still awaited. loadNext
     * matches incoming results against it, and fireDelayedLoad drops it after the timeout.
     */
    private AdLoader delayedLoader;
    /**
     * Lower-priced client-side bidder removed by runLoadChain while its bid is awaited.
     * abortLoader drops it after the timeout; if it succeeds before then, loadNext records it
     * instead.
     */
    private AdLoader timeoutLoader;

    /**
     * True once a client-side bidding loader has been added as the chosen one. It sends
     * runLoadChain into the delayed bid wait and holds checkChainFinished back from cancelling
     * pendingAction; resetChainState clears it.
     */
    private boolean hasReadyLoader;
    /**
     * Last price from a price event, stored by setMinPrice and read by startBiddingChain while
     * bidding is off.
     */
    private double minPrice = NO_PRICE;
    /**
     * Set by finishLoader. The next runLoadChain then skips pickBestReadyLoader and falls back to
     * currentLoader, and checkChainFinished may proceed past the hasReadyLoader check.
     */
    boolean isFinished;
    /**
     * Makes prepareChain narrow the chain at most once per instance.
     */
    private boolean chainPrepared = false;
    public boolean released = false;
    /**
     * Set through setStrategy and required by prepare. Its onStart, onPause and onStop hooks are
     * called from onLoaderResultInternal and release.
     */
    private AppStateListener strategy;
    /**
     * Chooses the path. True routes results to onLoaderResultInternal and restarts through
     * startBidding; false routes them to loadNext and restarts through loadAd.
     */
    private boolean useBiddingChain;
    /**
     * Collects delayed client-side bidders that succeeded after their wait was aborted; prepare
     * clears it.
     */
    private final List<AdLoader> lateLoaders = new ArrayList<>();
    /** Ends the chain with what it has when its loaders take too long; cancelled once the chain is settled. */
    private final Runnable pendingAction = this::handleEmptyChain;

    /**
     * Hands the session to AdWaterfall2. Strategy, parent manager and waterfall are set afterwards
     * through setStrategy, setParentManager and update events.
     */
    public AdChainHead(ReaderState session) {
        super(session);
    }

    /**
     * Posted to a background task at the end of runLoadChain. Writes the top loader's source type,
     * request id, ad type, load id and position id to the session log, then calls onAdLoaded even
     * when no top loader exists.
     */
    private void notifyLoaded() {
        long start = System.currentTimeMillis();
        AdLoader loader = getTopLoader();

        AdLoadController controller = this.session;
        if (controller != null) {
            if (loader != null) {
                controller.appendLog(StringDecoder.decode("") + loader.getAdSource().getSourceType());
                session.appendLog(StringDecoder.decode("") + loader.getRequestId());
                session.appendLog(StringDecoder.decode("") + loader.getAdType());
                session.appendLog(StringDecoder.decode("") + session.getLoadId());
                session.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        String name = loader != null ? loader.getPositionId() : "";

        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""), pending);
        AdListener3 listener = this.mListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Posted by loadNext after the delayed client-side bidder succeeds. Unlike notifyLoaded, both
     * the log line and onAdLoaded depend on a listener being set, and the top loader is read a
     * second time for the log line.
     */
    private void notifyFullyLoaded() {
        long start = System.currentTimeMillis();
        AdLoadController controller = this.session;
        if (controller != null) {
            AdLoader loader = getTopLoader();
            if (loader != null) {
                session.appendLog(StringDecoder.decode("") + loader.getAdSource().getSourceType());
                session.appendLog(StringDecoder.decode("") + loader.getRequestId());
                session.appendLog(StringDecoder.decode("") + loader.getAdType());
                session.appendLog(StringDecoder.decode("") + session.getLoadId());
                session.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        String name;
        AdListener3 listener;
        if ((listener = this.mListener) != null) {
            AdLoader loader = getTopLoader();
            name = loader != null ? loader.getPositionId() : "";
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""), pending);
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Runs on the background task that update posts for a price event, and applies the event's
     * eCPM as minPrice.
     */
    private void onPriceEvent(AdEvent2 event) {
        long start = System.currentTimeMillis();
        setMinPrice(event.ecpm);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Runs from the delayed task posted when timeoutLoader's bid wait starts. isAborted is set
     * before finishLoader so that the restarted runLoadChain passes its validity check.
     */
    private void abortLoader(AdLoader l) {
        long start = System.currentTimeMillis();
        isAborted = true;
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        finishLoader(l);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }


    /**
     * Returns true when every visited loader finished without success, or when the chain is empty;
     * any unfinished or successful loader makes it false. Example: failed, failed, still loading
     * returns false at the third node. onLoaderResultInternal pauses the strategy when it is true.
     */
    private boolean isChainWithinLimit() {
        long start = System.currentTimeMillis();
        int depth = MAX_CHAIN_DEPTH;
        AdLoader current = firstLoader;
        while (current != null && depth > 0) {
            if (!current.loadFinished) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1737613216152L) System.out.println(cost + "");
                return false;
            }
            if (current.loadSucceeded) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1737613216152L) System.out.println(cost + "");
                return false;
            }
            depth--;
            current = current.getNext();
        }

        // depth reaches zero after 25 steps, including for a chain of exactly 25 loaders; the
        // Throwable carries the caller's stack into the debug entry.
        if (depth == 0 && AppLogger.isLoggingEnabled()) {
            AppLogger.logDebugWithThrowable(
                    logTag,
                    logPrefix + StringDecoder.decode(""),
                    new Throwable()
            );
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613216152L) System.out.println(cost + "");
        return true;
    }


    /**
     * Stores the price, then offers the best loaded loader against it only when nothing has been
     * handed out, no bidding is active, and hasPendingLoaders reports every loader settled.
     */
    private void setMinPrice(double minPrice) {
        long start = System.currentTimeMillis();
        this.minPrice = minPrice;
        if (loadRequested) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        if (biddingActive) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        if (!hasPendingLoaders()) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        AdLoader topLoader = getBestLoader();
        if (topLoader != null) {
            // Example: minPrice 2.0 with a best loader at eCPM 3.5 adds that loader, and
            // logTopLoaderState hands it out. At eCPM 1.5, or with minPrice still NO_PRICE,
            // nothing is added and the chain keeps waiting.
            if ((topLoader.getEcpm() >= minPrice) && minPrice >= 0.0) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode(""));
                addLoader(topLoader);
                logTopLoaderState();
            } else {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode(""));
            }
        } else {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }


    /**
     * Static accessor that lets the anonymous loaderHandler reach its enclosing instance's map. It
     * returns the field itself, so writes go into the live map.
     */
    public static Map getLoaderMap(AdChainHead handler) {
        long start = System.currentTimeMillis();
        Map<AdLoader, Boolean> loaderMap = handler.loaderMap;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
        return loaderMap;
    }


    /**
     * Called with a chosen bidding or guaranteed loader and currentLoader, just before the chosen
     * one is marked selected or handed out.
     */
    public abstract void onLoaderSelected(AdLoader currentLoader, AdLoader newLoader);


    /**
     * Selection pass for the non-bidding path, run asynchronously by loadAd. It takes the best
     * available loader and checks it against the parent's selection when bidding is off, then
     * against the session floor and currentLoader. It then narrows the chain and either starts a
     * delayed bid wait or hands the top loader out and notifies the listener.
     */
    private void runLoadChain() {
        long start = System.currentTimeMillis();
        // A loader was already handed out. If currentLoader is not this chain's top, its own owner
        // records it and its controller is told; nothing else changes.
        if (loadRequested) {
            if (currentLoader != null) {
                // 检查current是否已在队列头部
                AdLoader head = getTopLoader();
                if (head != null && head == currentLoader) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost>1737613216153L) System.out.println(cost+"");
                    return;
                }
                if (currentLoader.getOwner() != null) {
                    currentLoader.getOwner().recordLoad(moduleName,currentLoader);
                    if (currentLoader.getLoadController()!= null) {
                        currentLoader.getLoadController().dispatchEvent(moduleName);
                    }
                }
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        // Without active bidding, an abort or a valid chain there is nothing to decide yet, and a
        // later result re-runs the pass.
        if (!(biddingActive || isAborted || isChainValid())) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        // After finishLoader the previous choice is dropped, so a null best sends the pass to the
        // currentLoader fallback further down.
        AdLoader bestLoader = isFinished ? null : pickBestReadyLoader();

        if (bestLoader == null) {
            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        }else {
            AppLogger.logInfo(logTag,logPrefix + StringDecoder.decode("") +bestLoader.getPositionId()+StringDecoder.decode("") +  bestLoader.getEcpm());
        }

        boolean shouldCompare = false;
        AdLoader shouldReplaceWith = null;

        // With bidding off, the pass continues only if bestLoader at least matches the parent's
        // selection. Example: best sort eCPM 5.0 against selection.candidate at 4.0 continues,
        // with that candidate as shouldReplaceWith. Against 6.0 that already loaded, the pass
        // returns. Against 6.0 not yet loaded, it compares with selection.adLoader instead, or
        // continues with no replacement when that is null.
        if (!biddingEnabled) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            if (bestLoader != null && parentManager != null) {
                AdSelection adSelection = parentManager.getSelection();
                AdLoader highestBid = adSelection.candidate;
                AdLoader candidate = adSelection.adLoader;
                double bestBid = bestLoader.getSortEcpm();
                if (highestBid != null) {
                    double hBid = highestBid.getSortEcpm();
                    AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + highestBid.getPositionId() + StringDecoder.decode("") + hBid);
                    if (bestBid >= hBid) {
                        shouldCompare = true;
                        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
                    } else if (!highestBid.loadSucceeded) {
                        if (candidate == null) {
                            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
                            shouldCompare = true;
                            highestBid = null;
                        } else {
                            double cBid = candidate.getSortEcpm();
                            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + cBid);
                            if (bestBid >= cBid) {
                                AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
                                shouldCompare = true;
                                highestBid = candidate;
                            } else {
                                highestBid = null;
                            }
                        }
                    } else {
                        highestBid = null;
                    }
                } else if (candidate != null) {
                    double cBid = candidate.getSortEcpm();
                    AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + candidate.getPositionId() + StringDecoder.decode("") + cBid);
                    if (bestBid >= cBid) {
                        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
                        shouldCompare = true;
                        highestBid = candidate;
                    } else {
                        highestBid = null;
                    }
                }
                shouldReplaceWith = highestBid;
            }
            // A missing best loader or parent manager also ends here. loadRequested stays false,
            // so the next result can run the pass again.
            if (!shouldCompare) {
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        }

        if (bestLoader != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            // hasSession starts true only when no floor applies. With a floor it becomes true once
            // the best loader meets the floor, or when the floor value is null.
            boolean hasSession = !session.isFloorEnabled();
            boolean hasSessionLimit = session.isFloorEnabled();
            Double sessionBar = session.getPriceFloor();

            if (hasSessionLimit) {
                // Below the floor, bidding loaders from bestLoader onward get onBidLoss, the chain
                // is cleared down to currentLoader and the fallback runs. Because hasSession is
                // still false, the comparison block is skipped.
                if (sessionBar != null && bestLoader.getEcpm() < sessionBar) {
                    AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode("") + bestLoader.label + StringDecoder.decode("") + session.getPriceFloor()+ StringDecoder.decode(""));
                    resetChainState(bestLoader, bestLoader, false);
                    if (tryFinishWithCurrent()) {
                        long cost = System.currentTimeMillis() - start;
                        if (cost>1737613216153L) System.out.println(cost+"");
                        return;
                    }
                } else {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + session.getPriceFloor(), pending);
                    hasSession = true;
                }
            }
            if (hasSession) {
                // Reached only with bidding on and exhausted false, because bidding off without
                // shouldCompare returned above. The chain's best is kept when its eCPM is at least
                // currentLoader's.
                if (!shouldCompare && (!biddingEnabled || !exhausted)) {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm(), pending);
                    if (bestLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                        AdLoader another = findBestExcluding(bestLoader);
                        AdLoader current = currentLoader;
                        // The backup is whichever pays more, the next-best other loader or
                        // currentLoader. Example: current at 3.0 and the other at 3.5 makes the
                        // other the backup; the other at 2.0, or none, makes current the backup.
                        bestLoader.setBackupLoader(another == null || !(another.getEcpm() > currentLoader.getEcpm()) ? current : another);

                        // A client-side bidding winner sets hasReadyLoader, so the delayed bid
                        // wait below starts.
                        if (bestLoader.isBidding() && bestLoader.isClientBidding()) hasReadyLoader = true;
                        addLoader(bestLoader);
                    } else {
                        // currentLoader wins. shown is set so that getHighestPriorityLoader and
                        // findLoader return loaders.
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                        AdLoader min = bestLoader;
                        shown = true;
                        // A losing best that still meets the floor is removed. If it is a
                        // client-side bidder without a result, onFinish is called with
                        // loadRequested set and abortLoader timed to drop it. A losing best that
                        // is not a client-side bidder and already loaded is recorded and removed
                        // from the session.
                        if (session.isFloorEnabled()
                                && session.getPriceFloor() != null
                                && bestLoader.getSortEcpm() >= session.getPriceFloor()) {
                            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + session.getPriceFloor(), pending);
                            log.append(StringDecoder.decode(""));
                            removeWithLog(min, false);
                            min.setBackupLoader(null);

                            if (min.isClientBidding()) {
                                if (!min.loadSucceeded) {
                                    // 等待竞价结果，超时后放弃该加载器
                                    this.loadRequested = true;
                                    this.timeoutLoader = min;

                                    mainHandler.postDelayed(() -> {
                                        abortLoader(min);
                                    }, timeout);

                                    ((BiddingAdLoader2) min).onFinish();
                                }
                            } else {
                                if (min.loadSucceeded) {
                                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                                    recordLoad(moduleName, min);
                                    removeFromSession(min);
                                }
                            }
                        }
                        // currentLoader is removed from its owner's chain before it is added here.
                        if (currentLoader != null) {
                            AdWaterfall2 manager = currentLoader.getOwner();
                            if (manager != null) {
                                log.append(StringDecoder.decode(""));
                                manager.removeWithLog(currentLoader, false);
                            }
                        }
                        addLoader(currentLoader);
                    }
                } else {
                    // shouldCompare, or bidding on with no currentLoader, keeps the best loader
                    // without comparing it to currentLoader.
                    if (shouldCompare) {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                    }
                    if (biddingEnabled && exhausted) {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                    }
                    AdLoader another = findBestExcluding(bestLoader);
                    // shouldReplaceWith becomes the backup only when it finished successfully and
                    // either outbids the next-best other loader or no such loader exists;
                    // otherwise that other loader, possibly null, is the backup. Example: a
                    // replacement at 4.0 over another at 3.0 is chosen; at 2.0 the other loader
                    // is.
                    bestLoader.setBackupLoader(shouldReplaceWith == null || !shouldReplaceWith.loadFinished
                            || !shouldReplaceWith.loadSucceeded || another != null
                            && !(shouldReplaceWith.getEcpm() > another.getEcpm())
                            ? another : shouldReplaceWith);
                    if (bestLoader.isBidding() && bestLoader.isClientBidding()) hasReadyLoader = true;
                    addLoader(bestLoader);
                }
            }
        } else {
            // With no best loader the pass falls back to currentLoader, or ends the chain when
            // exhausted.
            if (tryFinishWithCurrent()) {
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        }

        // prepareChain narrows the chain to its best bid once. It depends on shown, so it does
        // nothing when no branch has set it.
        prepareChain();
        // When the chosen loader is a client-side bidder with no result yet, the pass stops here
        // with loadRequested true. fireDelayedLoad ends the wait after timeout, and loadNext
        // handles an earlier answer.
        if (hasReadyLoader) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            AdLoader c = getHighestPriorityLoader();
            if (c == null) {
                if (!shown) AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode(""));
            } else {
                c.markSelected();
            }

            if (c instanceof BiddingAdLoader2 && c.isBidding() && c.isClientBidding() && !c.loadSucceeded) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                this.delayedLoader = c;
                this.loadRequested = true;

                mainHandler.postDelayed(() -> {
                    this.fireDelayedLoad();
                }, timeout);
                ((BiddingAdLoader2) delayedLoader).onFinish();
                delayedLoader.timeRecord.setStartTime(SystemClock.uptimeMillis());
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        }

        // Final hand-out: onLoaderSelected and markSelected for the top loader, the completion
        // check, then tryLoadNext.
        AdLoader top = getTopLoader();
        if (top != null) {
            if (top.isBidding() || top.isGuaranteed()) onLoaderSelected(top, currentLoader);
            top.markSelected();
        }

        checkChainFinished();

        String top1 = top != null ? StringDecoder.decode("") + top.getSourceName() + StringDecoder.decode("") + top.getPositionId() + StringDecoder.decode("") + top.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + top1, pending);
        AppLogger.logInfoMaybeFile(logTag,logPrefix+StringDecoder.decode(""), pending);
        tryLoadNext(top);

        top = getTopLoader();
        top1 = top != null ? StringDecoder.decode("") + top.getSourceName() + StringDecoder.decode("") + top.getPositionId() + StringDecoder.decode("") + top.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + top1, pending);

        // Posted after tryLoadNext, so notifyLoaded reads the top loader as it stands after that
        // step.
        TaskExecutor.postBackground(this::notifyLoaded);

        // From here on, later passes only record or forward until finishLoader resets the flag.
        loadRequested = true;
        if (session!= null) session.dispatchEvent(moduleName);

        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }



    /**
     * Runs once. With shown set and a best bid available, every other bidding loader gets
     * onBidLoss with the winner: client-side bidders unconditionally, others only if they loaded.
     * The chain is then cleared and only the winner is added back.
     */
    private void prepareChain() {
        long start = System.currentTimeMillis();
        if (chainPrepared) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        if (firstLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        AdLoader best = getHighestPriorityLoader();
        if (best == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }

        AdLoader node = firstLoader;
        while (node != null) {
            if (node != best && node.isBidding()) {
                if (node.isClientBidding()) {
                    node.onBidLoss(best);
                } else if (node.loadFinished && node.loadSucceeded) {
                    node.onBidLoss(best);
                }
            }
            node = node.getNext();
        }
        clearLoaders(false);
        addLoader(best);
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        chainPrepared = true;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }


    /**
     * Returns true only when every loader finished without success and none is a client-side
     * bidder with a returned bid; an empty chain also gives true. loadNext clears the chain and
     * releases when it is true.
     */
    private boolean isLoadingPending() {
        long start = System.currentTimeMillis();
        AdLoader f = firstLoader;
        while (f != null) {
            if (f.isBidding() && f.isClientBidding() && f.isBidReturned()) {
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return false;
            } else if (f.loadFinished) {
                if (!f.loadSucceeded) {
                    f = f.getNext();
                } else {
                    long cost = System.currentTimeMillis() - start;
                    if (cost>1737613216152L) System.out.println(cost+"");
                    return false;
                }
            } else {
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return false;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return true;
    }

    /**
     * Copies the incoming waterfall's log buffer into this chain's log, wrapped in two decoded
     * strings. A null payload or null buffer adds nothing.
     */
    private void appendWaterfallLog(AdWaterfall payload) {
        long start = System.currentTimeMillis();
        StringBuffer expired = payload != null ? payload.getLogBuffer() : null;
        if (expired != null) {
            log.append(StringDecoder.decode(""));
            log.append(expired);
            log.append(StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }


    /**
     * Hand-out step shared by setMinPrice and startBiddingChain. It follows the same sequence as
     * the end of runLoadChain, but posts notifyLoadSuccess, which also reports the fill.
     */
    private void logTopLoaderState() {
        long start = System.currentTimeMillis();
        AdLoader top = getTopLoader();
        if (top != null) {
            if (top.isBidding() || top.isGuaranteed()) onLoaderSelected(top, currentLoader);
            top.markSelected();
        }
        String name = "";
        String msg = top != null ? StringDecoder.decode("") + top.getSourceName() + StringDecoder.decode("") + top.getPositionId() + StringDecoder.decode("") + top.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + msg, pending);
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        checkChainFinished();
        tryLoadNext(top);
        top = getTopLoader();
        msg = top != null ? StringDecoder.decode("") + top.getSourceName() + StringDecoder.decode("") + top.getPositionId() + StringDecoder.decode("") + top.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + msg, pending);

        TaskExecutor.postBackground(this::notifyLoadSuccess);

        loadRequested = true;
        if (session!=null)session.dispatchEvent(moduleName);
        top = getTopLoader();
        name = top != null ? top.getPositionId() : name;
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""), pending);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Starts the late-result timer for a client-side bidder: after timeout, loaderHandler turns
     * its loaderMap entry to true. onLoaderResultInternal cancels the message when the loader
     * reports again before then.
     */
    private void scheduleMarkReady(AdLoader current) {
        long start = System.currentTimeMillis();
        Message msg = Message.obtain(loaderHandler, MSG_MARK_READY, current);
        loaderHandler.sendMessageDelayed(msg, timeout);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * 释放给定加载器并重新开始加载。
     */
    private void finishLoader(AdLoader top) {
        long start = System.currentTimeMillis();
        if (top != null) {
            log.append(StringDecoder.decode(""));
            removeLoaderWithLog(top);
        }
        // Resetting these flags reopens selection. loadRequested false lets the next pass run,
        // shown false hides loaders from findLoader, and isFinished true makes runLoadChain skip
        // the best-loader pick.
        loadRequested = false;
        shown = false;
        isFinished = true;

        if (useBiddingChain)  this.startBidding();
        else  this.loadAd();
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Completion check for the bidding path. pendingAction is cancelled only when loaders have
     * settled or bidding is active, and also one of these holds: there is no parent manager,
     * bidding is on without a waterfall, or the waterfall is valid or loaded.
     */
    private void logChainStatus() {
        long start = System.currentTimeMillis();
        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
        boolean withinLimit = biddingActive || hasPendingLoaders();
        boolean hasHigherAdNode = (parentManager == null) || (biddingEnabled && waterfall == null) || (waterfall != null && (waterfall.isChainValid() || waterfall.loaded));
        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + withinLimit + StringDecoder.decode("") + hasHigherAdNode);
        if (withinLimit && hasHigherAdNode) {
            getSession().cancelPending(pendingAction);
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Called on cached loaders before they are routed, and on added loaders after they are routed.
     */
    private void setLoaderReady(AdLoader current) {
        long start = System.currentTimeMillis();
        current.setReady(true);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }


    /**
     * Background notification for the bidding path. Besides writing the session log, it sends the
     * top loader's statistics to AnalyticsReporter as a fill before calling onAdLoaded.
     */
    private void notifyLoadSuccess() {
        long start = System.currentTimeMillis();
        AdLoader loader = getTopLoader();

        AdLoadController controller = this.session;
        if (controller != null) {
            if (loader != null) {
                controller.appendLog(StringDecoder.decode("") + loader.getAdSource().getSourceType());
                session.appendLog(StringDecoder.decode("") + loader.getRequestId());
                session.appendLog(StringDecoder.decode("") + loader.getAdType());
                session.appendLog(StringDecoder.decode("") + session.getLoadId());
                session.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        String name = loader != null ? loader.getPositionId() : "";

        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""), pending);
        if (loader != null) AnalyticsReporter.reportAdFill(loader.getStatistics());
        AdListener3 listener = this.mListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }



    /**
     * Returns the available loader (loaded, or with a returned client-side bid) that has the
     * highest bidPrice. Loaders with a null bidPrice are skipped, and ties keep the earlier
     * loader. Example: bids 2.0, null, 3.0, 3.0 pick the first 3.0.
     */
    private AdLoader pickBestReadyLoader() {
        long start = System.currentTimeMillis();
        AdLoader bestLoader = null;
        AdLoader loader = firstLoader;
        if (loader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return null;
        }

        while (loader != null) {
            if (isLoaderAvailable(loader)) {
                if (bestLoader == null && loader.bidPrice != null) {
                    bestLoader = loader;
                } else if (loader.bidPrice != null && loader.bidPrice > bestLoader.bidPrice) {
                    bestLoader = loader;
                }
            }
            loader = loader.getNext();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return bestLoader;
    }



    /**
     * 没有可用加载器时回退到当前加载器。
     *
     * @return 链路是否已结束
     */
    private boolean tryFinishWithCurrent() {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        // exhausted means there is no currentLoader to fall back on, so the chain ends with
        // whatever it holds, and returning true stops the caller.
        if (exhausted) {
            handleEmptyChain();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return true;
        }

        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + log, pending);
        // shown makes the added currentLoader visible to findLoader and getHighestPriorityLoader.
        shown = true;

        if (currentLoader != null) {
            AdWaterfall2 node = currentLoader.getOwner();
            if (node != null) {
                log.append(StringDecoder.decode(""));
                node.removeWithLog(currentLoader, false);
            }
        }

        addLoader(currentLoader);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return false;
    }

    /**
     * Walks from start rather than from the chain head, and gives onBidLoss with maxNode to
     * client-side bidders and to loaded server bidders, start itself included. It then clears the
     * chain, sets shown to hasShown, clears hasReadyLoader and moves currentLoader in from its
     * owner.
     */
    private void resetChainState(AdLoader start, AdLoader maxNode, boolean hasShown) {
        long start1 = System.currentTimeMillis();
        AdLoader current = start;
        while (current != null) {
            if (current.isBidding()) {
                if (current.isClientBidding()) {
                    current.onBidLoss(maxNode);
                } else if (current.loadFinished && current.loadSucceeded) {
                    current.onBidLoss(maxNode);
                }
            }
            current = current.getNext();
        }
        clearLoaders(false);
        shown = hasShown;
        hasReadyLoader = false;

        AdLoader node2 = currentLoader;
        if (node2 != null) {
            AdWaterfall2 node = node2.getOwner();
            if (node != null) {
                log.append(StringDecoder.decode(""));
                node.removeWithLog(currentLoader, false);
            }
            addLoader(currentLoader);
        }
        long cost = System.currentTimeMillis() - start1;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Posted by handleEmptyChain when nothing is left to serve. It writes a session log entry and
     * reports failure to the listener.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        AdLoadController controller = this.session;
        if (controller != null) {
            controller.appendLog(StringDecoder.decode(""));
        }

        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        AdListener3 listener = this.mListener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }


    /**
     * Timeout for delayedLoader's bid wait. It sets isAborted so that later answers from that
     * loader go to lateLoaders, then drops it through finishLoader, which restarts selection.
     */
    private void fireDelayedLoad() {
        long start = System.currentTimeMillis();
        isAborted = true;
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        finishLoader(this.delayedLoader);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * 找出除给定加载器外出价最高的加载器。
     */
    private AdLoader findBestExcluding(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader best = null;
        AdLoader node = firstLoader;
        if (node == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return null;
        }

        while (node != null) {
            if (node != loader) {
                // Client-side bidders count whether or not they finished, and loaded loaders count
                // as well. Null bidPrice is ignored and only a strictly higher price replaces
                // best; a loader that matches both tests is checked twice with the same outcome.
                if (node.isBidding() && node.isClientBidding()) {
                    if (best == null) {
                        if (node.bidPrice != null) best = node;
                    } else if (node.bidPrice != null && node.bidPrice > best.bidPrice) {
                        best = node;
                    }
                }
                if (node.loadFinished && node.loadSucceeded) {
                    if (best == null) {
                        if (node.bidPrice != null) best = node;
                    } else if (node.bidPrice != null && node.bidPrice > best.bidPrice) {
                        best = node;
                    }
                }
            }
            node = node.getNext();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
        return best;
    }

    /**
     * Posted by handleEmptyChain when a top loader remains. Unlike notifyLoaded, it writes nothing
     * to the session log.
     */
    private void notifyLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), pending);
        AdListener3 listener = this.mListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Applies a waterfall from an update event. Bidding is switched on, currentLoader becomes the
     * waterfall's top loader, and exhausted is set when there is none; with a null value,
     * currentLoader keeps its previous value. The active path restarts unless the chain is invalid
     * and no bidding is active.
     */
    private void setWaterfall(AdWaterfall value) {
        long start = System.currentTimeMillis();
        this.waterfall = value;
        this.biddingEnabled = true;
        if (value == null) {
            exhausted = true;
        } else {
            AdLoader first = value.getTopLoader();
            currentLoader = first;
            exhausted = (first == null);
        }

        if (!isChainValid() && !biddingActive) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
        } else {
            if (this.useBiddingChain) {
                this.startBidding();
            } else {
                this.loadAd();
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Selection pass for the bidding path, run asynchronously by startBidding. bestReadyLoader
     * includes returned client-side bids, while topLoader holds only loaded loaders. The pass
     * keeps currentLoader, topLoader or nothing, records a client-side winner as delayedLoader,
     * and hands out through logTopLoaderState.
     */
    private void startBiddingChain() {
        long start = System.currentTimeMillis();
        // A loader was already handed out, so only the session event is sent again.
        if (loadRequested) {
            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
            if (getSession() != null) {
                getSession().dispatchEvent(moduleName);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        if (!biddingActive && !isChainValid()) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        AdLoader bestReadyLoader = pickBestReadyLoader();
        AdLoader topLoader = getBestLoader();
        boolean shouldCompare = false;
        boolean shouldReplaceWith = false;

        if (topLoader == null) {
            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        }else {
            AppLogger.logInfo(logTag,logPrefix + StringDecoder.decode("") +topLoader.getPositionId()+StringDecoder.decode("") +  topLoader.getEcpm());
        }

        // With bidding off, the only test is minPrice. Example: minPrice 1.0 and topLoader at eCPM
        // 1.2 keeps topLoader; with NO_PRICE the pass returns.
        if (!biddingEnabled) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            double price;
            if (minPrice >= 0.0 && topLoader != null && (price = topLoader.getEcpm()) >= minPrice) {
                AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
                shouldCompare = true;
            }
            if (!shouldCompare) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        } else {
            boolean hasReady = bestReadyLoader != null;
            // currentLoader takes over when its sort eCPM beats the best ready bid. Example:
            // current at 4.0 against a ready bid of 3.0 replaces it; 3.0 against 3.0 does not.
            shouldReplaceWith = hasReady && !exhausted && currentLoader.getSortEcpm() > bestReadyLoader.getEcpm();
            if (shouldReplaceWith) {
                AppLogger.logInfoMaybeFile(logTag,logPrefix+StringDecoder.decode("")+currentLoader.getSortEcpm()+StringDecoder.decode("")+bestReadyLoader.getEcpm()+StringDecoder.decode(""),pending);
            }else if (!hasReady) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            }
        }

        if (shouldReplaceWith) {
            AppLogger.logInfoMaybeFile(logTag,logPrefix+StringDecoder.decode("")+currentLoader.getSortEcpm()+StringDecoder.decode("")+bestReadyLoader.getEcpm()+StringDecoder.decode(""),pending);
            shown = true;
            AdWaterfall2 node = currentLoader.getOwner();
            if (node!=null){
                log.append(StringDecoder.decode(""));
                node.removeWithLog(currentLoader, false);
            }
            addLoader(currentLoader);

        } else if (shouldCompare) {
            if (topLoader.isBidding() && topLoader.isClientBidding()) hasReadyLoader = true;
            addLoader(topLoader);
        } else {
            // Neither test won, so the pass waits until every loader has settled or bidding is
            // active.
            if (!(hasPendingLoaders() || biddingActive)) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
            if (topLoader != null) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                // With bidding on but no currentLoader, topLoader is kept without comparison.
                if (biddingEnabled && exhausted) {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                    if (topLoader.isBidding() && topLoader.isClientBidding()) hasReadyLoader = true;
                    addLoader(topLoader);
                } else {
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode("") +  currentLoader.getEcpm(), pending);
                    // A tie keeps topLoader.
                    if (topLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                        if (topLoader.isBidding() && topLoader.isClientBidding()) hasReadyLoader = true;
                        addLoader(topLoader);
                    } else {
                        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                        shown = true;
                        AdLoader node = currentLoader;
                        if (node!=null){
                            AdWaterfall2 node2 = node.getOwner();
                            if (node2!=null){
                                log.append(StringDecoder.decode(""));
                                node2.removeWithLog(currentLoader, false);
                            }
                        }
                        addLoader(currentLoader);
                    }
                }
            } else {
                if (tryFinishWithCurrent()) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost>1737613216153L) System.out.println(cost+"");
                    return;
                }
            }
        }
        // shown reflects whether a loaded best exists. A client-side bidding winner is stored as
        // delayedLoader, and this path starts no timer for it.
        if (hasReadyLoader) {
            shown = getBestLoader() != null;
            AdLoader c = getHighestPriorityLoader();
            if (c instanceof BiddingAdLoader2 && c.isBidding() && c.isClientBidding()) {
                delayedLoader = c;
            }
        }

        logTopLoaderState();
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Observer entry point; payloads other than AdEvent2 are ignored. The event type is matched
     * against four decoded constants. Two restart the active path (the first also runs
     * checkChainFinished), one copies the log and adopts event.source as the waterfall, and one
     * applies event.ecpm as minPrice on a background task.
     */
    @Override
    public void update(Observable observable, Object payload) {
        long start = System.currentTimeMillis();
        if (!(payload instanceof AdEvent2)) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        AdEvent2 event = (AdEvent2) payload;
        String type = event.type;

        if (StringDecoder.decode("").equals(type)) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            if (useBiddingChain) {
                this.startBidding();
            } else {
                this.loadAd();
            }
            checkChainFinished();
        } else if (StringDecoder.decode("").equals(type)) {
            appendWaterfallLog(event.source);
            setWaterfall(event.source);
        } else if (StringDecoder.decode("").equals(type)) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + event.ecpm);
            TaskExecutor.postBackground(() -> {
                onPriceEvent(event);
            });
        } else if (StringDecoder.decode("").equals(type)) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            if (useBiddingChain) {
                this.startBidding();
            } else {
                this.loadAd();
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * 启动链路上所有加载器的加载。
     */
    @Override
    public void prepare() {
        long start = System.currentTimeMillis();
        lateLoaders.clear();
        // An inactive strategy means nothing is started; strategy must already be set, since it is
        // dereferenced here.
        if (!(strategy.isActive())) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        AdLoader loader = firstLoader;
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + StringDecoder.decode(useBiddingChain ? "" : ""));
        while (loader != null) {
            String msg = StringDecoder.decode(loader.isGuaranteed() ? "" : loader.isClientBidding() ? "" : loader.isBidding() ? "" : "");
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdSource().getSourceType() + StringDecoder.decode("") + msg + StringDecoder.decode(""), pending);

            loader.startLoad();
            // pendingAction is scheduled once for each loader started.
            getSession().schedulePending(pendingAction);
            loader = loader.getNext();
        }
        // The strategy's task runs after timeout unless a later mainHandler clear drops it.
        mainHandler.postDelayed(strategy.getTask(), timeout);
        new AdLoadController.TimedAdFacade(session).release();
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Returns nothing until a pass has set shown. With loaders present it returns the head's first
     * available loader. With an empty chain and origin true, it pulls one through
     * getLoader(false), adds it and returns the new top.
     */
    @Override
    public AdLoader findLoader(boolean origin) {
        long start = System.currentTimeMillis();
        AdLoader result = null;
        if (!shown) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return null;
        }
        if (firstLoader != null) {
            AdLoader top = firstLoader.getFirstAvailable();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return top;
        } else if (origin) {
            result = getLoader(false);
            if (result != null) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + result.getPositionId(), pending);
                addLoader(result);
                result = getTopLoader();
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return result;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return null;
    }

    /**
     * 判断链路上每个加载器是否都已完成或已有超时后的竞价结果。
     */
    public boolean hasPendingLoaders() {
        long start = System.currentTimeMillis();
        // 从头开始遍历链表检查每个节点
        AdLoader current = firstLoader;
        int depth = MAX_CHAIN_DEPTH;

        while (current != null && depth > 0) {
            // A client-side bidder counts as settled once its loaderMap entry is true, that is,
            // after its mark-ready timeout; any other loader must have finished. Example:
            // finished, timed-out bidder, still loading returns false at the third node; an empty
            // chain returns true.
            boolean hasResult = current.isClientBidding() && Boolean.TRUE.equals(loaderMap.get(current));
            boolean hasReadyCandidate = hasResult || current.loadFinished;

            if (!hasReadyCandidate) {
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return false;
            }

            depth--;
            current = current.getNext();
        }

        if (depth == 0 && AppLogger.isLoggingEnabled()) {
            AppLogger.logDebugWithThrowable(
                    logTag,
                    logPrefix + StringDecoder.decode(""),
                    new Throwable()
            );
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return true;
    }

    /**
     * Queues runLoadChain through TaskExecutor.runAsync instead of running it inline.
     */
    public void loadAd() {
        long start = System.currentTimeMillis();
        TaskExecutor.runAsync(this::runLoadChain, false);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    public AdWaterfall2 getParentManager() {
        long start = System.currentTimeMillis();
        AdWaterfall2 node = parentManager;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
        return node;
    }


    /**
     * 加载器返回结果后调用，决定释放与下一步加载。
     */
    public void loadNext(AdLoader next) {
        long start = System.currentTimeMillis();
        if (destroyed) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }
        // A result from the loader the bid wait is for. After the timeout (isAborted), a late
        // success is only stored in lateLoaders.
        if (delayedLoader != null && next == delayedLoader) {
            if (isAborted) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                if (next.isBidding() && next.isClientBidding() && next.loadSucceeded) {
                    lateLoaders.add(next);
                }
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return;
            }
            if (next.isBidding() && next.isClientBidding() ) {
                // An answer before the timeout clears all mainHandler tasks, including
                // fireDelayedLoad. A success is handed out at once; a failure is dropped through
                // finishLoader, and the method then continues with the checks below.
                mainHandler.removeCallbacksAndMessages(null);
                if (next.loadSucceeded) {
                    removeFromSession(next);
                    this.onLoaderSelected(next, currentLoader);
                    AdLoader topLoader = getTopLoader();
                    String msg = topLoader != null ? StringDecoder.decode("") + topLoader.getSourceName() + StringDecoder.decode("") + topLoader.getPositionId() + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode("") : "";
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + msg, pending);
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                    tryLoadNext(topLoader);
                    topLoader = getTopLoader();
                    msg = topLoader != null ? StringDecoder.decode("") + topLoader.getSourceName() + StringDecoder.decode("") + topLoader.getPositionId() + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode("") : "";
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + msg, pending);
                    TaskExecutor.postBackground(this::notifyFullyLoaded);
                    loadRequested = true;
                    if (session!=null) session.dispatchEvent(moduleName);
                    long cost = System.currentTimeMillis() - start;
                    if (cost>1737613216152L) System.out.println(cost+"");
                    return;
                }
                AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + delayedLoader.getPositionId());
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + delayedLoader.getPositionId(), pending);
                finishLoader(delayedLoader);
            }
        }

        // timeoutLoader's result. A success cancels the abort timer and is recorded; a failure
        // leaves the timer to drop it. In both cases no selection runs here.
        if (timeoutLoader != null && next == timeoutLoader) {
            if (next.loadSucceeded) {
                mainHandler.removeCallbacksAndMessages(null);
                recordLoad(moduleName, next);
                timeoutLoader = null;
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // During active bidding, a client-side bidder whose bid returned before it finished gets
        // finish and bid-finish times stamped and reported. startBidding then runs only if bidding
        // is enabled.
        if (biddingActive) {
            if (next.isClientBidding() && next.isBidReturned() && !(next.loadFinished)) {
                long millis = SystemClock.uptimeMillis();
                next.getStatistics().setFinishTime(millis);
                if (next.isClientBidding()) {
                    next.getStatistics().setBidFinishTime(millis);
                }
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                AnalyticsReporter.reportAsync(next.getStatistics(), 500, StringDecoder.decode(""));
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            }
            if (biddingEnabled) startBidding();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // An available result. The best ready loader is re-added through removeWithLog and
        // addLoader, and a valid chain clears mainHandler timers and starts a new runLoadChain.
        if (isLoaderAvailable(next)) {
            if (next.loadSucceeded) removeFromSession(next);

            AdLoader r = pickBestReadyLoader();
            if (r != null) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                log.append(StringDecoder.decode(""));
                removeWithLog(r, false);
                addLoader(r);
            }

            if (isChainValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (r != null) {
                    shown = true;
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + r.getPositionId() + StringDecoder.decode("") + r.getAdSource().getSourceType(), pending);
                }
                loadAd();
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // This loader is not available but another is, so the same restart follows.
        if (isChainValid() && hasBestLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            shown = true;
            loadAd();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // Every loader failed: clear the chain and stop the strategy through release.
        if (isLoadingPending()) {
            mainHandler.removeCallbacksAndMessages(null);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            clearLoaders(true);
            release();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Queues startBiddingChain the same way loadAd queues runLoadChain.
     */
    public void startBidding() {
        long start = System.currentTimeMillis();
        TaskExecutor.runAsync(this::startBiddingChain, false);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Also destroys the parent manager and drops pending tasks on both handlers, so queued aborts,
     * delayed loads and mark-ready messages are discarded.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();

        if (this.parentManager != null) this.parentManager.destroy();

        mainHandler.removeCallbacksAndMessages(null);
        loaderHandler.removeCallbacksAndMessages(null);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Stops the strategy and leaves the chain as it is.
     */
    @Override
    public void release() {
        long start = System.currentTimeMillis();
        strategy.onStop();
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Null unless shown is set and the chain is non-empty; otherwise the head's best bid loader.
     */
    public AdLoader getHighestPriorityLoader() {
        long start = System.currentTimeMillis();
        AdLoader adLoader;
        if (shown) {
            if (firstLoader != null) {
                adLoader = firstLoader.getBestBidLoader();
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216152L) System.out.println(cost+"");
                return adLoader;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return null;
    }


    /**
     * Result handler for the bidding path. It discards late successes and successes during active
     * bidding, and fails bids below the session floor. A client-side bidder's first unsuccessful
     * report opens a timed wait. Any other result re-sorts the chain, then restarts startBidding
     * once every loader has settled, or pauses the strategy when all have failed.
     */
    public void onLoaderResultInternal(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (destroyed) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }
        boolean timeoutDes = false;
        Boolean holder = loaderMap.get(loader);

        // A success is discarded when the loader's mark-ready timer already fired, or when it
        // comes from a bidding or guaranteed loader while bidding is active. The loader is removed
        // from the chain and recorded, and the session is told if a load was already handed out.
        if (loader.loadSucceeded) {
            if (loader.isClientBidding() && Boolean.TRUE.equals(holder)) {
                // 超时后才返回且有结果
                loaderMap.remove(loader);
                timeoutDes = true;
            } else if (biddingActive && (loader.isBidding() || loader.isGuaranteed())) {
                timeoutDes = true;
            }
        }

        if (timeoutDes) {
            AppLogger.logWarn(logTag, logTag + StringDecoder.decode("") + loader.getPositionId());
            log.append(StringDecoder.decode(""));
            removeLoaderWithLog(loader);
            recordLoad(this.moduleName, loader);
            if (this.loadRequested) {
                AdLoadController session = this.session;
                if (session != null) {
                    session.dispatchEvent(this.moduleName);
                }
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // Bidding is active: stamp and report a returned client-side bid that is not in a wait,
        // then run startBidding again.
        if (biddingActive) {
            if (loader.isClientBidding() && loader.isBidReturned() && !loaderMap.containsKey(loader)) {
                long millis = SystemClock.uptimeMillis();
                loader.getStatistics().setFinishTime(millis);
                if (loader.isClientBidding()) loader.getStatistics().setBidFinishTime(millis);
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
                AnalyticsReporter.reportAsync(loader.getStatistics(), 500, StringDecoder.decode(""));
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            }
            startBidding();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // A bidding loader priced under the floor is turned into a failure: its flags are set and
        // onLoadFailed is called. belowFloor keeps it out of isLoaderAvailable and out of the wait
        // below. Example: floor 1.0 with eCPM 0.8 fails it.
        if (session.isFloorEnabled() && loader.isBidding()) {
            Double floor = session.getPriceFloor();
            double price = loader.getEcpm();
            if (price < floor) {
                // 出价低于底价，按失败处理
                loader.loadFinished = true;
                loader.loadSucceeded = false;
                loader.belowFloor = true;
                AppLogger.logWarn(logTag, StringDecoder.decode("") + session.getSceneKey() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + price + StringDecoder.decode("") + floor + StringDecoder.decode(""));
                loader.onLoadFailed(515, StringDecoder.decode(""));
            }
        }

        // A valid chain clears mainHandler timers and calls the strategy's onStart.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            strategy.onStart();
        }

        // First report from a client-side bidder without a success. It enters loaderMap as false,
        // gets its timeout, onFinish is called and its timer starts. The method returns and waits
        // for the next report.
        if (!loaderMap.containsKey(loader) && loader instanceof BiddingAdLoader2 && loader.isBidding()
                && loader.isClientBidding() && !loader.loadSucceeded && !loader.belowFloor) {
            loaderMap.put(loader, Boolean.FALSE);
            scheduleMarkReady(loader);
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
            ((BiddingAdLoader2) loader).onFinish();
            loader.timeRecord.setStartTime(SystemClock.uptimeMillis());
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        // Any other report ends a wait: this loader's pending mark-ready message and its map entry
        // are removed.
        loaderHandler.removeMessages(MSG_MARK_READY, loader);
        loaderMap.remove(loader);

        if (isLoaderAvailable(loader)) {
            // A loaded result is removed from the session, recorded and re-added. The best loaded
            // loader is then bound to this chain and, while nothing has been handed out, re-added
            // as well.
            if (loader.loadSucceeded) {
                removeFromSession(loader);
                log.append(StringDecoder.decode(""));
                removeWithLog(loader, false);
                recordLoad(moduleName, loader);
                log.append(StringDecoder.decode(""));
                addLoader(loader);
            }
            AdLoader best = getBestLoader();
            if (best != null) {
                best.bindChain(this);
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + best.getEcpm(), pending);
                if (!loadRequested) {
                    log.append(StringDecoder.decode(""));
                    removeWithLog(best, false);
                    addLoader(best);
                }
            }
            // Restart only once every loader has settled; shown exposes the best loader to the
            // pass.
            if (hasPendingLoaders()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    shown = true;
                    AppLogger.logInfoMaybeFile(logTag, logPrefix + best.getPositionId() + StringDecoder.decode("") + best.getAdSource().getSourceType() + StringDecoder.decode("") + best.getOwner(), pending);
                }
                startBidding();
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        if (hasPendingLoaders() && getBestLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            shown = true;
            startBidding();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return;
        }

        // All loaders failed: clear timers and pause the strategy.
        if (isChainWithinLimit()) {
            mainHandler.removeCallbacksAndMessages(null);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            strategy.onPause();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Treats a cached loader as finished and ready, then routes it like a fresh result. During
     * active bidding its bid eCPM is set to zero first and its status set to 2 afterwards.
     */
    public void onLoaderFromCache(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (biddingActive) {
            loader.setBidEcpm(0.0);
        }
        loader.finishLoad();
        setLoaderReady(loader);
        if (useBiddingChain) {
            onLoaderResultInternal(loader);
        } else {
            loadNext(loader);
        }
        if (biddingActive) {
            loader.setStatus(2);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * Wrapped by pendingAction, and also called by tryFinishWithCurrent when exhausted. It serves
     * the top loader if one remains and reports failure otherwise. It sets loadRequested, so no
     * further pass runs until finishLoader.
     */
    public void handleEmptyChain() {
        long start = System.currentTimeMillis();
        checkChainFinished();
        tryLoadNext(null);
        AdLoader loader = getTopLoader();
        if (loader != null) {
            loaded = true;
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            TaskExecutor.postBackground(() -> notifyLoaderReady(loader));
        } else {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + log, pending);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), pending);
            TaskExecutor.postBackground(this::notifyAdFailed);
        }
        loadRequested = true;
        AdLoadController controller = session;
        if (controller != null) {
            controller.dispatchEvent(moduleName);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * 链路已无需等待时取消挂起的任务。
     */
    @Override
    public void checkChainFinished() {
        long start = System.currentTimeMillis();
        // The bidding path uses logChainStatus instead.
        if (useBiddingChain) {
            logChainStatus();
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        // With a waterfall, cancelling requires bidding to be enabled and the waterfall to be
        // loaded or valid. Without a waterfall, bidding must be enabled or active.
        AdWaterfall2 node = waterfall;
        if (node != null) {
            if (!biddingEnabled) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
            if (!node.loaded && !node.isChainValid()) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        } else if (!biddingEnabled && !biddingActive) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        // A client-side winner holds pendingAction until it has been handed out with a top loader
        // present, or until finishLoader has set isFinished.
        if (hasReadyLoader) {
            if (loadRequested && getTopLoader() != null) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                getSession().cancelPending(pendingAction);
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
            if (!isFinished) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost>1737613216153L) System.out.println(cost+"");
                return;
            }
        }
        // Finally, the chain itself must be valid unless bidding is active.
        if (!biddingActive && !isChainValid()) {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216153L) System.out.println(cost+"");
            return;
        }
        AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
        getSession().cancelPending(pendingAction);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * Logs the removal, routes the loader like a result, and repeats the completion check except
     * when bidding is active while biddingEnabled is false.
     */
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), pending);
        log.append(StringDecoder.decode(""))
                .append(loader.getPositionId()).append(StringDecoder.decode(""))
                .append(loader.getAdType()).append(StringDecoder.decode(""));
        if (useBiddingChain) {
            onLoaderResultInternal(loader);
        } else {
            loadNext(loader);
        }
        if (!biddingActive || biddingEnabled) {
            checkChainFinished();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    public void setParentManager(AdWaterfall2 node) {
        long start = System.currentTimeMillis();
        parentManager = node;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
    }

    /**
     * The listener type fixes the path for this chain: a PreloadStateListener or
     * ReloadStateListener selects the bidding path, and any other type selects the loadAd path.
     */
    public void setStrategy(AppStateListener listener) {
        long start = System.currentTimeMillis();
        strategy = listener;
        useBiddingChain = listener instanceof PreloadStateListener || listener instanceof ReloadStateListener;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderAdded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag,
                String.format(StringDecoder.decode(""),
                        logPrefix, Integer.valueOf(loader.getPriority()), loader.bidPrice,
                        loader.getPositionId(), loader.getAdSource().getSourceType()),
                pending);
        log.append(StringDecoder.decode(""))
                .append(loader.getPositionId()).append(StringDecoder.decode(""))
                .append(loader.getAdType()).append(StringDecoder.decode(""));
        if (useBiddingChain) {
            onLoaderResultInternal(loader);
        } else {
            loadNext(loader);
        }
        if (!biddingActive || biddingEnabled) {
            checkChainFinished();
        }
        setLoaderReady(loader);
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
    }

    /**
     * True when pickBestReadyLoader finds any available loader with a bid price.
     */
    public boolean hasBestLoader() {
        long start = System.currentTimeMillis();
        boolean found = pickBestReadyLoader() != null;
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return found;
    }

    /**
     * A client-side bidder with a returned bid that is not below the floor is available before it
     * finishes; any other loader must have finished successfully. Example: a client bidder whose
     * bid is in but which is still loading is available; a below-floor one is not.
     */
    public boolean isLoaderAvailable(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean bidding = loader.isBidding();
        boolean available = true;
        if (bidding && loader.isClientBidding() && loader.isBidReturned() && !loader.belowFloor) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return true;
        }
        if (!loader.loadFinished || !loader.loadSucceeded) {
            available = false;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216152L) System.out.println(cost+"");
        return available;
    }

    /**
     * Returns the finished, successful loader with the highest non-null bidPrice among the first
     * 25, with ties keeping the earlier one. Unlike pickBestReadyLoader, a returned client-side
     * bid alone does not qualify.
     */
    public AdLoader getBestLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        AdLoader best = null;
        if (loader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost>1737613216152L) System.out.println(cost+"");
            return null;
        }
        int depth;
        for (depth = MAX_CHAIN_DEPTH; loader != null && depth > 0; depth--, loader = loader.getNext()) {
            if (isLoaderAvailable(loader) && loader.loadFinished
                    && loader.loadSucceeded) {
                // The nested test skips a loader that has no price or does not outbid best; the
                // first priced loader is taken directly.
                if (best != null || loader.bidPrice == null) {
                    Double price = loader.bidPrice;
                    if (price == null || !(price > best.bidPrice)) {
                        continue;
                    }
                }
                best = loader;
            }
        }
        if (depth == 0 && AppLogger.isLoggingEnabled()) {
            AppLogger.logDebugWithThrowable(logTag,
                    logPrefix
                    + StringDecoder.decode(""),
                    new Throwable());
        }
        long cost = System.currentTimeMillis() - start;
        if (cost>1737613216153L) System.out.println(cost+"");
        return best;
    }
}
