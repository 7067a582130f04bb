/*
 * Adapts a UnifiedBannerView from the imported banner SDK to the BaseAdWrapper contract.
 * clearState does the loading: it checks for an Activity, builds a UnifiedBannerADListener,
 * creates the view (passing requestId when one is set), applies a refresh interval and calls
 * loadAD. From then on the SDK callbacks drive state: the first onADReceive reports eCPM, saves
 * extras and signals load success; the first onADExposure notifies onAdShown; and onNoAD reports
 * failure once, guarded by the failed flag. showAd places the view in the container and registers
 * destroy with RemoveViewHelper, and static accessors let the anonymous listener reach the private
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 广点通横幅广告适配器实现
 * <p>
 * 实现广点通SDK的横幅广告形式适配器
 */
public class GdtBannerAd extends BaseAdWrapper {

    /**
     * Assigned only in clearState and null until then, so destroy, requestAd, handleResult and
     * showAd each check it before use.
     */
    private UnifiedBannerView bannerView;
    /**
     * Counts onADReceive calls so that only the first one, with count 1, reports price, saves
     * extras and signals success; later receives are only logged.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure calls; only the call that brings it to 1 forwards onAdShown, so the
     * listener hears of at most one exposure per wrapper.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Set by onNoAD once it has reported a failure, so later onNoAD calls only log; nothing in
     * this class clears it.
     */
    private boolean failed;

    public GdtBannerAd(
            Context context,
            AdRequest2 request,
            PositionConfigBean.PositionConfigItem item,
            AdListener3 listener,
            AdContainer container,
            String logTag) {
        // The context, listener, container and tag used throughout this class are inherited fields
        // filled by this superclass constructor.
        super(context, request, item, listener, container, logTag);
    }

