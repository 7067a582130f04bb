/*
 * Adapts the Baidu RewardVideoAd SDK object to the BiddingAdLoader lifecycle. loadAd builds and
 * configures a new SDK ad with an anonymous listener and starts the request. The SDK callbacks are
 * then turned into calls on the shared listener and on inherited loader methods. A finished video
 * download records the ad's ECPM level as the bid price when isFinished() is true, then reports
 * load success; a download failure or an ad failure reports error code -1 and then cancels the
 * loader. The rewardVideoAd field is assigned only in loadAd and is later read by showAd,
 * getAdObject and createAdObject, so loadAd has to run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The fields context, listener, tag and positionId, and the methods onLoadSuccess, onLoadFailed,
 * cancel, setBidEcpm, parsePrice, getAdId, getUserId and buildRequestParameters, all come from
 * BiddingAdLoader; this class only wires them to the SDK object.
 */
public class RewardVideoAdapter extends BiddingAdLoader {

    /**
     * Null until loadAd runs, then replaced by each later loadAd call; the callbacks, showAd,
     * getAdObject and createAdObject all read whichever object was assigned last.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Everything is handed to BiddingAdLoader and nothing is kept here; the SDK ad object is not
     * created until loadAd.
     */
    public RewardVideoAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 listener, AdContainer adContainer, String codeId) {
        super(context, adRequest, positionConfigItem, listener, adContainer, codeId);
    }

    /**
     * The result comes entirely from BiddingAdLoader, so bidding support for this source is
     * decided there and not by this adapter.
     */
    @Override
    public boolean supportsBidding() {
        long l = System.currentTimeMillis();
        boolean supported = super.supportsBidding();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return supported;
    }

    /**
     * Each call builds a fresh RewardVideoAd and stores it in the field inside the same
     * expression, before setAppSid runs. The anonymous listener captures this adapter, so every
     * callback below acts on the instance that started the load.
     */
    @Override
    public void loadAd() {
        long l = System.currentTimeMillis();
        (rewardVideoAd = new RewardVideoAd(context, getAdId(), new RewardVideoAd.RewardVideoAdListener() {
            // Load success is reported here rather than in onAdLoaded, so callers learn of success
            // only once the video download has finished.
            @Override
            public void onVideoDownloadSuccess() {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(RewardVideoAdapter.getCodeId(RewardVideoAdapter.this), StringDecoder.decode(""));
                // The SDK's ECPM level is run through the inherited parsePrice and then, boxed as
                // a Double, handed to setBidEcpm only when isFinished() is true; otherwise no bid
                // price is set from this callback.
                if (RewardVideoAdapter.this.isFinished()) {
                    RewardVideoAdapter adapter = RewardVideoAdapter.this;
                    double ecpm = adapter.parsePrice(getRewardVideoAd(adapter).getECPMLevel());
                    callReportEcpm(RewardVideoAdapter.this, ecpm);
                }

                // With no listener attached, onLoadSuccess is skipped entirely, while any ECPM
                // recorded above still stands.
                if (getAdListener4(RewardVideoAdapter.this) != null) {
                    onLoadSuccess();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // Uses the same report-then-cancel order as onAdFailed, but it passes a fixed decoded
            // message because the SDK supplies no reason here.
            @Override
            public void onVideoDownloadFailed() {
                long l = System.currentTimeMillis();
                AppLogger.logError(getCodeId7(RewardVideoAdapter.this), StringDecoder.decode(""));
                callOnLoadError(RewardVideoAdapter.this, StringDecoder.decode(""));
                callResetAd(RewardVideoAdapter.this);
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // The null check and the call use different static helpers, but both read the same
            // listener field, so the check does guard the call; the same holds in onAdShow,
            // onAdClick, onAdClose and onAdSkip.
            @Override
            public void playCompletion() {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId6(RewardVideoAdapter.this), StringDecoder.decode(""));
                if (getAdListener7(RewardVideoAdapter.this) != null) {
                    getAdListener6(RewardVideoAdapter.this).onVideoComplete();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // Forwards the show event as onAdShown; nothing is recorded on the adapter itself.
            @Override
            public void onAdShow() {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId5(RewardVideoAdapter.this), StringDecoder.decode(""));
                if (getAdListener2(RewardVideoAdapter.this) != null) {
                    getAdListener12(RewardVideoAdapter.this).onAdShown();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // Forwards the click as onAdClicked, logging first so the log entry appears even when
            // no listener is attached.
            @Override
            public void onAdClick() {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId2(RewardVideoAdapter.this), StringDecoder.decode(""));
                if (getAdListener5(RewardVideoAdapter.this) != null) {
                    getAdListener8(RewardVideoAdapter.this).onAdClicked();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // The float argument from the SDK is not read; only the fact that the ad closed is
            // passed on.
            @Override
            public void onAdClose(float v) {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId8(RewardVideoAdapter.this), StringDecoder.decode(""));
                if (getAdListener3(RewardVideoAdapter.this) != null) {
                    getAdListener10(RewardVideoAdapter.this).onAdClosed();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // The SDK's reason string s is appended to the log text and also becomes the message
            // of onLoadFailed, always paired with code -1, before the loader is cancelled.
            @Override
            public void onAdFailed(String s) {
                long l = System.currentTimeMillis();
                AppLogger.logError(getCodeId9(RewardVideoAdapter.this), StringDecoder.decode("") + s);
                callOnLoadError2(RewardVideoAdapter.this, s);
                callResetAd2(RewardVideoAdapter.this);
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // Only logs; success is not signalled from here but from onVideoDownloadSuccess.
            @Override
            public void onAdLoaded() {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId4(RewardVideoAdapter.this), StringDecoder.decode(""));
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // The float argument is not read; the skip is forwarded as onSkippedVideo.
            @Override
            public void onAdSkip(float v) {
                long l = System.currentTimeMillis();
                AppLogger.logInfo(getCodeId3(RewardVideoAdapter.this), StringDecoder.decode(""));
                if (getAdListener(RewardVideoAdapter.this) != null) {
                    getAdListener11(RewardVideoAdapter.this).onSkippedVideo();
                }
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }

            // The boolean from the SDK is not read in this callback, and no listener method is
            // called.
            @Override
            public void onRewardVerify(boolean b) {
                long l = System.currentTimeMillis();
                long c = System.currentTimeMillis() - l;
                if (c > 1737613221969L) {
                    System.out.println(c + "");
                }
            }
        }, false)).setAppSid(AppConfig.getConfig().getBaiduAppId());
        // The app id was set on the same object just above from the global AppConfig; this and the
        // next settings are all applied before load() starts the request.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        // The inherited positionId is passed as the SDK's extra info, tying the request to this ad
        // position.
        rewardVideoAd.setExtraInfo(positionId);
        // The builder from buildRequestParameters is finalized here, so parameters must be
        // complete before this line.
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // load() is called last; its outcome comes back only through the listener callbacks above,
        // not as a return value.
        rewardVideoAd.load();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Same body as callOnLoadError: both forward to onLoadFailed with code -1. This one is called
     * from onAdFailed with the SDK's own message.
     */
    public static void callOnLoadError2(RewardVideoAdapter adapter, String message) {
        long l = System.currentTimeMillis();
        adapter.onLoadFailed(-1, message);
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * getAdListener through getAdListener12 share one body: each returns the inherited listener
     * field as it is at call time, including null, which is why every caller checks it before use.
     */
    public static AdListener3 getAdListener(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener2(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener3(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener4(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener5(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener6(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;
    }

    public static AdListener3 getAdListener7(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    public static AdListener3 getAdListener8(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    public static AdListener3 getAdListener9(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    public static AdListener3 getAdListener10(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    public static AdListener3 getAdListener11(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    public static AdListener3 getAdListener12(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        AdListener3 listener = adapter.listener;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return listener;

    }

    /**
     * getCodeId through getCodeId9 all return the inherited tag field; the callbacks pass it as
     * the first argument of each AppLogger call.
     */
    public static String getCodeId(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId2(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId3(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId4(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId5(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId6(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;
    }

    public static String getCodeId7(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;

    }

    public static String getCodeId8(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;

    }

    public static String getCodeId9(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        String codeId = adapter.tag;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return codeId;

    }


    /**
     * Returns the current ad field. onVideoDownloadSuccess calls it from a callback of that same
     * object, by which time the field has been assigned in loadAd.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        RewardVideoAd ad = adapter.rewardVideoAd;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return ad;
    }

    /**
     * Takes a boxed Double, so the double from parsePrice is autoboxed at the call site before it
     * reaches setBidEcpm.
     */
    public static void callReportEcpm(RewardVideoAdapter adapter, Double ecpm) {
        long l = System.currentTimeMillis();
        adapter.setBidEcpm(ecpm);
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Called from onVideoDownloadFailed with the fixed decoded message; code -1 does not vary with
     * the cause.
     */
    public static void callOnLoadError(RewardVideoAdapter adapter, String message) {
        long l = System.currentTimeMillis();
        adapter.onLoadFailed(-1, message);
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Runs after the error has been reported, so onLoadFailed always comes before cancel on the
     * download-failure path.
     */
    public static void callResetAd(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        adapter.cancel();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Same as callResetAd but used on the onAdFailed path, again after onLoadFailed.
     */
    public static void callResetAd2(RewardVideoAdapter adapter) {
        long l = System.currentTimeMillis();
        adapter.cancel();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Returns the same constant whether or not an ad has been loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long l = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return type;
    }

    /**
     * The activity argument is not used; the SDK object shows itself, so loadAd must have assigned
     * the field beforehand.
     */
    @Override
    public void showAd(Activity activity) {
        long l = System.currentTimeMillis();
        rewardVideoAd.show();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
    }

    /**
     * Returns the SDK wrapper itself, or null if loadAd has not run.
     */
    @Override
    public Object getAdObject() {
        long l = System.currentTimeMillis();
        RewardVideoAd ad = rewardVideoAd;
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return ad;
    }

    /**
     * Reads a field of rewardVideoAd by reflection, then reads a field of that value, and returns
     * the result; both field names come from StringDecoder. A missing field or a null link along
     * the way surfaces as an exception, which the throws clause passes on to the caller.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long l = System.currentTimeMillis();
        Object adObject = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long c = System.currentTimeMillis() - l;
        if (c > 1737613221970L) {
            System.out.println(c + "");
        }
        return adObject;
    }
}
