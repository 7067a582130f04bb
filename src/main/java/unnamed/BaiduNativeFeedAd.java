/*
 * Loads one Baidu native feed ad through BaiduNativeManager and fits it into the BiddingAdLoader
 * flow. loadAd sends a request with the configured app sid, and the SDK answers on FeedAdListener
 * callbacks. A non-empty result keeps the first NativeResponse, may record its ECPM as the bid,
 * wraps it in BaiduNativeFeedAd2 and signals success; an empty list, an SDK failure or a no-ad
 * answer instead ends in onLoadFailed(-1, ...) followed by cancel(). showAd acts on that wrapper
 * only after a successful load, moving it to the showing Activity and attaching a close callback
 * before doShowAd. The static helpers let the anonymous listener read and write the loader's
 * inherited and private fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告。（包括插屏）
 */
public class BaiduNativeFeedAd extends BiddingAdLoader {

    /**
     * Built once in the constructor and reused by every loadAd call on this loader.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until the first non-empty onNativeLoad, then replaced by the first item of each later
     * non-empty result.
     */
    private NativeResponse nativeResponse;

    /**
     * All arguments go to the superclass; the manager is then bound to the ad id that getAdId()
     * returns at this point.
     */
    public BaiduNativeFeedAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 adListener, AdContainer adContainer, String adCode) {
        super(context, adRequest, positionConfig, adListener, adContainer, adCode);
        this.nativeManager = new BaiduNativeManager(context, getAdId());
    }

    /**
     * Returns the superclass answer unchanged.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        boolean supported = super.supportsBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    /**
     * Returns once the request is handed to the SDK; the outcome is delivered only through the
     * listener callbacks below, so no state changes here beyond the app sid.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        RequestParameters parameters = buildRequestParameters().build();
        // The app sid is read from AppConfig on every load, just before the request.
        this.nativeManager.setAppSid(AppConfig.getConfig().getAppSid());
        this.nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdCodeForLoad(BaiduNativeFeedAd.this), StringDecoder.decode(""));
                // Null and empty lists take the same failure path: report with code -1 first, then
                // cancel.
                if (list == null || list.size() == 0) {
                    reportEmptyResult(BaiduNativeFeedAd.this, StringDecoder.decode(""));
                    resetAfterEmpty(BaiduNativeFeedAd.this);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613221975L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is kept; any further items in the list are dropped.
                setNativeResponse(BaiduNativeFeedAd.this, list.get(0));
                // The ECPM is recorded as the bid only when isFinished() is true; otherwise no bid
                // price is set on this path.
                if (isFinished()) {
                    // getECPMLevel gives the price as text; parsePrice turns it into a double,
                    // which is autoboxed to Double for reportEcpm.
                    double ecpm = parsePrice(getNativeResponse(BaiduNativeFeedAd.this).getECPMLevel());
                    reportEcpm(BaiduNativeFeedAd.this, ecpm);
                }
                // The wrapper gets the loader's context at load time; showAd later swaps in the
                // Activity it is shown in.
                AdData2 adWrapper = new BaiduNativeFeedAd2(getContext(BaiduNativeFeedAd.this), getNativeResponse(BaiduNativeFeedAd.this), getNoAdListener(BaiduNativeFeedAd.this));
                setAdWrapper(BaiduNativeFeedAd.this, adWrapper);
                // Without a listener the ad is still stored in nativeResponse and adData, but
                // onLoadSuccess is not called.
                if (getLoadListener(BaiduNativeFeedAd.this) != null) {
                    onLoadSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                // The SDK code survives only inside this text, e.g. code 3 with message m gives
                // "3", a decoded separator, then "m", because reportFailure always passes -1 as
                // the numeric code.
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                AppLogger.logError(getAdCodeForFail(BaiduNativeFeedAd.this), StringDecoder.decode("") + errorMsg);
                reportFailure(BaiduNativeFeedAd.this, errorMsg);
                resetAfterFailure(BaiduNativeFeedAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handled like onNativeFail, so by the numeric code both cases look the same to
            // onLoadFailed.
            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                AppLogger.logError(getAdCodeForLog(BaiduNativeFeedAd.this), StringDecoder.decode("") + errorMsg);
                reportNoAdReason(BaiduNativeFeedAd.this, errorMsg);
                resetAfterNoAd(BaiduNativeFeedAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }

            // A landing-page close changes no state and reports nothing.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }

            // A failed video download is only logged; the loaded ad stays stored and no failure is
            // reported.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLogger.logError(getAdCode(BaiduNativeFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }

            // Logged only; success was already signalled from onNativeLoad.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getAdCodeForSuccess(BaiduNativeFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613221975L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Every instance reports INTERACTION, whatever kind of ad was loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Before a successful load adData is null, so neither the context nor the close callback
        // is set.
        if (this.adData != null) {
            // Only the Baidu wrapper type can take a new context; any other AdData2 keeps the one
            // it has.
            if (this.adData instanceof BaiduNativeFeedAd2) {
                ((BaiduNativeFeedAd2) this.adData).setContext(activity);
            }
            // Replaced on every showAd call; the override only delegates to AdCallback, which gets
            // the loader's listener and null.
            this.adData.setCloseCallback(new AdCallback(this.listener, null) {
                @Override
                public void onAdClosed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdClosed();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613221975L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        // Runs even when adData is null, for example if showAd comes before a load succeeds.
        doShowAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the raw SDK response, null until a non-empty load has stored one.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        NativeResponse response = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads one named field of the stored response by reflection, the name coming from
        // StringDecoder; if that lookup fails, the error leaves this method as the declared
        // Throwable.
        Object adObject = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return adObject;
    }

    /**
     * Stores the response in the private field and returns the same argument.
     */
    public static NativeResponse setNativeResponse(BaiduNativeFeedAd feedAd, NativeResponse response) {
        long startTime = System.currentTimeMillis();
        feedAd.nativeResponse = response;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * Always passes -1 as the code, so the SDK's own code reaches onLoadFailed only inside
     * errorMsg.
     */
    public static void reportFailure(BaiduNativeFeedAd feedAd, String errorMsg) {
        long startTime = System.currentTimeMillis();
        feedAd.onLoadFailed(-1, errorMsg);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited tag field, the same value that getAdCodeForFail, getAdCodeForLog,
     * getAdCodeForLoad and getAdCode return.
     */
    public static String getAdCodeForSuccess(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        String res = feedAd.tag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Sets adData, the field that showAd later checks and configures.
     */
    public static AdData2 setAdWrapper(BaiduNativeFeedAd feedAd, AdData2 adWrapper) {
        long startTime = System.currentTimeMillis();
        feedAd.adData = adWrapper;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return adWrapper;
    }

    /**
     * Returns tag, used as the log tag in onNativeFail.
     */
    public static String getAdCodeForFail(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        String res = feedAd.tag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns tag, used as the log tag in onNoAd.
     */
    public static String getAdCodeForLog(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        String res = feedAd.tag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns the inherited context, which onNativeLoad passes to the new wrapper.
     */
    public static Context getContext(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        Context res = feedAd.context;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Same call as reportFailure and reportEmptyResult: code -1 with the combined message.
     */
    public static void reportNoAdReason(BaiduNativeFeedAd feedAd, String errorMsg) {
        long startTime = System.currentTimeMillis();
        feedAd.onLoadFailed(-1, errorMsg);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called after reportNoAdReason, so the failure is reported before the loader is cancelled.
     */
    public static void resetAfterNoAd(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.cancel();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited listener, which onNativeLoad hands to the wrapper.
     */
    public static AdListener3 getNoAdListener(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 res = feedAd.listener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns tag, used as the log tag when onNativeLoad starts.
     */
    public static String getAdCodeForLoad(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        String res = feedAd.tag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Returns the same listener field; onNativeLoad calls onLoadSuccess only when this is
     * non-null.
     */
    public static AdListener3 getLoadListener(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 res = feedAd.listener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Used for a null or empty list, where there is no SDK code at all, only decoded text.
     */
    public static void reportEmptyResult(BaiduNativeFeedAd feedAd, String errorMsg) {
        long startTime = System.currentTimeMillis();
        feedAd.onLoadFailed(-1, errorMsg);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs after reportEmptyResult, keeping the report-then-cancel order of every failure path.
     */
    public static void resetAfterEmpty(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.cancel();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the same inherited listener as getNoAdListener and getLoadListener.
     */
    public static AdListener3 getAdListener(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 res = feedAd.listener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Takes a boxed Double; the caller's primitive double is autoboxed before setBidEcpm.
     */
    public static void reportEcpm(BaiduNativeFeedAd feedAd, Double ecpm) {
        long startTime = System.currentTimeMillis();
        feedAd.setBidEcpm(ecpm);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the stored response, null before the first non-empty result.
     */
    public static NativeResponse getNativeResponse(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        NativeResponse res = feedAd.nativeResponse;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221975L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * Cancels after onNativeFail has reported the failure.
     */
    public static void resetAfterFailure(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        feedAd.cancel();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns tag, used as the log tag when a video download fails.
     */
    public static String getAdCode(BaiduNativeFeedAd feedAd) {
        long startTime = System.currentTimeMillis();
        String res = feedAd.tag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737613221976L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

}
