/*
 * Runs one bid round for an ad chain. onResume collects each ready or loaded loader's best price
 * per source, arms a timeout on the chain's main handler and sends a bid request whose listener is
 * this object. The reply comes back through onConfigReceived; an empty reply, a parent manager
 * that is not an AdLoaderWrapper, or the timeout firing first goes through onFailed instead. Both
 * paths cancel the timeout and usually end in onStop, which either hands off to the parent
 * manager's prepare or marks the chain aborted and falls back to bidding or a plain load. Chain
 * state lives in the shared AdChainHead, while loaded, timeoutReached, requesting and startTime
 * belong to this controller.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载/竞价控制中心，负责组装竞价请求、处理配置回调。
 *
 * 关键词：广告加载控制、竞价请求、配置下发。
 */
public class AdRequestController implements ReloadStateListener, AdEventListener {
    private final AdChainHead state;
    private final String logTag;
    private final AdLoadController reporter;
    /**
     * Lets only the first onResume send a bid request: compareAndSet flips it once, and nothing in
     * this class resets it.
     */
    private final AtomicBoolean requesting;
    /**
     * Milliseconds before timeoutRunnable runs if no reply has removed it; onResume uses it as the
     * request timeout.
     */
    public static final int RETRY_DELAY_MS = 5000;
    /**
     * Uptime at the moment the request is sent. onConfigReceived subtracts it to get the elapsed
     * time, and onFailed records it. Locals named startTime shadow it, so it is always written as
     * this.startTime.
     */
    private long startTime;
    private String adUnitId;
    /**
     * Set true only when a non-empty config reaches an AdLoaderWrapper parent; onStop reads it to
     * choose its branch.
     */
    private volatile boolean loaded;
    private final Runnable timeoutRunnable;
    private volatile boolean timeoutReached;
    private boolean paused;

    public AdRequestController(AdChainHead state) {
        this.state = state;
        this.logTag = state.logTag;
        this.reporter = state.session;
        this.requesting = new AtomicBoolean(false);
        this.timeoutReached = false;
        // Built once as a field so that postDelayed and removeCallbacks act on the same Runnable
        // instance.
        this.timeoutRunnable = this::onTimeout;
    }

