package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController
{
	@Deprecated
	public static final String DEFAULT_TEXT = StringDecoder.decode("");

	private static final SyncLock SYNC_LOCK = new SyncLock();

	public volatile boolean active;
	private final AtomicBoolean destroyed;

	private final String appKey;
	private final String positionId;
	private final Handler mainHandler;

	public String adPosId;

	private final AtomicBoolean isRequesting = new AtomicBoolean();

	// Bit set built from the FLAG_* values below
	private int flags = 0;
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

	private long lastLoadTime;
	public static long timeoutMillis = 5000L;
	private StringBuilder logBuilder;
	private String adPositionTypeName;

	private LoadCallback adCallback;
	private String placementId;
	private String cacheKey;
	private AdLoader currentLoader;

	private AdConfig config;
	private long expireTime;
	private long loadStartTime;

	private final Map<String, AdPositionState> adCache = new ConcurrentHashMap<>();
	private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
	private boolean destroyed2 = false;
	private boolean cancelled;
	private boolean preloaded;
	private int loadIndex;
	private AdHighEcpmUpdater highEcpmUpdater;
	private Context context;
	private AdLoader currentLoader2 = null;

	private AdPositionManager adConfig;
	private AdRequest adRequest;
	private final AdPositionManager2 adBeanHandler;
	private AdEventListener callback;

	private AdWaterfall2 chainHead;
	private boolean hasShown;
	private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
	private String vAdPosId;
	private AdLoaderRegistry adMaterialCache;
	private long expireTime2;

	public AdLoadController(Context context, @NonNull AdRequest request)
	{
		this(context, request, null, null);
	}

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

	private void reportStatus(String positionId)
	{
		long startTime = System.currentTimeMillis();
		AdWaterfall2 current = chainHead;
		boolean isHeadManager = current instanceof AdWaterfallManager;
		boolean hasNonEmptyChain = false;
		boolean hasMultiLoaders = false;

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

	private void requestAd()
	{
		long startTime = System.currentTimeMillis();
		if (highEcpmItem != null)
		{
			String deviceId = AnalyticsReporter.getDeviceId();
			getPositionState(deviceId).setExpireTime(expireTime2);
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
}
