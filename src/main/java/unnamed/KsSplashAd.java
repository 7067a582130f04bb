/*
 * Loads and shows a KsAdSDK splash-screen ad in a container view, building on the bidding ad base
 * class it extends. A load is handed to runWhenSdkReady, and then the SDK load listener does one
 * of two things: it stores the returned ad and reports success, or it cancels and reports failure.
 * Showing works only after a successful load has set splashAd. It builds the ad view with an
 * interaction listener that passes show, click, skip and close events to the inherited listener
 * field. The static helpers let the anonymous callbacks reach instance fields and inherited
 * methods, and they keep no state of their own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class KsSplashAd extends KuaishouRewardBidAd {
    /**
     * Written only by setSplashAd from the load callback, and null until a non-null ad arrives.
     * showAd checks it, and getAdInfo needs it set.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem, AdListener3 listener, AdContainer container, String key) {
        super(context, request, configItem, listener, container, key);
    }

    /**
     * Always reports true, even before any ad has loaded, so callers cannot use it to learn
     * whether splashAd is set.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return true;
    }

    /**
     * Starts a new load instead of resetting fields. It hands loadSplashAd to the inherited
     * runWhenSdkReady, so that method decides when the load actually runs.
     */
    @Override
    public void clearState() {
        long startTime = System.currentTimeMillis();
        runWhenSdkReady(() -> loadSplashAd());
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    private void loadSplashAd() {
        long startTime = System.currentTimeMillis();
        // The request is built from the inherited createSceneBuilder. The outcome comes back
        // through this listener rather than as a return value, so code after this call cannot
        // assume splashAd is set.
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.logError(getSlotKey(KsSplashAd.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Cancel runs before the failure is reported. The reason passed on is the numeric
                // code, then a decoded separator, then the SDK message.
                clearAdState(KsSplashAd.this);
                handleLoadError(KsSplashAd.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onRequestResult(int resultCode) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getTagKey(KsSplashAd.this), StringDecoder.decode("") + ad);
                // A null ad counts as a failed load: the request is cancelled and onLoadFailed is
                // called, while splashAd keeps whatever value it had before.
                if (ad == null) {
                    resetAdState(KsSplashAd.this);
                    reportError(KsSplashAd.this, StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 1737613216888L) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return;
                }
                // The ad is stored first because the next line reads it back through getSplashAd
                // to copy its media extra info into the base class.
                setSplashAd(KsSplashAd.this, ad);
                setMediaExtraInfo(getSplashAd(KsSplashAd.this).getMediaExtraInfo());
                // Success is reported only when the listener field is set. With a null listener
                // the ad is still stored and can be shown, but onLoadSuccess is not called.
                if (getLoadedListener(KsSplashAd.this) != null) {
                    onLoadSuccess();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Does nothing, and fires no callback, unless a loaded splashAd, a container and its container
     * view all exist, so a call before a load succeeds is silently ignored.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (splashAd != null && container != null && container.getContainerView() != null) {
            AppLogger.logDebug(tag, StringDecoder.decode("") + sourceInfo);
            attachSplashView(activity, container.getContainerView());
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * The listener given to getView maps SDK events onto the shared listener. A show error becomes
     * onAdShowFailed with a ValueHolder of code and message, and show start becomes onAdShown.
     * Show end and skip both become onAdClosed, and a click becomes onAdClicked. The three
     * download-tips dialog callbacks pass nothing on.
     */
    private void attachSplashView(Activity activity, ViewGroup container) {
        long startTime = System.currentTimeMillis();
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getErrorKey(KsSplashAd.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                if (getCloseListener(KsSplashAd.this) != null) {
                    getCloseListener(KsSplashAd.this).onAdShowFailed(new ValueHolder(code, message));
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onAdShowStart() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getCodeKey(KsSplashAd.this), StringDecoder.decode(""));
                // The null check and the call use differently named getters, but both read the
                // same listener field, so the check does guard the call.
                if (getAdListener(KsSplashAd.this) != null) {
                    getStartListener(KsSplashAd.this).onAdShown();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdKey(KsSplashAd.this), StringDecoder.decode(""));
                if (getDefaultListener(KsSplashAd.this) != null) {
                    getShowEndListener(KsSplashAd.this).onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSceneKey(KsSplashAd.this), StringDecoder.decode(""));
                // As above, getErrorListener and getClickListener return the same listener field.
                if (getErrorListener(KsSplashAd.this) != null) {
                    getClickListener(KsSplashAd.this).onAdClicked();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onSkippedAd() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getPageKey(KsSplashAd.this), StringDecoder.decode(""));
                // A skip is reported exactly like a normal end, as onAdClosed, so listeners cannot
                // tell the two apart from this call.
                if (getSkipListener(KsSplashAd.this) != null) {
                    getCloseListener(KsSplashAd.this).onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1737613216888L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        // When getView returns null, nothing is added and no callback reports it, so the container
        // stays empty.
        if (view != null) {
            container.addView(view);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Uses reflection to read the ad's AdTemplate from a private field of the SDK object; the
     * field name comes from StringDecoder. Call this only after a load has set splashAd, because
     * splashAd.getClass() on null throws NullPointerException. A missing field throws
     * NoSuchFieldException and a value of another type throws ClassCastException, and both
     * propagate through throws Throwable. Returns the first AdInfo, or null when the template is
     * null or its list is empty.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(splashAd);
        AdTemplate template = (AdTemplate) object;
        AdInfo adInfo = null;
        if (template != null && template.adInfoList.size() > 0) {
            adInfo = template.adInfoList.get(0);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return adInfo;
    }

    /**
     * Every listener getter in this class returns the same inherited listener field, whatever its
     * name, so all callbacks check and notify one object.
     */
    public static AdListener3 getAdListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static AdListener3 getClickListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static AdListener3 getShowListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    /**
     * clearAdState and resetAdState both just call the inherited cancel; they differ only in which
     * load callback uses them.
     */
    public static void clearAdState(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        split.cancel();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static AdListener3 getCloseListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    /**
     * Every String key getter in this class returns the inherited tag field, so all log calls here
     * use the same tag.
     */
    public static String getAdKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    /**
     * reportError and handleLoadError both pass the reason straight to the inherited onLoadFailed.
     */
    public static void reportError(KsSplashAd split, String rewardBidItem) {
        long startTime = System.currentTimeMillis();
        split.onLoadFailed(rewardBidItem);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static AdListener3 getSkipListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static String getPageKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    public static AdListener3 getStartListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static void handleLoadError(KsSplashAd split, String rewardBidItem) {
        long startTime = System.currentTimeMillis();
        split.onLoadFailed(rewardBidItem);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static AdListener3 getShowEndListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static AdListener3 getErrorListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static String getErrorKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    public static String getSceneKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    public static String getTagKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    public static void resetAdState(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        split.cancel();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static AdListener3 getDefaultListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    /**
     * Returns the stored ad, or null if no non-null ad has loaded yet.
     */
    public static KsSplashScreenAd getSplashAd(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        KsSplashScreenAd rewardBidAd = split.splashAd;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static String getCodeKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    public static AdListener3 getLoadedListener(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        AdListener3 rewardBidAd = split.listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidAd;
    }

    public static String getSlotKey(KsSplashAd split) {
        long startTime = System.currentTimeMillis();
        String rewardBidItem = split.tag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return rewardBidItem;
    }

    /**
     * Writes splashAd and returns the same ad; the load callback ignores the return value.
     */
    public static KsSplashScreenAd setSplashAd(KsSplashAd split, KsSplashScreenAd ad) {
        long startTime = System.currentTimeMillis();
        split.splashAd = ad;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1737613216889L) {
            System.out.println((endTime - startTime) + "");
        }
        return ad;
    }
}