    /**
     * 请求超时触发：上报失败并标记已超时。
     * 关键词：超时回调、失败上报、状态更新。
     */
    private void onTimeout() {
        long startTime = System.currentTimeMillis();
        // onFailed runs while timeoutReached is still false, so the timeout's own failure is
        // reported. Setting the flag afterwards makes any later config or failure callback drop
        // its reply.
        onFailed(500, StringDecoder.decode(""));
        timeoutReached = true;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    private void reportPrice(double topPrice, String topSource, String stage) {
        long startTime = System.currentTimeMillis();
        AdLoadController.TimedAdFacade timedAd = new AdLoadController.TimedAdFacade(reporter);
        timedAd.reportPrice(topPrice, topSource, stage);
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    private void runLoadTask() {
        long startTime = System.currentTimeMillis();
        // Bidding is enabled before onResume. onResume does nothing if a request was already sent.
        state.biddingEnabled = true;
        AppLogger.logInfo(logTag, adUnitId + StringDecoder.decode(""));
        onResume();
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 判断当前链路是否已拿到配置。
     * 关键词：配置标记、加载完成。
     */
    private boolean isLoaded() {
        long startTime = System.currentTimeMillis();
        boolean result = loaded;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 将map转换为JSON字符串，仅在开启日志时输出。
     * 关键词：日志输出、Map 转 JSON。
     */
    private String toJsonString(Map<?, ?> map) {
        long startTime = System.currentTimeMillis();
        // The map is serialized only when the log will actually be written; otherwise an empty
        // string is returned.
        if (map != null && AppLogger.isLoggingEnabled()) {
            String json = JSON.toJSONString(map);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216202L) {
                System.out.println(duration + "");
            }
            return json;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
        return "";
    }

    /**
     * 汇总当前链路最优报价并上报竞价结果。
     * 关键词：报价收集、竞价上报、number最大者。
     */
    private Map<String, Double> collectPrices() {
        long startTime = System.currentTimeMillis();
        Map<String, Double> prices = new HashMap<>();
        AdLoader cur = state.firstLoader;
        String topSource = StringDecoder.decode("");
        double topPrice = 0.0;

        while (cur != null) {
            // Loaders that are neither loaded nor ready are skipped and add no price.
            if (!cur.isLoadedFlag() && !cur.isReadyFlag()) {
                cur = cur.next();
                continue;
            }

            String source = cur.getRecord().getSource();
            // A loader counts with its price only if it was requested or its request failed;
            // otherwise it counts as -1. For example, if source A yields 2.0 and then 3.5, the map
            // keeps 3.5, and a later 1.0 does not replace it.
            double price = cur.isRequested() || cur.requestFailed ? cur.getPrice() : -1;
            if (!prices.containsKey(source)) {
                prices.put(source, price);
            } else {
                Double old = prices.get(source);
                double oldPrice = old == null ? -1 : old;
                if (price > oldPrice) {
                    prices.put(source, price);
                }
            }

            // topPrice starts at 0.0, so a price of -1 or 0 never becomes the top. If no price is
            // positive, 0.0 is reported with the initial source.
            if (price > topPrice) {
                topPrice = price;
                topSource = source;
            }
            cur = cur.next();
        }

        // The top price is reported on every call, even when no loader qualified.
        reportPrice(topPrice, topSource, state.slotId);
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
        return prices;
    }

    /**
     * Sets both flags together, so an aborted chain is also treated as finished.
     */
    private void markAborted() {
        long startTime = System.currentTimeMillis();
        state.isAborted = true;
        state.isFinished = true;
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 发送竞价请求并记录起始时间。
     * 关键词：竞价请求、加载配置、事件监听。
     */
    public void sendBidRequest(Map<String, Double> map, AdEventListener listener) {
        long startTime = System.currentTimeMillis();
        if (AppConfig.isDebugMode()) {
            AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode("") + toJsonString(map));
        }

        BidRequestBuilder request = BidRequestBuilder.create()
                .setAppKey(state.session.getAppId())
                .setPlacement(state.placementId)
                .setSlot(state.slotId)
                .setScene(state.session.getSceneKey())
                .setSource(state.session.getPosName())
                .setType(state.session.getAdStyle())
                .setAdType(1)
                .setPrices(map)
                .setListener(listener)
                .build();

        // uptimeMillis is unaffected by wall-clock changes, so the elapsed time computed in
        // onConfigReceived stays consistent.
        this.startTime = SystemClock.uptimeMillis();
        // The reply arrives at the listener's onConfigReceived or onFailed.
        PositionConfigLoader.getInstance(state.context).fetchAndLoad(request);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onConfigReceived(PositionConfigBean beans) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
        // The timeout is removed first so it cannot fire after this reply is handled.
        state.mainHandler.removeCallbacks(timeoutRunnable);

        if (timeoutReached) {
            AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
        } else {
            // A null config, a missing ad config or an empty ad config is treated as a failure
            // with code -500.
            if (beans == null || beans.getAdConfig() == null || beans.getAdConfig().size() == 0) {
                AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
                onFailed(-500, StringDecoder.decode(""));
            } else if (!(state.parentManager instanceof AdLoaderWrapper)) {
                AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
                onFailed(-500, StringDecoder.decode(""));
            } else {
                AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
                // loaded is set before onStop, so onStop takes the prepare branch. The parent is
                // non-null here because the instanceof check passed.
                loaded = true;
                long elapsed = SystemClock.uptimeMillis() - this.startTime;
                AdLoaderWrapper wrapper = (AdLoaderWrapper) state.parentManager;
                wrapper.recordElapsed(elapsed);
                wrapper.setBidResult(beans);
                onStop();
            }
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public Runnable getTask() {
        long startTime = System.currentTimeMillis();
        // Each call returns a new Runnable that runs runLoadTask.
        Runnable task = this::runLoadTask;
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
        return task;
    }

    @Override
    public boolean isActive() {
        long startTime = System.currentTimeMillis();
        // adUnitId is only filled here. Log lines written before the first isActive call therefore
        // start with "null".
        adUnitId = state.positionId;
        // A missing parent marks the chain aborted, but the method still goes on to the validity
        // check.
        if (state.parentManager == null) {
            markAborted();
        }
        AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
        // When isChainValid returns true, the chain is aborted and stopped and false is returned;
        // otherwise the result is true.
        if (state.isChainValid()) {
            AppLogger.logInfo(logTag, adUnitId + StringDecoder.decode(""));
            markAborted();
            onStop();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216202L) {
                System.out.println(duration + "");
            }
            return false;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
        return true;
    }

    @Override
    public void onStart() {
        long startTime = System.currentTimeMillis();
        AdLoader best = state.getBestLoader();
        // shown records whether a best loader exists. Without one, the loaders are cleared before
        // bidding starts.
        state.shown = best != null;
        if (!state.shown) {
            state.clearLoaders(true);
        }
        state.startBidding();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onStop() {
        long startTime = System.currentTimeMillis();

        // The hand-off needs both a parent and a received config. Every other case aborts the
        // chain.
        if (state.parentManager != null && isLoaded()) {
            AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
            state.parentManager.prepare();
        } else {
            // This check only decides which message is logged, a missing config or a missing
            // parent; both cases abort.
            if (!isLoaded()) {
                AppLogger.logInfo(logTag, adUnitId + StringDecoder.decode(""));
            } else {
                AppLogger.logInfo(logTag, adUnitId + StringDecoder.decode(""));
            }
            state.shown = false;
            markAborted();

            // After aborting, bidding restarts if loaders are still pending; otherwise a plain
            // load starts.
            if (state.hasPendingLoaders()) {
                state.startBidding();
            } else {
                state.loadAd();
            }
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message);
        // When this call comes from onTimeout, the removal finds nothing to remove and has no
        // effect.
        state.mainHandler.removeCallbacks(timeoutRunnable);

        // Returns without a report or onStop when the timeout was already handled, no reporter
        // exists, or the reporter is still requesting.
        if (timeoutReached || reporter == null || reporter.isRequesting()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216202L) {
                System.out.println(duration + "");
            }
            return;
        }

        long now = SystemClock.uptimeMillis();
        // The record stores the reporter's hashCode, the slot, the chain length, the send and
        // failure uptimes, the error and the position name, with record type 4.
        OrderRecord record = new OrderRecord();
        record.setMode(reporter.hashCode());
        record.setLogTag(state.slotId);
        record.setCount(reporter.getChainLength());
        record.setSceneTag(this.startTime);
        record.setTtl(now);
        record.setSummary(StringDecoder.decode(""));
        record.setSummary3(errorCode);
        record.setNote3(message);
        record.setFooter(StringDecoder.decode(""));
        record.setRegion3(reporter.getPosName());
        record.setRecordType(4);
        AnalyticsReporter.reportAdFailure(record, errorCode);
        // Every reported failure is followed by onStop, which then aborts the chain because loaded
        // is false.
        onStop();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onResume() {
        long startTime = System.currentTimeMillis();
        if (!requesting.compareAndSet(false, true)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216202L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Prices are collected, and the top price reported, before the timeout is armed.
        Map<String, Double> prices = collectPrices();
        AdLoadController.TimedAdFacade timedAd = new AdLoadController.TimedAdFacade(state.session);
        timedAd.reset();
        // The timeout is posted before the request. A synchronous reply inside sendBidRequest can
        // then still remove it.
        state.mainHandler.postDelayed(timeoutRunnable, RETRY_DELAY_MS);
        sendBidRequest(prices, this);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onPause() {
        long startTime = System.currentTimeMillis();
        // Only the first onPause acts; it sends a request through onResume, which the requesting
        // guard allows just once.
        if (!paused) {
            paused = true;
            AppLogger.logDebug(logTag, adUnitId + StringDecoder.decode(""));
            onResume();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216202L) {
            System.out.println(duration + "");
        }
    }
}
