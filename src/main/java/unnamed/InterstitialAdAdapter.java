/*
 * Wraps the SDK's unified interstitial ad in the BaseAdWrapper contract. clearState builds the SDK
 * ad with a callback object and starts a full-screen load. Those callbacks turn SDK events into
 * price reporting, load success or failure, and listener calls. The SDK ad lives in one field, and
 * the public methods other than clearState check it for null, so calls made before a load has
 * created it do nothing. After a load, requestAd sends a win notice at finalPrice, handleResult
 * sends a loss notice, showAd displays the ad on a given activity, and destroy releases the base
 * state and then the SDK ad.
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

import org.json.JSONObject;

public class InterstitialAdAdapter extends BaseAdWrapper {
    /**
     * Null until clearState builds it; the later public methods skip their work while it is still
     * null.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdAdapter(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener3, AdContainer adContainer, String str) {
        super(context, adRequest2, positionConfigItem, adListener3, adContainer, str);
    }

    /**
     * Sets muted autoplay and a muted detail page. It runs before the load and again before the
     * win notice, and does nothing if no ad exists yet.
     */
    private void configureVideoOption() {
        if (this.interstitialAd != null) {
            this.interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build());
        }
    }

    @Override
    public void clearState() {
        // Without an activity the SDK ad cannot be built, so the request is cancelled and reported
        // as a failed load, with a toast shown only in debug mode.
        if (getActivity() == null) {
            String decode = StringDecoder.decode("");
            AppLogger.logInfo(this.tag, decode);
            cancel();
            onLoadFailed(decode);
            if (AppConfig.isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.decode("") + getPositionName() + " " + decode, 0).show();
                return;
            }
            return;
        }
        // Callbacks that translate SDK ad events into calls on this adapter and on its listener;
        // most events are only logged.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
                if (InterstitialAdAdapter.this.listener != null) {
                    InterstitialAdAdapter.this.listener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
                if (InterstitialAdAdapter.this.listener != null) {
                    // Close reports video completion before the close itself, so together with the
                    // media listener below, onVideoComplete can reach the listener twice.
                    InterstitialAdAdapter.this.listener.onVideoComplete();
                    InterstitialAdAdapter.this.listener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
                if (InterstitialAdAdapter.this.listener != null) {
                    InterstitialAdAdapter.this.listener.onAdShown();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
            }

            @Override
            public void onADReceive() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
                InterstitialAdAdapter interstitialAdAdapter = InterstitialAdAdapter.this;
                // The eCPM and its level are read from the loaded ad and reported, and its extra
                // info is saved, before the load is marked as succeeded.
                interstitialAdAdapter.reportPrice(interstitialAdAdapter.interstitialAd.getECPM(), InterstitialAdAdapter.this.interstitialAd.getECPMLevel());
                InterstitialAdAdapter interstitialAdAdapter2 = InterstitialAdAdapter.this;
                interstitialAdAdapter2.saveExtras(interstitialAdAdapter2.interstitialAd.getExtraInfo());
                // The success flag is set even when no listener is attached; only the
                // onLoadSuccess call depends on the listener.
                InterstitialAdAdapter.this.loadSucceeded = true;
                if (InterstitialAdAdapter.this.listener != null) {
                    InterstitialAdAdapter.this.onLoadSuccess();
                }
                // Media events are hooked only after an ad has been received. Most of them only
                // log, and only video completion is forwarded to the listener.
                InterstitialAdAdapter.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                        if (InterstitialAdAdapter.this.listener != null) {
                            InterstitialAdAdapter.this.listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        AppLogger.logInfo(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoInit() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long j) {
                        AppLogger.logInfo(null, StringDecoder.decode("") + j);
                    }

                    @Override
                    public void onVideoStart() {
                        AppLogger.logInfo(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // No fill: a bid result is sent with an empty string, zero and 3. The request is
                // then cancelled and the failure is reported as the error code followed by the
                // message.
                InterstitialAdAdapter.this.sendBidResult("", 0, 3);
                AppLogger.logInfo(null, StringDecoder.decode("") + adError.getErrorMsg());
                InterstitialAdAdapter.this.cancel();
                InterstitialAdAdapter.this.onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onVideoCached() {
                AppLogger.logInfo(null, StringDecoder.decode(""));
            }
        };
        Activity activity = getActivity();
        // A blank requestId uses the three-argument constructor. Otherwise the five-argument form
        // passes null and the requestId on to the SDK.
        if (TextUtils.isEmpty(this.requestId)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.getAdId(), listener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.getAdId(), listener, null, this.requestId);
        }
        configureVideoOption();
        // Loading is asynchronous; the outcome arrives later through onADReceive or onNoAD above.
        this.interstitialAd.loadFullScreenAD();
    }

    @Override
    public void destroy() {
        // Base state is released first, then the SDK ad if one was created.
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        // Always reports the ad as available, whatever the load state; loadSucceeded is not
        // consulted.
        return true;
    }

    /**
     * Always true, with no check of device or ad state.
     */
    public boolean isSupported() {
        return true;
    }

    @Override
    public void requestAd() {
        if (this.interstitialAd != null) {
            configureVideoOption();
            // Reapplies the video options, then sends the win notice at finalPrice; nothing
            // happens before a load has created the ad.
            this.interstitialAd.sendWinNotification(this.finalPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            // The ad is shown on the caller's activity, which need not be the activity it was
            // loaded with.
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public void handleResult(String str, int i) {
        if (this.interstitialAd != null) {
            // Logs the request's ad id next to this adapter's ad id, along with both arguments,
            // before notifying the SDK.
            AppLogger.logDebug(this.tag, StringDecoder.decode("") + getRequest().getAdId() + StringDecoder.decode("") + this.getAdId() + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            // Passes i, a fixed 1 and str to the SDK's loss notice.
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
    }

    public JSONObject toBidJson() throws Throwable {
        // Builds the bid JSON by handing the SDK ad to parseResponse; getAdInfo returns this same
        // result.
        return parseResponse(this.interstitialAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return toBidJson();
    }
}
