/*
 * Keeps the reporting state of one ad position in a single AdRenderParams object and hands it to
 * AnalyticsReporter at set points. The state is filled from position configs, from loader results
 * and from two walks over the AdWaterfall2 linked list, which turn the list into the integer codes
 * the state stores. Two atomic flags gate the request path: ensureReady runs prepareCache when
 * `loaded` is false and calls processRequest whenever either flag is false. processRequest sets
 * `ready` only once a session id and a request id are both present. fillFromLoader and fillConfig
 * end in handleResponse, which clears both flags and stores the result unless it first has to lock
 * an ad source after a 500 code.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告源位置调度器
 */
public class AdPositionManager2 {
    public static final int FLAG_SET = 1;
    public static final int FLAG_CLEAR = 0;
    public static final String TAG = StringDecoder.decode("");

    /**
     * Uptime in milliseconds since boot from SystemClock, taken on the first recordTiming that
     * reaches its timing branch; reset() sets it back to null, and getStartUptime falls back to
     * the current uptime while it is null.
     */
    private Long startUptime; // 开始时间
    private final String positionId; // 广告源位置ID
    /**
     * One mutable instance for the manager's whole life; getState hands out this same reference,
     * and AnalyticsReporter receives it as well, so any change made through either is seen here.
     */
    private final AdRenderParams state; // 广告源渲染状态
    /**
     * Set by prepareCache and cleared only by handleResponse; processRequest uses compareAndSet on
     * it, so it calls prepareCache only when no earlier call in the same cycle already has.
     */
    private final AtomicBoolean loaded; // 是否加载完成
    /**
     * Set only by processRequest after its session id and request id guards pass, and cleared by
     * handleResponse, so ensureReady keeps calling processRequest until a request has gone
     * through.
     */
    private final AtomicBoolean ready; // 是否准备好


    /**
     * Both flags start false, so the first ensureReady call runs prepareCache and then
     * processRequest.
     */
    public AdPositionManager2(String pid) {
        this.positionId = pid;
        this.state = new AdRenderParams();
        this.state.setPositionId(pid);
        this.loaded = new AtomicBoolean(false);
        this.ready = new AtomicBoolean(false);
    }

