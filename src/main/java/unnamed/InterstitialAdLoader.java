/*
 * Loads and shows a Baidu express interstitial ad as a bidding-capable loader. loadAd builds the
 * SDK ad from the inherited context and getAdId(), attaches a listener and starts the load. The
 * listener turns SDK events into the inherited hooks (onLoadSuccess, onLoadFailed, cancel,
 * setBidEcpm, notifyFailure) and into calls on the shared listener field. showAd displays the ad
 * only when the SDK reports it ready. The static helpers give the anonymous listener one-line
 * access to the inherited tag and listener fields, to expressAd, and to the failure and cancel
 * hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度插屏广告加载器
 */
public class InterstitialAdLoader extends BiddingAdLoader {

    /**
     * Assigned anew on every loadAd call and null before the first one. While it is null, showAd
     * takes its failure branch and getAdObject returns null.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Stores the parsed price as this loader's bid ECPM through the inherited setBidEcpm. It is
     * called from the video-download callback, and only while isFinished() is true.
     */
    public static void reportEcpm(InterstitialAdLoader loader, Double ecpm) {
        long startTime = System.currentTimeMillis();
        loader.setBidEcpm(ecpm);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the SDK no-ad code and message unchanged to onLoadFailed. handleAdFailed does exactly
     * the same for the SDK failure callback, so both failure paths report in the same way.
     */
    public static void handleNoAd(InterstitialAdLoader loader, int code, String message) {
        long startTime = System.currentTimeMillis();
        loader.onLoadFailed(code, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited tag field. getAdUnitId, getAdKey, getAdTag, getPlacementCode,
     * getSlotCode, getAdSource, getRequestKey, getAdName, getLogKey and getLoadedKey all return
     * that same field, so every listener log line is written under one tag.
     */
    public static String getSlotId(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited listener field. getAdCallback, getLoadCallback, getCloseCallback,
     * getCloseCallbackRef, getFailCallback, getExposeCallback and getClosedCallback return that
     * same object. So a null check through one getter, followed by a call through another, still
     * guards the same reference.
     */
    public static AdListener3 getAdListener(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdUnitId(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Read by the download callback after loadAd has already assigned the field, so it is set
     * whenever the SDK calls back.
     */
    public static ExpressInterstitialAd getExpressAd(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        ExpressInterstitialAd result = loader.expressAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdKey(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTag(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPlacementCode(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getSlotCode(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdSource(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getRequestKey(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getAdCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdName(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Only calls cancel(); retryAfterFailure is identical. Both run right after onLoadFailed, so
     * the failure is reported before the loader is cancelled.
     */
    public static void retryAfterNoAd(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getLoadCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCloseCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same body as handleNoAd; this one is reached from the SDK's onAdFailed callback.
     */
    public static void handleAdFailed(InterstitialAdLoader loader, int code, String message) {
        long startTime = System.currentTimeMillis();
        loader.onLoadFailed(code, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getLogKey(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCloseCallbackRef(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void retryAfterFailure(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getFailCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getLoadedKey(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getExposeCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getClosedCallback(InterstitialAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Passes every argument straight to BiddingAdLoader. No SDK object exists until loadAd is
     * called.
     */
    public InterstitialAdLoader(Context context, AdRequest2 adRequest,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdListener3 callback, AdContainer parentContainer,
                                String positionId) {
        super(context, adRequest, positionConfigItem, callback, parentContainer, positionId);
    }

    /**
     * Keeps the inherited bidding decision unchanged.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        boolean result = super.supportsBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Each call builds a fresh ExpressInterstitialAd, so any earlier instance and its listener are
     * no longer referenced. The listener and request parameters are set before load(), so they are
     * in place before the load starts.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // getAdId() supplies the placement id from the inherited configuration, and context is the
        // one handed to the constructor.
        expressAd = new ExpressInterstitialAd(context, getAdId());
        // The app sid comes from the global AppConfig, not from the position config.
        expressAd.setAppSid(AppConfig.getConfig().getAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onNoAd(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSlotId(InterstitialAdLoader.this), StringDecoder.decode(""));
                handleNoAd(InterstitialAdLoader.this, code, message);
                retryAfterNoAd(InterstitialAdLoader.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                if (isFinished()) {
                    // parsePrice converts the SDK's ECPM level into the price handed to
                    // setBidEcpm.
                    double price = parsePrice(getExpressAd(InterstitialAdLoader.this).getECPMLevel());
                    reportEcpm(InterstitialAdLoader.this, price);
                }
                // Success is reported only when a listener is set.
                if (getAdCallback(InterstitialAdLoader.this) != null) {
                    AppLogger.logInfo(getRequestKey(InterstitialAdLoader.this), StringDecoder.decode(""));
                    onLoadSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                // A video download failure is only logged; it neither fails nor cancels the load.
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getPlacementCode(InterstitialAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onLpClosed() {
                // Landing-page close and the two cache callbacks below are only logged and change
                // no loader state.
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getLogKey(InterstitialAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdName(InterstitialAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdSource(InterstitialAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdTag(InterstitialAdLoader.this), StringDecoder.decode(""));
                if (getFailCallback(InterstitialAdLoader.this) != null) {
                    getAdListener(InterstitialAdLoader.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdKey(InterstitialAdLoader.this), StringDecoder.decode(""));
                if (getCloseCallbackRef(InterstitialAdLoader.this) != null) {
                    getClosedCallback(InterstitialAdLoader.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdUnitId(InterstitialAdLoader.this), StringDecoder.decode(""));
                handleAdFailed(InterstitialAdLoader.this, code, message);
                retryAfterFailure(InterstitialAdLoader.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getLoadedKey(InterstitialAdLoader.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposureFailed() {
                long startTime = System.currentTimeMillis();
                notifyFailure(-100, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSlotCode(InterstitialAdLoader.this), StringDecoder.decode(""));
                if (getExposeCallback(InterstitialAdLoader.this) != null) {
                    getCloseCallback(InterstitialAdLoader.this).onAdExposed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221968L) {
                    System.out.println(elapsed + "");
                }
            }
        });

        // buildRequestParameters() is inherited, and build() is applied here so the SDK receives a
        // finished parameter object.
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyFailure(-100, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return expressAd;
    }

    /**
     * 通过反射取出 SDK 内部持有的广告对象
     */
    @Override
    public Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        ReflectUtils interProxy = ReflectUtils.reflect(expressAd);
        ReflectUtils iadInterface = ReflectUtils.reflect((Object) interProxy.field(StringDecoder.decode("")).get());
        Object result = iadInterface.field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221969L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
