/*
 * Drives one ad position's load and show cycle. Entry points such as markLoadStarted, setStrategy,
 * configure and setConfig each reset attemptCount, OR a bit into `flags` and call loadAd. loadAd
 * either reuses a pooled or current loader, replays a stored config, or sends a config request
 * whose BidCallback later builds the waterfall (`chainHead`) through startLoad and schedules
 * releaseLoading. Showing goes through requestAdFor or loadAndShowAd, or through show, which posts
 * showAd to the UI thread. `flags`, `chainHead`, `currentLoader2`, `destroyed3` and `released` are
 * shared by all these paths. Per-key AdPositionState entries in `adCache` hold the timings, counts
 * and records used for reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every constructor ends in the four-argument constructor near the end of the class. Many static
 * methods here only forward to a private member so that the nested BidCallback and TimedAdFacade,
 * and outside callers, can reach state without accessors. Several similar names mean different
 * things: the static getSlotId returns appKey while the instance getSlotId returns placementId,
 * and the static getPositionId returns placementId while the instance one returns positionId.
 */
public class AdLoadController
{
	@Deprecated
	public static final String DEFAULT_TEXT = StringDecoder.decode("");

	/**
	 * One SyncLock shared by every controller; logTrack, both trackEvent overloads,
	 * trackEventWithValue and getSyncLock all forward to this same instance.
	 */
	private static final SyncLock SYNC_LOCK = new SyncLock();

	/**
	 * Cleared at the start of each accepted loadAd attempt, and set to true by the wrapped
	 * onAdFailed only when the failure reason equals one particular StringDecoder text; nothing
	 * else in this class writes it.
	 */
	public volatile boolean active;
	/**
	 * Created false in the constructor. cancelPending and releaseLoading only ever flip it from
	 * true to false, and cancelLoading posts a code 500 failure while it reads true; isDestroyed
	 * and isDisabled both return it.
	 */
	private final AtomicBoolean destroyed;

	/**
	 * Resolved together with positionId in the constructor: when AdPositionManager knows the
	 * request's key, appKey keeps that key and positionId is looked up from it; otherwise appKey
	 * is null and the key itself becomes positionId.
	 */
	private final String appKey;
	private final String positionId;
	/**
	 * Bound to the main looper. It carries the delayed releaseLoading that
	 * BidCallback.onConfigReceived posts and the actions given to schedulePending; the no-argument
	 * cancelPending wipes every message on it.
	 */
	private final Handler mainHandler;

	/**
	 * Public and written from outside; used as the ad id when loadAdLoaders creates extra
	 * candidates, in the log lines there and in loadAndShowAd, and copied into the OrderRecord
	 * built by reportAdRequest.
	 */
	public String adPosId;

	private final AtomicBoolean isRequesting = new AtomicBoolean();

	// Bit set built from the FLAG_* values below
	private int flags = 0;
	/**
	 * Bit meanings, as read through hasFlag: 1 isLoadStarted, hasFlagOne and isCacheFirst; 2
	 * isFinished; 4 isRequested and isCacheLoad; 8 isExpired and hasFlagEight; 16 hasFlag16, set
	 * by markShown; 32 canRequest; 64 isLoadingBlocked; 128 isLoaded; 256 hasFlag256; 512
	 * isTimedOut; 1024 isRetryable; 2048 isCancelled. Bits are only added, except that
	 * applyCacheFlagsEightOff clears 8 and resetCacheState clears 4, so bits from earlier entry
	 * points stay set for later loads.
	 */
	private static final int FLAG_1 = 1;

	private static final int FLAG_2 = 2;

	private static final int FLAG_4 = 4;

	private static final int FLAG_8 = 8;

	private static final int FLAG_16 = 16;

	private static final int FLAG_32 = 32;

	private static final int FLAG_64 = 64;
	private static final int FLAG_128 = 128;
	private static final int FLAG_256 = 256;
	private static final int FLAG_512 = 512;
	private static final int FLAG_1024 = 1024;
	private static final int FLAG_2048 = 2048;

	/**
	 * Set only by configure. getLoadTime hands it to BidCallback as the next-fetch time while flag
	 * 64 is set, and isCoolingDown compares it with SystemClock uptime, so callers of configure
	 * should pass an uptime-based value.
	 */
	private long lastLoadTime;
	/**
	 * Static, so a change applies to every controller; only isCoolingDown reads it.
	 */
	public static long timeoutMillis = 5000L;
	/**
	 * Created lazily by appendLog or getLog; appendLog adds to it only in debug mode, so outside
	 * debug mode getLog returns an empty string.
	 */
	private StringBuilder logBuilder;
	/**
	 * Filled from the position config in loadAd and loadAndShowAd, and through setRequestId by
	 * BidCallback. getPosName returns it, and onConfigReceived uses it as the name checked by
	 * AdSchedulerHub.isPositionValid.
	 */
	private String adPositionTypeName;

	/**
	 * The wrapper installed by requestAd(AdListener3) during construction. Load, fail, error and
	 * close events for this controller all go through it, and getLoadListener and getAdCallback
	 * return it.
	 */
	private AdCallback adCallback;
	/**
	 * The effective position key. loadAd sets it from getEffectiveUnitId, chooseAdLoader and
	 * BidCallback overwrite it, and setSlotId sets it directly. requestAdFor and pickLoader look
	 * up the config by it, and a new AdPositionState takes its config from AdPositionManager under
	 * this key.
	 */
	private String placementId;
	/**
	 * Built once in the constructor as a StringDecoder prefix followed by positionId. It is the
	 * tag for most log lines, and getUnitKey, getTrackingKey and getRequestKey all return it, so
	 * it also works as a pool key in chooseAdLoader.
	 */
	private String cacheKey;
	/**
	 * Set only by setCurrentLoader. loadAd's flag-8 branch and BidCallback's flag-4 branch rebuild
	 * the waterfall around it through startLoadTracking.
	 */
	private AdLoader currentLoader;

	/**
	 * Stored by setConfig. requestAd2 replays its response instead of fetching a new config.
	 */
	private AdConfig config;
	private long expireTime;
	private long loadStartTime;

	/**
	 * Per-key state (timings, counts, records), keyed by request ids, slot ids or positionId
	 * depending on the caller. As a ConcurrentHashMap it rejects null keys, so
	 * getOrCreateCacheEntry throws NullPointerException for a null key.
	 */
	private final Map<String, AdPositionState> adCache = new ConcurrentHashMap<>();
	/**
	 * Handed to every AdCallback wrapper this controller creates; addListener appends to it, and
	 * the constructors append whatever listener they were given.
	 */
	private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Written through setHasPendingLoader and cleared by onConfigReceived once a chain is
	 * prepared. While true, loadAndShowAd shows the existing top loader directly, requestAdFor
	 * fails at once with 701 when no config is cached, and releaseLoading skips
	 * AdSchedulerHub.release.
	 */
	private boolean destroyed2 = false;
	/**
	 * Set by cancelPending and read by isCancelled; this class never sets it back to false.
	 */
	private boolean cancelled;
	private boolean preloaded;
	private int loadIndex;
	private AdHighEcpmUpdater highEcpmUpdater;
	/**
	 * Set in the constructor and dropped to null by destroyRequest; copyController falls back to
	 * the application context when it is null.
	 */
	private Context context;
	/**
	 * The loader picked for showing. loadAndShowAd sets it and detachLoader clears it when it
	 * matches. getLoader, getAdInfo, getCurrentEcpm, canReplace and getLoadSource read it, and
	 * onAdClosed may reload it.
	 */
	private AdLoader currentLoader2 = null;

	/**
	 * The scene container. copyController copies it, show replaces it when given a non-null one,
	 * setSceneTag creates it on demand and destroyRequest drops it. Note that the instance
	 * getCallback() returns this field.
	 */
	private AdContainer adConfig;
	/**
	 * Kept for copyController and passed as the listener of the dispatcher request that startLoad
	 * builds.
	 */
	private AdRequest adRequest;
	/**
	 * Created once per controller for positionId. It is reset at each loadAd and receives the
	 * limit, position and strategy configs, timings, results and failures.
	 */
	private final AdPositionManager2 adBeanHandler;
	/**
	 * A deferred listener that requestAdFor installs when no config is cached yet. Both
	 * BidCallback callbacks forward to it before doing their own work.
	 */
	private AdEventListener callback;

	/**
	 * The current waterfall, or null when none has been built. startLoad replaces it with the
	 * dispatcher's result after destroying the previous one; bindLoader and startLoadTracking
	 * replace it with an AdLoaderProxy chain.
	 */
	private AdWaterfall2 chainHead;
	/**
	 * Set true by the wrapped onAdClosed through setPaused, and cleared by startLoad when it
	 * discards the old chain. In debug mode startLoad warns when an unshown top loader is dropped
	 * while this is false; isPaused returns it.
	 */
	private boolean hasShown;
	/**
	 * Stored by configure. requestAd replays it as if it were a fetched config; isFallback,
	 * getBidLimitEcpm and getLoadSource also read it.
	 */
	private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
	/**
	 * When non-empty, getEffectivePositionId returns it instead of positionId, and loadAd uses it
	 * for the AdSchedulerHub block check.
	 */
	private String vAdPosId;
	/**
	 * Created lazily by getAdMaterialCache, with the kind chosen from poolKey; cacheLoaders and
	 * recycleLoader read the field directly, so they see null until that first call.
	 */
	private AdLoaderRegistry adMaterialCache;
	/**
	 * The expire time given to configure; requestAd writes it into the state entry of the replayed
	 * request.
	 */
	private long expireTime2;

	/**
	 * Delegates with no container and no listener, so only an empty wrapper callback is installed.
	 */
	public AdLoadController(Context context, @NonNull AdRequest request)
	{
		this(context, request, null, null);
	}

	/**
	 * Forwards to the shared SyncLock; the lines after it only time that call.
	 */
	public static void logTrack(String tag, String message)
	{
		long start = System.currentTimeMillis();
		SYNC_LOCK.record(tag, message);
		// Elapsed-time probe; the threshold is never reached in practice
		long cost = System.currentTimeMillis() - start;
		if (cost > 1737613216301L)
		{
			System.out.println(cost + "");
		}
	}

