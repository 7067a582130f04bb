/*
 * Wraps a single SplashAD instance so the base ad wrapper can fetch, price, show and settle a
 * splash ad. clearState builds the SDK listener, creates the SplashAD and starts a fetch without
 * showing it. The listener then forwards load, click, show, close and failure events into the
 * inherited listener and status fields. After bidding, requestAd or handleResult sends the win or
 * loss notice, and showAd renders into the container view once it is attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdHandler extends BaseAdWrapper {
    private SplashAD splashAd;
    /**
     * Set on the first countdown tick at or below 900 ms, so onVideoComplete fires at most once
     * per handler.
     */
    private boolean tickNotified;



    public SplashAdHandler(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 adCallback, AdContainer adContainer, String bidSlotId) {
        super(context, adRequest, configItem, adCallback, adContainer, bidSlotId);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void requestAd() {
        // splashAd is only created in clearState, so before that call no win notice is sent; the
        // inherited finalPrice is the amount reported.
        if (splashAd != null){
            splashAd.sendWinNotification(finalPrice);
        }
    }

    /**
     * Result comes from the base parseResponse applied to the current SplashAD; getAdInfo returns
     * the same object.
     */
    public JSONObject getBidResponse() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public void handleResult(String adid, int score) {
        if (splashAd != null){
            SplashAD ad = splashAd;
            AppLogger.logDebug(this.tag, StringDecoder.decode("") + this.container.getContainerView() + StringDecoder.decode("") + this.getAdId() + StringDecoder.decode("") + adid + StringDecoder.decode("") + score);
            // Reports a loss with the passed score, the fixed reason 1 and the winning ad id, only
            // if an ad was created.
            ad.sendLossNotification(score, 1, adid);
        }

    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void clearState() {
        // Each call builds a new listener and replaces splashAd, so callbacks read whichever
        // SplashAD the field holds when they run.
        SplashADListener splashADListener = new SplashADListener() {

                public void onADClicked() {
                    AppLogger.logInfo(SplashAdHandler.this.tag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.listener != null) {
                        SplashAdHandler.this.listener.onAdClicked();
                    }

                }

                public void onADDismissed() {
                AppLogger.logInfo(SplashAdHandler.this.tag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.listener != null) {
                        SplashAdHandler.this.listener.onAdClosed();
                    }

                }

                public void onADPresent() {
                AppLogger.logInfo(SplashAdHandler.this.tag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.listener != null) {
                        SplashAdHandler.this.listener.onAdShown();
                    }

                }

                // Notifies the listener once when the splash countdown is almost over
                public void onADTick(long millisUntilFinished) {
                    // Example: ticks of 1800, 850 and 0 ms notify only at 850, because
                    // tickNotified is then true.
                    if (millisUntilFinished <= 900L && SplashAdHandler.this.listener != null && !SplashAdHandler.this.tickNotified) {
                    AppLogger.logInfo(SplashAdHandler.this.tag,StringDecoder.decode("") + millisUntilFinished);
                        SplashAdHandler.this.listener.onVideoComplete();
                        SplashAdHandler.this.tickNotified = true;
                    }

                }

                public void onADExposure() {
                    AppLogger.logInfo(SplashAdHandler.this.tag,StringDecoder.decode(""));
                }

                public void onADLoaded(long expireTimestamp) {
                    // splashAd is assigned before fetchAdOnly, so the field is set when this
                    // callback reads price and extras.
                    SplashAdHandler.this.reportPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                    // loadSucceeded decides how a later onNoAD is handled: as a display error, not
                    // as a load failure.
                    SplashAdHandler.this.loadSucceeded = true;
                    SplashAdHandler.this.saveExtras(splashAd.getExtraInfo());
                    if (SplashAdHandler.this.listener != null) {
                        SplashAdHandler.this.onLoadSuccess();
                    }

                }

                public void onNoAD(AdError error) {
                    int errorCode;
                    String errorMsg;
                    // A null error becomes code 500 with an empty message, so the steps below
                    // always have a code.
                    if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                } else {
                    errorCode = 500;
                    errorMsg = "";
                }

                AppLogger.logError(SplashAdHandler.this.tag,StringDecoder.decode("")+errorCode+StringDecoder.decode("") +errorMsg);
                    SplashAdHandler.this.started = false;
                    if (SplashAdHandler.this.loadSucceeded) {
                        SplashAdHandler.this.notifyError(errorCode, errorMsg);
                        SplashAdHandler.this.statistics.setSummary3(errorCode + StringDecoder.decode("") + errorMsg);
                    } else {
                        // Before any successful load, the failure settles the bid with empty id,
                        // zero price and status 3, then reports the failure and releases the
                        // wrapper.
                        SplashAdHandler.this.sendBidResult("", 0, 3);
                        SplashAdHandler.this.onLoadFailed(errorCode + StringDecoder.decode("") + errorMsg);
                        SplashAdHandler.this.release();
                    }

                }
        };
        if (TextUtils.isEmpty(requestId)) {
            // Both branches pass the same listener and 5000 argument; requestId is added only when
            // it is non-empty.
            splashAd = new SplashAD(context, getAdId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getAdId(), splashADListener, 5000, requestId);
        }
        // Only fetches; display waits for showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public void showAd(final Activity activity) {
        showIfAttached(activity);
    }

    private void showIfAttached(final Activity activity){
        // The activity must be live and the container view attached to a window; otherwise the
        // show is reported as error -500. splashAd must already exist from clearState.
        boolean canShow = container != null && container.getContainerView() != null && activity != null && !activity.isFinishing() && container.getContainerView().isAttachedToWindow();
        AppLogger.logInfo(this.tag,StringDecoder.decode("") + canShow);
        if (canShow) {
            splashAd.showAd(container.getContainerView());
        } else {
            AppLogger.logError(null,StringDecoder.decode(""));
            this.notifyError(-500, StringDecoder.decode(""));
            this.statistics.setSummary3(StringDecoder.decode(""));
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getBidResponse();
    }
}
