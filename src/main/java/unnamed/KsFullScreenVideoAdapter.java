/*
 * Loads and shows a Kuaishou full-screen video ad behind the KuaishouRewardBidAd base type.
 * clearState starts a load once the SDK is ready. requestAd asks the SDK load manager, and the
 * asynchronous callbacks either store the first returned ad and signal success, or cancel and
 * report a failure. showAd plays the stored ad in portrait and forwards click, close, skip,
 * completion and start events to the inherited listener. getAdInfo reads the SDK's ad data by
 * reflection. The static accessors at the end let the anonymous callbacks read the inherited tag
 * and listener, read or set fullScreenAd, and call cancel or onLoadFailed on this adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Adds no constructor logic and relies on inherited fields such as tag, listener and positionId
 * for logging and event delivery.
 */
public class KsFullScreenVideoAdapter extends KuaishouRewardBidAd {
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener;

    /**
     * Stays null until a load callback delivers a non-empty list. Both showAd and getAdInfo depend
     * on it, so neither does anything useful before a successful load.
     */
    private KsFullScreenVideoAd fullScreenAd;

    /**
     * Passes every argument straight to the base class. No request is made here; loading begins
     * only when clearState runs.
     */
    public KsFullScreenVideoAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 adListener, AdContainer visibilityTracker, String tag) {
        super(context, adRequest, configItem, adListener, visibilityTracker, tag);
    }

    /**
     * Builds the request from the inherited scene builder and hands it to the SDK. The call
     * returns right away, and the outcome comes back later through exactly one of the listener
     * methods below.
     */
    private void requestAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                // The SDK reports a load failure with a numeric code and a message. Both are
                // logged, and then the same pair is joined into one string for the failure report.
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logError(KsFullScreenVideoAdapter.getTag6( KsFullScreenVideoAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                // cancel runs before onLoadFailed, so the base state is already reset when the
                // failure is reported upward.
                KsFullScreenVideoAdapter.resetState1( KsFullScreenVideoAdapter.this);
                KsFullScreenVideoAdapter.reportError2( KsFullScreenVideoAdapter.this, i + StringDecoder.decode("") + str);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737613216882L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logError(KsFullScreenVideoAdapter.getTag1( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Storing the ad here is what later lets showAd and getAdInfo work.
                    KsFullScreenVideoAdapter.setFullScreenAd( KsFullScreenVideoAdapter.this, list.get(0));
                    KsFullScreenVideoAdapter adapter = KsFullScreenVideoAdapter.this;
                    // Copies the SDK's media extra info from the freshly loaded ad into the base
                    // class.
                    adapter.setMediaExtraInfo(KsFullScreenVideoAdapter.getFullScreenAd(adapter).getMediaExtraInfo());
                    // Success is only signalled when a listener is set. Without a listener the ad
                    // is still stored and usable, but nobody is told it loaded.
                    if (KsFullScreenVideoAdapter.getAdListener8(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.this.onLoadSuccess();
                    }
                } else {
                    // An empty result follows the same order as the error path: cancel first, then
                    // report the failure.
                    KsFullScreenVideoAdapter.resetState2( KsFullScreenVideoAdapter.this);
                    KsFullScreenVideoAdapter.reportError1( KsFullScreenVideoAdapter.this, StringDecoder.decode(""));
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737613216882L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737613216882L) {
                    System.out.println(l + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return true;
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return true;
    }

    @Override
    public void clearState() {
        long currentTimeMillis = System.currentTimeMillis();
        runWhenSdkReady(() -> requestAd());
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = this.fullScreenAd;
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks the SDK to play the ad in portrait orientation.
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            AppLogger.logDebug(this.tag, StringDecoder.decode("") + this.positionId);
            // A new interaction listener is attached on every showAd call and replaces any earlier
            // one. It is set before showFullScreenVideoAd, so the first play events are not
            // missed.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag5( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListener7( KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListener12( KsFullScreenVideoAdapter.this).onAdClicked();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag8( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListener1( KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListener13( KsFullScreenVideoAdapter.this).onAdClosed();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag2( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListener6( KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListener9( KsFullScreenVideoAdapter.this).onSkippedVideo();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag4( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListener10( KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListener4( KsFullScreenVideoAdapter.this).onVideoComplete();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag7( KsFullScreenVideoAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + i2);
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogger.logInfo(KsFullScreenVideoAdapter.getTag3( KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListener2( KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListener11( KsFullScreenVideoAdapter.this).onAdShown();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1737613216882L) {
                        System.out.println(l + "");
                    }
                }
            });
            // The config built above controls how the SDK presents this ad, including the portrait
            // setting.
            this.fullScreenAd.showFullScreenVideoAd(activity, build);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // the SDK keeps the ad info in a private field, read it by reflection
        Field declaredField = this.fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is private to the SDK class, so reflective reads need setAccessible first.
        declaredField.setAccessible(true);
        // The cast fails with ClassCastException if the field holds something other than AdInfo.
        AdInfo info = (AdInfo) declaredField.get(this.fullScreenAd);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return info;
    }

    /**
     * The getAdListenerN methods all return the same inherited listener field and can be swapped
     * for one another. The caller must still null-check the result, because the field may be
     * unset.
     */
    public static AdListener3 getAdListener1(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    /**
     * The getTagN methods all return the same inherited tag, which the callbacks use as their log
     * tag.
     */
    public static String getTag1(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * Stores the ad on the given adapter and returns that same ad, so the call can also serve as
     * an expression.
     */
    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenVideoAdapter paramVideoAdapter, KsFullScreenVideoAd paramVideoAd) {
        long current_timeMillis = System.currentTimeMillis();
        paramVideoAdapter.fullScreenAd = paramVideoAd;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return paramVideoAd;
    }

    public static String getTag2(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * Same as the other listener accessors: a plain field read with no side effects.
     */
    public static AdListener3 getAdListener2(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdListener3(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    /**
     * Calls the inherited cancel on the adapter. The error path uses resetState1 and the
     * empty-result path uses resetState2, and the two behave the same.
     */
    public static void resetState1(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        paramVideoAdapter.cancel();
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    public static String getTag3(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    public static AdListener3 getAdListener4(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdListener5(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    /**
     * Forwards the message to the inherited onLoadFailed. The empty-result path uses reportError1
     * and onError uses reportError2, and the two behave the same.
     */
    public static void reportError1(KsFullScreenVideoAdapter paramVideoAdapter, String paramString) {
        long current_timeMillis = System.currentTimeMillis();
        paramVideoAdapter.onLoadFailed(paramString);
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    public static AdListener3 getAdListener6(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdListener7(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static String getTag4(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * The load-success path checks this accessor before calling onLoadSuccess.
     */
    public static AdListener3 getAdListener8(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static String getTag5(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    public static String getTag6(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    public static String getTag7(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * Same behaviour as resetState1. It is called from onFullScreenVideoAdLoad when no usable ad
     * came back.
     */
    public static void resetState2(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        paramVideoAdapter.cancel();
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same behaviour as reportError1. onError passes it the code and message joined into one
     * string.
     */
    public static void reportError2(KsFullScreenVideoAdapter paramVideoAdapter, String paramString) {
        long current_timeMillis = System.currentTimeMillis();
        paramVideoAdapter.onLoadFailed(paramString);
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
    }

    /**
     * onPageDismiss uses this tag when it logs the close.
     */
    public static String getTag8(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        String str = paramVideoAdapter.tag;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * Returns the stored ad, or null before any successful load. The load callback dereferences
     * the result only right after storing a non-null ad.
     */
    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = paramVideoAdapter.fullScreenAd;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return ksFullScreenVideoAd;
    }

    /**
     * onSkippedVideo calls through this accessor after getAdListener6 has confirmed the listener
     * is set.
     */
    public static AdListener3 getAdListener9(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdListener10(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    public static AdListener3 getAdListener11(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    /**
     * onAdClicked forwards the click through this accessor after checking getAdListener7.
     */
    public static AdListener3 getAdListener12(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }

    /**
     * onPageDismiss calls onAdClosed through this accessor after getAdListener1 has confirmed the
     * listener is present.
     */
    public static AdListener3 getAdListener13(KsFullScreenVideoAdapter paramVideoAdapter) {
        long current_timeMillis = System.currentTimeMillis();
        AdListener3 adListener3 = paramVideoAdapter.listener;
        long l = System.currentTimeMillis() - current_timeMillis;
        if (l > 1737613216883L) {
            System.out.println(l + "");
        }
        return adListener3;
    }
}
