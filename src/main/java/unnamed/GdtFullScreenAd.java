/*
 * Wraps a full-screen interstitial ad from the imported ad SDK in the BaseAdWrapper framework, and
 * turns SDK callbacks into calls on the wrapper's listener and base-class hooks. clearState does
 * the loading: it builds the SDK listener, creates the ad for the current activity (passing
 * requestId when one is set), applies the sound option and starts a full-screen load. onADReceive
 * then reports the ad's eCPM, saves its extras, sets loadSucceeded and attaches a media listener.
 * showAd displays the ad, requestAd and handleResult send bidding win and loss notices, and
 * destroy releases it. Every method works on the shared field ad, and the static helpers read or
 * change a given wrapper's state from outside.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class GdtFullScreenAd extends BaseAdWrapper {
    /**
     * The SDK ad instance. It stays null until clearState runs with an activity available, and
     * each such run replaces it with a newly constructed instance.
     */
    private UnifiedInterstitialAD ad;

    /**
     * All arguments go unchanged to the base class. No SDK object is created here, so ad is still
     * null after construction.
     */
    public GdtFullScreenAd(Context ctx, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdListener3 callback2, AdContainer container, String adLog) {
        super(ctx, request, config, callback2, container, adLog);
    }

    // 0 keeps the SDK's default video option, 1 mutes playback, anything else plays with sound.
    private void applyVideoOption() {
        long startMs = System.currentTimeMillis();
        // Does nothing when no ad exists yet, so a call made before clearState assigns ad has no
        // effect.
        if (this.ad != null) {
            int i = this.soundMode;
            if (i != 0) {
                // For example, soundMode 1 gives closeVoice true and mutes both auto-play and the
                // detail page, while soundMode 2 gives false and leaves both with sound.
                boolean closeVoice = i == 1;
                VideoOption option = new VideoOption.Builder().setAutoPlayMuted(closeVoice).setDetailPageMuted(closeVoice).build();
                this.ad.setVideoOption(option);
            }
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208945L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long startMs = System.currentTimeMillis();
        long j = System.currentTimeMillis() - startMs;
        if (j > 1737613208945L) {
            System.out.println(j + "");
        }
        return true;
    }

    @Override
    public void destroy() {
        long startMs = System.currentTimeMillis();
        // The base-class teardown runs first, and the SDK ad is then destroyed only if clearState
        // created one.
        super.destroy();
        if (this.ad != null) {
            this.ad.destroy();
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void requestAd() {
        long startMs = System.currentTimeMillis();
        // Reports a bidding win to the SDK, using the inherited finalPrice. It starts no load, and
        // it does nothing while ad is null.
        if (this.ad != null) {
            this.ad.sendWinNotification(this.finalPrice);
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208945L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void handleResult(String winnerPrice, int bidStatus) {
        long startMs = System.currentTimeMillis();
        if (this.ad != null) {
            // Only when an ad exists, this logs the source name, ad id, winning price and status,
            // and then sends the loss notice.
            AppLogger.logDebug(this.tag,
                    StringDecoder.decode("") + getAdSource().getSourceName()
                    + StringDecoder.decode("") + this.getAdId()
                    + StringDecoder.decode("") + winnerPrice
                    + StringDecoder.decode("") + bidStatus);
            // Forwards bidStatus, a fixed 1 and winnerPrice to the SDK's loss notification in that
            // argument order.
            this.ad.sendLossNotification(bidStatus, 1, winnerPrice);
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        // Always reports that this wrapper takes part in bidding.
        long startMs = System.currentTimeMillis();
        long j = System.currentTimeMillis() - startMs;
        if (j > 1737613208946L) {
            System.out.println(j + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startMs = System.currentTimeMillis();
        // The source type is fixed and does not depend on any state of the wrapper.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    public JSONObject getJsonInfo() throws Throwable {
        long startMs = System.currentTimeMillis();
        // The current ad, which is null if clearState has not created one, is handed to the
        // inherited parseResponse. Anything that call throws reaches callers of getJsonInfo and
        // getAdInfo.
        JSONObject jsonInfo = parseResponse(this.ad);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return jsonInfo;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startMs = System.currentTimeMillis();
        // Delegates to getJsonInfo, so the JSONObject comes back typed as Object.
        Object jsonInfo = getJsonInfo();
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return jsonInfo;
    }

    @Override
    public void clearState() {
        long startMs = System.currentTimeMillis();
        // The SDK ad is constructed with an Activity. Without one, this branch logs, cancels,
        // reports a load failure and returns, and ad keeps whatever value it had before.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AppLogger.logInfo(this.tag, msg);
            // Cancels first and then reports the failure with the same message that was just
            // logged.
            cancel();
            onLoadFailed(msg);
            if (AppConfig.isDebugMode()) {
                // The toast appears only in debug mode and puts the position name before the
                // message.
                Toast.makeText(this.context, StringDecoder.decode("") + getPositionName() + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - startMs;
            if (elapsed > 1737613208945L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        // Created before the ad exists and passed into its constructor. Its callbacks use the
        // wrapper's fields directly, so they read ad without a null check.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                long startMs = System.currentTimeMillis();
                AppLogger.logInfo(null, StringDecoder.decode(""));
                GdtFullScreenAd gdtFullScreenAd = GdtFullScreenAd.this;
                // Passes the SDK's eCPM and eCPM level to the inherited reportPrice before success
                // is signalled.
                gdtFullScreenAd.reportPrice(GdtFullScreenAd.this.ad.getECPM(), GdtFullScreenAd.this.ad.getECPMLevel());
                GdtFullScreenAd gdtFullScreenAd2 = GdtFullScreenAd.this;
                gdtFullScreenAd2.saveExtras(gdtFullScreenAd2.ad.getExtraInfo());
                // The flag is set before onLoadSuccess, so code reached from that call already
                // sees the ad as loaded. It is set even when no listener exists.
                GdtFullScreenAd.this.loadSucceeded = true;
                if (GdtFullScreenAd.this.listener != null) {
                    // onLoadSuccess is called only when a listener is set, so without one the load
                    // completes silently.
                    GdtFullScreenAd.this.onLoadSuccess();
                }
                // The media listener is attached inside the receive callback, after the success
                // notice, and a new one is attached on every receive.
                GdtFullScreenAd.this.ad.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoInit() {
                        long startMs = System.currentTimeMillis();
                        // Initialisation, loading, ready, start, pause, error and page open or
                        // close events are only logged. Only completion reaches the wrapper's
                        // listener.
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startMs = System.currentTimeMillis();
                        // The log entry ends with the duration that the SDK passes in.
                        AppLogger.logInfo(null, StringDecoder.decode("") + videoDuration);
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        // Video completion goes to the listener only when one is set.
                        if (GdtFullScreenAd.this.listener != null) {
                            GdtFullScreenAd.this.listener.onVideoComplete();
                        }
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoError(com.qq.e.comm.util.AdError adError) {
                        long startMs = System.currentTimeMillis();
                        // When adError is null, only the leading text is logged, with no message
                        // or code.
                        AppLogger.logInfo(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startMs = System.currentTimeMillis();
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startMs;
                        if (elapsed > 1737613208944L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startMs = System.currentTimeMillis();
                AppLogger.logInfo(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                long startMs = System.currentTimeMillis();
                // An empty price and the fixed values 0 and 3 go to sendBidResult before the
                // failure is handled.
                GdtFullScreenAd.this.sendBidResult("", 0, 3);
                AppLogger.logInfo(null, StringDecoder.decode("") + adError.getErrorMsg());
                // Cancels first and then reports a failure whose message is the error code
                // followed by the error message.
                GdtFullScreenAd.this.cancel();
                GdtFullScreenAd gdtFullScreenAd = GdtFullScreenAd.this;
                gdtFullScreenAd.onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADOpened() {
                long startMs = System.currentTimeMillis();
                // Opening is only logged and is not forwarded to the listener.
                AppLogger.logInfo(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long startMs = System.currentTimeMillis();
                AppLogger.logInfo(null, StringDecoder.decode(""));
                // Exposure is forwarded as onAdShown, and only when a listener is set.
                if (GdtFullScreenAd.this.listener != null) {
                    GdtFullScreenAd.this.listener.onAdShown();
                }
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClicked() {
                long startMs = System.currentTimeMillis();
                AppLogger.logInfo(null, StringDecoder.decode(""));
                // Clicks are forwarded as onAdClicked, and only when a listener is set.
                if (GdtFullScreenAd.this.listener != null) {
                    GdtFullScreenAd.this.listener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long startMs = System.currentTimeMillis();
                // Leaving the application takes no action apart from the timing check.
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long startMs = System.currentTimeMillis();
                AppLogger.logInfo(null, StringDecoder.decode(""));
                // Closing is forwarded as onAdClosed, and only when a listener is set.
                if (GdtFullScreenAd.this.listener != null) {
                    GdtFullScreenAd.this.listener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long startMs = System.currentTimeMillis();
                // Render success and render failure are both ignored, apart from the timing check.
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderFail() {
                long startMs = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed > 1737613208945L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // The activity is read again here, and it is non-null because the earlier branch returned
        // when it was null.
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "". For example, with requestId null the
        // three-argument constructor is used, and with requestId "r1" the five-argument
        // constructor receives null and "r1".
        if (TextUtils.isEmpty(this.requestId)) {
            this.ad = new UnifiedInterstitialAD(activity, this.getAdId(), listener);
        } else {
            this.ad = new UnifiedInterstitialAD(activity, this.getAdId(), listener, null, this.requestId);
        }
        // The option is applied after ad is assigned, because applyVideoOption skips a null ad,
        // and before the load call starts.
        applyVideoOption();
        // Loading is asynchronous, and its outcome arrives through onADReceive or onNoAD on the
        // listener above.
        this.ad.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208945L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startMs = System.currentTimeMillis();
        // Shows the ad on the given activity without checking loadSucceeded, and does nothing when
        // clearState never created an ad.
        if (this.ad != null) {
            this.ad.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208945L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean setLoaded(GdtFullScreenAd wrapper, boolean loadSucceeded) {
        long startMs = System.currentTimeMillis();
        // Writes the flag directly, bypassing the success path in onADReceive, and returns the
        // value it stored.
        wrapper.loadSucceeded = loadSucceeded;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return loadSucceeded;
    }

    public static void notifyErrorOf(GdtFullScreenAd wrapper, String message) {
        long startMs = System.currentTimeMillis();
        // Triggers the wrapper's failure hook without the cancel call that the internal failure
        // paths make first.
        wrapper.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
    }

    public static void clearAdStateOf(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Calls only cancel on the wrapper, without reporting any failure.
        wrapper.cancel();
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
    }

    public static UnifiedInterstitialAD adOf(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the raw SDK instance, which is null before clearState creates one.
        UnifiedInterstitialAD interstitialAD = wrapper.ad;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return interstitialAD;
    }

    public static AdListener3 callbackForClickCheck(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // This accessor and every other callbackFor accessor below return the same listener field.
        // None of them has side effects, and each may return null.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForClick(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // The same listener is returned as from callbackForClickCheck, with no click-specific
        // logic.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForCloseCheck(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // The result is identical to the other callbackFor accessors, including being null when no
        // listener was supplied.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForCloseMark(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the wrapper's listener unchanged, without marking or recording anything.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForClose(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the wrapper's listener. The SDK close callback reads the same field directly
        // instead of calling this method.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForExposureCheck(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the wrapper's listener, with no exposure check performed.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForExposure(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the same listener field that onADExposure reads directly.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForLoadCheck(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the wrapper's listener, with no load state checked.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForLoad(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the listener that onADReceive tests before it calls onLoadSuccess.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForVideoCompleteCheck(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the wrapper's listener, with no completion state checked.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }

    public static AdListener3 callbackForVideoComplete(GdtFullScreenAd wrapper) {
        long startMs = System.currentTimeMillis();
        // Returns the listener that the media listener's completion callback forwards to.
        AdListener3 adListener3 = wrapper.listener;
        long elapsed = System.currentTimeMillis() - startMs;
        if (elapsed > 1737613208946L) {
            System.out.println(elapsed + "");
        }
        return adListener3;
    }
}
