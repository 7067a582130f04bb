/*
 * Requests one Baidu native feed ad, keeps the first response the SDK returns, and wraps it as
 * either a video ad or a plain native ad for later display. The constructor binds a
 * BaiduNativeManager to the ad id. loadAd sets the app sid and issues the request, and the SDK
 * then answers on the anonymous listener. Those callbacks reach loader state only through the
 * static helpers further down: they store nativeResponse and adData, record the bid price, and
 * report failure with onLoadFailed(-1, text) followed by cancel(), or signal onLoadSuccess. showAd
 * relies on adData having been set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度联盟信息流
 */
public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * Created once in the constructor and reused by every loadAd call, so repeated loads go
     * through the same manager and ad id.
     */
    private BaiduNativeManager nativeManager;

    /**
     * The first element of the most recent non-empty list passed to onNativeLoad. It is null until
     * such a load succeeds, and getAdObject, createAdObject and the wrapper construction all read
     * it.
     */
    private NativeResponse nativeResponse;

    /**
     * getAdId() is called after super(...) returns, so the ad id must already be available from
     * the state the superclass set up from its arguments.
     */
    public BaiduFeedAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener3 adListener, AdContainer container, String rewardParameter) {
        super(context, request, item, adListener, container, rewardParameter);
        nativeManager = new BaiduNativeManager(context, getAdId());
    }

    @Override
    public void loadAd() {
        long __startMs = System.currentTimeMillis();
        // The parameters are built fresh for each call from the superclass builder, so changes to
        // that builder apply on the next load.
        RequestParameters parameters = buildRequestParameters().build();

        // The app sid is re-read from the current config and set on the manager before every
        // request, not only once at construction.
        nativeManager.setAppSid(AppConfig.getConfig().getAppSid());
        // loadFeedAd returns right away, and the outcome arrives later on exactly one of
        // onNativeLoad, onNativeFail or onNoAd. When loadAd returns, nativeResponse and adData
        // have not yet been updated for this request.
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long __startMs = System.currentTimeMillis();
                AppLogger.logInfo(getErrorInfo(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null list and an empty list are handled the same way: failure is reported with
                // code -1, then the loader is cancelled. The early return keeps list.get(0) from
                // running on an empty or null list.
                if (list == null || list.size() == 0) {
                    setFailReason(BaiduFeedAd.this, StringDecoder.decode(""));
                    fallbackLoad(BaiduFeedAd.this);
                    long __endMs = System.currentTimeMillis();
                    long __duration = (__endMs - __startMs);
                    if (__duration > 1737613221970L) {
                        System.out.println(__duration + "");
                    }
                    return;
                }
                // Only index 0 is kept; any further responses in the list are dropped. For a list
                // of three responses, the first is stored and the other two are discarded.
                setNativeResponse(BaiduFeedAd.this, list.get(0));
                // The bid price is recorded only when isFinished() is true. Otherwise the ECPM
                // level string is not parsed here and setBidEcpm is not called for this load.
                if (isFinished()) {
                    double price = parsePrice(getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                    setEcpm(BaiduFeedAd.this, price);
                }
                // Style type 37 selects the video path. That path builds a BaiduNativeFeedAd2 from
                // the context, the response and the listener, then casts the response to
                // XAdNativeResponse to start preloading video material. The cast requires the SDK
                // to return that class for this style; any other class throws ClassCastException.
                if (getNativeResponse(BaiduFeedAd.this).getStyleType() == 37) {
                    AppLogger.logInfo(getFailReason(BaiduFeedAd.this), StringDecoder.decode(""));
                    setVideoAd(BaiduFeedAd.this, new BaiduNativeFeedAd2(getContext(BaiduFeedAd.this), getNativeResponse(BaiduFeedAd.this),
                            getCallback(BaiduFeedAd.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd.this)).preloadVideoMaterial();
                } else {
                    // Every style other than 37 is wrapped as a BaiduNativeAd, with the listener
                    // used for exposure events, and no material is preloaded.
                    AppLogger.logInfo(getStatusMessage(BaiduFeedAd.this), StringDecoder.decode(""));
                    setAd(BaiduFeedAd.this, new BaiduNativeAd(getNativeResponse(BaiduFeedAd.this), getExposeListener(BaiduFeedAd.this)));
                }

                // Success is signalled only when a listener is set. Without one, the response and
                // adData are still stored, but no success callback is made.
                if (getAdListener(BaiduFeedAd.this) != null) {
                    onLoadSuccess();
                }
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                long __startMs = System.currentTimeMillis();
                String err = reason + StringDecoder.decode("") + message;
                AppLogger.logError(getLogMessage(BaiduFeedAd.this), StringDecoder.decode("") + err);
                setErrorInfo(BaiduFeedAd.this, err);
                reloadAd(BaiduFeedAd.this);
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                long __startMs = System.currentTimeMillis();
                String err = reason + StringDecoder.decode("") + message;
                AppLogger.logError(getFailMessage(BaiduFeedAd.this), StringDecoder.decode("") + err);
                setMessage(BaiduFeedAd.this, err);
                retryLoad(BaiduFeedAd.this);
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }

            // Only logs under the loader tag. A finished video download does not change loader
            // state or notify the listener.
            @Override
            public void onVideoDownloadSuccess() {
                long __startMs = System.currentTimeMillis();
                AppLogger.logInfo(getErrorMessage(BaiduFeedAd.this), StringDecoder.decode(""));
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }

            // A failed video download is only logged. The ad already stored in adData stays in
            // place and no failure is reported.
            @Override
            public void onVideoDownloadFailed() {
                long __startMs = System.currentTimeMillis();
                AppLogger.logInfo(getResultMessage(BaiduFeedAd.this), StringDecoder.decode(""));
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }

            // Closing the landing page is only logged. No state changes and no listener call
            // happens.
            @Override
            public void onLpClosed() {
                long __startMs = System.currentTimeMillis();
                AppLogger.logInfo(getMessage(BaiduFeedAd.this), StringDecoder.decode(""));
                long __endMs = System.currentTimeMillis();
                long __duration = (__endMs - __startMs);
                if (__duration > 1737613221970L) {
                    System.out.println(__duration + "");
                }
            }
        });
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long __startMs = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FEED;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * When adData exists, the video wrapper gets the showing Activity as its context, replacing
     * the one given at load time, and every wrapper gets a close callback. status is set to 2 and
     * doShowAd runs even when adData is null.
     */
    @Override
    public void showAd(Activity activity) {
        long __startMs = System.currentTimeMillis();
        if (adData != null) {
            if (adData instanceof BaiduNativeFeedAd2) {
                ((BaiduNativeFeedAd2) adData).setContext(activity);
            }
            // The close callback is an AdCallback over the loader's listener with a null second
            // argument. onAdClose only forwards to the AdCallback implementation.
            adData.setCloseCallback(new AdCallback(listener, null) {
                @Override
                public void onAdClose() {
                    long __startMs = System.currentTimeMillis();
                    super.onAdClose();
                    long __endMs = System.currentTimeMillis();
                    long __duration = (__endMs - __startMs);
                    if (__duration > 1737613221971L) {
                        System.out.println(__duration + "");
                    }
                }
            });
        }
        // status is assigned before doShowAd, so code run by doShowAd sees the value 2.
        status = 2;
        doShowAd();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Returns the raw SDK response, not the adData wrapper. It is null until onNativeLoad has
     * stored a response.
     */
    @Override
    public Object getAdObject() {
        long __startMs = System.currentTimeMillis();
        Object result = nativeResponse;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * Uses reflection to read a field of the stored response, named by a decoded string, and
     * returns that field's value. Any failure from the reflection call propagates through the
     * declared Throwable.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long __startMs = System.currentTimeMillis();
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * Despite its name, it only cancels the loader and does not issue a new request. reloadAd and
     * fallbackLoad do exactly the same.
     */
    public static void retryLoad(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        loader.cancel();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Returns the loader's listener field. getAdListener, getCallback and getExposeListener return
     * that same field, so all four always give the same object.
     */
    public static AdListener3 getListener(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static AdListener3 getAdListener(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * Replaces the loader's adData with the argument and returns the argument. setAd does the
     * identical assignment, and the two names only mark the video and non-video paths in
     * onNativeLoad.
     */
    public static AdData2 setVideoAd(BaiduFeedAd loader, AdData2 adData) {
        long __startMs = System.currentTimeMillis();
        loader.adData = adData;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return adData;
    }

    /**
     * The double price from parsePrice is boxed into a Double at the call site and passed
     * unchanged to setBidEcpm.
     */
    public static void setEcpm(BaiduFeedAd loader, Double d) {
        long __startMs = System.currentTimeMillis();
        loader.setBidEcpm(d);
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a load failure with the fixed code -1 and the given text. setFailReason and
     * setErrorInfo make the same call, so every failure path in this class uses code -1.
     */
    public static void setMessage(BaiduFeedAd loader, String s) {
        long __startMs = System.currentTimeMillis();
        loader.onLoadFailed(-1, s);
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    public static void setFailReason(BaiduFeedAd loader, String s) {
        long __startMs = System.currentTimeMillis();
        loader.onLoadFailed(-1, s);
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Overwrites any response stored by an earlier load and returns the argument, which lets the
     * value be used inline.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd loader, NativeResponse nativeResponse) {
        long __startMs = System.currentTimeMillis();
        loader.nativeResponse = nativeResponse;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return nativeResponse;
    }

    public static void setErrorInfo(BaiduFeedAd loader, String s) {
        long __startMs = System.currentTimeMillis();
        loader.onLoadFailed(-1, s);
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reads the stored response field directly. onNativeLoad calls this several times after
     * setNativeResponse, so each call returns the response stored just before.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        NativeResponse result = loader.nativeResponse;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * Returns the loader's tag field, used as the log tag. getErrorMessage, getFailReason,
     * getErrorInfo, getFailMessage, getResultMessage, getStatusMessage and getLogMessage all
     * return this same field.
     */
    public static String getMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static String getErrorMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    /**
     * Returns the loader's context field. The video wrapper is built with it at load time, before
     * showAd swaps in the Activity.
     */
    public static Context getContext(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        Context result = loader.context;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static String getFailReason(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static String getErrorInfo(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static String getFailMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static AdData2 setAd(BaiduFeedAd loader, AdData2 adData) {
        long __startMs = System.currentTimeMillis();
        loader.adData = adData;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return adData;
    }

    public static String getResultMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static AdListener3 getCallback(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static void reloadAd(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        loader.cancel();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    public static String getStatusMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static AdListener3 getExposeListener(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        AdListener3 result = loader.listener;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static String getLogMessage(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        String result = loader.tag;
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static void fallbackLoad(BaiduFeedAd loader) {
        long __startMs = System.currentTimeMillis();
        loader.cancel();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Delegates unchanged to the superclass, so bidding support is decided there and not by this
     * loader.
     */
    @Override
    public boolean supportsBidding() {
        long __startMs = System.currentTimeMillis();
        boolean result = super.supportsBidding();
        long __endMs = System.currentTimeMillis();
        long __duration = (__endMs - __startMs);
        if (__duration > 1737613221971L) {
            System.out.println(__duration + "");
        }
        return result;
    }
}