    /**
     * Gives the state a fresh sequence id from IdGenerator and marks the position loaded. Callers
     * are ensureReady, processRequest (through its compareAndSet) and updateAdId, which calls it
     * even when `loaded` is already true and so always replaces the sequence id. Each method here
     * also times itself with the wall clock and prints the elapsed milliseconds only above a fixed
     * constant; this does not change any result.
     */
    private void prepareCache() {
        long lStartTime = System.currentTimeMillis();
        // 初始化状态
        this.state.setSequenceId(IdGenerator.nextId());
        AppLogger.logDebug(TAG, StringDecoder.decode("") + this.state.getSessionId());
        this.loaded.set(true);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Finishes a load cycle after a loader reports back. With code 500, a non-empty ad id and an
     * unlocked AdPositionState, it locks that source and keeps both flags and the stored result as
     * they are. Example: the first 500 response for ad id "a" locks "a" and only logs; a second
     * 500 response for "a" finds it locked, so it clears both flags and calls storeResult. Any
     * other code goes straight to storeResult.
     */
    private void handleResponse(AdLoadController loader) {
        long lStartTime = System.currentTimeMillis();
        // 处理广告响应
        boolean isLoadComplete = true;
        if (this.state.getCode() == 500) {
            String id = this.state.getAdId();
            if (!TextUtils.isEmpty(id)) {
                // The controller must return a non-null state for this id, because isLocked is
                // called on it with no null check.
                AdPositionState aps = loader.getPositionState(id); // 获取广告源状态
                if (!aps.isLocked()) {
                    aps.setLocked(true);
                    isLoadComplete = false;
                }
            }
        }
        // The resolved code is written in both branches, before the decision to keep or finish the
        // cycle.
        this.state.setResolvedCode(this.resolveCode(loader.getWaterfall())); // 获取状态码
        if (isLoadComplete) {
            // Clearing both flags makes the next ensureReady run prepareCache and processRequest
            // again, which starts a new cycle.
            this.ready.set(false);
            this.loaded.set(false);
            this.storeResult(loader.getWaterfall());
        } else {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }

        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Sets the stored code from resolveStatus and reports the whole state. It is shared by
     * handleResponse and submitResult.
     */
    private void storeResult(AdWaterfall2 waterfall) {
        long lStartTime = System.currentTimeMillis();
        this.state.setStoredCode(this.resolveStatus(waterfall));
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        AnalyticsReporter.reportStats(this.state);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Turns the waterfall into a fill code: -1 for a null chain, -2 when unwrapNode yields null,
     * and otherwise the result of walking the nodes through getNext. A shown node stops the walk
     * with -2. A loaded node is skipped, and running off the end after it gives -2. An empty node
     * gives 0 when the head is inited or the node is an AdLoaderWrapper. An invalid node gives its
     * priority while it is not inited, and the top loader's status, or -2 when it has none, once
     * it is. A valid node moves on, or ends with -2 at the tail.
     */
    private int resolveCode(AdWaterfall2 chain) {
        long lStartTime = System.currentTimeMillis();
        // 获取广告源状态
        AppLogger.logVerbose(TAG, StringDecoder.decode(""));
        if (chain == null) {
            AppLogger.logVerbose(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return -1;
        }
        // The head is kept from before unwrapNode, so the empty check reads getInited on the node
        // that was passed in, not on the unwrapped one.
        AdWaterfall2 head = chain;
        chain = this.unwrapNode(chain);
        if (chain == null) {
            AppLogger.logVerbose(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return -2;
        }
        int nResult = -2;
        // 链表走到末尾时的返回值
        int nFallback = -1;
        String strTag = TAG;
        while (true) {
            // 单个广告链的状态码
            AppLogger.logVerbose(strTag, StringDecoder.decode("") + chain.getPriority());
            // getShown feeds bLoaded and getLoaded feeds bCompleted, so the first test is on the
            // shown state.
            boolean bLoaded = chain.getShown();
            boolean bCompleted = chain.getLoaded();
            if (bLoaded) {
                AppLogger.logVerbose(strTag, StringDecoder.decode("") + chain.getPriority());
                break;
            }
            if (bCompleted) {
                // 获取下一个广告链
                if (chain.getNext() == null) {
                    // 无广告
                    AppLogger.logDebug(strTag, StringDecoder.decode(""));
                    nFallback = -2;
                }
                chain = chain.getNext();
            } else {
                // Worked example: A is loaded and links to B; B is not loaded, not empty, not
                // valid, not inited and has priority 3. A is skipped, and B ends the walk with 3.
                boolean bEmpty = !chain.isChainValid();
                // 优先判断empty
                if (chain.isEmpty() && (head.getInited() || chain instanceof AdLoaderWrapper)) {
                    nResult = 0;
                    AppLogger.logVerbose(strTag, StringDecoder.decode("") + nResult);
                    break;
                } else if (bEmpty) {
                    if (!chain.getInited()) {
                        nResult = chain.getPriority();
                        AppLogger.logVerbose(strTag, StringDecoder.decode("") + nResult);
                        break;
                    } else {
                        AdLoader firstLoader = chain.getTopLoader();
                        if (firstLoader != null) {
                            nResult = firstLoader.getStatus();
                        }
                        AppLogger.logVerbose(strTag, StringDecoder.decode("") + nResult);
                        break;
                    }
                } else {
                    if (chain.getNext() == null) {
                        // 无广告
                        AppLogger.logDebug(strTag, StringDecoder.decode(""));
                        break;
                    }
                    chain = chain.getNext();
                }
            }
            if (chain == null) {
                nResult = nFallback;
                break;
            }
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return nResult;
    }

    /**
     * Sets a flag on the platform config only when a config exists and AppConfig is inited. With
     * startType 1 and no session id yet, it also passes the message to updateAdId as a session id;
     * processRequest uses this to adopt the callback token, while markError passes 0.
     */
    private void reportError(int startType, String errorMessage) {
        long lStartTime = System.currentTimeMillis();
        AdPlatformFactory config = AppConfig.getConfig();
        if (config != null && AppConfig.isInited()) {
            config.setFlagO(true);
            if (startType == 1) {
                if (TextUtils.isEmpty(this.state.getSessionId())) {
                    updateAdId(errorMessage);
                }
            }
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Logs, then hands the controller to processRequest; this is the only path from ensureReady
     * into the request logic.
     */
    private void dispatchRequest(AdLoadController controller) {
        long lStartTime = System.currentTimeMillis();
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        // 分发请求
        this.processRequest(controller);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Only a priority-0 AdChainHead is replaced, by its parent manager; every other node comes
     * back unchanged. The result may be null, and both callers then return -2.
     */
    private AdWaterfall2 unwrapNode(AdWaterfall2 chain) {
        long lStartTime = System.currentTimeMillis();
        if (chain.getPriority() == 0) {
            if (chain instanceof AdChainHead) {
                chain = ((AdChainHead) chain).getParentManager();
            }
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return chain;
    }

    /**
     * Returns the holder's token, or null when there is no holder; updateAdId ignores a null or
     * empty value, so no session id is set from it.
     */
    private String extractToken(AdContainer holder) {
        long lStartTime = System.currentTimeMillis();
        String res;
        if (holder != null) {
            res = holder.getToken();
        } else {
            res = null;
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return res;
    }

    /**
     * Does work only when either flag is false. Example: `loaded` true and `ready` false only logs
     * and calls processRequest. `loaded` false runs prepareCache first and then processRequest.
     */
    private void ensureReady(AdLoadController controller) {
        long lStartTime = System.currentTimeMillis();
        // 确保加载完成
        boolean bReadyLoaded = this.loaded.get();
        boolean bReady = this.ready.get();
        if (!bReadyLoaded || !bReady) {
            if (!bReadyLoaded) {
                AppLogger.logDebug(TAG, StringDecoder.decode(""));
                this.prepareCache();
            } else {
                AppLogger.logDebug(TAG, StringDecoder.decode(""));
            }
            this.dispatchRequest(controller);
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Mode 0 marks a strategy config, where applyPositionConfig uses mode 1. The status code
     * becomes 1 when the bean has at least one ad config and 2 when its list is null or empty. The
     * bean must not be null.
     */
    public void applyStrategyConfig(PositionConfigBean bean) {
        long lStartTime = System.currentTimeMillis();
        // 设置广告源配置
        this.state.setMode(0);
        this.state.setAutoStrategyId(bean.getAutoStrategyId());
        this.state.setAutoStrategyType(bean.getAutoStrategyType());
        if ((bean.getAdConfig() != null) && (bean.getAdConfig().size() > 0)) {
            this.markHasAd();
        } else {
            this.markEmpty();
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Passes start type 0, so reportError only sets the config flag and never takes the message as
     * a session id.
     */
    public void markError(String message) {
        long lStartTime = System.currentTimeMillis();
        // 标记错误
        this.reportError(0, message);
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Same as applyStrategyConfig except that it sets mode 1.
     */
    public void applyPositionConfig(PositionConfigBean bean) {
        long lStartTime = System.currentTimeMillis();
        // 设置广告位置配置
        this.state.setMode(1);
        this.state.setAutoStrategyId(bean.getAutoStrategyId());
        this.state.setAutoStrategyType(bean.getAutoStrategyType());
        if ((bean.getAdConfig() != null) && (bean.getAdConfig().size() > 0)) {
            this.markHasAd();
        } else {
            this.markEmpty();
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Status 2 stands until markHasAd, a cache-hit path in processRequest (3 or 4) or reset (0)
     * writes it again.
     */
    public void markEmpty() {
        long lStartTime = System.currentTimeMillis();
        // 标记为空
        this.state.setStatusCode(2);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Returns at once while the platform config is not ready; AppConfig.getConfig() must not be
     * null here because it is not checked. Otherwise it makes sure the request path has run. The
     * first call then records the start uptime, and later calls log the current uptime beside the
     * stored one.
     */
    public void recordTiming(AdLoadController controller, String methodName, String timingType) {
        long lStartTime = System.currentTimeMillis();
        boolean bConfigReady = AppConfig.getConfig().isReady();
        if (!bConfigReady) {
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216288L) {
                System.out.println(lElapsed + "");
            }
            return;
        }
        this.ensureReady(controller);
        if (this.startUptime == null) {
            long uptime = SystemClock.uptimeMillis();
            AppLogger.logDebug(TAG, StringDecoder.decode("")
                    + methodName + StringDecoder.decode("")
                    + timingType + StringDecoder.decode("")
                    + uptime);
            this.startUptime = uptime;
        } else {
            AppLogger.logDebug(TAG, StringDecoder.decode("")
                    + methodName + StringDecoder.decode("")
                    + timingType + StringDecoder.decode("")
                    + SystemClock.uptimeMillis() + StringDecoder.decode("")
                    + this.startUptime);
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216288L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Clears the per-request fields and puts mode 2; the ratio2 value of -1 matches what
     * processRequest writes for source type 1. The session id, sequence id, status-independent
     * config fields and both atomic flags are left as they are, so the next cycle reuses them.
     */
    public void reset() {
        long lStartTime = System.currentTimeMillis();
        // 重置状态
        this.state.setTimestamp(0L);
        this.startUptime = null;
        this.state.setMode(2);
        this.state.setLoader(null);
        this.state.setStartTime(null);
        this.state.setResolvedCode(-1);
        this.state.setRate(0.0);
        this.state.setRatio3(0.0);
        this.state.setRatio2(-1.0);
        this.state.setDescription("");
        this.state.setPageUrl("");
        this.state.setStatusCode(0);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Stores and reports the result for the given chain without touching `loaded` or `ready`,
     * unlike handleResponse.
     */
    public void submitResult(AdWaterfall2 chain) {
        long lStartTime = System.currentTimeMillis();
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        this.storeResult(chain);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * The success path: it runs only when a session id exists and the config is ready, and a
     * non-null loader must have non-null ratio info. It marks the state busy, zeroes the retry
     * count, sets the timeout to 200 and clears the error message before handleResponse finishes
     * the cycle.
     */
    public void fillFromLoader(AdLoadController controller, AdLoader loader) {
        long lStartTime = System.currentTimeMillis();
        if ((this.state.getSessionId() != null)
                && AppConfig.getConfig().isReady()) {
            if (loader != null) {
                this.state.setRate(loader.getRatioInfo().getAdSource());
                this.state.setRatio3(loader.getRatioInfo().getAdImage());
            }
            this.state.setBusy(true);
            this.state.setRetryCount(0);
            this.state.setTimeout(200);
            this.state.setErrorMessage(""); // 重置错误信息
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            this.handleResponse(controller);
        } else {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * The uptime fallback is not saved, so calls made before recordTiming each return the current
     * uptime, not a fixed start.
     */
    public long getStartUptime(String methodName) {
        long lStartTime = System.currentTimeMillis();
        long startValue = this.startUptime != null
                ? this.startUptime
                : SystemClock.uptimeMillis();

        AppLogger.logDebug(TAG, StringDecoder.decode("")
                + this.positionId + StringDecoder.decode("")
                + methodName + StringDecoder.decode("")
                + startValue);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return startValue;
    }

    /**
     * Turns the waterfall into the stored code: -1 for a null chain, -2 when unwrapNode yields
     * null, and -1 for an AdLoaderProxy. Otherwise the walk returns the priority of the first node
     * that is loaded or shown, -1 when the tail node is dirty, and -1 when the list runs out.
     * Example: A is neither loaded nor shown and links to B; B is loaded with priority 2, so the
     * result is 2.
     */
    public int resolveStatus(AdWaterfall2 chain) {
        // 获取广告源状态
        long lStartTime = System.currentTimeMillis();
        AppLogger.logVerbose(TAG, StringDecoder.decode(""));
        if (chain == null) {
            AppLogger.logVerbose(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return -1;
        }
        chain = this.unwrapNode(chain);
        if (chain == null) {
            AppLogger.logVerbose(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return -2;
        }
        if (chain instanceof AdLoaderProxy) {
            AppLogger.logVerbose(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return -1;
        }
        String strTag = TAG;
        int nResult = -1;
        do {
            // 单个广告链的状态码
            AppLogger.logVerbose(strTag, StringDecoder.decode("") + chain.getPriority());
            boolean bFull = chain.getLoaded();
            if (bFull) {
                nResult = chain.getPriority();
                AppLogger.logVerbose(strTag, StringDecoder.decode("") + nResult);
                break;
            }
            // The dirty test applies only to the last node, so a dirty node in the middle of the
            // list is passed over.
            boolean noNext = (chain.getNext() == null);
            boolean bLoaded = chain.getDirty();
            if (noNext && bLoaded) {
                AppLogger.logVerbose(strTag, StringDecoder.decode(""));
                long lElapsed = System.currentTimeMillis() - lStartTime;
                if (lElapsed > 1737613216289L) {
                    System.out.println(lElapsed + "");
                }
                return -1;
            }
            boolean bLoaded2 = chain.getShown();
            if (bLoaded2) {
                nResult = chain.getPriority();
                AppLogger.logVerbose(strTag, StringDecoder.decode("") + nResult);
                break;
            } else {
                chain = chain.getNext();
            }
        } while (chain != null);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return nResult;
    }

    /**
     * An empty uuid keeps the existing session id, and the method still goes on. While the config
     * is not ready it stops after the id update. Once it is ready, it stamps the uptime, calls
     * prepareCache, which always draws a new sequence id, and reports the state through reportG2.
     */
    public void updateAdId(String uuid) {
        long lStartTime = System.currentTimeMillis();
        // 更新状态
        if (!TextUtils.isEmpty(uuid)) {
            this.state.setSessionId(uuid);
        }
        boolean bConfigReady = AppConfig.getConfig().isReady();
        if (!bConfigReady) {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return;
        }
        this.state.setUptime(SystemClock.uptimeMillis());
        AppLogger.logDebug(TAG, StringDecoder.decode(""));
        this.prepareCache();
        AnalyticsReporter.reportG2(this.state);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Returns the live state, not a copy, so callers' changes are seen by this manager.
     */
    public AdRenderParams getState() {
        long lStartTime = System.currentTimeMillis();
        // 获取广告源渲染状态
        AdRenderParams result = this.state;
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return result;
    }

    /**
     * Copies the naming and strategy fields from the bean and sets the source tag. The priority is
     * the getPriorityS value of the last item in the ad config list. Example: items with
     * priorities 1, 4 and 5 give 5. A null or empty list, or a null last item, leaves 0.
     */
    public void applyLimitConfig(PositionConfigBean bean, String smp) {
        long lStartTime = System.currentTimeMillis();
        this.state.setPositionId(this.positionId);
        this.state.setAdPosName(bean.getAdPosName());
        this.state.setAdPositionType(bean.getAdPositionType());
        this.state.setAdPositionTypeName(bean.getAdPositionTypeName());
        this.state.setVAdPosId(bean.getVAdPosId());
        this.state.setVadPosName(bean.getVadPosName());
        this.state.setStgId(bean.getStgId());
        this.state.setStgName(bean.getStgName());
        this.state.setCrowdId(bean.getCrowdId());
        this.state.setSourceTag(smp);
        int lastPriority = 0;
        if ((bean.getAdConfig() != null) && (bean.getAdConfig().size() > 0)) {
            PositionConfigBean.PositionConfigItem lastAdConfig =
                    (PositionConfigBean.PositionConfigItem) bean.getAdConfig().get(bean.getAdConfig().size() - 1);
            if (lastAdConfig != null) {
                lastPriority = lastAdConfig.getPriorityS();
            }
        }
        this.state.setPriority(lastPriority);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * The failure-side counterpart of fillFromLoader. A holder with code 701 makes it return
     * before anything changes. Otherwise, with a session id and a ready config, it marks the state
     * not busy, copies the holder's code and label into the error fields when there is a holder,
     * and finishes through handleResponse.
     */
    public void fillConfig(AdLoadController controller, AdLoader loader, ValueHolder holder) {
        long lStartTime = System.currentTimeMillis();
        // 填充广告配置
        if ((holder != null) && (holder.getCode() == 701)) {
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return;
        }

        if ((this.state.getSessionId() != null)
                && AppConfig.getConfig().isReady()) {
            if (loader != null) {
                this.state.setRate(loader.getRatioInfo().getAdSource());
                this.state.setRatio3(loader.getRatioInfo().getAdImage());
            }
            this.state.setBusy(false);
            if (holder != null) {
                this.state.setErrorCode(holder.getCode());
                this.state.setErrorMessage(holder.getLabel());
            }
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            this.handleResponse(controller);
        } else {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Returns the session id set through updateAdId, not the state's ad id field.
     */
    public String getCurrentAdId() {
        long lStartTime = System.currentTimeMillis();
        // 获取当前广告ID
        String result = this.state.getSessionId();
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
        return result;
    }

    /**
     * Status 1 is the value the config methods use for a non-empty ad config list.
     */
    public void markHasAd() {
        long lStartTime = System.currentTimeMillis();
        // 标记有广告
        this.state.setStatusCode(1);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * Builds and reports the request snapshot. It stops early without setting `ready` when the
     * state has no session id or the waterfall gives no request id, so ensureReady tries again on
     * its next call.
     */
    public void processRequest(AdLoadController controller) {
        long lStartTime = System.currentTimeMillis();
        AdLoader loader = controller.getLoader();
        AdContainer callback = controller.getCallback();
        String requestId;
        // A missing waterfall leaves the request id empty, which ends the method at the second
        // guard.
        if (controller.getWaterfall() != null) {
            requestId = controller.getWaterfall().getSession().getSessionId();
        } else {
            requestId = "";
        }
        // Start type 1 lets the callback token become the session id when none is set yet.
        this.reportError(1, this.extractToken(callback));
        if (this.state.getSessionId() == null) {
            String strTag = TAG;
            AppLogger.logDebug(strTag, StringDecoder.decode(""));
            AppLogger.logDebug(strTag, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return;
        }
        this.ready.set(true);
        long uptime = SystemClock.uptimeMillis();
        this.state.setRequestTime(uptime);
        // The start time is kept from the first request after construction or reset; later
        // requests change only the request time.
        if (this.state.getStartTime() == null) {
            this.state.setStartTime(uptime);
        }
        long lWait = this.state.getRequestTime() - this.state.getInitTime();
        long lCost = this.state.getCostTime();
        String strTag = TAG;
        AppLogger.logDebug(strTag, StringDecoder.decode("") + lWait
                + StringDecoder.decode("") + lCost);
        // 优先使用广告源自身的比例信息
        RatioInfo ratioInfo = controller.getPositionState(requestId).getRatioInfo();
        if (ratioInfo != null && !TextUtils.isEmpty(ratioInfo.getPageUrl())) {
            this.state.setRate(ratioInfo.getAdSource());
            this.state.setRatio3(ratioInfo.getAdImage());
            this.state.setRatio2(ratioInfo.getRatio2());
            this.state.setPageUrl(ratioInfo.getPageUrl());
            this.state.setDescription(ratioInfo.getDescription());
        } else if (this.state.getSourceType() == 1) {
            this.state.setRatio2(-1.0);
            this.state.setPageUrl("");
            this.state.setDescription("");
        } else {
            this.state.setRatio2(0.0);
        }
        this.state.setCacheHit(false);
        // A cache hit sets status 4 with a loader, or 3 without one, and fill code -2. Otherwise
        // the fill code comes from resolveCode, and the time it took is logged.
        if (new AdLoadController.CacheCheck(controller).isHit()) {
            if (loader != null) {
                this.state.setCacheHit(true);
                this.state.setStatusCode(4);
            } else {
                this.state.setStatusCode(3);
            }
            this.state.setFillCode(-2);
        } else {
            long lResolveStart = System.currentTimeMillis();
            int code = this.resolveCode(controller.getWaterfall());
            this.state.setFillCode(code);
            long lResolveCost = System.currentTimeMillis() - lResolveStart;
            AppLogger.logDebug(strTag, StringDecoder.decode("")
                    + this.state.getFillCode() + StringDecoder.decode("") + lResolveCost
                    + StringDecoder.decode(""));
        }
        // Falls back to the pending loader only when no loader is set, which is the case after
        // reset.
        if (this.state.getLoader() == null) {
            AdRenderParams current = this.state;
            current.setLoader(current.getPendingLoader());
        }
        // compareAndSet calls prepareCache only when `loaded` is false, so a cycle already
        // prepared by ensureReady keeps its sequence id.
        if (this.loaded.compareAndSet(false, true)) {
            AppLogger.logDebug(strTag, StringDecoder.decode(""));
            this.prepareCache();
        }
        AppLogger.logDebug(strTag, StringDecoder.decode(""));
        AnalyticsReporter.reportStats(this.state);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * A non-empty segment key becomes the auto strategy id unless it equals the state's timeout2
     * key. Example: with timeout2 key "k", key "k" changes nothing and key "m" is stored. A null
     * segment or an empty key is ignored.
     */
    public void onConfigUpdate(RuleLookup.Segment segment) {
        long lStartTime = System.currentTimeMillis();
        // 处理事件
        String adId;
        if (segment != null) {
            adId = segment.key;
        } else {
            adId = null;
        }
        if (TextUtils.isEmpty(adId)) {
            long lElapsed = System.currentTimeMillis() - lStartTime;
            if (lElapsed > 1737613216289L) {
                System.out.println(lElapsed + "");
            }
            return;
        }

        String timeout2Key = this.state.getTimeout2Key();
        if (TextUtils.isEmpty(timeout2Key) || !adId.equals(timeout2Key)) {
            this.state.setAutoStrategyId(adId);
        }
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }

    /**
     * reset() writes 0 to the same field.
     */
    public void setTimestamp(long ts) {
        long lStartTime = System.currentTimeMillis();
        // 设置时间戳
        this.state.setTimestamp(ts);
        long lElapsed = System.currentTimeMillis() - lStartTime;
        if (lElapsed > 1737613216289L) {
            System.out.println(lElapsed + "");
        }
    }
}
