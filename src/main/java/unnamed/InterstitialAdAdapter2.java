/*
 * Wraps a UnifiedInterstitialAD from the SDK as a BaseAdWrapper, so the shared ad framework can
 * load, bid on, show and release an interstitial. Loading starts in clearState. It needs a live
 * Activity, builds an anonymous UnifiedInterstitialADListener and stores the new ad in the ad
 * field. The listener's callbacks then report price, load result, exposure, click and close back
 * through the inherited listener field and base-class hooks. requestAd, handleResult, showAd and
 * destroy check that same field and make no SDK call until a load has filled it, while the static
 * helpers give the anonymous listener access to the adapter's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdAdapter2 extends BaseAdWrapper {

    /**
     * Null until clearState creates an ad, and each later load replaces it with a fresh instance;
     * every other method either checks it for null or passes it on.
     */
    private UnifiedInterstitialAD ad;

    public InterstitialAdAdapter2(Context context, AdRequest2 adConfig, PositionConfigBean.PositionConfigItem item,
                                  AdListener3 adLoadCallback, AdContainer adCallback, String positionTag) {
        // Adds nothing to the base constructor; position id, request id, sound mode and listeners
        // are all held by the base class, and the SDK ad is only created later in clearState.
        super(context, adConfig, item, adLoadCallback, adCallback, positionTag);
    }

    @Override
    public void destroy(){
        long start = System.currentTimeMillis();
        // The base cleanup runs before the SDK object is destroyed, and the ad field is left
        // pointing at the destroyed instance rather than being cleared.
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isSupported() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        // Reports the adapter as usable in every case, with no check of device, activity or
        // configuration.
        return true;
    }

    @Override
    public void requestAd() {
        long start = System.currentTimeMillis();
        // The field is read once into a local typed as the SDK base class, so the null check and
        // the win notice use the same reference.
        LiteAbstractAD liteAbstractAD = ad;
        if (liteAbstractAD != null) {
            // Reports a won bid with finalPrice, a value kept by the base class; if no ad has been
            // created yet the notice is skipped and nothing else happens.
            liteAbstractAD.sendWinNotification(finalPrice);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void handleResult(String reason, int highestPrice) {
        long start = System.currentTimeMillis();
        if (ad != null) {
            // The log line joins the source name, position id, loss reason and winning price, so a
            // lost bid can be traced per slot.
            AppLogger.logDebug(tag, StringDecoder.decode("") + getAdSource().getSourceName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + highestPrice);
            // Passes the highest competing price, the fixed code 1 and the reason string to the
            // SDK; the whole step is skipped when no ad exists.
            ad.sendLossNotification(highestPrice, 1, reason);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    public JSONObject buildAdInfoJson() throws Throwable{
        long start = System.currentTimeMillis();
        // parseResponse receives the field even when it is still null, for example when ad info is
        // asked for before any load.
        JSONObject adInfo = parseResponse(ad);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }

    @Override
    public void clearState(){
        long start = System.currentTimeMillis();
        // Without an Activity the SDK ad cannot be built, so the load is cancelled and failed at
        // once, and the ad field keeps whatever it held before.
        if (getActivity() == null) {
            String message = StringDecoder.decode("");
            AppLogger.logInfo(tag, message);
            // cancel is called before onLoadFailed, the same order onNoAD uses through handleNoAd
            // and notifyLoadError.
            cancel();
            onLoadFailed(message);
            boolean debugMode = AppConfig.isDebugMode();
            if (debugMode) {
                // The toast appears only when AppConfig reports debug mode; otherwise the failure
                // is visible only in the log and the failure callback.
                Toast.makeText(context, StringDecoder.decode("") + getPositionName() + " " + message, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613208955L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A new listener is built for each load and reaches the adapter through
        // InterstitialAdAdapter2.this and the static helpers below.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long start = System.currentTimeMillis();
                AppLogger.logInfo(getSlotTag(InterstitialAdAdapter2.this), StringDecoder.decode(""));
                // Reads the ad field assigned further down in clearState, so it relies on the
                // field already holding the ad that loaded; its eCPM and eCPM level are reported
                // for bidding before success is signalled.
                reportPrice(InterstitialAdAdapter2.getAd(InterstitialAdAdapter2.this).getECPM(), InterstitialAdAdapter2.getAd(InterstitialAdAdapter2.this).getECPMLevel());
                saveExtras(InterstitialAdAdapter2.getAd(InterstitialAdAdapter2.this).getExtraInfo());
                // loadSucceeded is set before onLoadSuccess, so code reacting to the success
                // already sees the ad as loaded.
                setAdLoaded(InterstitialAdAdapter2.this,true);
                // Success is forwarded only when a listener is registered, but loadSucceeded is
                // set either way.
                if (getLoadListener(InterstitialAdAdapter2.this) != null) {
                    onLoadSuccess();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                AppLogger.logInfo(getLogTag(InterstitialAdAdapter2.this), StringDecoder.decode("") + adError.getErrorMsg());
                // On no fill, the bid result is sent with an empty string, a zero price and the
                // code 3, and then the request is cancelled and failed.
                sendBidResult("", 0, 3);
                handleNoAd(InterstitialAdAdapter2.this);
                // The failure reason carries both the SDK error code and its message, joined by a
                // decoded string, so the base class sees both.
                notifyLoadError(InterstitialAdAdapter2.this,adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADOpened() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long start = System.currentTimeMillis();
                AppLogger.logInfo(getPositionTag(InterstitialAdAdapter2.this), StringDecoder.decode(""));
                // Both helpers read the same listener field, so the check and the call see the
                // same object unless it is replaced in between.
                if (getExposureListener(InterstitialAdAdapter2.this) != null) {
                    getExposureListenerForCallback(InterstitialAdAdapter2.this).onAdShown();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                AppLogger.logInfo(getClickTag(InterstitialAdAdapter2.this), StringDecoder.decode(""));
                if (getClickListener(InterstitialAdAdapter2.this) != null) {
                    getClickListenerForCallback(InterstitialAdAdapter2.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long start = System.currentTimeMillis();
                // Logged with a null tag, unlike the other callbacks, which use the adapter's tag.
                AppLogger.logInfo(null, StringDecoder.decode(""));
                // The close event is forwarded only when a listener is set.
                if (getCloseListenerCheck(InterstitialAdAdapter2.this) != null) {
                    getCloseListenerForCallback(InterstitialAdAdapter2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderFail() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613208954L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "", so a missing request id selects the
        // three-argument constructor; otherwise the request id is passed with a null fourth
        // argument.
        if (TextUtils.isEmpty(requestId)) {
            ad = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            ad = new UnifiedInterstitialAD(activity, positionId, listener, null, requestId);
        }
//进行插页视件的设置
    applyVideoOption();

        // The outcome is not returned here; it comes back through the listener's onADReceive or
        // onNoAD.
        ad.loadAD();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 根据配置设置广告视频是否静音，每次更换新广告设置一下就可以了
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        // A soundMode of 0 leaves the SDK's video defaults untouched, 1 mutes both autoplay and
        // the detail page, and any other nonzero value, such as 2, unmutes both; nothing happens
        // before an ad exists.
        if (ad != null && 0 != soundMode) {
            boolean mute = 1 == soundMode;
            // One builder sets both flags from the same value, so autoplay and the detail page are
            // always muted alike.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            ad.setVideoOption(videoOption);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Only the ad field is checked, not loadSucceeded, so an ad whose load is pending or
        // failed is still passed to show; with no ad at all the call does nothing and reports
        // nothing.
        if (ad != null) {
            // 优先应用视频设置
            applyVideoOption();
            ad.show(activity);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // Delegates to buildAdInfoJson, and any Throwable raised while parsing propagates to the
        // caller.
        JSONObject adInfo = buildAdInfoJson();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }

    // 供匿名监听器访问实例字段和方法的静态方法
    public static boolean setAdLoaded(InterstitialAdAdapter2 instance, boolean value) {
        long start = System.currentTimeMillis();
        // In this file, only onADReceive calls this, passing true; the value is returned
        // unchanged.
        instance.loadSucceeded = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdListener3 getCallback(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        // This and the other listener helpers below all return the same listener field; their
        // names only mark which callback uses them.
        AdListener3 callback = instance.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getExposureListener(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        AdListener3 callback = instance.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getExposureListenerForCallback(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        AdListener3 callback = instance.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getClickListener(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        AdListener3 callback = instance.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static UnifiedInterstitialAD getAd(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        // Returns the field as it is at call time, which may be null before any load.
        UnifiedInterstitialAD ad = instance.ad;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static String getSlotTag(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        // This and the other tag helpers below all return the same tag field.
        String tag = instance.tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getLogTag(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        String tag = instance.tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getPositionTag(InterstitialAdAdapter2 instance) {
        long start = System.currentTimeMillis();
        String tag = instance.tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener3 getLoadListener(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        AdListener3 loadListener = adapter.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return loadListener;
    }

    public static String getClickTag(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        String logTag = adapter.tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return logTag;
    }

    public static AdListener3 getClickListenerForCallback(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        AdListener3 callback = adapter.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdListener3 getCloseListenerForCallback(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        AdListener3 callback = adapter.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static void notifyLoadError(InterstitialAdAdapter2 adapter, String reason) {
        long start = System.currentTimeMillis();
        // Routes the failure through the instance's onLoadFailed, so the anonymous listener can
        // report it with a static call.
        adapter.onLoadFailed(reason);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCloseListenerCheck(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        // Returns the same listener field as the other helpers; a null result makes onADClosed
        // skip the close callback.
        AdListener3 callback = adapter.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static void handleNoAd(InterstitialAdAdapter2 adapter) {
        long start = System.currentTimeMillis();
        // Called from onNoAD before notifyLoadError, so the request is cancelled before its
        // failure is reported.
        adapter.cancel();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613208955L) {
            System.out.println(elapsed + "");
        }
    }

}
