/*
 * Adapts a Tencent GDT rewarded-video ad to the BaseAdWrapper lifecycle. clearState builds an SDK
 * ad with a listener and starts loading it. That listener turns SDK callbacks into calls on the
 * wrapper's listener and statistics. showAd adds a show record to AdManager under placementId, and
 * onADShow or a post-load error removes it again. requestAd and handleResult report the bidding
 * outcome back to the SDK ad, so both do nothing until clearState has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频-广告对接层
 */
public class RewardVideoAdapter2 extends BaseAdWrapper {

    /**
     * The show-record key shared by showAd, onADShow and onError. It joins a decoded prefix, the
     * position type and this object's hashCode, so two adapters for the same position type get
     * different records.
     */
    private String placementId;
    /**
     * Four decoded entries that are stored with the show record when showAd calls addShowRecord.
     */
    private ArrayList<String> keys;
    /**
     * Set only by showAd, just before the SDK is asked to show. It stops a second show even if the
     * SDK has not yet reported hasShown.
     */
    private boolean shown = false;
    /**
     * Null until clearState runs, and replaced each time clearState runs again.
     */
    private RewardVideoAD rewardVideoAd;

    public RewardVideoAdapter2(Context context,
                               AdRequest2 adPlaceParams,
                               PositionConfigBean.PositionConfigItem adConfig,
                               AdListener3 adListener,
                               AdContainer adListener2,
                               String adWrapperIdea) {
        super(context, adPlaceParams, adConfig, adListener, adListener2, adWrapperIdea);
        placementId = StringDecoder.decode("") + adConfig.getAdPositionType() + hashCode();

        keys = new ArrayList<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void requestAd() {
        // This does not load anything. It only reports a win at finalPrice to an ad that already
        // exists, and does nothing before clearState.
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(finalPrice);
        }
    }

    @Override
    public void handleResult(String lurl, int lossReason) {
        // Reports a loss with the caller's lurl and lossReason, passing a fixed 1 as the middle
        // argument. Nothing is sent if no ad has been created.
        if (rewardVideoAd != null) {
            AppLogger.logDebug(tag,
                    StringDecoder.decode("")
                            + getSourceInfo().getSourceName()
                            + StringDecoder.decode("") + getAdId()
                            + StringDecoder.decode("") + lurl
                            + StringDecoder.decode("") + lossReason);

            rewardVideoAd.sendLossNotification(lossReason,
                    1, lurl);
        }
    }

    public boolean canPreload() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    public JSONObject getBiddingInfo() throws Throwable {
        // Passes the current SDK ad, possibly still null, to parseResponse. getAdInfo returns the
        // same result.
        return parseResponse(rewardVideoAd);
    }

    @Override
    public boolean isShown() {
        // True once this adapter has tried to show, or once the SDK says the ad was shown.
        return shown || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    public void clearState() {
        // Each call builds a new listener and SDK ad, then starts an asynchronous load. Results
        // come back only through these callbacks.
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, StringDecoder.decode(""));
                if (getListener() != null) {
                    statistics.setSceneName(AdManager.getInstance().getCurrentPage());
                    getListener().onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                if (getListener() != null) {
                    // Closing also reports video completion before the close. A listener can
                    // therefore get onVideoComplete both here and from the SDK's own completion
                    // callback.
                    getListener().onVideoComplete();
                    statistics.setSceneName(AdManager.getInstance().getCurrentPage());
                    getListener().onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + RewardVideoAdapter2.this.positionId + StringDecoder.decode("") + RewardVideoAdapter2.this.getAdId());
            }

            @Override
            public void onADLoad() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + RewardVideoAdapter2.this.positionId + StringDecoder.decode("") + RewardVideoAdapter2.this.getAdId());
                if (loadSucceeded) { //二次加载
                    return;
                }
                // Set before price reporting, so a repeated onADLoad returns at the guard above.
                loadSucceeded = true;
                // The price and its level are reported, and extras saved, before onLoadSuccess.
                // Anything reacting to the success already sees the bid data.
                reportPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                saveExtras(rewardVideoAd.getExtraInfo());
                loadSucceeded = true;
                if (getListener() != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onADShow() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + RewardVideoAdapter2.this.positionId + StringDecoder.decode("") + RewardVideoAdapter2.this.getAdId());
                // Removes the record that showAd added just before showAD. Whether a record was
                // found becomes one visibility flag; the exposure check for this session becomes
                // the other.
                final boolean passValidation = AdManager.getInstance().removeShowRecord(placementId);
                statistics.setVisible2(passValidation);
                final boolean allowedShow = AdManager.getInstance()
                        .checkExposure(StringDecoder.decode(""), statistics.getSessionId());
                statistics.setVisible(allowedShow);
                if (getListener() != null) {
                    getListener().onAdShown();
                }
            }

            @Override
            public void onError(AdError adError) {
                // With a null error these defaults are never used further: a null error is only
                // logged, with no failure reported.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + RewardVideoAdapter2.this.positionId + StringDecoder.decode("") + RewardVideoAdapter2.this.getAdId() + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // Once loaded, an error is treated as a display failure: the show record is
                    // cleared and notifyError is raised. Before that, it is a load failure,
                    // reported through sendBidResult and onLoadFailed.
                    if (loadSucceeded) {
                        AdManager.getInstance().removeShowRecord(placementId);
                        statistics.setSummary3(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        notifyError(errorCode, errorMsg);
                    } else {
                        sendBidResult("", 0, 3);
                        onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // The value read from the reward map is only logged. The listener receives null as
                // the reward argument.
                Object trans_id = map.get(StringDecoder.decode(""));
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + trans_id);
                if (getListener() != null) {
                    getListener().onAdRewarded(null);
                }
            }

            @Override
            public void onVideoCached() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                AppLogger.logDebug(RewardVideoAdapter2.this.tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                if (getListener() != null) {
                    getListener().onVideoComplete();
                }
            }

        };
        // Uses the wrapper's context, ad id and requestId.
        rewardVideoAd = createRewardVideoAD(context, getAdId(), listener, requestId);
        rewardVideoAd.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        // A second call after a show attempt only logs a warning and returns.
        if (shown) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // The flag and show record are set before showAD, so onADShow can find the record
                // when it fires.
                shown = true;
                AdManager.getInstance().addShowRecord(placementId, keys);
                rewardVideoAd.showAD();
            } else {
                // The SDK reports the ad as already shown, so nothing is displayed and shown stays
                // false.
                AppLogger.logWarn(null,
                        StringDecoder.decode(""));
            }
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getBiddingInfo();
    }

}