	/**
	 * Picks one of two loaders: if one is null the other wins, and if both are present the higher
	 * getPriority wins, with ties going to `left`. Example: left priority 3, right 3 gives left;
	 * left 2, right 5 gives right. chooseAdLoader nests two calls, so the position loader beats
	 * the cache loader on a tie, and the cache loader beats the launch loader. Like every method
	 * here, the timing lines around the body do not change the result.
	 */
	private AdLoader pickBetterLoader(AdLoader left, AdLoader right)
	{
		long startTime = System.currentTimeMillis();
		AdLoader result;
		if (right != null)
		{
			if (left != null)
			{
				if (left.getPriority() >= right.getPriority())
				{
					result = left;
				}
				else
				{
					result = right;
				}
			}
			else
			{
				result = right;
			}
		}
		else
		{
			result = left;
		}
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216300L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Static bridge to cancelPending, called by the wrapped callback on both load success and load
	 * failure.
	 */
	public static void resetState(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		controller.cancelPending();
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Static access to adBeanHandler for BidCallback, TimedAdFacade and the wrapped callback.
	 */
	public static AdPositionManager2 getEventDispatcher(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		AdPositionManager2 result = controller.adBeanHandler;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Classifies the chain's shape for the state under positionId; BidCallback passes its request
	 * id here through setRequestSource.
	 */
	private void reportStatus(String positionId)
	{
		long startTime = System.currentTimeMillis();
		AdWaterfall2 current = chainHead;
		boolean isHeadManager = current instanceof AdChainHead;
		boolean hasNonEmptyChain = false;
		boolean hasMultiLoaders = false;

		// Walks from chainHead along getNext. Only hasMultiLoaders (some node with size 2 or more)
		// and whether the head is an AdChainHead affect the tag; hasNonEmptyChain (some node with
		// fewer than 2) only allows the early break. Example: sizes [1, 3] break on the second
		// node with hasMultiLoaders true; sizes [1, 1] walk the whole chain and leave it false.
		while (current != null)
		{
			if (current.size() < 2)
			{
				if (!hasNonEmptyChain)
				{
					hasNonEmptyChain = true;
				}
			}
			else
			{
				if (!hasMultiLoaders)
				{
					hasMultiLoaders = true;
				}
			}

			if (hasNonEmptyChain && hasMultiLoaders)
			{
				break;
			}

			current = current.getNext();
		}

		// One of four StringDecoder texts, chosen by the two booleans; the result becomes the
		// state entry's type name.
		String statusTag;
		if (hasMultiLoaders)
		{
			statusTag = isHeadManager
					? StringDecoder.decode("")
					: StringDecoder.decode("");
		}
		else
		{
			statusTag = isHeadManager
					? StringDecoder.decode("")
					: StringDecoder.decode("");
		}

		getPositionState(positionId).setAdPositionTypeName(statusTag);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216299L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Replays the config stored by configure without a network fetch. loadAd reaches it through
	 * scheduleLoad2 when flag 64 is set.
	 */
	private void requestAd()
	{
		long startTime = System.currentTimeMillis();
		if (highEcpmItem != null)
		{
			// A fresh device-derived id serves as the request key, so the replay gets its own
			// state entry, stamped with the configured expire time.
			String deviceId = AnalyticsReporter.getDeviceId();
			getPositionState(deviceId).setExpireTime(expireTime2);
			// A successful item goes through the normal config path as if it had just been
			// fetched; a failed one goes to onFailed with code -1 and the item's error message.
			if (highEcpmItem.isSuccess())
			{
				BidCallback adEventListener = new BidCallback(this, deviceId);
				adEventListener.onConfigReceived(highEcpmItem);
			}
			else
			{
				BidCallback adEventListener = new BidCallback(this, deviceId);
				adEventListener.onFailed(-1, highEcpmItem.errorMsg);
			}

		}
		else
		{
			// configure was never called, so there is nothing to replay and the load fails through
			// the wrapper callback.
			if (adCallback != null)
			{
				adCallback.onAdFailed(StringDecoder.decode(""));
			}
		}
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Despite its name, writes adPositionTypeName and returns the value unchanged; BidCallback
	 * feeds it the config's type name.
	 */
	public static String setRequestId(AdLoadController controller, String requestId)
	{
		long startTime = System.currentTimeMillis();
		controller.adPositionTypeName = requestId;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return requestId;
	}

	/**
	 * Clears each bit of mask. Example: flags 0b1100 with mask 4 gives 0b1000; bits not in the
	 * mask stay as they are.
	 */
	private void clearFlags(int mask)
	{
		long startTime = System.currentTimeMillis();
		flags &= ~mask;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216299L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Static access to chainHead; BidCallback checks it right after startLoad to tell whether a
	 * chain was built.
	 */
	public static AdWaterfall2 getLoaderChain(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		AdWaterfall2 result = controller.chainHead;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Static access to the context, which is null after destroyRequest.
	 */
	public static Context getContext(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		Context result = controller.context;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * The top candidate of loadAdLoaders. acquireLoader falls back to it when destroyed3 is set
	 * and the chain's top loader is missing or expired; each call re-ranks and may create loaders.
	 */
	private AdLoader firstLoader()
	{
		long startTime = System.currentTimeMillis();
		AdLoader result = loadAdLoaders()[0];
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Static bridge to loadAndShowAd, used by the deferred listener that requestAdFor installs.
	 */
	public static void displayAdFor(AdLoadController controller, Activity activity, int slot, PositionConfigBean positionConfigBean)
	{
		long startTime = System.currentTimeMillis();
		controller.loadAndShowAd(activity, slot, positionConfigBean);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	public static Handler getHandler(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		Handler result = controller.mainHandler;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Forwards an event with its flag to the shared SyncLock.
	 */
	public static void trackEvent(String eventText, boolean isOpaque)
	{
		long startTime = System.currentTimeMillis();
		SYNC_LOCK.trackEvent(eventText, isOpaque);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Static bridge to chooseAdLoader. When the boolean is true the loader is only chosen and
	 * load() is not called on it; BidCallback uses false to load and true for its cache-first
	 * check.
	 */
	public static AdLoader createLoader(AdLoadController controller, PositionConfigBean config, boolean excludeNative)
	{
		long startTime = System.currentTimeMillis();
		AdLoader result = controller.chooseAdLoader(config, excludeNative);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Despite its name, writes vAdPosId, which changes what getEffectivePositionId returns;
	 * BidCallback feeds it the config's virtual position id.
	 */
	public static String setSessionId(AdLoadController controller, String sessionId)
	{
		long startTime = System.currentTimeMillis();
		controller.vAdPosId = sessionId;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return sessionId;
	}

	/**
	 * Static bridge to startLoadTracking, used by BidCallback's flag-4 branch.
	 */
	public static void attachLoader(AdLoadController controller, PositionConfigBean config, AdLoader loader)
	{
		long startTime = System.currentTimeMillis();
		controller.startLoadTracking(config, loader);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Removes every callback and message from the main handler, including a pending delayed
	 * releaseLoading and anything posted by schedulePending. It also clears destroyed if set and
	 * marks the controller cancelled for good.
	 */
	private void cancelPending()
	{
		long startTime = System.currentTimeMillis();
		mainHandler.removeCallbacksAndMessages(null);
		destroyed.compareAndSet(true, false);
		cancelled = true;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Returns the SyncLock shared by all controllers.
	 */
	public static SyncLock getSyncLock()
	{
		long startTime = System.currentTimeMillis();
		SyncLock result = SYNC_LOCK;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Static access to the loader stored by setCurrentLoader.
	 */
	public static AdLoader getCurrentLoader(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		AdLoader result = controller.currentLoader;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

	/**
	 * Despite its name, runs releaseLoading; onConfigReceived posts it with a delay of timeout
	 * times chain length.
	 */
	public static void startLoadingFor(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		controller.releaseLoading();
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
	}

	/**
	 * Returns the deferred AdEventListener field. The instance getCallback() instead returns the
	 * adConfig container.
	 */
	public static AdEventListener getCallback(AdLoadController controller)
	{
		long startTime = System.currentTimeMillis();
		AdEventListener result = controller.callback;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737613216301L)
		{
			System.out.println(costTime + "");
		}
		return result;
	}

    /**
     * Set by the first flag-1 load and never reset, so any later flag-1 load of the same instance
     * stops at that gate in loadAd.
     */
    private final AtomicBoolean loadStarted;
    /**
     * Taken from the position config and sent as the position type in bid requests; getAdStyle
     * returns it.
     */
    private int adPositionType;
    private boolean loadCompleted = false;
    /**
     * Set through setLogTag and null until then. loadAd uses it as the AppLogger tag, and
     * BidCallback.onFailed uses it as the owner label.
     */
    private String logTag;

    /**
     * The device-derived request id of the latest loadAd that got past the early checks;
     * getAdSessionId, getLoadId and getSessionId return it.
     */
    private String lastSessionId;
    // 本次加载开始时的 uptime
    private long startTime;
    /**
     * Stored by setStrategy. getEcpm and getPrice read its ecpm, and that value goes out as the
     * price in every bid request, so the price is null until setStrategy has run.
     */
    private AdReport adRequestConfig;

    /**
     * The central load step. Each early return leaves the instance ready for another call, except
     * where the gates below say otherwise. The checks run in a fixed order: initialisation,
     * release, block list, then the flag-64 and flag-1024 replays; only after them is a new
     * request id taken.
     */
    private void loadAd() {
        long jniStart = System.currentTimeMillis();
        // Before AppConfig is initialised nothing is touched and the failure goes straight to the
        // wrapper callback.
        if (!AppConfig.isInited()) {
            AdCallback callback = adCallback;
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // isRequesting reads the released flag that destroyRequest sets and nothing clears, so a
        // released controller never loads again.
        if (isRequesting()) {
            AppLogger.logError(logTag, StringDecoder.decode(""));
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // Reset only for attempts that got past the init and release checks.
        active = false;
        loadCompleted = false;

        // A missing stored config or an empty block list lets the load go on; only a list that
        // contains positionId fails it.
        AdPositionConfig adPositionConfig = AdPositionCache.loadAdConfigFromStore();
        List<String> blockedPositions = adPositionConfig != null ? adPositionConfig.blockedPositions : null;
        // 广告位在屏蔽列表中则直接失败
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(positionId)) {
            StringDecoder.decode("");
            AppLogger.logWarn(logTag, StringDecoder.decode(""));
            AdCallback callback = adCallback;
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // Reset before the replay branches so the replayed request starts from a clean handler
        // state.
        adBeanHandler.reset();
        // Flag 64 (set by configure) is tested before flag 1024 (set by setConfig), so with both
        // set the high-eCPM item is replayed. The work takes two hops: postBackground runs
        // scheduleLoad2, which hands requestAd to TaskExecutor.
        if (isLoadingBlocked()) {
            AppLogger.logDebug(logTag, StringDecoder.decode("") + positionId);
            TaskExecutor.postBackground(() -> scheduleLoad2());
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // Flag 1024: replay the AdConfig response through requestAd2, also off the calling thread.
        if (isRetryable()) {
            AppLogger.logDebug(logTag, StringDecoder.decode("") + positionId);
            TaskExecutor.postBackground(() -> scheduleRequestAd2());
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // Stored so that startLoad can later send the time elapsed since this moment as the
        // dispatcher's timeout value.
        startTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfigBean = AdPositionCache.getPositionConfig(positionId);
        // Without a cached config the strategy type is 0, and that 0 goes into every request built
        // below.
        int bidStrategyType = positionConfigBean != null ? positionConfigBean.getBidStrategyType() : 0;
        AppLogger.logDebug(logTag, StringDecoder.decode("")
                + getDefaultUnitId() + StringDecoder.decode("") + BidRequestBuilder.describeStrategy(bidStrategyType));

        // A new id for every load. It keys the state entry in adCache, becomes the BidCallback's
        // logTag, and is remembered as lastSessionId.
        String requestId = AnalyticsReporter.getDeviceId();
        lastSessionId = requestId;
        // Flag 1 (markLoadStarted) path: reuse a pooled or already-loaded ad before asking for a
        // config. If this path finds nothing usable, control falls through to the checks below.
        if (hasFlagOne()) {
            OrderRecord bean = new OrderRecord();
            bean.setAdPositionId(positionId);
            bean.setRequestId(requestId);
            AnalyticsReporter.reportAdDevice(bean);

            if (positionConfigBean != null) {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                // placementId becomes vAdPosId when the config sets one, otherwise positionId.
                adBeanHandler.applyLimitConfig(positionConfigBean, requestId);
                placementId = getEffectiveUnitId();
                // With a virtual position id, AdSchedulerHub may hold this request back; the
                // method then stops without any callback, and releaseLoading later calls release
                // on the hub.
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (AdSchedulerHub.getInstance().shouldBlock(vAdPosId, this)) {
                        AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                        long jniCost = System.currentTimeMillis() - jniStart;
                        if (jniCost > 1737613216300L) {
                            System.out.println(jniCost + "");
                        }
                        return;
                    }
                    AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                }
            }

            // Only the first flag-1 load of this instance passes; loadStarted is never reset.
            final boolean isFirstCall = loadStarted.compareAndSet(false, true);
            if (!isFirstCall) {
                AppLogger.logError(logTag, StringDecoder.decode(""));
                long jniCost = System.currentTimeMillis() - jniStart;
                if (jniCost > 1737613216300L) {
                    System.out.println(jniCost + "");
                }
                return;
            }

            // When some chain node is still loading and the top loader exists, is unshown, is
            // usable and AdLoadEntry.canShow rejects it, the controller reports onAdLoaded at once
            // and stops.
            if (!isAllReady()) {
                AdLoader loader = acquireLoader();
                if (loader != null && !loader.isShown()) {
                    if (!shouldSkipLoader(positionConfigBean, loader) && !AdLoadEntry.canShow(loader)) {
                        AppLogger.logError(logTag, StringDecoder.decode(""));
                        AdCallback callback = adCallback;
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                        long jniCost = System.currentTimeMillis() - jniStart;
                        if (jniCost > 1737613216300L) {
                            System.out.println(jniCost + "");
                        }
                        return;
                    }
                }
            }

            // getCallback() here is the instance method and returns adConfig, so this is the
            // container's ad id, or null when there is no container.
            final String adId = getCallback() != null ? getCallback().getAdId() : null;
            adBeanHandler.updateAdId(adId);

            if (positionConfigBean != null) {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                // chooseAdLoader with false also calls load() on the winner. A usable winner is
                // wrapped into a new chain by bindLoader.
                AdLoader loader = chooseAdLoader(positionConfigBean, false);
                if (loader != null && !shouldSkipLoader(positionConfigBean, loader)) {
                    bindLoader(positionConfigBean, loader, requestId);
                    // When the strategy does not bid, a config request is still sent, but without
                    // a BidCallback, so its result does not come back to this controller.
                    if (!BidRequestBuilder.isBidEnabled(bidStrategyType)) {
                        BidRequestBuilder request = BidRequestBuilder.builder()
                                .setAppKey(appKey)
                                .setPositionId(positionId)
                                .setAdPositionType(adPositionType)
                                .setRequestId(requestId)
                                .setPrice(getPrice())
                                .setStatusCode(getStatusCode())
                                .setBidStrategyType(bidStrategyType)
                                .build();
                        PositionConfigLoader.getInstance(context).fetchAndLoad(request);
                    }
                    long jniCost = System.currentTimeMillis() - jniStart;
                    if (jniCost > 1737613216300L) {
                        System.out.println(jniCost + "");
                    }
                    return;
                }
            }

        }

        // Flag 8 (setCurrentLoader) with a cached config rebuilds the chain around currentLoader.
        // The method returns here even when currentLoader is null.
        if (hasFlagEight() && positionConfigBean != null) {
            vAdPosId = positionConfigBean.getVAdPosId();
            adPositionType = positionConfigBean.getAdPositionType();
            adPositionTypeName = positionConfigBean.getAdPositionTypeName();
            placementId = getEffectiveUnitId();
            AdLoader loader = currentLoader;
            if (loader != null) {
                startLoadTracking(positionConfigBean, loader);
                AppLogger.logVerbose(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
            }
            long jniCost = System.currentTimeMillis() - jniStart;
            if (jniCost > 1737613216300L) {
                System.out.println(jniCost + "");
            }
            return;
        }

        // Preload mode only checks for a usable pooled loader (nothing is loaded) and, if one
        // exists, reports success at once.
        if (isPreloadMode() && positionConfigBean != null) {
            vAdPosId = positionConfigBean.getVAdPosId();
            AdLoader loader = chooseAdLoader(positionConfigBean, true);
            if (loader != null && !shouldSkipLoader(positionConfigBean, loader)) {
                AppLogger.logDebug(logTag, positionId + " " + vAdPosId + StringDecoder.decode(""));
                adBeanHandler.applyPositionConfig(positionConfigBean);
                AdCallback callback = adCallback;
                if (callback != null) {
                    callback.onAdLoaded();
                }
                long jniCost = System.currentTimeMillis() - jniStart;
                if (jniCost > 1737613216300L) {
                    System.out.println(jniCost + "");
                }
                return;
            }
        }

        // 请求广告数据
        AppLogger.logVerbose(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        // The start time stored under this request id is what BidCallback.onFailed subtracts to
        // log how long the request took.
        getPositionState(requestId).setStartTime(SystemClock.uptimeMillis());

        adPositionType = positionConfigBean != null ? positionConfigBean.getAdPositionType() : 0;
        AdContainer container = adConfig;
        // autoLoad is true only when a container exists and reports hasAd.
        boolean autoLoad = container != null && container.hasAd();
        // The default path: fetch the config with a BidCallback bound to this request id, so the
        // answer arrives in onConfigReceived or onFailed.
        BidRequestBuilder request = BidRequestBuilder.builder()
                .setAppKey(appKey)
                .setPositionId(positionId)
                .setAdPositionType(adPositionType)
                .setRequestId(requestId)
                .setPrice(getPrice())
                .setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType)
                .setCallback(new BidCallback(this, requestId))
                .setAutoLoad(autoLoad)
                .build();
        PositionConfigLoader.getInstance(context).fetchAndLoad(request);
        long jniCost = System.currentTimeMillis() - jniStart;
        if (jniCost > 1737613216300L) {
            System.out.println(jniCost + "");
        }
    }

    /**
     * Static bridge to bindLoader.
     */
    public static void callBindLoader(AdLoadController controller, PositionConfigBean bean, AdLoader loader, String requestId) {
        long jniStart = System.currentTimeMillis();
        controller.bindLoader(bean, loader, requestId);
        long jniCost = System.currentTimeMillis() - jniStart;
        if (jniCost > 1737613216301L) {
            System.out.println(jniCost + "");
        }
    }

    private String extraId;

    private boolean finished;

    /**
     * 挑选两个优先级最高的广告加载器
     */
    private AdLoader[] loadAdLoaders() {
        // Ranks up to four candidates: the best two from AdLoaderSelector plus two loaders created
        // from placementId with creative types 0 and 1, and keeps the best two by score.
        long startTime = System.currentTimeMillis();
        //取第1优先级、第2优先级广告
        AdLoader[] params = AdLoaderSelector.selectBestAndNext(positionId, this,
                null, true, false);

        if (params != null && params[0] != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + params[0].getSdkName()
                    + StringDecoder.decode("") + params[0].getWeight()
                    + StringDecoder.decode("") + params[0].getAdSourceId()
                    + StringDecoder.decode("") + params[0].getEcpm()
                    + StringDecoder.decode("") + params[0].getScore()
                    + StringDecoder.decode("") + params[0].getStatus()
                    + StringDecoder.decode("") + params[0].getRetryCount()
                    + StringDecoder.decode("") + adPosId);
        }

        if (params != null && params[1] != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + params[1].getSdkName()
                    + StringDecoder.decode("") + params[1].getWeight()
                    + StringDecoder.decode("") + params[1].getAdSourceId()
                    + StringDecoder.decode("") + params[1].getEcpm()
                    + StringDecoder.decode("") + params[1].getScore()
                    + StringDecoder.decode("") + params[1].getStatus()
                    + StringDecoder.decode("") + params[1].getRetryCount()
                    + StringDecoder.decode("") + adPosId);
        }

        //按广告位创建两个候选加载器
        AdLoader upLoader = null;
        AdLoader upLoader2 = null;
        // getSlotId returns placementId. When it is null no extra candidates are created and the
        // selector's pair comes back unchanged.
        String upSlot = getSlotId();
        if (upSlot != null) {
            // Created through getAdMaterialCache, which builds the registry on first use.
            upLoader = createLoader(upSlot, adPosId, 0);
            if (upLoader != null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + upLoader.getSdkName()
                        + StringDecoder.decode("") + upLoader.getWeight()
                        + StringDecoder.decode("") + upLoader.getAdSourceId()
                        + StringDecoder.decode("") + upLoader.getEcpm()
                        + StringDecoder.decode("") + upLoader.getScore()
                        + StringDecoder.decode("") + upLoader.getStatus()
                        + StringDecoder.decode("") + upLoader.getRetryCount()
                        + StringDecoder.decode("") + adPosId);
            }
            upLoader2 = createLoader(upSlot, adPosId, 1);
            if (upLoader2 != null) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + upLoader2.getSdkName()
                        + StringDecoder.decode("") + upLoader2.getWeight()
                        + StringDecoder.decode("") + upLoader2.getAdSourceId()
                        + StringDecoder.decode("") + upLoader2.getEcpm()
                        + StringDecoder.decode("") + upLoader2.getScore()
                        + StringDecoder.decode("") + upLoader2.getStatus()
                        + StringDecoder.decode("") + upLoader2.getRetryCount()
                        + StringDecoder.decode("") + adPosId);
            }
        }

        // Merge example: the selector gives scores [5, 3]. upLoader 4 is below 5 but at least 3,
        // so the pair becomes [5, 4]. upLoader2 6 is at least 5, so it becomes [6, 5]. A candidate
        // pushed out of second place is dropped.
        AdLoader[] adParams = new AdLoader[]{params[0], params[1]};
        //合并第一个候选加载器
        if (adParams[0] != null) {
            // Ties favour the newcomer because the test is greater-or-equal: a candidate with
            // score equal to the first takes first place.
            if (upLoader != null) {
                //分值不低于首位，替换首位
                if (upLoader.getScore() >= adParams[0].getScore()) {
                    adParams[1] = adParams[0];
                    adParams[0] = upLoader;
                } else {
                    //分值低于首位，但不低于次位
                    if (adParams[1] == null
                            || upLoader.getScore() >= adParams[1].getScore()) {
                        adParams[1] = upLoader;
                    }
                }
            }

        } else {
            //无首位加载器
            adParams[0] = upLoader;
        }

        //合并第二个候选加载器
        if (adParams[0] != null) {
            // Same merge for the type-1 candidate. When first place is still empty, the candidate
            // fills it (even if null) and second place is left as it was.
            if (upLoader2 != null) {
                //分值不低于首位，替换首位
                if (upLoader2.getScore() >= adParams[0].getScore()) {
                    adParams[1] = adParams[0];
                    adParams[0] = upLoader2;
                } else {
                    //分值低于首位，但不低于次位
                    if (adParams[1] == null
                            || upLoader2.getScore() >= adParams[1].getScore()) {
                        adParams[1] = upLoader2;
                    }
                }
            }

        } else {
            //无首位加载器
            adParams[0] = upLoader2;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return adParams;
    }

    /**
     * 获取附加标识
     *
     * @param controller 广告加载控制器
     * @return 附加标识
     */
    public static String getExtraId(AdLoadController controller) {
        // Static access to extraId.
        long startTime = System.currentTimeMillis();
        String id = controller.extraId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return id;
    }

    /**
     * 判断标记位是否全部已设置
     *
     * @param flag 标记位
     */
    private boolean hasFlag(int flag) {
        // True only when every bit of the mask is set. Example with flags 0b0110: hasFlag(4) is
        // true, hasFlag(6) is true and hasFlag(5) is false; hasFlag(0) is always true.
        long startTime = System.currentTimeMillis();
        boolean result = (flags & flag) == flag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216299L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 记录报告请求
     *
     * @param positionConfig 广告配置信息
     * @param order          序号
     */
    private void reportAdRequest(PositionConfigBean positionConfig, int order) {
        // Builds and reports a failed-request record with code 701. loadAndShowAd calls it when it
        // has no showable loader, passing the show position as `order`, which ends up in the
        // record's tail field.
        long startTime = System.currentTimeMillis();
        OrderRecord record = new OrderRecord();

        //广告配置信息设置
        AdContainer configInfoV2 = adConfig;
        // Owner, alias and ad type come from the container only when one is set.
        if (configInfoV2 != null) {
            record.setOwner(configInfoV2.getOwnerId());
            record.setPositionId(positionId);
            record.setAlias(adConfig.getOwnerId());
            record.setAdType(adConfig.getAdType());
        }

        // With no config passed in, the cached config for positionId is used; if that is also
        // missing, the position fields stay unset.
        if (positionConfig == null) {
            positionConfig = AdPositionCache.getPositionConfig(positionId);
        }

        //补充广告位配置字段
        if (positionConfig != null) {
            record.setCpAdPosId(positionConfig.getCpAdPosId());
            record.setVAdPosId(positionConfig.getVAdPosId());
            record.setVadPosName(positionConfig.getVadPosName());
            record.setAdPosName(positionConfig.getAdPosName());
            record.setAdPositionType(positionConfig.getAdPositionType());
            record.setAdPositionTypeName(positionConfig.getAdPositionTypeName());

            record.setLabel2(StringDecoder.decode(""));
            record.setTail(String.valueOf(order));
            record.setSummary3(StringDecoder.decode(""));
            record.setSummary2(positionConfig.getStgId());
            record.setImageUrl(positionConfig.getStgName());
            record.setCaption(positionConfig.getCrowdId());
            record.setComment(positionConfig.getModuleId());
            record.setModuleName(positionConfig.getModuleName());
            record.setEcpmLimit(positionConfig.getEcpmLimit());
            record.setAdPosId(adPosId);
        }
        // getDispatcher returns the lazily created render params.
        AnalyticsReporter.reportAdResult(record, getDispatcher(), 701, StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 获取上次加载时间
     *
     * @param controller 广告加载控制器
     * @return 最新的加载时间
     */
    public static long getLoadTime(AdLoadController controller) {
        // Static access to lastLoadTime, which BidCallback records as the next-fetch time while
        // flag 64 is set.
        long startTime = System.currentTimeMillis();
        long time = controller.lastLoadTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
        return time;
    }

    /**
     * 为当前加载器绑定广告链并开始加载
     *
     * @param positionConfig 广告位配置信息
     */
    private void attachListener(PositionConfigBean positionConfig) {
        // Attaches the current waterfall to the loader picked for showing so that it can load the
        // next ad. It needs both currentLoader2 and chainHead; otherwise it only logs.
        long startTime = System.currentTimeMillis();
        AdLoader bestAdParam = currentLoader2;
        AdWaterfall2 adChain = chainHead;
        if (bestAdParam != null && adChain != null) {
            bestAdParam.attachChain(adChain);
            // The load starts only while the loader still has a controller, which detachLoader
            // removes.
            if (currentLoader2.getLoadController() != null) {
                currentLoader2.startLoad();
            } else {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + bestAdParam + StringDecoder.decode("") + adChain);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216301L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 添加标记位
     *
     * @param flag 标记位
     */
    private void addFlag(int flag) {
        // ORs the bit in; setting a bit twice leaves flags unchanged.
        long startTime = System.currentTimeMillis();
        flags = flag | flags;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216299L) {
            System.out.println((endTime - startTime) + "");
        }
    }
    private static final int FLAG_BIT_10 = 1024;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_9 = 512;
    @Deprecated
    public static final String TAG = StringDecoder.decode("");
    /**
     * Set through setLoadState from the config's position type; getStatusCode sends it as the
     * status code in bid requests.
     */
    private int loadState;
    private String label;
    /**
     * Set by bindLoader on this controller and on the loader's own controller; isLoading returns
     * it.
     */
    private boolean busy;
    private long lastLoadTimestamp;
    private long cacheTimestamp;
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private int attemptCount = 0;
    private final Map<String, OrderRecord> loadRecords = new ConcurrentHashMap<>();
    private boolean completed = false;
    /**
     * Taken from the container's scene name at construction and sent with each dispatcher request
     * built by startLoad.
     */
    private final String sceneId;
    private final AtomicBoolean stateFlag;

    /**
     * Chooses among three pooled loaders: a preloaded one from the unit pool (keyed by
     * getSequenceKey), a launch one from the strategy pool (keyed by cacheKey), and a position one
     * from the session pool (keyed by the effective unit id, only when the config enables cache).
     * Example with priorities cache 2, launch 5, position 5: the inner pick gives launch and the
     * outer tie gives position.
     */
    private AdLoader chooseAdLoader(PositionConfigBean config, boolean onlyCheck) {
        long start = System.currentTimeMillis();
        String loaderId = getEffectiveUnitId();
        String cacheLoaderId = getSequenceKey();
        String selfLoaderId = getTrackingKey();

        // getCallback() returns the container, so this reads the container's preload flag; in
        // preload mode the unit pool is skipped.
        boolean preload = (getCallback() != null && getCallback().isPreload());
        AdLoader cacheLoader = null;

        // 预加载
        if (!preload && PositionPreloader.getInstance().isPoolAllowed(positionId, config)) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            // The false argument is passed on to the pool; a miss clears the preloader's loading
            // mark for that key below.
            cacheLoader = AdLoaderPool.getUnitConfigDefault().getLoader(cacheLoaderId, false);

            if (cacheLoader != null) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + cacheLoader.getName());
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
                PositionPreloader.removeLoadingOf(PositionPreloader.getInstance(), cacheLoaderId);
            }
        } else {
            if (preload) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            }
        }

        // The strategy-pool loader is looked up whether or not preload is on.
        AdLoader launchLoader = AdLoaderPool.getStrategyConfigDefault().getLoader(selfLoaderId, getDefaultUnitId(), getUnitKey(), false);
        // Whether the strategy pool holds an entry for the tracking key under the effective unit
        // id; this decides below whether a lone launch loader may be used.
        boolean isSelfLoaderPresent = AdLoaderPool.getStrategyConfigDefault().containsLoader(loaderId, selfLoaderId);
        if (launchLoader != null) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + launchLoader.getName());
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + launchLoader.getPrice());
        } else {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
        }

        // 当前的广告位缓存
        AdLoader positionLoader;
        // Without cache enabled in the config, the position loader is left null.
        if (config.isEnableCache()) {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            positionLoader = AdLoaderPool.getSessionConfigDefault().getLoader(loaderId);
            if (positionLoader != null) {
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + positionLoader.getName());
                AppLogger.logInfo(cacheKey, StringDecoder.decode("") + positionLoader.getPrice());
            } else {
                AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            }
        } else {
            AppLogger.logInfo(cacheKey, StringDecoder.decode(""));
            positionLoader = null;
        }

        AdLoader bestLoader = pickBetterLoader(positionLoader, pickBetterLoader(cacheLoader, launchLoader));
        // A launch loader alone is discarded unless the strategy pool also reports the entry, so
        // with no cache or position loader and no such entry the method returns null.
        if (cacheLoader == null && positionLoader == null && !isSelfLoaderPresent) {
            AppLogger.logDebug(cacheKey, StringDecoder.decode(""));
            bestLoader = null;
        }
        if (bestLoader != null) {
            // When the preloaded loader loses, its tracking records its own price and the winner's
            // price as the bid price.
            if (cacheLoader != null && bestLoader != cacheLoader) {
                cacheLoader.getTrackParams().setPrice(cacheLoader.getPrice());
                double price = bestLoader.getPrice();
                cacheLoader.getTrackParams().setBidPrice(price);
            }
            AppLogger.logInfo(cacheKey, StringDecoder.decode("") + bestLoader.getName());
            // Check-only callers get the loader without starting it.
            if (!onlyCheck) {
                bestLoader.load();
            }
            if (bestLoader.isCacheLoader()) {
                this.placementId = cacheLoaderId;
            }
            if (bestLoader.isPreloaded()) {
                this.placementId = selfLoaderId;
            }
            this.placementId = loaderId;
            long rt = System.currentTimeMillis() - start;
            if (rt > 1737613216300L) {
                System.out.println(rt + "");
            }
            return bestLoader;
        }
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216300L) {
            System.out.println(rt + "");
        }
        return null;
    }

    /**
     * Static bridge to startLoad, called by BidCallback once a usable config has arrived.
     */
    public static void requestAd(AdLoadController controller, String requestId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        controller.startLoad(requestId, config);
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
    }

    /**
     * Only attemptCount is reset; flags keep every bit set earlier, so the next loadAd sees old
     * bits together with the new one.
     */
    private void resetLoadState() {
        long start = System.currentTimeMillis();
        this.attemptCount = 0;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216299L) {
            System.out.println(rt + "");
        }
    }

    /**
     * Replaces the waterfall with one built by AdLoadDispatcher for this request id and config.
     */
    private void startLoad(String requestId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        // A config with neither ad config nor a bid strategy returns here without building a
        // chain; BidCallback then inspects chainHead.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long rt = System.currentTimeMillis() - start;
            if (rt > 1737613216299L) {
                System.out.println(rt + "");
            }
            return;
        }
        // The old chain is destroyed before the new one is requested.
        if (chainHead != null) {
            // Debug builds warn, with log lines and a toast, when the top loader being discarded
            // was never shown and no close was seen.
            if (AppConfig.isDebugMode()) {
                AdLoader adLoader = acquireLoader();
                // 如果广告没有被展示过，提示
                if (adLoader != null && !adLoader.isShown() && !hasShown) {
                    AppLogger.logError(cacheKey, StringDecoder.decode(""));
                    AppLogger.logError(cacheKey, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            hasShown = false;
            chainHead.destroy();
        }
        // 距记录的开始时间已过去的时长
        long waste = SystemClock.uptimeMillis() - startTime;
        // Bid mode is on when preloading is enabled or any of flags 4, 32, 64 or 1024 is set.
        boolean bid = isPreloadEnabled() || isRequested() || canRequest() || isLoadingBlocked() || isRetryable();
        // 组装一个请求交给调度者
        AdLoadDispatcher.LoadRequest request = new AdLoadDispatcher.LoadRequest();
        request.requestId = requestId;
        request.sceneId = sceneId;
        request.bidMode = bid;
        request.context = context;
        request.slot = this;
        request.config = config;
        request.listener = adRequest;
        // Carries the elapsed time since loadAd stored startTime. Example: loadAd at uptime 10,000
        // and startLoad at 10,350 give 350.
        request.timeoutMillis = waste;
        // The dispatcher's result may be null, which BidCallback turns into a failure.
        chainHead = AdLoadDispatcher.loadAds(request);

        long rt1 = System.currentTimeMillis() - start;
        if (rt1 > 1737613216299L) {
            System.out.println(rt1 + "");
        }
    }

    /**
     * Static access to cacheKey, the tag most log lines use.
     */
    public static String getLogPrefix(AdLoadController controller) {
        long start = System.currentTimeMillis();
        String temp = controller.cacheKey;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
        return temp;
    }

    /**
     * Builds a fresh controller for the same request, with a copied container and the application
     * context when the original's context is gone. No listener and no load state are carried over.
     */
    public static AdLoadController copyController(AdLoadController target) {
        long start = System.currentTimeMillis();
        Context context = target.context != null ? target.context : AppConfig.getApplication();
        AdContainer adConfig = target.adConfig != null ? target.adConfig.copy() : null;
        // The three-argument constructor passes a null listener, so the copy's wrapper callback
        // has no caller listener.
        AdLoadController tempSlot = new AdLoadController(context, target.adRequest, adConfig);
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216299L) {
            System.out.println(rt + "");
        }
        return tempSlot;
    }

    /**
     * Wraps one chosen loader into a one-loader chain with a ReaderState that describes this
     * request, then prepares it. Both loadAd and BidCallback use it for flag-1 loads.
     */
    private void bindLoader(PositionConfigBean config, AdLoader loader, String requestId) {
        long start = System.currentTimeMillis();
        ReaderState readerState = new ReaderState();
        readerState.setConfig(this);
        readerState.setTitle(positionId);
        readerState.setListener(adCallback);
        readerState.setAppContext(context);
        readerState.setRenderer(adConfig);
        readerState.setFileName(config.getStgId());
        readerState.setHeight(config.getAdPositionType());
        readerState.setUrl(requestId);
        // Loader type 0 maps to page 0 and every other type to 1.
        readerState.setPageNumber(loader.getType() == 0 ? 0 : 1);

        // The loader may belong to another controller; its flags, not this controller's, decide
        // what is written to the tracking params.
        AdLoadController controller = loader.getController();
        if (controller != null) {
            controller.busy = true;
            // Neither flag 4 nor flag 64 on the loader's controller: report one of two texts
            // depending on whether the config is a local cache config.
            boolean blocking = !controller.isRequested() && !controller.isLoadingBlocked();
            if (blocking) {
                if (config.isLocalCacheConfig()) {
                    loader.getTrackParams().report(StringDecoder.decode(""));
                } else {
                    loader.getTrackParams().report(StringDecoder.decode(""));
                }
            } else if (controller.isLoadingBlocked()) {
                // Flag 64 on the loader's controller: copy the module and position fields into its
                // tracking params instead.
                loader.getTrackParams().setModuleId(config.getModuleId());
                loader.getTrackParams().setModuleName(config.getModuleName());
                loader.getTrackParams().setAdPosName(config.getAdPosName());
                loader.getTrackParams().setAdPositionType(config.getAdPositionType());
                loader.getTrackParams().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }

        // The new chain replaces chainHead before the config is applied and the chain prepared.
        chainHead = AdLoaderProxy.create(readerState, loader);
        busy = true;
        appendLog(StringDecoder.decode("") + loader.getTag());
        appendLog(StringDecoder.decode("") + loader.getType());
        appendLog(StringDecoder.decode("") + loader.getSource());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getName());

        adBeanHandler.applyPositionConfig(config);
        // prepare runs last, after the position config has reached adBeanHandler.
        chainHead.prepare();
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216300L) {
            System.out.println(rt + "");
        }
    }

    /**
     * Writes the status code sent in later bid requests and returns it unchanged.
     */
    public static int setLoadState(AdLoadController controller, int state) {
        long start = System.currentTimeMillis();
        controller.loadState = state;
        long rt = System.currentTimeMillis() - start;
        if (rt > 1737613216301L) {
            System.out.println(rt + "");
        }
        return state;
    }
    /**
     * Set by loadAndShowAd once it has chosen a loader to show. From then on acquireLoader falls
     * back to firstLoader when the chain's top loader is missing or expired.
     */
    private boolean destroyed3 = false;
    /**
     * Holds the position type, set in loadAndShowAd; getStateName returns it as text, and
     * pickLoader uses that text as a strategy-pool key.
     */
    private int retryCount;

    /**
     * Runs from the main handler after the chain's full timeout.
     */
    private void releaseLoading() {
        long startTime = System.currentTimeMillis();
        // Clears destroyed only if it was set.
        destroyed.compareAndSet(true, false);
        // While destroyed2 is set, the AdSchedulerHub slot is not released.
        if (!destroyed2) {
            AdSchedulerHub.getInstance().release(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replays the response held by the AdConfig from setConfig. Unlike requestAd, it stamps a
     * start time under the new request id, so onFailed can report a duration.
     */
    private void requestAd2() {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(cacheKey, StringDecoder.decode(""));
        // Without a config or a response there is nothing to replay and the load fails through the
        // wrapper.
        if (config != null && config.getResponse() != null) {
            String requestId = AnalyticsReporter.getDeviceId();
            getPositionState(requestId).setStartTime(SystemClock.uptimeMillis());
            
            if (config.getResponse().isSuccess()) {
                new BidCallback(this, requestId).onConfigReceived(config.getResponse());
            } else {
                new BidCallback(this, requestId).onFailed(-1, config.getResponse().errorMsg);
            }
        } else if (adCallback != null) {
            adCallback.onAdFailed(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns appKey, which is null when the constructor did not recognise the request key; the
     * instance getSlotId returns placementId instead.
     */
    public static String getSlotId(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        String slotId = controller.appKey;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }


    /**
     * Like bindLoader, but for a loader that already exists (the flag-8 and flag-4 reuse paths).
     * It takes the load type and request URL from the loader, applies the strategy config instead
     * of the position config, and does not touch busy or the loader's controller.
     */
    private void startLoadTracking(PositionConfigBean adBean, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        ReaderState state = new ReaderState();
        state.setConfig(this);
        state.setTitle(positionId);
        state.setListener(adCallback);
        state.setAppContext(context);
        state.setRenderer(adConfig);
        state.setFileName(adBean.getStgId());
        state.setHeight(adBean.getAdPositionType());
        // Load type 0 maps to page 0 and every other type to 1.
        state.setPageNumber(loader.getLoadType() == 0 ? 0 : 1);
        state.setUrl(loader.getRequestUrl());
        chainHead = AdLoaderProxy.create(state, loader);

        appendLog(StringDecoder.decode("") + loader.getAdSource().getSourceName());
        appendLog(StringDecoder.decode("") + loader.getLoadType());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getLoaderId());

        // The strategy config is applied before prepare, in the same order bindLoader uses for the
        // position config.
        adBeanHandler.applyStrategyConfig(adBean);

        chainHead.prepare();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge used by the wrapped onAdError; the failure is handled on a TaskExecutor
     * thread.
     */
    public static void dispatchError(AdLoadController controller, ValueHolder error) {
        long startTime = System.currentTimeMillis();
        controller.postFailure(error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    public static void trackEvent(String s) {
        long startTime = System.currentTimeMillis();
        SYNC_LOCK.track(s);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on the UI thread, posted by show.
     */
    private void showAd(Activity activity, int position) {
        long startTime = System.currentTimeMillis();
        // Nothing happens after release or without a chain, and no callback reports the skipped
        // show.
        if (!isRequesting() && chainHead != null) {
            // Timing and the slot key are recorded before the chain shows, so the reports exist
            // even if showing throws.
            adBeanHandler.recordTiming(this, positionId, chainHead.getSlotKey());
            AnalyticsReporter.reportTwoStrings(positionId, chainHead.getSlotKey());
            chainHead.showAd(activity, position);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes destroyed2 and returns the value; onConfigReceived passes false once a chain is
     * ready.
     */
    public static boolean setHasPendingLoader(AdLoadController controller, boolean value) {
        long startTime = System.currentTimeMillis();
        controller.destroyed2 = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the wrapper callback, not the caller's listener.
     */
    public static AdCallback getLoadListener(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdCallback callback = controller.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * A null loader is ignored; cancel runs before destroy.
     */
    private void destroyLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loader.cancel();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards an event with an int value to the shared SyncLock.
     */
    public static void trackEventWithValue(String s, int i) {
        long startTime = System.currentTimeMillis();
        SYNC_LOCK.trackWithValue(s, i);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static access to the container; BidCallback reads the scene name and payload from it.
     */
    public static AdContainer getSceneConfig(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        AdContainer container = controller.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return container;
    }

    /**
     * The failure is handed to TaskExecutor so the caller's thread is not blocked.
     */
    private void postFailure(ValueHolder error) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> this.handleLoadFailure(error));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Despite its name, writes hasShown and returns the value; the wrapped onAdClosed passes true.
     */
    public static boolean setPaused(AdLoadController controller, boolean value) {
        long startTime = System.currentTimeMillis();
        controller.hasShown = value;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Hands the failure to adBeanHandler together with whatever loader acquireLoader currently
     * returns.
     */
    private void handleLoadFailure(ValueHolder error) {
        long startTime = System.currentTimeMillis();
        adBeanHandler.fillConfig(this, acquireLoader(), error);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns destroyed2; TimedAdFacade.isReady exposes it.
     */
    public static boolean getHasPendingLoader(AdLoadController controller) {
        long startTime = System.currentTimeMillis();
        boolean pending = controller.destroyed2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }

    /**
     * Second hop of the flag-64 replay: runs requestAd on TaskExecutor.
     */
    private void scheduleLoad2() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> requestAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge to reportStatus, called with the BidCallback's request id once a chain exists.
     */
    public static void setRequestSource(AdLoadController controller, String source) {
        long startTime = System.currentTimeMillis();
        controller.reportStatus(source);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the region and a retry count chosen by flag precedence: 4 gives 3; else 64 gives 4;
     * else when 512 or 32 is set, a ready loader gives 1, flag 128 or 8 gives 2, otherwise 0; with
     * none of these the count is 0. Example: flags 32|128 with no ready loader give 2.
     */
    private void fillRenderState(OrderRecord record, AdRenderParams params) {
        long startTime = System.currentTimeMillis();
        record.setRegion(params.getRegion());
        if (isRequested()) {
            record.setMaxRetries(3);
        } else if (isLoadingBlocked()) {
            record.setMaxRetries(4);
        } else if (isTimedOut() || canRequest()) {
            // isCacheHit calls acquireLoader, which may fall back to firstLoader.
            if (isCacheHit()) {
                record.setMaxRetries(1);
            } else if (isLoaded() || isExpired()) {
                record.setMaxRetries(2);
            } else {
                record.setMaxRetries(0);
            }
        } else {
            record.setMaxRetries(0);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shows an ad for one activity. It prefers the existing top loader while destroyed2 is set;
     * otherwise it ranks fresh candidates, and a missing or unusable winner is reported as a 701
     * error.
     */
    private void loadAndShowAd(Activity activity, int position, PositionConfigBean adBean) {
        long startTime = System.currentTimeMillis();
        AppLogger.logInfo(
                StringDecoder.decode(""),
                StringDecoder.decode("") + positionId + StringDecoder.decode("") + (chainHead != null) + StringDecoder.decode("") + destroyed2 + StringDecoder.decode("") + this);

        // flags == 0 means no load entry point has run yet. In that case, after release, or with
        // no config, the call returns silently.
        if (isRequesting() || flags == 0 || adBean == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216300L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // May fall back to firstLoader when destroyed3 is already set.
        AdLoader loader = acquireLoader();

        // destroyed2 set with a loader available: show it directly through showAd2 instead of
        // ranking new candidates.
        if (destroyed2 && loader != null) {
            destroyed3 = true;
            currentLoader2 = loader;
            showAd2(activity, position);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216300L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The config's position type goes into retryCount here, which changes the key pickLoader
        // uses.
        vAdPosId = adBean.getVAdPosId();
        retryCount = adBean.getAdPositionType();
        adPositionTypeName = adBean.getAdPositionTypeName();

        AdLoader[] loaders = loadAdLoaders();
        AdLoader targetLoader = loaders[0];
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader);

        // isLoaderAvailable returns true when the loader is unusable, so this branch covers a
        // missing, used, shown, expired or invalid winner.
        if (targetLoader == null || targetLoader.isUsed() || isLoaderAvailable(adBean, targetLoader)) {
            // The failure is reported before onAdError so the record exists when the caller hears
            // of it.
            reportAdRequest(adBean, position);

            if (adCallback != null) {
                ValueHolder error = new ValueHolder();
                error.setCode(701);
                error.setLabel(StringDecoder.decode(""));
                adCallback.onAdError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getLoaderId() + StringDecoder.decode("") + targetLoader.getAdType() + StringDecoder.decode("") + targetLoader.isShared() + StringDecoder.decode("") + targetLoader.getLoadState() + StringDecoder.decode("") + targetLoader.getLoadTime() + StringDecoder.decode("") + targetLoader.getRequestUrl() + StringDecoder.decode("") + adPosId);

        // A shared loader is not shown as is: a copy is made for this activity, controller and
        // container, and joined to the current chain.
        if (targetLoader.isShared()) {
            targetLoader = targetLoader.createCopy(activity, this, adConfig, adPosId, adCallback);
            if (targetLoader != null && chainHead != null) {
                targetLoader.setChainNode(chainHead);
            }
        }

        // The copy may fail, and is then treated like a missing loader.
        if (targetLoader == null) {
            reportAdRequest(adBean, position);

            if (adCallback != null) {
                ValueHolder error = new ValueHolder();
                error.setCode(701);
                error.setLabel(StringDecoder.decode(""));
                adCallback.onAdError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216301L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Timing uses adPosId here, not the chain's slot key.
        adBeanHandler.recordTiming(this, positionId, adPosId);


        // Marking destroyed3 before showing makes later acquireLoader calls fall back to
        // firstLoader once the chain's top loader is gone.
        destroyed3 = true;
        currentLoader2 = targetLoader;

        // Without a chain the slot key falls back to positionId.
        String slotKey = chainHead != null ? chainHead.getSlotKey() : getUnitId();
        AnalyticsReporter.reportTwoStrings(positionId, slotKey);

        // Only for one source name (a StringDecoder text) are the shown loader and the runner-up
        // from the ranking reported.
        if (targetLoader.getAdSource() != null && StringDecoder.decode("").equals(targetLoader.getAdSource().getSourceName())) {
            AdLoaderReporter.report(targetLoader, targetLoader, loaders[1]);
        }

        targetLoader.show(activity, position, true);

        // getPositionState creates the entry when missing, so state is never null here. An expired
        // entry makes the chain attach to the shown loader for the next load.
        AdPositionState state = getPositionState(slotKey);
        if (state != null && state.isExpired()) {
            attachListener(adBean);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
    }

    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");
    /**
     * Public and set from outside; getAdMaterialCache reads it once. null gives a session pool, a
     * key equal to positionId a loader cache, and any other key a unit pool.
     */
    public String poolKey;
    /**
     * Set only by destroyRequest and never cleared. isRequesting returns it, so loadAd, showAd,
     * requestAdFor, loadAndShowAd and both BidCallback callbacks stop for good after release.
     */
    private final AtomicBoolean released = new AtomicBoolean();

    /**
     * Second hop of the flag-1024 replay: runs requestAd2 on TaskExecutor.
     */
    private void scheduleRequestAd2() {
        long s1 = System.currentTimeMillis();

        TaskExecutor.execute(() -> requestAd2());

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * Lets adBeanHandler process the request before the destroyed check.
     */
    private void cancelLoading(AdLoader loader) {
        long s1 = System.currentTimeMillis();

        adBeanHandler.processRequest(this);
        // While destroyed is set, a code 500 failure is posted asynchronously.
        if (destroyed.get()) {
            postFailure(new ValueHolder(500, StringDecoder.decode("")));
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 销毁请求资源
     */
    private void destroyRequest() {
        long s1 = System.currentTimeMillis();

        AppLogger.logDebug(cacheKey, this + StringDecoder.decode(""));
        // Release order matters: released is set first so concurrent load and show paths stop,
        // then the caller's listener is detached from the wrapper, then the top loader may be
        // destroyed, and finally context and container are dropped.
        released.set(true);
        AdCallback c = adCallback;
        if (c != null) {
            c.setListener(null);
        }

        AdLoader loader = acquireLoader();
        if (loader != null) {
            // The loader is destroyed only when AdSchedulerHub allows this controller to load and
            // the loader itself asks for release; otherwise it is only logged.
            if (!AdSchedulerHub.getInstance().canLoad(this)) {
                AppLogger.logDebug(cacheKey, this + StringDecoder.decode(""));

            } else if (loader.needsRelease()) {
                AppLogger.logDebug(cacheKey, this + StringDecoder.decode("") + loader);
                destroyLoader(loader);
            }
        }

        // After this, copyController falls back to the application context, and a show with a new
        // container sets one again.
        context = null;
        adConfig = null;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 获取当前广控对应的广告位ID
     *
     * @param u 当前广控
     * @return 当前广控对应的广告位ID
     */
    public static String getPositionId(AdLoadController u) {
        // Returns placementId, not positionId; the instance getPositionId returns positionId.
        long s1 = System.currentTimeMillis();

        String s = u.placementId;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    /**
     * Returns cacheKey, the same value getUnitKey, getTrackingKey and getRequestKey return.
     */
    public String getCacheKey() {
        long s1 = System.currentTimeMillis();

        String s = cacheKey;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    /**
     * 请求广告
     *
     * @param activity 当前窗口
     * @param index    路由选择
     */
    public void requestAdFor(final Activity activity, final int index) {
        // Shows an ad for the position, waiting for its config if needed. It has the same gates as
        // loadAndShowAd (release, no flags) but looks the config up by placementId.
        long s1 = System.currentTimeMillis();

        if (isRequesting() || flags == 0) {
            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return;
        }

        // placementId is set by loadAd or BidCallback; before either ran, the lookup uses whatever
        // setSlotId stored, possibly null.
        PositionConfigBean bean = AdPositionCache.getPositionConfig(placementId);
        if (bean == null) {

            // 配置尚未就绪, 先保存回调
            callback = new AdEventListener() {
                // Called by BidCallback.onConfigReceived with the fresh config, which turns this
                // into a normal loadAndShowAd.
                @Override
                public void onConfigReceived(PositionConfigBean bean) {
                    long s1 = System.currentTimeMillis();

                    displayAdFor(AdLoadController.this, activity, index, bean);

                    long s9 = System.currentTimeMillis() - s1;
                    if (s9 > 1737613216296L) {
                        System.out.println(s9 + "");
                    }
                }

                // Turns a config failure into onError on the wrapper, with the same code and
                // message.
                @Override
                public void onFailed(int i, String s) {
                    long s1 = System.currentTimeMillis();

                    if (getLoadListener(AdLoadController.this) != null) {
                        ValueHolder fa = new ValueHolder();
                        fa.setCode(i);
                        fa.setLabel(s);
                        getLoadListener(AdLoadController.this).onError(fa);
                    }

                    long s9 = System.currentTimeMillis() - s1;
                    if (s9 > 1737613216296L) {
                        System.out.println(s9 + "");
                    }
                }
            };
            // Each call replaces the pending listener, so only the latest show request waits. With
            // destroyed2 set it fails at once with 701.
            if (destroyed2) {
                AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
                callback.onFailed(701, StringDecoder.decode(""));
            } else {
                AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
            }

        } else {
            AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
            loadAndShowAd(activity, index, bean);
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * True when bit 128 is set, the same bit isLoaded reads.
     */
    public boolean hasFlag128() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_128);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 选择loader: 排序后取第一个
     */
    public AdLoader pickLoader(boolean includeSequenceLoader, boolean option) {
        // Gathers pooled loaders and returns the first after sorting by PriceComparator. The list
        // always holds at least the strategy and session entries, so get(0) is in range.
        long s1 = System.currentTimeMillis();

        String adPosId = getEffectiveUnitId();
        String sequenceKey = getSequenceKey();
        // The retryCount text, used as the strategy-pool key.
        String automationId = getStateName();
        String sequenceId = getSequenceId();

        List result = new ArrayList<>();
        if (includeSequenceLoader) {
            result.add(AdLoaderPool.getUnitConfigDefault().getLoader(sequenceKey, option));
        }
        result.add(AdLoaderPool.getStrategyConfigDefault()
                .getLoader(automationId, getDefaultUnitId(), getVAdPosId(), option));
        result.add(AdLoaderPool.getSessionConfigDefault().getLoader(adPosId, option));
        PositionConfigBean bean = AdPositionCache.getPositionConfig(placementId);
        // The tracker-pool loader joins only when AdPoolManager allows showing for placementId
        // with its cached config.
        if (AdPoolManager.getInstance().canShowAd(this.placementId, bean)) {
            result.add(AdLoaderPool.getTrackerConfigDefault().getLoader(sequenceId));
        }

        Collections.sort(result, new PriceComparator());
        AdLoader loader = (AdLoader) result.get(0);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return loader;
    }

    /**
     * Asks the chain whether the loader is its current best; without a chain the answer is false.
     */
    public boolean isTopLoader(AdLoader loader) {
        long s1 = System.currentTimeMillis();

        AdWaterfall2 head = chainHead;
        if (head != null) {
            boolean topLoader = head.isCurrentBest(loader);

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return topLoader;
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return false;
    }

    /**
     * True when bit 512 is set, the same bit isTimedOut reads.
     */
    public boolean hasFlag512() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_512);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 显示广告
     *
     * @param activity 当前窗口
     * @param v        广告容器
     */
    public void showAdAtDefaultIndex(Activity activity, AdContainer v) {
        // Shows at index -1, replacing the container only when v is not null.
        long s1 = System.currentTimeMillis();

        show(activity, -1, v);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 重置加载状态, 设置当前 loader 并加载
     *
     * @param loader 广告加载对象
     */
    public void setCurrentLoader(AdLoader loader) {
        // flags bit 8 and currentLoader are set before loadAd, so its flag-8 branch can rebuild
        // the chain around this loader. That happens only if the flag-1 branch has not already
        // returned and a config is cached. onAdClosed calls this for loaders that ask to reload.
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_8);
        currentLoader = loader;
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    public boolean isAdLoading(String automationKey) {
        long s1 = System.currentTimeMillis();

        // Creates the entry when missing, so an unknown key gives a new entry's loading state.
        boolean loading = getOrCreateCacheEntry(automationKey).isLoading();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return loading;
    }

    /**
     * 获取池, 为空时按模式创建
     */
    public AdLoaderRegistry getAdMaterialCache() {
        // Created on first use and then cached, so a later change to poolKey does not switch the
        // kind of registry.
        long s1 = System.currentTimeMillis();

        AdLoaderRegistry pool = adMaterialCache;
        if (pool != null) {

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return pool;
        }

        if (isUnitPoolMode()) {
            adMaterialCache = AdLoaderPool.createUnitConfig(poolKey);

        } else if (isPositionPoolMode()) {
            adMaterialCache = AdLoaderPool.createLoaderCache(poolKey);

        } else {
            adMaterialCache = AdLoaderPool.createSessionConfig(poolKey);
        }

        AdLoaderRegistry s = adMaterialCache;
        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    /**
     * 获取二进制格式的控制字段
     *
     * @return 二进制字段
     */
    public String getFlagsBinary() {
        // Example: flags 2|128 = 130 gives "10000010"; with no flags set the result is "0".
        long s1 = System.currentTimeMillis();

        String ret = Integer.toBinaryString(flags);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return ret;
    }

    public boolean hasFlag16() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_16);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 更新缓存池数据
     */
    public void updateCacheEntry(String automationKey, int value) {
        // Creates the entry when missing before storing the value.
        long s1 = System.currentTimeMillis();

        getOrCreateCacheEntry(automationKey).setValue(value);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    public boolean hasFlag256() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_256);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 获取ecpm
     *
     * @return ecpm
     */
    public Double getEcpm() {
        // Null until setStrategy has stored a report.
        long s1 = System.currentTimeMillis();

        AdReport report = adRequestConfig;
        if (report == null) {

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216299L) {
                System.out.println(s9 + "");
            }
            return null;
        }
        Double ecpm = report.getEcpm();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return ecpm;
    }

    /**
     * Adds bit 32, which canRequest reads, and loads.
     */
    public void resetWithFlag32() {
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_32);
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * Adds bits 512 and 32 and loads; 512 makes isTimedOut true.
     */
    public void resetWithFlags512And32() {
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_512);
        addFlag(FLAG_32);
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    public String getVAdPosId() {
        long s1 = System.currentTimeMillis();

        String tk = vAdPosId;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return tk;
    }

    /**
     * An entry is created with the config AdPositionManager holds for placementId at that moment;
     * later changes to placementId do not update existing entries.
     */
    public AdPositionState getOrCreateCacheEntry(String key) {
        long s1 = System.currentTimeMillis();

        if (adCache.containsKey(key)) {
            AdPositionState a2 = adCache.get(key);

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216299L) {
                System.out.println(s9 + "");
            }
            return a2;
        }

        AdPositionState a2 = new AdPositionState();
        a2.setConfig(AdPositionManager.getInstance().getConfig(placementId));
        adCache.put(key, a2);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return a2;
    }

    /**
     * The current waterfall head, null before any chain is built.
     */
    public AdWaterfall2 getChainHead() {
        long s1 = System.currentTimeMillis();

        AdWaterfall2 y = chainHead;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return y;
    }

    /**
     * 是否小于出价门槛
     *
     * @param strategyConfigBean 当前策略配置
     * @param loader             当前对象
     * @return true 是小于; false 否则
     */
    public boolean isBelowBidLimit(PositionConfigBean strategyConfigBean, AdLoader loader) {
        // A missing or non-bidding loader is never below the limit. Without a config the limit
        // stays -1, so any non-negative eCPM passes. Example: limit 2.5 with eCPM 2.0 gives true,
        // and eCPM 2.5 gives false.
        long s1 = System.currentTimeMillis();

        if (loader == null || !loader.isBidding()) {
            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216301L) {
                System.out.println(s9 + "");
            }
            return false;
        }
        PositionConfigBean config = strategyConfigBean;
        if (config == null) {
            config = AdPositionCache.getPositionConfig(placementId);
        }
        // 比价门槛
        double bidEcpmLimit = -1.0;
        if (config != null) {
            bidEcpmLimit = config.getBidEcpmLimit();
        }

        AppLogger.logInfo(
            StringDecoder.decode(""), StringDecoder.decode("") + placementId
                + StringDecoder.decode("") + loader.getAdSource()
                + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") + bidEcpmLimit);

        boolean result = loader.getEcpm() < bidEcpmLimit;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return result;
    }

    /**
     * True when bit 2 is set, the same bit isFinished reads.
     */
    public boolean hasFlag2() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_2);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 判断是否有源可展示
     *
     * @return true 是; false 否
     */
    public boolean hasReadyLoader() {
        // acquireLoader runs twice, so it logs twice and may run the firstLoader fallback twice.
        long s1 = System.currentTimeMillis();

        boolean sf =
            acquireLoader() != null && acquireLoader().isReady();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return sf;
    }

    /**
     * True when bit 2048 is set, one of the two sources isCancelled reads.
     */
    public boolean hasFlag2048() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_2048);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }
    private AdLoaderSource loaderSource;
    /**
     * getSequenceKey and getSequenceId both return this as text; chooseAdLoader and pickLoader use
     * it as a unit-pool key.
     */
    private int sequenceId;
    /**
     * Created by setStrategy together with flag 4; requestAd(String) reads it only while flag 4 is
     * set, so it exists by then.
     */
    private AdRequestInfo requestInfo;

    /**
     * 获取序列密钥。
     *
     * @return 序列号的字符串形式
     */
    public String getSequenceKey() {
        // Same text as getSequenceId.
        long start = System.currentTimeMillis();
        String key = String.valueOf(this.sequenceId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    /**
     * 请求加载。
     *
     * @param requestId 本次加载的唯一标识
     */
    public synchronized void requestAd(String requestId) {
        // Finishes reporting for the request keyed by requestId and then lets the chain continue.
        // Entries already marked ready are only logged; all others produce a full stats report
        // from the best available loader, or from the state's own record when there is none.
        long start = System.currentTimeMillis();
        // Creates the entry when missing; the record from it is used without a null check.
        AdPositionState bean = getCacheEntry(requestId);
        boolean from_cache = bean.isReady();
        int orderIndex = bean.getRank();
        int packetShakeRand = bean.getIndex();
        int lockNumber = bean.getCount();
        String filterVersion = bean.getLabel();
        OrderRecord record = bean.getOrderRecord();
        int pageIndex = record.getPageIndex();
        boolean limited = record.getLimit();
        String visibleTag = record.getVisible();
        record.setState(adBeanHandler.getState());
        // 本次是否完成了一次加载结果的处理
        boolean consumed;
        // A ready entry goes to the default branch; everything else is case 0.
        switch (from_cache ? 1 : 0) {
            case 0:
                AdLoader loader = acquireLoader();
                long timestamp = record.getLoadStart();
                long uptimeMillis = SystemClock.uptimeMillis();

                // 以 requestId 为 key 的加载器加载耗时更短时优先使用
                if (currentLoader2 != null && currentLoader2.getSlotKey().equals(requestId)) {
                    // currentLoader2 replaces the chain's top loader when its slot key equals
                    // requestId and the top loader is missing or has a smaller getLoadTimeMillis.
                    // Example: top 300 and currentLoader2 500 give currentLoader2; top 700 keeps
                    // the top loader.
                    if (loader == null ||
                            loader.getLoadTimeMillis() < currentLoader2.getLoadTimeMillis()) {
                        loader = currentLoader2;
                        AppLogger.logDebug(StringDecoder.decode("") + positionId,
                                StringDecoder.decode("") + loader.getLoaderId());
                    }
                }
                if (loader != null) {
                    OrderRecord order;
                    // A cached loader from another key is not this request's result, so the
                    // state's own record is reported instead. With flag 4 the record's fields and
                    // the time since the strategy's start uptime are copied into it.
                    if (loader.isFromCache() && !loader.getSlotKey().equals(requestId)) {
                        // 缓存来自其他 key
                        StringDecoder.decode("");
                        AppLogger.logInfo(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                        if (isRequested()) {
                            record.setNote2(record.getSourceName());
                            record.setLabel4(record.getTitle());
                            record.setWeight(record.getRate());
                            record.setTitle2(record.getOrigin());
                            record.setTimeout(SystemClock.elapsedRealtime() - requestInfo.getStartUptime());
                        }
                        order = record;
                    } else {
                        // Otherwise the loader's own record is reported, tagged with its loader
                        // id.
                        order = loader.getOrderRecord();
                        order.setMessage(loader.getLoaderId());
                        if (isRequested()) {
                            order.setNote2(loader.getLoaderId());
                            order.setLabel4(loader.getRequestInfo().getAppKey());
                            order.setWeight(loader.getLoadTimeMillis());
                            order.setTitle2(loader.getOrderRecord().getOrigin());
                            order.setTimeout(loader.getElapsed() - requestInfo.getStartUptime());
                        }
                    }
                    AppLogger.logDebug(StringDecoder.decode("") + positionId,
                            StringDecoder.decode("") + order.getSourceName() + StringDecoder.decode("")
                            + order.getHeader() + StringDecoder.decode("") + order.getRate());
                    // Retry count and region are filled before the summary text, on the same
                    // record that is reported.
                    fillRenderState(order, getRenderParams());

                    // Summary precedence: flag 4, then 64, then 1024, then cancelled, then 512,
                    // then pending (flag 1 without flag 2). With flag 4, strategy info is copied
                    // too.
                    if (isRequested()) {
                        order.setSummary3(StringDecoder.decode(""));
                        order.setHeader(requestInfo.getAppKey());
                        order.setSummary(requestInfo.getMessage());
                        order.setVersion(requestInfo.getVersion());
                        order.setLevel(requestInfo.getLevel());
                    } else if (isLoadingBlocked()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isRetryable()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isCancelled()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isTimedOut()) {
                        order.setSummary3(StringDecoder.decode(""));
                    } else if (isPending()) {
                        order.setSummary3(StringDecoder.decode(""));
                    }

                    if (loader.getAdData() != null) {
                        order.setPageSize(loader.getAdData().hashCode());
                    }

                    // Counters captured from the entry at the start are copied onto the reported
                    // record.
                    order.setDescription(record.getEnabled());
                    order.setRank(orderIndex);
                    order.setIndex(packetShakeRand);
                    order.setCount(lockNumber);
                    order.setEnabled(filterVersion);
                    order.setPageIndex(pageIndex);
                    order.setLimit(limited);
                    order.setVisible(visibleTag);

                    long expireTime = bean.getTimeoutMillis();

                    // Cost is the uptime at entry minus the entry's stored time, recomputed with
                    // the current uptime if not positive. Example: entry at 12,000 with a stored
                    // 11,400 gives 600.
                    long cost = uptimeMillis - expireTime;
                    if (cost <= 0) {
                        cost = SystemClock.uptimeMillis() - expireTime;
                    }
                    adBeanHandler.setTimestamp(cost);

                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + order.getSourceName() + StringDecoder.decode("") + cost);
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                    AnalyticsReporter.reportFullAdStats(order, expireTime, uptimeMillis, cost);

                    // Marking the entry loaded makes later calls for this key take the default
                    // branch.
                    bean.setLoaded(true);

                    // Results reach adBeanHandler at most once per notify request, because the
                    // notify mark is cleared first.
                    if (bean.shouldNotify()) {
                        bean.setNotify(false);
                        adBeanHandler.submitResult(chainHead);
                    }
                    OrderRecord order2 = loader.getOrderRecord();
                    // Stores the bid outcome with the current wall-clock time.
                    BidRecordCache.getInstance().saveRecord(
                            true,
                            order2.getRequestId(),
                            loader.getRequestId(),
                            order2.getHeader(),
                            loader.getSource().getSourceType(),
                            loader.getAdStyle(),
                            loader.getEcpm(),
                            order2.getTitle(),
                            false,
                            System.currentTimeMillis());
                } else {
                    // No loader at all: the state's own record is reported, with its remaining
                    // time as the cost.
                    fillRenderState(record, getRenderParams());
                    if (isRequested()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isLoadingBlocked()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isRetryable()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isCancelled()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isTimedOut()) {
                        record.setSummary3(StringDecoder.decode(""));
                    } else if (isPending()) {
                        record.setSummary3(StringDecoder.decode(""));
                    }

                    record.setPageSize(hashCode());
                    record.setRank(orderIndex);
                    record.setIndex(packetShakeRand);
                    record.setCount(lockNumber);
                    record.setEnabled(filterVersion);
                    record.setEndUptime(SystemClock.uptimeMillis());

                    AnalyticsReporter.reportFullAdStats(record, timestamp, uptimeMillis, record.getRemainingMillis());

                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + positionId + StringDecoder.decode("") + record.getRemainingMillis());
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                    adBeanHandler.setTimestamp(record.getRemainingMillis());

                    bean.setLoaded(true);

                    if (bean.shouldNotify()) {
                        bean.setNotify(false);
                        adBeanHandler.submitResult(chainHead);
                    }
                }

                // Both loader cases count as handled, so the chain is attached below.
                consumed = true;
                break;
            // An entry already marked ready is only logged and the chain is not attached again.
            default:
                AppLogger.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                consumed = false;
                break;
        }
        // Appends placementId to the debug log only.
        dispatchEvent(placementId);
        if (consumed) {
            // currentLoader2 gets the chain and starts its next load when it still has a
            // controller.
            attachListener(null);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    public long measureTime(String timestamp) {
        long start = System.currentTimeMillis();
        // Reads the start uptime adBeanHandler holds for the key.
        long result = adBeanHandler.getStartUptime(timestamp);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216301L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 配置广告加载器。
     * <p>
     * 设置高价广告配置项与两个时间值，并开始加载广告。
     * </p>
     *
     * @param item       高价广告配置项
     * @param expireTime 时间值
     * @param loadTimeMs 时间值
     */
    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long expireTime, long loadTimeMs) {
        // Flag 64 is set before loadAd, so loadAd replays this item through scheduleLoad2 instead
        // of fetching a config; lastLoadTime feeds isCoolingDown and the next-fetch time.
        long start = System.currentTimeMillis();
        resetLoadState();
        addFlag(64);
        this.highEcpmItem = item;
        this.expireTime2 = expireTime;
        this.lastLoadTime = loadTimeMs;
        loadAd();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 设置广告配置。
     * <p>
     * 传入广告配置对象，重置加载状态并开始加载广告。
     * </p>
     *
     * @param config 广告配置对象
     */
    public void setConfig(AdConfig config) {
        // Flag 1024 makes loadAd replay this config's response, unless flag 64 is also set, which
        // wins.
        long start = System.currentTimeMillis();
        resetLoadState();
        this.config = config;
        addFlag(1024);
        loadAd();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断是否设置了标志位 32。
     *
     * @return 标志位检查结果
     */
    public boolean canRequest() {
        // True when bit 32 is set.
        long start = System.currentTimeMillis();
        boolean result = hasFlag(32);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取序列号。
     *
     * @return 序列号的字符串形式
     */
    public String getSequenceId() {
        // Same text as getSequenceKey; pickLoader uses it as the tracker-pool key.
        long start = System.currentTimeMillis();
        String id = String.valueOf(sequenceId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216299L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Usually the chain's top loader. Once destroyed3 is set, a missing or expired top loader is
     * replaced by firstLoader, which re-ranks candidates and may create loaders on each call.
     */
    public AdLoader acquireLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = chainHead != null ? chainHead.getTopLoader() : null;
        if (loader != null) {

            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") +
                    loader.getLoaderId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceTag() +
                    StringDecoder.decode("") + loader.getLoadTimeMillis() + StringDecoder.decode("") + loader.getStatus() + StringDecoder.decode("") +
                    loader.getSlotKey() + StringDecoder.decode("") + chainHead.getPositionId());
        }
        if (destroyed3) {
            if (loader == null || loader.isExpired()) {
                loader = firstLoader();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216300L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }
    private static final int BUFFER_SIZE = 2048;

    private final AtomicBoolean requesting = new AtomicBoolean();

    /**
     * Installs a new wrapper callback around the listener; it replaces any previous one, while the
     * listener list stays shared. The constructors call this before any load can run.
     */
    public void requestAd(final AdListener3 j) {
        long startTime = System.currentTimeMillis();
        // 包装回调
        adCallback = new AdCallback(j, listeners) {
            // Runs on TaskExecutor, posted by onAdRequested, so the loader snapshot reaches
            // adBeanHandler off the caller's thread.
            private void fillFromCurrentLoader() {
                long startTime = System.currentTimeMillis();
                AdPositionManager2 p = getEventDispatcher(AdLoadController.this);
                p.fillFromLoader(AdLoadController.this, acquireLoader());
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            // hasShown is set before forwarding, so listeners already see isPaused() as true.
            @Override
            public void onAdClosed() {
                long startTime = System.currentTimeMillis();
                setPaused(AdLoadController.this, true);
                super.onAdClosed();
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            // Marks the load done and, after release, hands a still-usable loader to a pool.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                AdLoader loader = acquireLoader();

                AdLoadTracker.recordLoadTime(loader);


                AppLogger.logDebug(getLogPrefix(AdLoadController.this), AdLoadController.this + StringDecoder.decode("") + (loader != null ? loader.getEcpm() : -1));
                // An unusable loader turns success into onAdFailed, so listeners never hear of a
                // loaded ad they cannot show.
                if (isLoaderRejected(null, loader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long timeDiff = System.currentTimeMillis() - startTime;
                    if (timeDiff > 1737613216295L) {
                        System.out.println(timeDiff + "");
                    }
                    return;
                }
                if (hasFlagOne()) {
                    AdLogHelper.logLoader(getPositionId(AdLoadController.this), acquireLoader());
                }
                // cancelPending drops the delayed releaseLoading before listeners are told.
                resetState(AdLoadController.this);
                // 回调加载成功
                super.onAdLoaded();
                // 请求中且广告仍可用时，把加载器放入缓存池
                if (isRequesting()) {
                    // After release, a loader that is unshown, valid and still referenced is
                    // recycled under placementId: into the session pool with flag 64, into the
                    // tracker pool otherwise.
                    if (loader != null && !loader.isShown()
                            && !loader.isInvalid()
                            && loader.getRefCount() != 0) {
                        if (isLoadingBlocked()) {
                            AdLoaderPool.getSessionConfigDefault().recycleLoader(placementId, loader);
                        } else {
                            AdLoaderPool.getTrackerConfigDefault().recycleLoader(placementId, loader);
                        }
                    }
                }

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            // Logs the request and snapshots the current loader asynchronously before forwarding.
            @Override
            public void onAdRequested() {
                long startTime = System.currentTimeMillis();
                AdLogHelper.logText(getPositionId(AdLoadController.this));
                TaskExecutor.execute(this::fillFromCurrentLoader);
                super.onAdRequested();
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            // Flag-1 loads log the failure. cancelPending runs before listeners are told, and one
            // particular reason text sets active.
            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(getLogPrefix(AdLoadController.this), AdLoadController.this + StringDecoder.decode(""));
                // 记录上报事件
                if (hasFlagOne()) {
                    AdLogHelper.logPositionEvent(getPositionId(AdLoadController.this), reason);
                }
                resetState(AdLoadController.this);

                if (StringDecoder.decode("").equals(reason)) {
                    AdLoadController.this.active = true;
                }

                super.onAdFailed(reason);

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            // The error goes to adBeanHandler on a background thread and is forwarded to listeners
            // right away.
            @Override
            public void onAdError(ValueHolder fa) {
                long startTime = System.currentTimeMillis();
                // 记录错误
                AdLogHelper.logError(getPositionId(AdLoadController.this), fa);
                dispatchError(AdLoadController.this, fa);

                super.onAdError(fa);

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }
        };

        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    @Deprecated
    public void showDebugToast() {
        // Outside debug mode only the error mark is recorded.
        long startTime = System.currentTimeMillis();
        // 调试模式下弹出提示
        if (AppConfig.isDebugMode()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        AdPositionManager2 p = adBeanHandler;
        AdContainer v = adConfig;
        // The container's token is used, or null when there is no container.
        p.markError(v != null ? v.getToken() : null);

        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 设置广告位是否可用
     *
     * @param placementId 广告位
     * @param b           true可用,false不可用
     */
    public void setLoaderFlag(String placementId, boolean b) {
        // Creates the entry when missing, then sets the enabled state of its config.
        long startTime = System.currentTimeMillis();
        getPositionState(placementId).getConfig().setEnabled(b);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取当前广告id
     */
    public String getSlotId() {
        // Returns placementId; the static getSlotId returns appKey.
        long startTime = System.currentTimeMillis();
        String s = placementId;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    /**
     * 是否正在请求广告
     */
    public boolean isRequesting() {
        // Reads the released flag; true only after destroyRequest.
        long startTime = System.currentTimeMillis();
        boolean b = this.released.get();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 释放掉广告
     */
    public void releaseLoader() {
        // Detaches the top loader, which also clears currentLoader2 when it is the same loader.
        long startTime = System.currentTimeMillis();
        detachLoader(acquireLoader());
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 设置广告请求策略
     */
    public void setStrategy(AdReport strategy2) {
        // strategy2 must not be null: flag 4 is already set before it is read. requestInfo is
        // built from it before loadAd so that flag-4 paths can read it.
        long startTime = System.currentTimeMillis();
        resetLoadState();
        addFlag(FLAG_4);
        this.adRequestConfig = strategy2;
        this.requestInfo = new AdRequestInfo(strategy2.getAdPosId(), strategy2.getLoaderId());
        loadAd();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取广告位的值
     */
    public String getCachedValue(String s) {
        // Creates the entry when missing. Example: a stored value 3 gives "3".
        long startTime = System.currentTimeMillis();
        String s1 = String.valueOf(getPositionState(s).getValue());
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return s1;
    }

    public String appendLog(String s) {
        long startTime = System.currentTimeMillis();
        // 仅在调试模式下记录日志
        if (!AppConfig.isDebugMode()) {
            // Outside debug mode nothing is stored and a fixed StringDecoder text is returned
            // instead of the log.
            String decode = StringDecoder.decode("");
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216299L) {
                System.out.println(timeDiff + "");
            }
            return decode;
        }

        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }

        // 追加内容并换行
        logBuilder.append(s).append("\n");

        // Returns the whole log so far, not only the line just added.
        String logString = logBuilder.toString();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return logString;
    }

    /**
     * 创建广告加载器
     */
    public AdLoader createLoader(String adServer, String adId, int creativeTypeRequestedByClient) {
        // Builds the registry on first use, using the pool kind that poolKey selects.
        long startTime = System.currentTimeMillis();
        AdLoader loader = getAdMaterialCache().createLoader(adServer, adId, creativeTypeRequestedByClient);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return loader;
    }

    /**
     * 判断是否有广告正在加载中
     *
     * @return true：有
     */
    public boolean isLoading() {
        // Returns busy, which bindLoader sets.
        long startTime = System.currentTimeMillis();
        boolean b = this.busy;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public boolean isLoadingBlocked() {
        long startTime = System.currentTimeMillis();
        // True when bit 64 is set, the bit configure adds.
        boolean b = hasFlag(64);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 判断是否所有的任务都完成了
     */
    public boolean isAllReady() {
        // True without a chain. Otherwise every node reached through getNext must report loaded;
        // the first one that does not returns false.
        long startTime = System.currentTimeMillis();
        AdWaterfall2 y = chainHead;
        if (y == null) {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return true;
        }

        // 迭代判断每一条子链条是否加载完成
        while (y != null) {
            if (!y.getLoaded()) {
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return false;
            }
            y = y.getNext();
        }
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return true;
    }

    /**
     * 判断是否有一个广告任务已经准备完成
     */
    public boolean hasPendingLoader() {
        // True only when a chain exists, its head can load, and the current top loader is usable.
        long startTime = System.currentTimeMillis();
        AdWaterfall2 y = this.chainHead;
        if (y != null) {
            if (y.canLoad()) {
                boolean b = !isLoaderRejected(null, acquireLoader());
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return b;
            } else {
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return false;
            }
        } else {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return false;
        }
    }

    public boolean isRetryable() {
        long startTime = System.currentTimeMillis();
        // True when bit 1024 is set, the bit setConfig adds.
        boolean b = hasFlag(FLAG_1024);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public String getStateName() {
        long startTime = System.currentTimeMillis();
        // Example: retryCount 5 gives "5".
        String s = String.valueOf(this.retryCount);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    public void markFailed() {
        long startTime = System.currentTimeMillis();
        // Adds bit 2 and loads.
        resetLoadState();
        addFlag(FLAG_2);
        loadAd();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取广告内容，可能为null
     */
    public AdLoader getLoader() {
        // The loader chosen for showing, or null before loadAndShowAd picked one or after
        // detachLoader cleared it.
        long startTime = System.currentTimeMillis();
        AdLoader loader = this.currentLoader2;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return loader;
    }

    public boolean isRequested() {
        long startTime = System.currentTimeMillis();
        // True when bit 4 is set, the bit setStrategy adds.
        boolean b = hasFlag(FLAG_4);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 判断广告位是否有效
     */
    public boolean isCacheValid(String s) {
        // Creates the entry when missing, so an unknown key reports a new entry's readiness.
        long startTime = System.currentTimeMillis();
        boolean b = getPositionState(s).isReady();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public void showAd2(Activity activity, int position) {
        long startTime = System.currentTimeMillis();
        // A null container keeps the current adConfig.
        show(activity, position, null);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取日志字符串
     */
    public String getLog() {
        // Returns an empty string when nothing was logged, which is always the case outside debug
        // mode.
        long startTime = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String s = logBuilder.toString();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    public void addListener(AdListener3 j) {
        long startTime = System.currentTimeMillis();
        // A CopyOnWriteArrayList, so a listener added while callbacks iterate the list does not
        // disturb the running pass.
        listeners.add(j);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    public PopupListener getAdCallback() {
        long startTime = System.currentTimeMillis();
        // Returns the wrapper, typed as PopupListener.
        AdCallback adCallback1 = adCallback;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return adCallback1;
    }

    public AdSource3 getLoaderDetail() {
        long startTime = System.currentTimeMillis();
        // The source of the current top loader, or null when there is none.
        AdLoader loader = acquireLoader();
        if (loader != null) {
            AdSource3 adSource3 = loader.getAdSource();
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return adSource3;
        } else {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return null;
        }
    }

    /**
     * Passes a null listener to the four-argument constructor.
     */
    public AdLoadController(Context context, @NonNull AdRequest adRequest, AdContainer adConfig) {
        this(context, adRequest, adConfig, null);
    }

    public String tag;

    /**
     * Forwards to the controller given at construction. Its static methods share one Tracker
     * across all instances, while its instance methods reach that controller's adBeanHandler or
     * state entries.
     */
    public static final class TimedAdFacade {
        private final AdLoadController manager;

        public TimedAdFacade(AdLoadController manager) {
            super();
            this.manager = manager;
        }

        // 耗时日志阈值
        private static final long THRESH_MS = 1_737_613_216_296L;

        /**
         * One Tracker per class load, shared by every facade.
         */
        private static final Tracker TRACKER = new Tracker();

        private static Tracker getTracker() {
            return TRACKER;
        }

        /** The custom tags the config requests carry (none is set by the app). */
        static final class Tracker {
            /**
             * Only getParams and applyConfig read it, and nothing here adds tags, so it stays
             * empty unless filled elsewhere.
             */
            private final Map<String, String> tags = new HashMap<>();

            /**
             * True as soon as any tag is present.
             */
            boolean isExpired() {
                return !tags.isEmpty();
            }

            /**
             * A JSONException from put ends the copy, and the tags not yet written are skipped
             * silently.
             */
            void applyConfig(JSONObject json) {
                try {
                    for (Map.Entry<String, String> tag : tags.entrySet()) {
                        json.put(tag.getKey(), tag.getValue());
                    }
                } catch (JSONException ignored) {
                }
            }

            /**
             * Returns a copy, so callers cannot change the tags.
             */
            Map<String, String> getParams() {
                return new HashMap<>(tags);
            }
        }

        /**
         * Static; answers from the shared Tracker.
         */
        public static boolean checkExpired() {
            long now = System.currentTimeMillis();
            boolean result = getTracker().isExpired();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
            return result;
        }

        /**
         * Copies the shared tags into the JSON object.
         */
        public static void updateConfig(JSONObject json) {
            long now = System.currentTimeMillis();
            getTracker().applyConfig(json);
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public static Map<String, String> getParams() {
            long now = System.currentTimeMillis();
            Map<String, String> result = getTracker().getParams();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
            return result;
        }

        public void release() {
            long now = System.currentTimeMillis();
            // Tells the controller's handler that an ad is available.
            getEventDispatcher(manager).markHasAd();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public void handleResponse(RuleLookup.Segment positionConfig) {
            long now = System.currentTimeMillis();
            // Passes the segment to the controller's handler as a config update.
            getEventDispatcher(manager).onConfigUpdate(positionConfig);
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        /**
         * Writes the price and request id into the record of the state keyed by adBean, creating
         * the entry if needed; an entry without a record is left alone.
         */
        public void reportPrice(double eCPM, String rid, String adBean) {
            long now = System.currentTimeMillis();
            AdPositionState state = manager.getPositionState(adBean);
            OrderRecord record = state.getRecord();
            if (record != null) {
                record.setFactor(eCPM);
                record.setScale2(eCPM);
                record.setLabel3(rid);
                record.setHeadline(rid);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public void reset() {
            long now = System.currentTimeMillis();
            // Tells the controller's handler that no ad is available.
            getEventDispatcher(manager).markEmpty();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        /**
         * Returns the controller's destroyed2 value.
         */
        public boolean isReady() {
            long time = System.currentTimeMillis();
            boolean hasPendingLoader = getHasPendingLoader(manager);
            long l = System.currentTimeMillis() - time;
            if (l > THRESH_MS) System.out.println(l + "");
            return hasPendingLoader;
        }
    }


    /**
     * Receives the config answer for one request. Both callbacks do nothing once the owner is
     * released. logTag is the request id loadAd took and keys the owner's state entry.
     */
    public static class BidCallback implements AdEventListener {
        /**
         * The request id this callback reports for; used as the key for the state entry, the
         * handler limits and the records.
         */
        private final String logTag;

        private final AdLoadController owner;

        /**
         * The same owner may have several callbacks alive, one per request id.
         */
        public BidCallback(AdLoadController owner, String logTag) {
            this.logTag = logTag;
            this.owner = owner;
        }

        /**
         * 处理广告位配置加载失败。
         */
        private void handleBeanFailure(PositionConfigBean positionConfig) {
            // Runs on TaskExecutor when an empty config with a strategy id arrives.
            long now = System.currentTimeMillis();
            owner.appendLog(positionConfig.getAdPosName());
            if (AdLoadController.getLoadListener(owner) != null) {
                AdLoadController.getLoadListener(owner)
                        .onAdFailed(positionConfig.getAdPosName() + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }
        }

        /**
         * 处理失败（带原因），已请求时重新发起请求。
         */
        private void handleFailureWithInfo() {
            // Runs on TaskExecutor when startLoad produced no chain. With flag 4 it first finishes
            // reporting for this request id, then fails with appKey and the last failure reason.
            long now = System.currentTimeMillis();
            if (owner.isRequested()) {
                AppLogger.logInfo(AdLoadController.getLogPrefix(owner),
                        StringDecoder.decode(""));
                owner.requestAd(logTag);
            }
            if (AdLoadController.getLoadListener(owner) != null) {
               AdLoadController.getLoadListener(owner).onAdFailed(StringDecoder.decode("")
                       + AdLoadController.getSlotId(owner)
                       +
                       StringDecoder.decode("")
                       + AdLoadController.getFailReason(owner)
                        + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }
        }

        /**
         * 处理失败（只有消息）。
         */
        private void handleFailureMessage(String msg) {
            // Appends the message to the debug log and fails through the wrapper.
            long now = System.currentTimeMillis();
            owner.appendLog(msg);
            if (AdLoadController.getLoadListener(owner) != null) {
               AdLoadController.getLoadListener(owner).onAdFailed(msg);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }

        }


        /**
         * A released owner ignores the config. Otherwise the deferred show listener is told first,
         * then the config is applied in a fixed order of checks, each of which may end the call.
         */
        @Override
        public void onConfigReceived(PositionConfigBean configReceived) {
            long startTime = System.currentTimeMillis();
            if (this.owner != null && !this.owner.isRequesting()) {
                if (AdLoadController.getCallback(this.owner) != null) {
                    AdLoadController.getCallback(this.owner).onConfigReceived(configReceived);
                }

                // Virtual id, status code and type name are stored before the branches below read
                // them.
                AdLoadController.setSessionId(this.owner, configReceived.getVAdPosId());
                AdLoadController.setLoadState(this.owner, configReceived.getAdPositionType());
                AdLoadController.setRequestId(this.owner, configReceived.getAdPositionTypeName());
                AdLoadController.getEventDispatcher(this.owner).applyLimitConfig(configReceived, this.logTag);
                // For flag 64 or 1024 replays, placementId becomes the position type as text (type
                // 5 gives "5"); otherwise it is the effective id.
                if (!this.owner.isLoadingBlocked() && !this.owner.isRetryable()) {
                    this.owner.placementId = this.owner.getEffectiveUnitId();
                } else {
                    this.owner.placementId = String.valueOf(configReceived.getAdPositionType());
                }

                // Auto or bid strategies schedule a strategy refresh without changing the rest of
                // the flow.
                if (configReceived.isAutoStrategy() || configReceived.isBidStrategy()) {
                    AppLogger.logInfo(AnalyticsReporter.TAG, this.owner.getDefaultUnitId() + StringDecoder.decode(""));
                    AdPositionManager.getInstance().scheduleStrategyRefresh();
                }

                // Flag 1: AdSchedulerHub is asked by type name; a valid position stops here.
                // Otherwise a loaded loader, if found, is bound and the call ends.
                if (this.owner.hasFlagOne()) {
                    if (!TextUtils.isEmpty(AdLoadController.getPosName(this.owner))) {
                        if (AdSchedulerHub.getInstance().isPositionValid(AdLoadController.getPosName(this.owner), this.owner)) {
                            AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1737613216297L) {
                                System.out.println(elapsed + "");
                            }

                            return;
                        }

                        AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    }

                    AdLoader loader = AdLoadController.createLoader(this.owner, configReceived, false);
                    if (loader != null) {
                        AdLoadController.loadAdWithLoader(this.owner, configReceived, loader, this.logTag);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737613216297L) {
                            System.out.println(elapsed + "");
                        }

                        return;
                    }
                }

                // Flag 4 with a stored current loader rebuilds the chain around it and stops.
                if (this.owner.isRequested() && AdLoadController.getCurrentLoader(this.owner) != null) {
                    AdLoadController.attachLoader(this.owner, configReceived, AdLoadController.getCurrentLoader(this.owner));
                    AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                // isCacheFirst is the flag-1 test, so this runs only after the flag-1 branch found
                // no loader. It checks once more without loading and reports success if a pooled
                // loader exists.
                if (this.owner.isCacheFirst() && AdLoadController.createLoader(this.owner, configReceived, true) != null) {
                    AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    AdLoadController.getEventDispatcher(this.owner).applyPositionConfig(configReceived);
                    if (AdLoadController.getLoadListener(this.owner) != null) {
                        AdLoadController.getLoadListener(this.owner).onAdLoaded();
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                // The strategy config is applied before any record is built; the wait time comes
                // from the request parameters for the position type.
                AdLoadController.getEventDispatcher(this.owner).applyStrategyConfig(configReceived);
                int adPositionType = configReceived.getAdPositionType();
                int waitTime = AdPositionManager.getInstance().getRequestParams(adPositionType).waitTime;
                AdPositionState adState = this.owner.getOrCreateState(this.logTag);
                long originLastStartTime = adState.getLastStartTime();
                // Empty config with a strategy id: report it and fail without loading
                if (configReceived.isEmpty() && !TextUtils.isEmpty(configReceived.getStgId())) {
                    // The failure record reuses the config's fields and the owner's hash.
                    OrderRecord originRecord = OrderRecord.fromConfigBean(configReceived);
                    originRecord.setOwnerHash(this.owner.hashCode());
                    AnalyticsReporter.applyLimitConfig(originRecord, configReceived);
                    originRecord.setLogTag(this.logTag);
                    originRecord.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                    originRecord.setStartUptime(SystemClock.uptimeMillis());
                    // Summary precedence: preload, flag 64, flag 1024, fallback, exhausted,
                    // capped; otherwise a text that depends on whether the config came from cache.
                    if (this.owner.isPreloadRequest()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isLoadingBlocked()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isRetryable()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isFallback()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isExhausted()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else if (this.owner.isCapped()) {
                        originRecord.setSummary3(StringDecoder.decode(""));
                    } else {
                        originRecord.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    }

                    // With flag 64 the next fetch is lastLoadTime; otherwise it is the current
                    // uptime.
                    originRecord.setBusy(configReceived.isConfigFromCache());
                    if (this.owner.isLoadingBlocked()) {
                        originRecord.setNextFetch(AdLoadController.getLoadTime(this.owner));
                    } else {
                        originRecord.setNextFetch(SystemClock.uptimeMillis());
                    }

                    originRecord.setLevel(0);
                    originRecord.setWaitTime(waitTime);
                    originRecord.setSource(this.owner.getLoadId());
                    if (AdLoadController.getSceneConfig(this.owner) != null) {
                        originRecord.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                    }

                    AnalyticsReporter.reportAdRequest(originRecord);
                    AppLogger.logVerbose(AdLoadController.getLogPrefix(this.owner), AdLoadController.getPlacementKey(this.owner) + " " + AdLoadController.getPosName(this.owner) + StringDecoder.decode(""));
                    // The listener hears of the failure asynchronously, after the record is
                    // reported.
                    TaskExecutor.execute(() -> {
                        handleBeanFailure(configReceived);
                    });
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                // Two records are built: one kept in the state entry with the new start, and one
                // reported with the previous start. Example: previous 8,000 and now 9,200 give
                // 9,200 for the kept record and 8,000 for the reported one.
                long startTime2 = SystemClock.uptimeMillis();
                adState.setStartTime(startTime2);
                OrderRecord originRecord = OrderRecord.fromConfigBean(configReceived);
                originRecord.setLogTag(this.logTag);
                originRecord.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                originRecord.setLimit(configReceived.getFillAdTargetNum());
                originRecord.setStartUptime(startTime2);
                if (this.owner.isPreloadRequest()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isLoadingBlocked()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isRetryable()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isFallback()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isExhausted()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isCapped()) {
                    originRecord.setSummary3(StringDecoder.decode(""));
                } else {
                    originRecord.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                originRecord.setWaitTime(waitTime);
                originRecord.setBusy(configReceived.isConfigFromCache());
                originRecord.setVisible2(configReceived.isUsePresetCache());
                originRecord.setVersion(configReceived.getUseLocalStgReason());
                originRecord.setSource(this.owner.getLoadId());
                if (AdLoadController.getSceneConfig(this.owner) != null) {
                    originRecord.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                }

                originRecord.setPrice(this.owner.getPrice());
                AnalyticsReporter.applyLimitConfig(originRecord, configReceived);
                // This record stays in the state entry for later reporting.
                adState.addRecord(originRecord);
                // This record goes to the analytics report right away.
                OrderRecord loadTime = OrderRecord.fromConfigBean(configReceived);
                AnalyticsReporter.applyLimitConfig(loadTime, configReceived);
                loadTime.setLogTag(this.logTag);
                loadTime.setOwnerHash(this.owner.hashCode());
                loadTime.setPlacementKey(AdLoadController.getPlacementKey(this.owner));
                loadTime.setStartUptime(originLastStartTime);
                if (this.owner.isPreloadRequest()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isLoadingBlocked()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isRetryable()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isFallback()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isExhausted()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else if (this.owner.isCapped()) {
                    loadTime.setSummary3(StringDecoder.decode(""));
                } else {
                    loadTime.setSummary3(configReceived.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                loadTime.setBusy(configReceived.isConfigFromCache());
                loadTime.setVersion(configReceived.getUseLocalStgReason());
                if (this.owner.isLoadingBlocked()) {
                    loadTime.setNextFetch(AdLoadController.getLoadTime(this.owner));
                } else {
                    loadTime.setNextFetch(SystemClock.uptimeMillis());
                }

                loadTime.setLevel(0);
                loadTime.setWaitTime(waitTime);
                loadTime.setSource(this.owner.getLoadId());
                if (AdLoadController.getSceneConfig(this.owner) != null) {
                    loadTime.setSceneName(AdLoadController.getSceneConfig(this.owner).getSceneName());
                }

                AnalyticsReporter.reportAdRequest(loadTime);
                this.owner.appendLog(StringDecoder.decode("") + AdLoadController.getSlotId(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getCpAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getVAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getAdPosName());
                this.owner.appendLog(StringDecoder.decode("") + configReceived.getStgId());
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode(""));
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode("") + configReceived.getVAdPosId());
                // Builds the waterfall through startLoad, which replaces chainHead.
                AdLoadController.requestAd(this.owner, this.logTag, configReceived);
                // A missing chain means the config had neither ad config nor strategy, or the
                // dispatcher returned none; the failure is sent asynchronously.
                if (AdLoadController.getLoaderChain(this.owner) == null) {
                    AppLogger.logError(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getSlotId(this.owner) + StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> {
                        handleFailureWithInfo();
                    });
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216297L) {
                        System.out.println(elapsed + "");
                    }

                    return;
                }

                // Names the chain shape for this request.
                AdLoadController.setRequestSource(this.owner, this.logTag);
                AppLogger.logDebug(AdLoadController.getLogPrefix(this.owner), StringDecoder.decode("") + AdLoadController.getPlacementKey(this.owner));
                // Clearing destroyed2 makes later show calls rank candidates normally again.
                AdLoadController.setHasPendingLoader(this.owner, false);
                AdLoadController.getLoaderChain(this.owner).prepare();
                // Counts the chain's nodes, reading from the parent manager when the head is a
                // helper, and 1 when there is no chain.
                int chainLength = this.owner.getChainLength();
                // Wipes earlier delayed releases so only the one below stays pending. Example: a
                // timeout of 3000 with 3 nodes posts releaseLoading after 9000 ms.
                AdLoadController.getHandler(this.owner).removeCallbacksAndMessages(null);
                Handler handler = AdLoadController.getHandler(this.owner);
                AdLoadController controller = this.owner;
                Objects.requireNonNull(controller);
                // Start loading once the whole chain has had its time
                handler.postDelayed(() -> {
                    long start = System.currentTimeMillis();
                    AdLoadController.startLoadingFor(controller);
                    long end = System.currentTimeMillis() - start;
                    if (end > 1737613216297L) {
                        System.out.println(end + "");
                    }

                }, AdLoadController.getLoaderChain(this.owner).getTimeout() * chainLength);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216297L) {
                    System.out.println(elapsed + "");
                }

                return;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216297L) {
                System.out.println(elapsed + "");
            }

        }

        /**
         * A released or missing owner ignores the failure. Otherwise the deferred listener is
         * told, and the failure is logged, reported and sent to the owner's callback.
         */
        @Override
        public void onFailed(int i, String str) {
            long startMillis = System.currentTimeMillis();
            if(owner == null || owner.isRequesting()){
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1737613216297L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (AdLoadController.getCallback(owner) != null) {
                AdLoadController.getCallback(owner).onFailed(i, str);
            }
            // The start time was stored under this request id when loadAd or requestAd2 sent the
            // request.
            long loadStartTime = owner.getPositionState(logTag).getStartTime();

            // Code -2 gets a multi-line error block; every other code gets a single line.
            if (i == -2) {
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode("") + AdLoadController.getLogTag(owner) + StringDecoder.decode("") + i + " " + str + StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
            } else {
                AppLogger.logError(null, AdLoadController.getLogTag(owner) + StringDecoder.decode("") + i + " " + str);
            }

            // Duration of the failed request in uptime millis.
            long cost = SystemClock.uptimeMillis() - loadStartTime;
            AppLogger.logInfo(null, StringDecoder.decode("") + AdLoadController.getLogTag(owner) + StringDecoder.decode("") + cost);

            OrderRecord adApi = new OrderRecord();
            adApi.setPageSize(owner.hashCode());
            adApi.setTag(logTag);
            adApi.setOwner(AdLoadController.getLogTag(owner));
            // The TTL field takes the start time.
            adApi.setTtlMillis(loadStartTime);

            // With flag 64 the next fetch is lastLoadTime; otherwise it is the current uptime.
            if (owner.isLoadingBlocked()) {
                adApi.setNextFetch(AdLoadController.getLoadTime(owner));
            } else {
                adApi.setNextFetch(SystemClock.uptimeMillis());
            }

            // Summary precedence: flag 4, flag 64, flag 1024, stale (flag 8), loaded (flag 128),
            // paused (hasShown), otherwise a default text.
            if (owner.isRequested()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if(owner.isLoadingBlocked()){
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isRetryable()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isStale()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if(owner.isLoaded()){
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isPaused()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else {
                adApi.setSummary3(StringDecoder.decode(""));
            }

            adApi.setLevel(i);
            adApi.setNote3(str);
            adApi.setSource(owner.getRequestKey());

            if (AdLoadController.getSceneConfig(owner) != null) {
                adApi.setPayload(AdLoadController.getSceneConfig(owner).getPayload());
            }

            AnalyticsReporter.reportAdFill(adApi);

            // Event type 3 goes to EventReporter2 with the owner's log tag and the message.
            EventReporter2.getInstance(AdLoadController.getContext(owner))
                    .reportAdEvent(3, AdLoadController.getLogTag(owner), "", "", str);

            // handleFailureMessage stores the reason, which handleFailureWithInfo reads later, and
            // fails through the wrapper.
            TaskExecutor.execute(() -> {
                owner.handleFailureMessage(str);
            });

            // Prints the handling time only past a fixed threshold
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1737613216297L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Fields are set in this order: context and main handler; appKey and positionId from the
     * request key; container; listener and wrapper callback; request; cacheKey and the atomic
     * flags; scene id; handler.
     */
    public AdLoadController(Context context, @NonNull AdRequest adRequest, AdContainer adConfig, AdListener3 listener) {
        super();
        this.context=context;
        mainHandler=new Handler(Looper.getMainLooper());
        // Example: a key the manager knows keeps appKey and looks up positionId from it; an
        // unknown key leaves appKey null and becomes positionId itself.
        if (AdPositionManager.getInstance().containsProduct(adRequest.getAppKey())) {
            appKey=adRequest.getAppKey();
            positionId =  AdPositionManager.getInstance().getPositionId(appKey);
        }else{
            appKey=null;
            positionId= adRequest.getAppKey();
        }
        this.adConfig=adConfig;
        // The listener is added to the shared list and then wrapped, before adRequest is stored.
        addListener(listener);
        requestAd(listener);
        this.adRequest=adRequest;
        // Built after positionId is resolved, so the key always includes it.
        cacheKey=StringDecoder.decode("") + positionId;
        destroyed =new AtomicBoolean(false);
        loadStarted = new AtomicBoolean(false);
        // A null container leaves sceneId null for the whole life of this controller.
        sceneId = adConfig != null ? adConfig.getSceneName() : null;
        stateFlag = new AtomicBoolean(false);
        positionKey = positionId;

        // Keyed by positionId, one handler per controller.
        adBeanHandler =new AdPositionManager2(positionId);
        active =false;

    }
    private int status;
    private LoadListener listener;
    /**
     * Copy of positionId taken at construction.
     */
    private final String positionKey;


    /**
     * 按加载来源把加载器放入对应的缓存池
     */
    public void cacheLoaders(String s) {
        // Links this controller's registry into a global pool under the given key: the session
        // pool when preloading, the strategy pool with flag 1, the tracker pool otherwise. The
        // registry field is used as is, so it is null if getAdMaterialCache never ran.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderRegistry pool = adMaterialCache;
        if (isPreloadRequest()) {
            AdLoaderPool.getSessionConfigDefault().linkRegistry(s, pool);
        } else if (isCacheFirst()) {
            AdLoaderPool.getStrategyConfigDefault().linkRegistry(s, pool);
        } else {
            AdLoaderPool.getTrackerConfigDefault().linkRegistry(s, pool);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void show(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Shows at index -1 and keeps the current container.
        show(activity, -1, null);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public String getAdSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request id of the latest loadAd that got past the early checks.
        String s = lastSessionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * 有虚拟广告位时返回虚拟广告位, 否则返回原广告位
     */
    public String getEffectivePositionId() {
        // An empty or null vAdPosId falls back to positionId.
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(vAdPosId)) {
            String s = positionId;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216299L) {
                System.out.println(l + "");
            }
            return s;
        }
        String s = vAdPosId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * 统计加载链长度, 链为空时按 1 计
     */
    public int getLoaderChainSize() {
        // A helper head is replaced by its parent manager before counting. The count follows
        // getNext, so a chain of 3 nodes gives 3, and a helper without a parent also gives 1.
        long currentTimeMillis = System.currentTimeMillis();
        AdWaterfall2 chain = chainHead;
        if (chain instanceof AdWaterfallHelper) {
            chain = ((AdWaterfallHelper) chain).getParentManager();
        }
        int i = 0;
        if (chain == null) {
            i = 1;
        }
        while (chain != null) {
            chain = chain.getNext();
            i++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void markLoadStarted() {
        long currentTimeMillis = System.currentTimeMillis();
        // Flag 1 makes loadAd try pooled loaders and the single-start gate first.
        AppLogger.logDebug(logTag, this + StringDecoder.decode(""));
        resetLoadState();
        addFlag(1);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public String getPositionId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns positionId; the static getPositionId returns placementId.
        String s = positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return s;
    }

    public void putLoader(String s, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds the registry on first use before storing.
        getAdMaterialCache().putLoader(s, loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    /**
     * 把加载器的统计数据复制到广告位统计中
     */
    public void copyStatistics(String s, AdLoader loader) {
        // Creates the entry when missing. An entry without a record is left unchanged, and the
        // loader must have statistics.
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionState stats = getOrCreateCacheEntry(s);
        OrderRecord source = loader.getStatistics();
        OrderRecord target = stats.getRecord();
        if (target != null) {
            target.setSource(source.getSource());
            target.setAdId(source.getAdId());
            target.setEcpm(source.getEcpm());
            target.setPriority(source.getPriority());
            target.setAdType(source.getAdType());
            target.setSessionId(source.getSessionId());
            target.setRequestId(source.getRequestId());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void markShowFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds bits 256 and 32 and loads.
        resetLoadState();
        addFlag(256);
        addFlag(32);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same bit as hasFlagEight and isStale.
        boolean z = hasFlag(8);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    public Double getBidLimitEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        // Null until configure has stored an item.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216299L) {
                System.out.println(l + "");
            }
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return bidLimitEcpm;
    }

    public boolean isLoadStarted() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same bit as hasFlagOne and isCacheFirst.
        boolean z = hasFlag(1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    /**
     * 把竞价结果写入广告位统计
     */
    public void applyBidResult(String s, BiddingManager.BidResult bidResult) {
        // A null result is ignored, and so is an entry without a record. Bid mode ends as the
        // preset mode when it is positive, otherwise 2. Example: preset 3 gives 3; preset 0 gives
        // 2.
        long currentTimeMillis = System.currentTimeMillis();
        if (bidResult == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216300L) {
                System.out.println(l + "");
            }
            return;
        }
        OrderRecord statistics = getOrCreateCacheEntry(s).getRecord();
        if (statistics != null) {
            statistics.setBidId(bidResult.bidId);
            statistics.setBidPrice(bidResult.bidPrice);
            statistics.setBidType(bidResult.bidType);
            statistics.setBidDspName(bidResult.dspName);
            statistics.setBidEcpm(bidResult.ecpm);
            statistics.setBidMode(2);
            // 有预设竞价方式时使用预设值, 否则默认为 2
            if (statistics.getPresetBidMode() > 0) {
                statistics.setBidMode(statistics.getPresetBidMode());
            } else {
                statistics.setBidMode(2);
            }
            BidResponse.WinInfo winInfo = bidResult.winInfo;
            // Winner fields are written only when the result carries win info.
            if (winInfo != null) {
                statistics.setWinnerName(winInfo.getDspName());
                statistics.setWinnerInfo(bidResult.winInfo.getPrice(),
                        bidResult.winInfo.getExtra());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public int getAdStyle() {
        long currentTimeMillis = System.currentTimeMillis();
        // The position type stored by loadAd.
        int i = adPositionType;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return i;
    }

    public boolean isCacheLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same bit as isRequested.
        boolean z = hasFlag(4);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    public OrderRecord getLoadResult() {
        long currentTimeMillis = System.currentTimeMillis();
        // Creates the positionId entry when missing.
        OrderRecord result = getOrCreateCacheEntry(positionId).getRecord();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * 获取加载来源类型, 都不满足时返回 -1
     */
    public int getLoadSource() {
        // First match wins: flag 4 gives 2, a shared current loader 3, a stored high-eCPM item 4,
        // preloaded 5, flag 1 6, fallback 7, otherwise -1. Example: only flag 1 and no item give
        // 6.
        long currentTimeMillis = System.currentTimeMillis();
        if (isCacheLoad()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 2;
        }
        if (currentLoader2 != null && currentLoader2.isShared()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 3;
        }
        if (highEcpmItem != null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 4;
        }
        if (isPreloadRequest()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 5;
        }
        if (isCacheFirst()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 6;
        }
        if (isFallback()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 7;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return -1;
    }

    public void markLoadFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds bits 256 and 2 and loads.
        resetLoadState();
        addFlag(256);
        addFlag(2);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs loadAd on TaskExecutor, not on the caller's thread.
        TaskExecutor.execute(this::loadAd);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
    }

    public void markLoadTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds bits 512 and 2 and loads.
        resetLoadState();
        addFlag(512);
        addFlag(2);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void show(Activity activity, int priority, AdContainer config) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null container keeps the current one. showAd is posted to the UI thread, so the
        // release check happens there, not here.
        if (config != null) {
            adConfig = config;
        }
        ThreadUtils.runOnUiThread(() -> showAd(activity, priority));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void setLogTag(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Used by loadAd and BidCallback as the log tag and owner label.
        logTag = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public void increaseShowCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Creates the entry when missing, then adds one.
        AdPositionState stats = getOrCreateCacheEntry(s);
        stats.setShowCount(stats.getShowCount() + 1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public OrderRecord getAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        // Statistics of the loader chosen for showing, or null when none is chosen.
        AdLoader loader = currentLoader2;
        OrderRecord info = loader != null ? loader.getStatistics() : null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return info;
    }

    public int getShowCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Creates the entry when missing, so an unknown key reads a new entry's count.
        int i = getOrCreateCacheEntry(s).getShowCount();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void markLoadCanceled() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds bits 2048 and 2 and loads; 2048 makes isCancelled true.
        resetLoadState();
        addFlag(2048);
        addFlag(2);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void markShown() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only sets bit 16; no load follows.
        addFlag(16);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public void markLoadSucceeded() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds bits 2 and 128 and loads; 128 makes isLoaded true.
        resetLoadState();
        addFlag(2);
        addFlag(128);
        loadAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public AdContainer getShowConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same container the static getSceneConfig returns.
        AdContainer config = adConfig;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return config;
    }

    public void increaseClickCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Creates the entry when missing, then adds one.
        AdPositionState stats = getOrCreateCacheEntry(s);
        stats.setClickCount(stats.getClickCount() + 1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void onAdClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Closing first marks hasShown through the wrapper, then a loader that asks for it is
        // reloaded, which leaves bit 8 set.
        AdCallback listener = adCallback;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = currentLoader2;
        if (loader != null && loader.needsReloadOnClose()) {
            setCurrentLoader(loader);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
    }

    // ---------------------------------------------------------------- what the waterfalls, pools and callbacks ask

    private final Map<String, RuleLookup.Segment> segments = new ConcurrentHashMap<>();
    /**
     * Created lazily by getRenderParams and shared by every later call.
     */
    private AdRenderParams renderParams;
    private String failReason;

    /** Whether the controller already holds a loaded ad it can show. */
    public static final class CacheCheck {
        /**
         * Holds the controller whose current loader is checked.
         */
        private final AdLoadController controller;

        public CacheCheck(AdLoadController controller) {
            this.controller = controller;
        }

        /**
         * Uses acquireLoader, which may fall back to firstLoader.
         */
        public boolean isHit() {
            AdLoader loader = controller.acquireLoader();
            return loader != null && loader.isReady();
        }
    }

    /**
     * Adds bits 256 and 2 and loads.
     */
    public void applyCacheFlags256And2() {
        resetLoadState();
        addFlag(FLAG_256);
        addFlag(FLAG_2);
        loadAd();
    }

    /**
     * Adds bits 256 and 32 and loads.
     */
    public void applyCacheFlags256And32() {
        resetLoadState();
        addFlag(FLAG_256);
        addFlag(FLAG_32);
        loadAd();
    }

    /**
     * Adds bits 512 and 2 and loads.
     */
    public void applyCacheFlags512And2() {
        resetLoadState();
        addFlag(FLAG_512);
        addFlag(FLAG_2);
        loadAd();
    }

    /**
     * Same bit as setCurrentLoader, but currentLoader is left unchanged.
     */
    public void applyCacheFlagsEightOn() {
        resetLoadState();
        addFlag(FLAG_8);
        loadAd();
    }

    /**
     * Clearing bit 8 before loading keeps loadAd out of its reuse branch.
     */
    public void applyCacheFlagsEightOff() {
        resetLoadState();
        clearFlags(FLAG_8);
        loadAd();
    }

    public boolean hasFlagOne() {
        return hasFlag(FLAG_1);
    }

    public boolean hasFlagFour() {
        return hasFlag(FLAG_4);
    }

    public boolean hasFlagEight() {
        return hasFlag(FLAG_8);
    }

    /** Cache-first requests take a cached loader before asking for the config. */
    public boolean isCacheFirst() {
        // Same bit as isLoadStarted.
        return hasFlagOne();
    }

    public boolean isCached() {
        return isCacheLoad();
    }

    /**
     * Builds a CacheCheck each call.
     */
    public boolean isCacheHit() {
        return new CacheCheck(this).isHit();
    }

    /**
     * Caching is allowed unless bit 64 is set.
     */
    public boolean isCacheAllowed() {
        return !isLoadingBlocked();
    }

    /**
     * Returns preloaded, like isPreloadMode.
     */
    public boolean isPreloadRequest() {
        return preloaded;
    }

    public boolean isPreloadMode() {
        return preloaded;
    }

    /**
     * Also requires AppConfig to be initialised.
     */
    public boolean isPreloadEnabled() {
        return preloaded && AppConfig.isInited();
    }

    public boolean isFallback() {
        // Only a stored item that failed counts.
        return highEcpmItem != null && !highEcpmItem.isSuccess();
    }

    public boolean isFinished() {
        return hasFlag(FLAG_2);
    }

    public boolean isLoaded() {
        return hasFlag(FLAG_128);
    }

    public boolean isTimedOut() {
        return hasFlag(FLAG_512);
    }

    public boolean isCancelled() {
        // True once cancelPending has run, or while bit 2048 is set.
        return cancelled || hasFlag(FLAG_2048);
    }

    public boolean isPending() {
        // Example: flags 1 give true; flags 1|2 give false.
        return hasFlag(FLAG_1) && !hasFlag(FLAG_2);
    }

    public boolean isStale() {
        return isExpired();
    }

    public boolean isPaused() {
        return hasShown;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isDisabled() {
        return destroyed.get();
    }

    public boolean isIntercepted() {
        return isLoadingBlocked();
    }

    /** A new load within the timeout of the last one waits. */
    public boolean isCoolingDown() {
        // Example: lastLoadTime 10,000, uptime 13,000 and a timeout of 5000 give 3000 < 5000, so
        // true. A lastLoadTime of 0 gives false.
        return lastLoadTime > 0 && SystemClock.uptimeMillis() - lastLoadTime < timeoutMillis;
    }

    /** Every loader of the chain has been tried. */
    public boolean isExhausted() {
        // False without a chain.
        return chainHead != null && !hasPendingLoader();
    }

    /** The position's daily show limit is reached. */
    public boolean isCapped() {
        // Counts for positionId against its own config.
        return isOverLimit(positionId);
    }

    public boolean isOverLimit(String slotId) {
        // The limit comes from positionId's config while the count comes from slotId's entry. A
        // limit of 0 or below means no cap. Example: limit 3 with count 3 gives true.
        PositionConfigBean bean = AdPositionCache.getPositionConfig(positionId);
        int limit = bean != null ? bean.getShowLimit() : 0;
        return limit > 0 && getOrCreateCacheEntry(slotId).getShowCount() >= limit;
    }

    public boolean isFloorEnabled() {
        // True once a high-eCPM item with a bid limit is stored.
        return getPriceFloor() != null;
    }

    public Double getPriceFloor() {
        return getBidLimitEcpm();
    }

    public boolean isLoaded(String slotId) {
        // Creates the entry when missing.
        return getOrCreateCacheEntry(slotId).isReady();
    }

    public boolean isOwnedBy(AdLoader loader) {
        // A null loader is never owned.
        return loader != null && loader.getController() == this;
    }

    /** A loader this controller must not use: missing, shown, expired or no longer valid. */
    private boolean isUnusable(AdLoader loader) {
        // Null counts as unusable, so the checks that follow never see null.
        return loader == null || loader.isShown() || loader.isExpired() || !loader.isValid();
    }

    public boolean shouldSkipLoader(PositionConfigBean bean, AdLoader loader) {
        // The config argument is ignored; the answer depends only on the loader.
        return isUnusable(loader);
    }

    /** True when the chosen loader cannot be shown (the caller then reports the request as failed). */
    public boolean isLoaderAvailable(PositionConfigBean bean, AdLoader loader) {
        // The config argument is ignored.
        return isUnusable(loader);
    }

    public boolean isLoaderBlocked(PositionConfigBean bean, AdLoader loader) {
        // The config argument is ignored.
        return isUnusable(loader);
    }

    public boolean isLoaderRejected(PositionConfigBean bean, AdLoader loader) {
        // The config argument is ignored.
        return isUnusable(loader);
    }

    public boolean isConsumed(PositionConfigBean bean, AdLoader loader) {
        // consumed is read only after isUnusable has ruled out null.
        return isUnusable(loader) || loader.consumed;
    }

    public boolean canReplace(AdLoader other) {
        // With no current loader anything may replace it; otherwise only a strictly higher eCPM
        // may. Example: 2.0 against 2.0 gives false.
        return currentLoader2 == null || (other != null && other.getEcpm() > currentLoader2.getEcpm());
    }

    /** Runs the chain head's wait action once the chain's timeout has passed, unless it is cancelled first. */
    public void schedulePending(Runnable action) {
        // Removing first keeps a single pending copy of the action. Without a chain the delay is
        // 0, so it runs on the next main-loop pass.
        mainHandler.removeCallbacks(action);
        mainHandler.postDelayed(action, chainHead != null ? chainHead.getTimeout() : 0);
    }

    public void cancelPending(Runnable action) {
        // Removes only this action; the no-argument cancelPending removes everything.
        mainHandler.removeCallbacks(action);
    }

    public void recycleLoader(String slotId, AdLoader loader) {
        // Does nothing until the registry exists or when the loader is null.
        if (adMaterialCache != null && loader != null) {
            adMaterialCache.recycleLoader(slotId, loader);
        }
    }

    public void detachLoader(AdLoader loader) {
        // Clears currentLoader2 only when it is this same loader.
        if (loader != null) {
            loader.detachController();
            if (currentLoader2 == loader) {
                currentLoader2 = null;
            }
        }
    }

    public boolean containsSlot(String slotId) {
        // Checks without creating an entry, unlike most lookups here.
        return adCache.containsKey(slotId);
    }

    /**
     * A waterfall of this controller has its result, loaded or failed: the session logs it. The waterfall tells the load
     * listener itself (notifyLoaded, notifyAdFailed on the task thread), so this call does not.
     */
    public void dispatchEvent(String moduleName) {
        // Appends to the debug log only.
        appendLog(moduleName);
    }

    /** The waterfall of the slot is done: report the request's result. */
    public void requestSlot(String slotId) {
        // Runs the same reporting as requestAd(String).
        requestAd(slotId);
    }

    public void syncModule(String moduleName) {
        // Forwards the name to the shared SyncLock.
        trackEvent(moduleName);
    }

    public void markUsed(String slotId) {
        // Same effect as increaseShowCount.
        getOrCreateCacheEntry(slotId).setShowCount(getOrCreateCacheEntry(slotId).getShowCount() + 1);
    }

    public void incrementRequestCount(String slotId) {
        // Creates the entry when missing, then adds one to its value.
        AdPositionState state = getOrCreateCacheEntry(slotId);
        state.setValue(state.getValue() + 1);
    }

    public void setSegment(String slotId, RuleLookup.Segment segment) {
        // Null keys or values are skipped, since the map does not accept null.
        if (slotId != null && segment != null) {
            segments.put(slotId, segment);
        }
    }

    public void setSlotId(String slotId) {
        // Sets placementId directly; loadAd or BidCallback may overwrite it later.
        placementId = slotId;
    }

    public void setSceneTag(String sceneTag) {
        // Creates an empty container when none exists, so a scene tag can always be stored.
        if (adConfig == null) {
            adConfig = new AdContainer();
        }
        adConfig.setSceneName(sceneTag);
    }

    /** What the callers (AdLoader2, AdPreloadManager) call right after creating the controller: a fresh load. */
    public void resetCacheState() {
        // Clears bit 4 and runs loadAd on TaskExecutor; the other bits stay set.
        resetLoadState();
        clearFlags(FLAG_4);
        load();
    }

    public void start() {
        // Runs loadAd synchronously with whatever bits are already set.
        loadAd();
    }

    public void handleFailureMessage(String message) {
        // The stored reason is what getFailReason returns to handleFailureWithInfo.
        failReason = message;
        appendLog(String.valueOf(message));
        AdCallback callback = adCallback;
        if (callback != null) {
            callback.onAdFailed(message);
        }
    }

    public static String getFailReason(AdLoadController controller) {
        // Null until a failure message has been stored.
        return controller.failReason;
    }

    public static void loadAdWithLoader(AdLoadController controller, PositionConfigBean bean, AdLoader loader, String requestId) {
        // Same as callBindLoader.
        controller.bindLoader(bean, loader, requestId);
    }

    public AdPositionState getPositionState(String key) {
        // Alias of getOrCreateCacheEntry.
        return getOrCreateCacheEntry(key);
    }

    public AdPositionState getOrCreateState(String key) {
        // Alias of getOrCreateCacheEntry.
        return getOrCreateCacheEntry(key);
    }

    public AdPositionState getCacheEntry(String key) {
        // Alias of getOrCreateCacheEntry.
        return getOrCreateCacheEntry(key);
    }

    public AdRenderParams getRenderParams() {
        // Created on first call and reused afterwards.
        if (renderParams == null) {
            renderParams = new AdRenderParams();
        }
        return renderParams;
    }

    public AdRenderParams getDispatcher() {
        // Alias of getRenderParams.
        return getRenderParams();
    }

    public Double getCurrentEcpm() {
        // Null when no loader has been chosen for showing.
        return currentLoader2 != null ? currentLoader2.getEcpm() : null;
    }

    public Double getPrice() {
        // The eCPM from the setStrategy report, sent as the price in bid requests.
        return getEcpm();
    }

    public int getStatusCode() {
        // The value last set by setLoadState.
        return loadState;
    }

    public int getChainLength() {
        // Alias of getLoaderChainSize.
        return getLoaderChainSize();
    }

    public int getLoaderCount() {
        // Alias of getLoaderChainSize.
        return getLoaderChainSize();
    }

    public AdWaterfall2 getWaterfall() {
        // Same value as getChainHead.
        return chainHead;
    }

    public AdWaterfall2 getFirstChain() {
        // Same value as getChainHead.
        return chainHead;
    }

    public AdLoaderRegistry getLoaderRegistry() {
        // The field as is, possibly null before getAdMaterialCache runs.
        return adMaterialCache;
    }

    public AdContainer getCallback() {
        // Returns the container, not a callback; loadAd and chooseAdLoader rely on this.
        return adConfig;
    }

    public String getLogTag() {
        // Null until setLogTag is called.
        return logTag;
    }

    public static String getLogTag(AdLoadController controller) {
        return controller.logTag;
    }

    public static String getPlacementKey(AdLoadController controller) {
        // Returns placementId.
        return controller.placementId;
    }

    public String getPosName() {
        // Returns the type name stored by loadAd or BidCallback.
        return adPositionTypeName;
    }

    public static String getPosName(AdLoadController controller) {
        return controller.adPositionTypeName;
    }

    public String getDefaultUnitId() {
        // Returns positionId, the same value as getUnitId and getShareKey.
        return positionId;
    }

    public String getEffectiveUnitId() {
        // The virtual id when set, otherwise positionId.
        return getEffectivePositionId();
    }

    public String getUnitId() {
        return positionId;
    }

    public String getUnitKey() {
        // These three keys all return cacheKey.
        return cacheKey;
    }

    public String getTrackingKey() {
        return cacheKey;
    }

    public String getRequestKey() {
        return cacheKey;
    }

    public String getStrategyKey() {
        // Returns vAdPosId, possibly empty.
        return vAdPosId;
    }

    public String getShareKey() {
        return positionId;
    }

    public String getAppId() {
        // Null when the constructor did not recognise the request key.
        return appKey;
    }

    public String getLoadId() {
        // Same value as getSessionId and getAdSessionId.
        return lastSessionId;
    }

    public String getSessionId() {
        return lastSessionId;
    }

    public String getSceneKey() {
        // The current container's scene name, which may differ from the sceneId taken at
        // construction.
        return adConfig != null ? adConfig.getSceneName() : null;
    }

    public boolean isUnitPoolMode() {
        // A null poolKey makes both modes false, so getAdMaterialCache builds a session pool.
        return poolKey != null && !poolKey.equals(positionId);
    }

    public boolean isPositionPoolMode() {
        return poolKey != null && poolKey.equals(positionId);
    }
}
