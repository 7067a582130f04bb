package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdHandler extends RewardVideoAdapter4 {
    private boolean loaded;
    private SplashAD splashAd;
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
        if (splashAd != null){
            splashAd.sendWinNotification(reportedPrice);
        }
    }

    public JSONObject getBidResponse() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public void handleResult(String adid, int score) {
        if (splashAd != null){
            SplashAD ad = splashAd;
            AppLogger.logDebug(this.logTag, StringDecoder.decode("") + this.getContainer().getView() + StringDecoder.decode("") + this.bidSlotId + StringDecoder.decode("") + adid + StringDecoder.decode("") + score);
            ad.sendLossNotification(score, 1, adid);
        }

    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void clearState() {
        SplashADListener splashADListener = new SplashADListener() {

                public void onADClicked() {
                    AppLogger.logInfo(SplashAdHandler.this.logTag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.callback != null) {
                        SplashAdHandler.this.callback.onAdClicked();
                    }

                }

                public void onADDismissed() {
                AppLogger.logInfo(SplashAdHandler.this.logTag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.callback != null) {
                        SplashAdHandler.this.callback.onAdClosed();
                    }

                }

                public void onADPresent() {
                AppLogger.logInfo(SplashAdHandler.this.logTag,StringDecoder.decode(""));
                    if (SplashAdHandler.this.callback != null) {
                        SplashAdHandler.this.callback.onAdExposure();
                    }

                }

                // Notifies the listener once when the splash countdown is almost over
                public void onADTick(long millisUntilFinished) {
                    if (millisUntilFinished <= 900L && SplashAdHandler.this.callback != null && !SplashAdHandler.this.tickNotified) {
                    AppLogger.logInfo(SplashAdHandler.this.logTag,StringDecoder.decode("") + millisUntilFinished);
                        SplashAdHandler.this.callback.onAdExpiring();
                        SplashAdHandler.this.tickNotified = true;
                    }

                }

                public void onADExposure() {
                    AppLogger.logInfo(SplashAdHandler.this.logTag,StringDecoder.decode(""));
                }

                public void onADLoaded(long expireTimestamp) {
                    SplashAdHandler.this.reportPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                    SplashAdHandler.this.loaded = true;
                    SplashAdHandler.this.saveExtras(splashAd.getExtraInfo());
                    if (SplashAdHandler.this.callback != null) {
                        SplashAdHandler.this.callback.onAdLoaded();
                    }

                }

                public void onNoAD(AdError error) {
                    int errorCode;
                    String errorMsg;
                    if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                } else {
                    errorCode = 500;
                    errorMsg = "";
                }

                AppLogger.logError(SplashAdHandler.this.logTag,StringDecoder.decode("")+errorCode+StringDecoder.decode("") +errorMsg);
                    SplashAdHandler.this.reqCalled = false;
                    if (SplashAdHandler.this.loaded) {
                        SplashAdHandler.this.notifyError(errorCode, errorMsg);
                        SplashAdHandler.this.finishAdWithError(errorCode + StringDecoder.decode("") + errorMsg);
                    } else {
                        SplashAdHandler.this.sendBidResult("", 0, 3);
                        SplashAdHandler.this.reportAdError(errorCode + StringDecoder.decode("") + errorMsg);
                        SplashAdHandler.this.release();
                    }

                }
        };
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(appContext, getPosId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(appContext, getPosId(), splashADListener, 5000, bidToken);
        }
        splashAd.fetchAdOnly();
    }

    @Override
    public void show(final Activity activity) {
        showIfAttached(activity);
    }

    private void showIfAttached(final Activity activity){
        boolean canShow = adContainer != null && adContainer.getView() != null && activity != null && !activity.isFinishing() && adContainer.getView().isAttachedToWindow();
        AppLogger.logInfo(this.logTag,StringDecoder.decode("") + canShow);
        if (canShow) {
            splashAd.showAd(adContainer.getView());
        } else {
            AppLogger.logError(null,StringDecoder.decode(""));
            this.notifyError(-500, StringDecoder.decode(""));
            this.finishAdWithError(StringDecoder.decode(""));
        }
    }

    @Override
    public Object getBidInfo() throws Throwable {
        return getBidResponse();
    }
}