    /**
     * Runs the superclass teardown first, then releases the SDK view if clearState created one;
     * showAd also registers this method with RemoveViewHelper for the container and view.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        AppLogger.logInfo(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Always reports true, without checking whether a banner was received or whether the view
     * exists.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return true;
    }

    /**
     * Sends a win notification carrying the inherited finalPrice to the SDK view; does nothing if
     * clearState has not yet created the view.
     */
    @Override
    public void requestAd() {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            bannerView.sendWinNotification(finalPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Logs the source, ad id, winning adapter and price, then passes the winning price and adapter
     * name to sendLossNotification; skipped entirely when no view exists.
     */
    @Override
    public void handleResult(String winAdapter, int winPrice) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            AppLogger.logDebug(tag,
                    StringDecoder.decode("") + getAdSource().getSourceName()
                            + StringDecoder.decode("") + getAdId()
                            + StringDecoder.decode("") + winAdapter
                            + StringDecoder.decode("") + winPrice);
            bannerView.sendLossNotification(winPrice, 1, winAdapter);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Delegates to parseResponse with the current view, which is still null if clearState has not
     * run; getAdInfo returns this result unchanged.
     */
    public JSONObject buildJsonInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject v = parseResponse(bannerView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Starts the banner load. Without an Activity it cancels, reports a load failure and, in debug
     * config, shows a toast, then returns before any view or listener is created.
     */
    @Override
    public void clearState() {
        long startTime = System.currentTimeMillis();
        // UnifiedBannerView is constructed from an Activity, so a null Activity ends the load
        // attempt here rather than later.
        if (getActivity() == null) {
            final String msg = StringDecoder.decode("");
            AppLogger.logInfo(tag, msg);
            cancel();
            onLoadFailed(msg);
            // The toast appears only when a config exists and reports debug mode; the failure
            // itself is reported either way.
            if (AppConfig.getConfig() != null && AppConfig.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + getPositionName() + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613208938L) System.out.println(elapsed + "");
            return;
        }

        // The SDK delivers these callbacks for the view created below; they reach this wrapper's
        // private fields through the static accessors at the end of the class.
        UnifiedBannerADListener v = new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                // Each click is forwarded when a listener is set; unlike exposure and receive,
                // clicks are not counted or deduplicated.
                AppLogger.logInfo(getClickLogTag(GdtBannerAd.this), StringDecoder.decode(""));
                if (getListenerForClick(GdtBannerAd.this) != null) {
                    getClickedListener(GdtBannerAd.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208938L) System.out.println(elapsed + "");
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the application is not reported to the listener.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208938L) System.out.println(elapsed + "");
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                // incrementAndGet returns 1 on the first exposure, so a second callback sees 2 and
                // returns early before notifying.
                int count = getExposureCount(GdtBannerAd.this).incrementAndGet();
                AppLogger.logInfo(getExposureLogTag(GdtBannerAd.this), StringDecoder.decode("") + count);
                if (count > 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613208937L) System.out.println(elapsed + "");
                    return;
                }
                if (getListenerForExposure(GdtBannerAd.this) != null) {
                    getExposureListener(GdtBannerAd.this).onAdShown();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208937L) System.out.println(elapsed + "");
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                // Forwards the close to the listener when present; no counters or flags change.
                AppLogger.logInfo(getClosedLogTag(GdtBannerAd.this), StringDecoder.decode(""));
                if (getListenerForClose(GdtBannerAd.this) != null) {
                    getClosedListener(GdtBannerAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208937L) System.out.println(elapsed + "");
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                // The count decides the path: count 1 reports price, saves extras and signals
                // success, while count 2 or more only logs the eCPM and its level.
                int count = getReceiveCount(GdtBannerAd.this).incrementAndGet();
                AppLogger.logInfo(getReceiveLogTag(GdtBannerAd.this),
                        StringDecoder.decode("") + count
                                + StringDecoder.decode("") + getBannerView(GdtBannerAd.this).getECPM()
                                + StringDecoder.decode("") + getBannerView(GdtBannerAd.this).getECPMLevel());

                if (count > 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613208937L) System.out.println(elapsed + "");
                    return;
                }
                // Price and SDK extra info are recorded from the view before onLoadSuccess runs,
                // so they are in place when success is signaled.
                GdtBannerAd.this.reportPrice(getBannerView(GdtBannerAd.this).getECPM(),
                        getBannerView(GdtBannerAd.this).getECPMLevel());
                GdtBannerAd.this.saveExtras(getBannerView(GdtBannerAd.this).getExtraInfo());
                // The success call depends on a listener being set, although onLoadSuccess itself
                // is an inherited method.
                if (getListenerForLoad(GdtBannerAd.this) != null) {
                    onLoadSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208937L) System.out.println(elapsed + "");
            }

            @Override
            public void onNoAD(AdError error) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getNoAdLogTag(GdtBannerAd.this), StringDecoder.decode("") + error.getErrorCode());
                // The first no-ad callback sends a bid result, cancels, reports the error code
                // joined with the message as a load failure, and then sets failed; any later call
                // only logs the code.
                if (!isFailed(GdtBannerAd.this)) {
                    GdtBannerAd.this.sendBidResult("", 0, 3);
                    finishLoad(GdtBannerAd.this);
                    notifyLoadError(GdtBannerAd.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                    // Set last, after the failure has already been reported to the superclass.
                    setFailed(GdtBannerAd.this, true);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613208937L) System.out.println(elapsed + "");
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty is true for null or "", which selects the plain constructor; otherwise
        // the five-argument form also passes requestId, with null as its fourth argument.
        if (TextUtils.isEmpty(requestId)) {
            bannerView = new UnifiedBannerView(activity, getAdId(), v);
        } else {
            bannerView = new UnifiedBannerView(activity, getAdId(), v, null, requestId);
        }

        // The refresh value comes from the config mode clamped at zero, so a mode of -5 becomes 0
        // and a mode of 30 stays 30; with no config it is 0.
        if (AppConfig.getConfig() != null) {
            int wat = AppConfig.getConfig().getMode();
            AppLogger.logInfo(tag, StringDecoder.decode("") + wat);
            bannerView.setRefresh(Math.max(wat, 0));
        } else {
            bannerView.setRefresh(0);
        }

        // The outcome arrives later through onADReceive or onNoAD, not as a result of this call.
        bannerView.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Adds the view only when it exists, the container view exists and the view has no parent, so
     * a second call with the view already attached changes nothing; the activity argument is not
     * used.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null && container != null && container.getContainerView() != null
                && bannerView.getParent() == null) {
            container.getContainerView().addView(bannerView);
            // Registers this wrapper's destroy as the callback RemoveViewHelper attaches for this
            // container and view.
            RemoveViewHelper.attachRemoveListener(container.getContainerView(), bannerView, GdtBannerAd.this::destroy);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Returns the JSON built by buildJsonInfo; any Throwable from parseResponse propagates to the
     * caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject v = buildJsonInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * This and the static methods below read or write private fields on behalf of the anonymous
     * listener in clearState.
     */
    public static AtomicInteger getExposureCount(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AtomicInteger v = gdtBannerAd.exposureCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Every listener accessor in this class returns the same listener field; only the name differs
     * by callback.
     */
    public static AdListener3 getClickedListener(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Reports failure through the inherited onLoadFailed; onNoAD calls it with the SDK error code
     * and message.
     */
    public static void notifyLoadError(GdtBannerAd gdtBannerAd, String msg) {
        long startTime = System.currentTimeMillis();
        gdtBannerAd.onLoadFailed(msg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    public static AdListener3 getListenerForExposure(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static String getExposureLogTag(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        String v = gdtBannerAd.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static String getReceiveLogTag(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        String v = gdtBannerAd.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    public static AdListener3 getClosedListener(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Read by onNoAD to turn repeated no-ad callbacks into log-only calls.
     */
    public static boolean isFailed(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        boolean v = gdtBannerAd.failed;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    public static String getNoAdLogTag(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        String v = gdtBannerAd.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    public static AdListener3 getExposureListener(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static AdListener3 getListenerForLoad(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static AtomicInteger getReceiveCount(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AtomicInteger v = gdtBannerAd.receiveCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return v;
    }

    public static String getClosedLogTag(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        String v = gdtBannerAd.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static AdListener3 getListenerForClose(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Returns the current view field; onADReceive calls this several times and uses each result
     * directly.
     */
    public static UnifiedBannerView getBannerView(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView v = gdtBannerAd.bannerView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static String getClickLogTag(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        String v = gdtBannerAd.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    public static AdListener3 getLoadedListener(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }

    /**
     * Calls the inherited cancel; onNoAD runs it before reporting the load failure.
     */
    public static void finishLoad(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        gdtBannerAd.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setFailed(GdtBannerAd gdtBannerAd, boolean z) {
        long startTime = System.currentTimeMillis();
        gdtBannerAd.failed = z;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208938L) System.out.println(elapsed + "");
        return z;
    }

    public static AdListener3 getListenerForClick(GdtBannerAd gdtBannerAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 v = gdtBannerAd.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613208939L) System.out.println(elapsed + "");
        return v;
    }
}
