/*
 * Runs one tier of an ad waterfall and reports the winning ad. prepare() walks the tier's loader
 * chain, cancels pending work, records the last floor price and, when the count check fails, arms
 * a main-thread timeout. Each loader callback goes through handleLoaderResult. A ready loader is
 * either dispatched at once, kept as bestLoader if it has the highest ECPM so far, or, after the
 * timeout, added as a backup. When the tier ends, release() restarts the parent tier through
 * prepare(); at the top it gives the final result through loadAds(). Results go to Observer events
 * when any are registered, otherwise to listener callbacks run on TaskExecutor. Later calls take
 * their branch from the shared fields loaded, timedOut, winnerDispatched and bestLoader.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 广告加载瀑布流控制器
 * 核心逻辑：
 * 1. 管理按顺序链接的广告加载器
 * 2. 处理加载超时
 * 3. 按 ECPM 选出最优广告
 */
public abstract class AdWaterfall extends AdWaterfall2 {
    /**
     * 广告选择器，记录当前候选广告和下一个广告
     *
     * @see AdSelection
     */
    public final AdSelection selection = new AdSelection();
    /**
     * 主线程 Handler，用于处理定时任务
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Highest-ECPM ready loader held so far in this tier. linkLoaders prefers it as the next
     * selection, and onLoaderFinished dispatches it if no winner was sent yet and it reaches the
     * floor.
     */
    public AdLoader bestLoader;
    /**
     * Created lazily by addObserver and null until then. hasObservers checks for null, so every
     * observer branch falls back to listener callbacks while it is unset.
     */
    public AdObservable observer;
    /**
     * Set once a loader has been dispatched, and by a top-level release. While true, later ready
     * loaders only compete for bestLoader instead of being dispatched.
     */
    public boolean winnerDispatched;
    /**
     * A value of -1 means unset. prepare stores the floor price of the chain's last loader here,
     * and release sends it to observers only when it is zero or more.
     */
    public double lastFloorPrice = -1;

    public volatile boolean paused = false;
    /**
     * Set when the delayed timeout runs. After that, ready loaders are routed to
     * addTimedOutLoader, not-ready ones are ignored, and the loader callbacks stop calling loadAd.
     */
    public boolean timedOut;

    /**
     * 构造函数
     */
    public AdWaterfall(ReaderState params) {
        // Java runs the field initialisers for selection and handler only after super(params)
        // returns.
        super(params);
    }

