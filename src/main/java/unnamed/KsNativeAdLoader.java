/*
 * Loads one native ad through the ad SDK and reports the outcome to the inherited listener.
 * clearState defers loadNativeAd2 until the SDK is ready, and the SDK answers on an anonymous
 * listener with either onError or onNativeAdLoad. On success the first ad is stored in nativeAd,
 * its media extra info is passed on, and it is wrapped as the inherited adData before
 * onLoadSuccess fires. The static helpers read or write this loader's state on behalf of that
 * callback. showAd and getAdInfo rely on a load having completed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Extends its base class. All reporting and shared state (listener, tag, adData, cancel,
 * onLoadFailed) come from the inherited members.
 */
public class KsNativeAdLoader extends KuaishouRewardBidAd {

    /**
     * Null until a successful load callback stores the first returned ad through setNativeAd.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                            AdListener3 adListener, AdContainer container, String posId) {
        // Passes every argument unchanged to the superclass. No loading starts until clearState
        // runs.
        super(context, adRequest, positionConfig, adListener, container, posId);
    }

    @Override
    public void clearState() {
        // Every method times itself and prints the elapsed time only past a threshold that is never reached.
        long time = System.currentTimeMillis();
        // Loading waits for the SDK to be ready, so the result arrives later on the listener and
        // not from this call.
        runWhenSdkReady(this::loadNativeAd2);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    private void loadNativeAd2() {
        long time = System.currentTimeMillis();
        // The request is built from the inherited scene builder. The anonymous listener reaches
        // this loader through KsNativeAdLoader.this and the static helpers.
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {

            /**
             * 广告请求失败
             *
             * @param code 错误码
             * @param msg  错误信息
             */
            @Override
            public void onError(int code, String msg) {
                long time = System.currentTimeMillis();
                // Logs under the position id, which is the inherited tag, before cancelling and
                // failing.
                AppLogger.logInfo(getPosId(KsNativeAdLoader.this), StringDecoder.decode(""));
                // Cancels first, then reports failure with the code and message joined by a
                // decoded string. For example, code 40003 and msg m give "40003", then that
                // string, then "m".
                clearAdState(KsNativeAdLoader.this);
                failLoad(KsNativeAdLoader.this, code + StringDecoder.decode("") + msg);
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1737613216883L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告请求成功
             */
            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                long time = System.currentTimeMillis();
                // A null list, an empty list or a null first element all count as a failed load.
                // The request is cancelled, a decoded error is reported, and nothing is stored.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    resetAdState(KsNativeAdLoader.this);
                    reportError(KsNativeAdLoader.this, StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1737613216883L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                // Only the first ad is kept. Any further ads in the list are ignored.
                setNativeAd(KsNativeAdLoader.this, list.get(0));
                setMediaExtraInfo(getNativeAd(KsNativeAdLoader.this).getMediaExtraInfo());
                // adData is assigned before onLoadSuccess runs, so code reacting to success
                // already finds the wrapped ad with the current listener.
                setAdData(KsNativeAdLoader.this, new NativeAdItem(getNativeAd(KsNativeAdLoader.this), getAdCallback(KsNativeAdLoader.this)));

                // Success is signalled only when a listener is attached. With none, the ad stays
                // stored but nothing is notified.
                if (getAdCallbackRef(KsNativeAdLoader.this) != null) {
                    onLoadSuccess();
                }
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1737613216883L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getAdListener, getAdCallbackRef and getAdCallback all return the same inherited listener
     * field.
     */
    public static AdListener3 getAdListener(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        AdListener3 result = input.listener;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * resetAdState and clearAdState both do nothing but call the inherited cancel.
     */
    public static void resetAdState(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        input.cancel();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * reportError and failLoad both forward the message unchanged to the inherited onLoadFailed.
     */
    public static void reportError(KsNativeAdLoader input, String error) {
        long time = System.currentTimeMillis();
        input.onLoadFailed(error);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    public static KsNativeAd getNativeAd(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        KsNativeAd result = input.nativeAd;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getAdCallbackRef(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        AdListener3 result = input.listener;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited tag, which the error path uses as the position id in its log line.
     */
    public static String getPosId(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        String result = input.tag;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the stored value so the call can be used as an expression.
     */
    public static KsNativeAd setNativeAd(KsNativeAdLoader input, KsNativeAd value) {
        long time = System.currentTimeMillis();
        input.nativeAd = value;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static void clearAdState(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        input.cancel();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getAdCallback(KsNativeAdLoader input) {
        long time = System.currentTimeMillis();
        AdListener3 result = input.listener;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void failLoad(KsNativeAdLoader input, String error) {
        long time = System.currentTimeMillis();
        input.onLoadFailed(error);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the wrapper that the superclass exposes as the loaded ad data, and returns it.
     */
    public static AdData2 setAdData(KsNativeAdLoader input, AdData2 value) {
        long time = System.currentTimeMillis();
        input.adData = value;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    @Override
    public void showAd(Activity activity) {
        long time = System.currentTimeMillis();
        // Logs the ad type under the tag, then hands display to the inherited doShowAd.
        AppLogger.logDebug(tag, StringDecoder.decode("") + getAdType());
        doShowAd();
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long time = System.currentTimeMillis();
        // Reports availability as true whether or not an ad has loaded.
        boolean result = true;
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long time = System.currentTimeMillis();
        // Reads a private field, named by a decoded string, from the SDK ad object's concrete
        // class by reflection. nativeAd must already be loaded. A missing field, denied access or
        // failed cast to AdInfo propagates as a Throwable.
        Field declaredField = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo result = (AdInfo) declaredField.get(nativeAd);
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1737613216884L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