    /**
     * 通知加载完成
     * 输出日志并触发回调
     *
     * @param loader 加载完成的加载器
     */
    private void notifyLoaded(AdLoader loader) {
        // Posted to TaskExecutor by loadAds when a top loader exists. Besides the log line, it
        // only calls onAdLoaded, and does that only if a listener is set.
        long __t = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                .getAdId() + StringDecoder.decode(""), debug);
        // 触发成功回调
        if (mListener != null) {
            mListener.onAdLoaded();
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 检查计数是否大于 0 且不超过 priority
     *
     * @return 是否在限制内
     */
    private boolean isWithinLimit() {
        long __t = System.currentTimeMillis();
        // True only when the count lies in 1..priority. With priority 3: a count of 2 gives true,
        // while 0 or 4 give false. prepare arms the timeout only when this is false.
        boolean result = config.getCount() > 0 && config.getCount() <= priority;
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return result;
    }

    /**
     * 通知加载失败
     * 记录会话日志、输出日志并触发回调
     */
    private void notifyFailed() {
        // Posted by loadAds when no top loader remains. Session logging is skipped when there is
        // no session, and onAdFailed runs only if a listener is set.
        long __t = System.currentTimeMillis();
        // 记录会话日志
        if (session != null) {
            session.appendLog(StringDecoder.decode(""));
        }
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
        // 触发失败回调
        if (mListener != null) {
            mListener.onAdFailed(StringDecoder.decode(""));
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 记录选中广告的信息并通知加载成功
     */
    private void startLoad() {
        // Posted by dispatchLoader when there are no observers. It writes the top loader's details
        // to the session log first.
        long __t = System.currentTimeMillis();
        if (session != null) {
            AdLoader loader = getTopLoader();
            if (loader != null) {
                session.appendLog(StringDecoder.decode("") + loader.getSdkInfo()
                        .getVersionCode());
                session.appendLog(StringDecoder.decode("") + priority);
                session.appendLog(StringDecoder.decode("") + loader.getEcpm());
                session.appendLog(StringDecoder.decode("") + session.getLoaderCount());
                session.appendLog(StringDecoder.decode("") + loader.getAdId());
            }
        }
        // The top loader is read again outside the session check, so binding and the success
        // callback still happen when there is no session.
        AdLoader loader = getTopLoader();
        String adId = "";
        if (loader != null) {
            adId = loader.getAdId();
        }
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + adId + StringDecoder.decode(""), debug);
        // Binding attaches the loader to this tier through bindChain before onAdLoaded fires.
        if (loader != null) bindLoader(loader);
        // 触发成功回调
        if (mListener != null) {
            mListener.onAdLoaded();
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 加载超时处理
     * 尝试选出可用广告，没有结果或数量不足时结束当前层
     */
    private void retryLoad() {
        // Runs on the main thread when the delayed post from scheduleRetry fires. timedOut is set
        // first so that loader callbacks arriving later take the late-arrival path.
        long __t = System.currentTimeMillis();
        timedOut = true;
        // loaded is cleared and becomes true again only if a loader is found below.
        loaded = false;
        // A session loader for this module is looked up first, but a cached session loader whose
        // key equals slotId replaces it.
        AdLoader loader = findSessionLoader(moduleName, 0);
        AdLoader cached = session.getLoader();
        if (cached != null && cached.getKey().equals(slotId)) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            loader = cached;
        }
        // Found loader: it is added, dispatched, and then loadAd asks for more.
        if (loader != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader.getAdId(), debug);
            addLoader(loader);
            loaded = true;
            dispatchLoader(loader);
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
            loadAd();
        } else {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            // 仅在顶级瀑布流执行
            if (parent == null) {
                // 遍历任务链寻找可用广告
                AdWaterfall2 chain = getSession().getFirstChain();
                while (chain != null) {
                    if (chain.loaders.size() > 0) {
                        AdLoader best = pickBestLoader(chain.loaders);
                        if (best != null) {
                            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + best
                                    .getAdId(), debug);
                            addLoader(best);
                            loaded = true;
                            loaders.clear();
                            dispatchLoader(best);
                            break;
                        }
                    }
                    chain = chain.getNextChain();
                }
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
                loadAd();
            }
        }
        // The tier ends if nothing loaded, or if fewer than retryCount entries exist even though
        // one loaded. With retryCount 2 and config size 1, release runs anyway. A nested tier with
        // no result hands control to its parent's prepare.
        if (!loaded || config.getSize() < retryCount) {
            release();
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 准备当前层的所有加载器
     */
    @Override
    public void prepare() {
        long __t = System.currentTimeMillis();
        // Earlier results are dropped each time the tier is restarted, including when a child's
        // release calls prepare on this tier.
        loaders.clear();
        // An empty tier ends at once: it either restarts the parent or gives the final result.
        if (isEmpty()) {
            release();
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // 遍历当前加载器并准备
        AdLoader loader = firstLoader;
        while (loader != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                    .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkInfo()
                    .getVersionCode() + StringDecoder.decode(""), debug);
            log.append(StringDecoder.decode("")).append(describeState())
                    .append(StringDecoder.decode(""));
            // Each loader's pending work is cancelled, and the session slot is set to this tier's
            // slotId on every pass.
            loader.cancelPending();
            getSession().setSlotId(slotId);
            AdLoader next = loader.getNext();
            // 记录最后一个加载器的底价
            if (next == null) {
                lastFloorPrice = loader.getFloorPrice();
            }
            loader = next;
        }
        // The timeout is armed only when the count check fails. When the count is in 1..priority,
        // no timer is posted from here.
        if (!isWithinLimit()) {
            scheduleRetry();
        } else {
            AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""));
        }
        // The selection restarts from the head of the chain.
        selection.adLoader = firstLoader;
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 查找可用广告
     * 优先从本层获取，没有时尝试从父节点获取
     *
     * @param forced 是否强制查找
     * @return 找到的广告加载器
     */
    @Override
    public AdLoader findLoader(boolean forced) {
        long __t = System.currentTimeMillis();
        // This tier's queue is tried first. Only when it yields nothing does the request climb to
        // the parent, recursively, with the same forced flag. A top-level tier with nothing
        // returns null.
        AdLoader loader = pollFromQueue(forced);
        if (loader != null) {
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return loader;
        } else if (parent != null) {
            AdLoader result = parent.findLoader(forced);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return result;
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return null;
    }

    /**
     * 安排超时处理
     * 延迟指定时间后执行
     */
    public void scheduleRetry() {
        long __t = System.currentTimeMillis();
        // Runs retryLoad after timeout ms on the main looper. removeCallbacksAndMessages(null) in
        // handleLoaderResult, onLoaderFinished and destroy cancels it. Calling this twice posts
        // two runs.
        handler.postDelayed(() -> {
            retryLoad();
        }, timeout);
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 子类可覆盖的钩子，默认为空
     */
    public void recordElapsed() {
        // Runs after every dispatch and final result, so a subclass can add timing there.
        long __t = System.currentTimeMillis();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 分发广告加载结果
     * 有观察者时通知观察者，否则在任务线程上通知加载成功
     *
     * @param loader 要分发的广告加载器
     */
    public void dispatchLoader(AdLoader loader) {
        long __t = System.currentTimeMillis();
        // Observers receive an event whose source is this tier, and they read the result from the
        // tier. Without observers, the current top loader is destroyed, removed from the session,
        // and startLoad is posted to TaskExecutor.
        if (hasObservers()) {
            if (retryCount > 1) {
                AppLogger.logDebug(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + config
                        .getSize());
            }
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.source = this;
            observer.notifyObservers(event);
        } else {
            AdLoader topLoader = getTopLoader();
            if (topLoader != null) {
                topLoader.destroy();
            }
            removeFromSession(topLoader);
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            TaskExecutor.execute(() -> {
                startLoad();
            });
            // 通知会话广告已加载
            if (session != null) {
                session.dispatchEvent(moduleName);
            }
        }
        recordElapsed();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 销毁
     * 清理 Handler 回调和观察者
     */
    @Override
    public void destroy() {
        long __t = System.currentTimeMillis();
        // Clearing all handler messages removes a pending timeout, so retryLoad cannot run after
        // destroy. Observers are detached before the superclass tears down the rest.
        handler.removeCallbacksAndMessages(null);
        if (observer != null) {
            observer.deleteObservers();
        }
        super.destroy();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 更新广告选择器
     * 选出当前候选广告，并确定其后的下一个广告
     */
    public void linkLoaders() {
        long __t = System.currentTimeMillis();
        // The walk stops at the first inactive loader. The first active loader becomes the
        // candidate. A later one replaces it only while the current candidate is not ready and the
        // later loader is not closed. With A not ready, B open and ready, and C open, the
        // candidate ends as B.
        AdLoader loader = firstLoader;
        // 遍历所有活动的加载器选出候选者
        while (loader != null && loader.active) {
            if (selection.candidate != null) {
                if (!selection.candidate.ready && !loader.isClosed()) {
                    selection.candidate = loader;
                }
            } else {
                selection.candidate = loader;
            }
            loader = loader.getNext();
        }
        // 选择下一个使用的广告
        if (selection.candidate != null) {
            if (bestLoader != null) {
                selection.adLoader = bestLoader;
            } else {
                AdLoader next = selection.candidate.getNext();
                if (next != null) {
                    selection.adLoader = next;
                } else if (parent != null) {
                    AdLoader parentLoader = parent.firstLoader;
                    if (parentLoader != null) {
                        selection.adLoader = parentLoader;
                    }
                }
            }
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 处理单个加载器的加载结果
     *
     * @param loader 收到结果的广告加载器
     */
    public void handleLoaderResult(AdLoader loader) {
        long __t = System.currentTimeMillis();
        // In an empty tier, a ready, unexpired loader is only recorded and announced to the
        // session. Nothing is dispatched and the method returns.
        if (isEmpty()) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            if (loader.ready && !loader.isExpired()) {
                removeLoaderWithLog(loader);
                recordLoad(moduleName, loader);
                if (isSessionLoaded()) {
                    session.dispatchEvent(moduleName);
                }
            }
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // The selection is refreshed before branching, so it reflects this loader's state.
        linkLoaders();
        log.append(StringDecoder.decode("")).append(loader.getAdId()).append(StringDecoder.decode("")).append(loader
                .getEcpm()).append(StringDecoder.decode(""));
        if (loader.ready) {
            markLoaderLoaded(loader);
            // Any ready result resets the config counters before the branch is chosen.
            config.reset();
            // 超时后到达的广告作为后备加入
            if (timedOut) {
                addTimedOutLoader(loader);
                if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                    System.out.println((System.currentTimeMillis() - __t) + "");
                }
                return;
            }
            // When the count is above 0 and differs from priority, the loader is held and added
            // without being dispatched. With priority 3, a count of 1 takes this branch, while a
            // count of 3 or 0 moves on.
            if (isTimeoutNotReached()) {
                AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + config
                        .getSize());
                handler.removeCallbacksAndMessages(null);
                loaded = true;
                removeLoaderWithLog(loader);
                recordLoad(moduleName, loader);
                addLoader(loader);
                bestLoader = loader;
                if (isSessionLoaded()) {
                    session.dispatchEvent(moduleName);
                }
            } else if (!winnerDispatched && isAboveFloor(loader)) {
                // 满足条件时立即分发
                handler.removeCallbacksAndMessages(null);
                // Only the first ready loader that reaches the floor while no winner exists is
                // dispatched immediately. The limit is then set to priority, and later loaders go
                // to the ECPM comparison.
                loaded = true;
                log.append(StringDecoder.decode(""));
                removeLoaderWithLog(loader);
                recordLoad(moduleName, loader);
                addLoader(loader);
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                        .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId(), debug);
                bestLoader = loader;
                dispatchLoader(loader);
                winnerDispatched = true;
                config.setLimit(priority);
            } else {
                // 保留 ECPM 最高的广告
                AdLoader currentBest = bestLoader;
                // Only a strictly higher ECPM replaces the held loader, so on a tie such as 1.5
                // against 1.5 the earlier one stays.
                if (currentBest == null || isHigherPriority(loader, currentBest)) {
                    bestLoader = loader;
                }
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                        .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId(), debug);
                log.append(StringDecoder.decode(""));
                removeLoaderWithLog(loader);
                recordLoad(moduleName, loader);
            }
            // Every ready result received before the timeout then checks whether the tier should
            // end.
            scheduleNext(loader);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // 广告未就绪
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId(), debug);
        AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + loader
                .getAdId() + StringDecoder.decode("") + config.getSize());
        // A result that is not ready after the timeout changes nothing.
        if (timedOut) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // A result that is not ready before the timeout may still trigger dispatch of the held
        // best loader, or end the tier.
        onLoaderFinished(loader);
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 根据已加载数量决定是否结束当前层
     *
     * @param loader 当前加载器
     */
    public void scheduleNext(AdLoader loader) {
        long __t = System.currentTimeMillis();
        // Only the first case acts: with pending loaders left and fewer than retryCount entries
        // (for example size 1 of 3), the tier ends. With size at or above retryCount and
        // retryCount above 1, or with retryCount of 1 or less, it only logs.
        if (config.getSize() < retryCount && canRetry()) {
            AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode("") + config
                    .getSize() + StringDecoder.decode("") + retryCount + StringDecoder.decode(""));
            release();
        } else if (canRetry() && retryCount > 1 && config.getSize() >= retryCount) {
            AppLogger.logWarn(logTag, logPrefix + StringDecoder.decode("") + config
                    .getSize() + StringDecoder.decode("") + retryCount + StringDecoder.decode(""));
        } else if (canRetry() && retryCount <= 1) {
            AppLogger.logInfo(logTag, logPrefix + StringDecoder.decode(""));
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 获取广告选择器
     *
     * @return 广告选择器
     */
    @Override
    public AdSelection getSelection() {
        // The answer may be an ancestor's selection rather than this tier's own.
        long __t = System.currentTimeMillis();
        AdSelection current = getCurrentLoaderQueue();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return current;
    }

    /**
     * 结束当前层
     * 通知底价，交给父节点继续，或在顶层给出最终结果
     */
    @Override
    public void release() {
        long __t = System.currentTimeMillis();
        // Observers receive the tail floor price only if prepare recorded one.
        if (hasObservers() && lastFloorPrice >= 0) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.ecpm = lastFloorPrice;
            observer.notifyObservers(event);
        }
        // A nested tier clears its log and restarts the parent through prepare, which clears the
        // parent's loaders and may rearm its timeout.
        if (parent != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            log.setLength(0);
            parent.prepare();
        } else {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
            // At the top level, the final result is given, and winnerDispatched then blocks
            // further immediate dispatches.
            loadAds();
            winnerDispatched = true;
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 子类可覆盖的钩子，默认为空
     */
    public void reportTimer() {
        // Called by onLoaderFinished just before the loaders are cleared when the tier ends empty.
        long __t = System.currentTimeMillis();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 加入超时后才就绪的广告
     *
     * @param loader 要添加的广告加载器
     */
    public void addTimedOutLoader(AdLoader loader) {
        // A late loader is recorded, appended, marked pending and kept in loaders. The session is
        // told only if it reports itself loaded. checkChainFinished runs whether or not a loader
        // was given.
        long __t = System.currentTimeMillis();
        if (loader != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                    .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId(), debug);
            log.append(StringDecoder.decode(""));
            removeLoaderWithLog(loader);
            recordLoad(moduleName, loader);
            log.append(StringDecoder.decode(""));
            appendLoader(loader);
            pending = true;
            loaders.add(loader);
            if (isSessionLoaded()) {
                session.dispatchEvent(moduleName);
            }
        } else {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
        }
        checkChainFinished();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 添加观察者
     * 如果被观察对象为空则创建新的
     *
     * @param observer 观察者
     */
    @Override
    public void addObserver(Observer observer) {
        // Observers can only be added here, so hasObservers stays false until this is called.
        long __t = System.currentTimeMillis();
        // 延迟初始化被观察对象
        if (this.observer == null) {
            this.observer = new AdObservable();
        }
        this.observer.addObserver(observer);
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 从本层获取广告
     * 本层没有时按需尝试兜底广告
     *
     * @param forced 是否强制查找
     * @return 找到的广告加载器
     */
    public AdLoader pollFromQueue(boolean forced) {
        long __t = System.currentTimeMillis();
        // Nothing is returned until the tier has loaded.
        if (!loaded) {
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return null;
        }
        // With a chain present, the result is the first loader's next in queue, not the first
        // loader itself.
        if (firstLoader != null) {
            AdLoader next = firstLoader.getNextInQueue();
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return next;
        }
        // 尝试兜底广告
        if (!forced) {
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return null;
        }
        // Only a forced call looks for a fallback. Once one is found, the tier is marked loaded
        // and the queue is polled again.
        AdLoader fallback = getLoader(false);
        if (fallback != null) {
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + fallback
                    .getAdId(), debug);
            loaded = true;
            addLoader(fallback);
            AdLoader result = pollFromQueue(forced);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return result;
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return null;
    }

    /**
     * 检查计数是否大于 0 且不等于 priority
     *
     * @return 检查结果
     */
    public boolean isTimeoutNotReached() {
        long __t = System.currentTimeMillis();
        // Same count as isWithinLimit but with != instead of <=. With priority 3, counts 1, 2 and
        // 4 give true, while 0 and 3 give false.
        boolean result = config.getCount() > 0 && config.getCount() != priority;
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return result;
    }

    /**
     * 获取日志缓冲区
     *
     * @return 日志字符串缓冲区
     */
    public StringBuffer getLogBuffer() {
        // This is the same buffer the tier appends to, so changes made by a caller appear in later
        // log output.
        long __t = System.currentTimeMillis();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return log;
    }

    /**
     * 加载广告
     * 有观察者时通知观察者，否则按状态请求广告位
     */
    @Override
    public void loadAd() {
        long __t = System.currentTimeMillis();
        // 如果有观察者，通知观察者
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            observer.notifyObservers(event);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // A valid chain requests a slot only from the top-level tier.
        if (isChainValid()) {
            if (parent == null) {
                getSession().requestSlot(slotId);
            }
        } else {
            // With pending loaders left and nothing loaded, only the top-level tier requests, and
            // the method returns either way.
            if (canRetry() && !loaded) {
                if (parent == null) {
                    getSession().requestSlot(slotId);
                }
                if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                    System.out.println((System.currentTimeMillis() - __t) + "");
                }
                return;
            }
            // After a timeout, a tier holding a top loader requests at any level. Without one,
            // only the top-level tier requests.
            if (timedOut) {
                if (getTopLoader() != null) {
                    getSession().requestSlot(slotId);
                    if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                        System.out.println((System.currentTimeMillis() - __t) + "");
                    }
                    return;
                }
                if (parent == null) {
                    getSession().requestSlot(slotId);
                    if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                        System.out.println((System.currentTimeMillis() - __t) + "");
                    }
                    return;
                }
            }
            // Remaining case: pending loaders exist, so a slot is requested at any level.
            if (canRetry()) {
                getSession().requestSlot(slotId);
                if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                    System.out.println((System.currentTimeMillis() - __t) + "");
                }
                return;
            }
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 获取当前广告选择器
     * 父节点已有候选广告时返回父节点的选择器，否则返回本层的
     *
     * @return 广告选择器
     */
    public AdSelection getCurrentLoaderQueue() {
        long __t = System.currentTimeMillis();
        // The climb is recursive. The outermost ancestor whose selection has a candidate wins;
        // otherwise this tier's own selection is returned. A parent that is not an AdWaterfall
        // stops the climb.
        if (parent != null && parent instanceof AdWaterfall) {
            AdSelection parentSelection = ((AdWaterfall) parent).getCurrentLoaderQueue();
            if (parentSelection.candidate != null) {
                if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                    System.out.println((System.currentTimeMillis() - __t) + "");
                }
                return parentSelection;
            }
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return selection;
    }

    /**
     * 广告加载器回调
     * 处理结果并继续加载
     *
     * @param loader 回调的广告加载器
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        long __t = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""), debug);
        log.append(StringDecoder.decode("")).append(loader.getPlatform())
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(loader.getAdId())
                .append(StringDecoder.decode(""))
                .append(loader.getEcpm())
                .append(StringDecoder.decode(""));
        // After processing the result, a tier that has not timed out either notifies observers,
        // when its chain is empty, or asks for more ads through loadAd.
        handleLoaderResult(loader);
        if (!timedOut) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
                    observer.notifyObservers(event);
                }
            } else {
                loadAd();
            }
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 给出最终加载结果
     * 有观察者时通知观察者，否则通知加载成功或失败
     */
    public void loadAds() {
        long __t = System.currentTimeMillis();
        // Final top-level result: observers get an event; otherwise the outcome is decided by
        // whether a top loader exists after tryLoadNext.
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            observer.notifyObservers(event);
        } else {
            // A successful tryLoadNext marks the tier loaded, but failure does not clear loaded.
            if (tryLoadNext(null)) {
                loaded = true;
            }
            AdLoader loader = getTopLoader();
            // A remaining top loader marks the tier dirty and loaded and posts the success
            // callback. Otherwise the failure callback is posted. The session event is sent in
            // both cases when a session exists.
            if (loader != null) {
                dirty = true;
                loaded = true;
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
                TaskExecutor.execute(() -> {
                    notifyLoaded(loader);
                });
            } else {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
                TaskExecutor.execute(() -> {
                    notifyFailed();
                });
            }
            // 通知会话广告已加载
            if (session != null) {
                session.dispatchEvent(moduleName);
            }
        }
        recordElapsed();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 检查是否有观察者
     *
     * @return 是否有观察者
     */
    public boolean hasObservers() {
        long __t = System.currentTimeMillis();
        // An observer that was created but has had every Observer removed counts as having none.
        boolean result = observer != null && observer.countObservers() > 0;
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return result;
    }

    /**
     * 广告加载器回调
     * 处理结果并继续加载
     *
     * @param loader 回调的广告加载器
     */
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long __t = System.currentTimeMillis();
        AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + loader
                .getAdType() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader
                .getFloorPrice(), debug);
        log.append(StringDecoder.decode("")).append(loader.getPlatform())
                .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(loader.getAdId())
                .append(StringDecoder.decode(""))
                .append(loader.getEcpm())
                .append(StringDecoder.decode(""));
        // Follows the same flow as onLoaderAdded, differing only in the log line, which shows the
        // floor price.
        handleLoaderResult(loader);
        if (!timedOut) {
            if (firstLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
                    observer.notifyObservers(event);
                }
            } else {
                loadAd();
            }
        }
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 广告加载器未就绪时的处理
     * 满足条件时分发已保留的最优广告，否则在本层结束时收尾
     *
     * @param loader 当前加载器
     */
    public void onLoaderFinished(AdLoader loader) {
        long __t = System.currentTimeMillis();
        // A held best loader that reaches the floor is dispatched just as the immediate branch
        // would do. With a floor of 2.0, an ECPM of 2.5 is dispatched, while 1.8 falls through.
        if (bestLoader != null && !winnerDispatched && isAboveFloor(bestLoader)) {
            handler.removeCallbacksAndMessages(null);
            loaded = true;
            AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode("") + bestLoader
                    .getAdType() + StringDecoder.decode("") + bestLoader.getAdId() + StringDecoder.decode("") + bestLoader.getAdId(), debug);
            addLoader(bestLoader);
            dispatchLoader(bestLoader);
            winnerDispatched = true;
            config.setLimit(priority);
            scheduleNext(loader);
            if ((System.currentTimeMillis() - __t) > 1737613216156L) {
                System.out.println((System.currentTimeMillis() - __t) + "");
            }
            return;
        }
        // When the chain is valid and no best loader is held, the timer is cancelled, loaded is
        // cleared and the loaders are dropped. The tier ends here only before a timeout, because
        // after one retryLoad has already decided.
        if (isChainValid() && bestLoader == null) {
            handler.removeCallbacksAndMessages(null);
            loaded = false;
            reportTimer();
            clearLoaders(true);
            if (!timedOut) {
                AppLogger.logInfoMaybeFile(logTag, logPrefix + StringDecoder.decode(""), debug);
                release();
            }
        }
        // Reached unless the first branch dispatched, so the chain-finished check runs on every
        // other path.
        checkChainFinished();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
    }

    /**
     * 比较两个广告加载器的 ECPM 高低
     *
     * @param loader 加载器
     * @param other  要比较的另一个加载器
     * @return loader 的 ECPM 是否更高
     */
    public boolean isHigherPriority(AdLoader loader, AdLoader other) {
        long __t = System.currentTimeMillis();
        // Strictly greater only, so equal ECPMs return false.
        boolean result = loader.getEcpm() > other.getEcpm();
        if ((System.currentTimeMillis() - __t) > 1737613216156L) {
            System.out.println((System.currentTimeMillis() - __t) + "");
        }
        return result;
    }

    /** Another loader can still be tried in this tier. */
    private boolean canRetry() {
        // scheduleNext and loadAd use this to decide whether to end the tier or request another
        // slot.
        return getFirstPendingLoader() != null;
    }

    /** The loader's price reaches the position's floor (no floor: always). */
    private boolean isAboveFloor(AdLoader loader) {
        // A missing session also means no floor. The comparison uses >=, so an ECPM of exactly 2.0
        // against a floor of 2.0 passes.
        Double floor = session != null ? session.getPriceFloor() : null;
        return floor == null || loader.getEcpm() >= floor;
    }

    private void bindLoader(AdLoader loader) {
        // Attaches the loader to this tier before the success callback fires in startLoad.
        loader.bindChain(this);
    }

    private void markLoaderLoaded(AdLoader loader) {
        // Marks the result ready before config.reset and the dispatch branches in
        // handleLoaderResult.
        loader.setReady(true);
    }

    private String describeState() {
        // A snapshot of the key flags and the tier size, which prepare appends to the log for each
        // loader.
        return "loaded=" + loaded + " timedOut=" + timedOut + " dispatched=" + winnerDispatched + " loaders=" + size();
    }
}
