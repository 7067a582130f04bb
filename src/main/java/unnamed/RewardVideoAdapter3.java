/*
 * Adapts a TTAdSdk reward video ad to a bidding ad framework. clearState starts the load; a
 * successful load stores the ad, builds an interaction listener and reports success. showAd then
 * registers a show record under adKey and plays the ad. The interaction listener forwards show,
 * click, close, completion, skip, error and reward events to the inherited listener and
 * statistics. showAd does nothing until a load has set rewardVideoAd, and rewardFlag limits
 * onAdRewarded to one call per adapter instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdapter3 extends CsjBiddingAd {
    private String adKey;
    private ArrayList<String> logs;
    /**
     * Starts false and is set true by the first valid reward; nothing here resets it, so one
     * instance rewards at most once.
     */
    private final AtomicBoolean rewardFlag;
    /**
     * Built in the load callback and attached again in showAd before each show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    private TTRewardVideoAd rewardVideoAd;

    public RewardVideoAdapter3(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdListener3 callback, AdContainer config2, String requestId) {
        super(context, request, config, callback, config2, requestId);
        this.rewardFlag = new AtomicBoolean(false);
        // The key differs between instances by hashCode, so adapters for the same position type
        // keep separate show records; showAd adds the record, and onAdShow and onVideoError remove
        // it.
        this.adKey = StringDecoder.decode("") + config.getAdPositionType() + hashCode();
        ArrayList<String> arrayList = new ArrayList<>();
        // Passed along with the show record in showAd; it holds a single entry from construction.
        this.logs = arrayList;
        arrayList.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isAvailable() {
        // Returns true whether or not an ad has loaded, so callers cannot use it to learn if
        // showAd will play anything.
        return true;
    }

    @Override
    public String getBidPayload() {
        // The token is built from the same slot that clearState loads with; true and 7 are passed
        // to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void clearState() {
        // Despite its name, this starts an asynchronous load, and its outcome arrives only through
        // the callbacks below.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.logError(RewardVideoAdapter3.this.tag, RewardVideoAdapter3.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdapter3.this.requestId + StringDecoder.decode("") + RewardVideoAdapter3.this.getAdId() + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // cancel runs before the failure is reported, and the reported message joins the
                // SDK code and message.
                RewardVideoAdapter3.this.cancel();
                RewardVideoAdapter3.this.onLoadFailed(code + StringDecoder.decode("") + msg);
            }

            // Both cached callbacks are ignored, so success is reported from onRewardVideoAdLoad
            // without waiting for caching.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                AppLogger.logInfo(RewardVideoAdapter3.this.tag, RewardVideoAdapter3.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdapter3.this.requestId + StringDecoder.decode("") + RewardVideoAdapter3.this.getAdId());
                // The field is set before the interaction listener exists because onVideoError
                // later reads its expiration timestamp.
                RewardVideoAdapter3.this.rewardVideoAd = rewardVideoAd;
                RewardVideoAdapter3.this.handleExtras(RewardVideoAdapter3.this.rewardVideoAd.getMediaExtraInfo());
                RewardVideoAdapter3.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter3.this));
                RewardVideoAdapter3.this.interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, StringDecoder.decode("") + RewardVideoAdapter3.this.requestId + StringDecoder.decode("") + RewardVideoAdapter3.this.getAdId());
                        // The result of removing the show record is kept as one visibility flag,
                        // and the exposure check for this session as the other.
                        boolean z = AdManager.getInstance().removeShowRecord(RewardVideoAdapter3.this.adKey);
                        RewardVideoAdapter3.this.statistics.setVisible2(z);
                        boolean z2 = AdManager.getInstance().checkExposure(StringDecoder.decode(""), RewardVideoAdapter3.this.statistics.getSessionId());
                        RewardVideoAdapter3.this.statistics.setVisible(z2);
                        if (RewardVideoAdapter3.this.listener != null) {
                            RewardVideoAdapter3.this.listener.onAdShown();
                        }
                        // With no container the show is recorded under an empty source id.
                        AdPlayStatistics.getInstance(AppConfig.getApplication()).recordShow(RewardVideoAdapter3.this.container != null ? RewardVideoAdapter3.this.container.getSourceId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, StringDecoder.decode(""));
                        if (RewardVideoAdapter3.this.listener != null) {
                            // The scene name is recorded only when a listener exists to receive
                            // the click.
                            RewardVideoAdapter3.this.statistics.setSceneName(AdManager.getInstance().getCurrentPage());
                            RewardVideoAdapter3.this.listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, RewardVideoAdapter3.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoAdapter3.this.listener != null) {
                            // Close reports completion before closing, so a listener can get
                            // onVideoComplete twice if the completion callback also fired.
                            RewardVideoAdapter3.this.listener.onVideoComplete();
                            RewardVideoAdapter3.this.statistics.setSceneName(AdManager.getInstance().getCurrentPage());
                            RewardVideoAdapter3.this.listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, RewardVideoAdapter3.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoAdapter3.this.listener != null) {
                            RewardVideoAdapter3.this.listener.onVideoComplete();
                        }
                        AdPlayStatistics.getInstance(AppConfig.getApplication()).recordVideoFinish();
                    }

                    @Override
                    public void onVideoError() {
                        // The show record added in showAd is dropped here because onAdShow may
                        // never run.
                        AdManager.getInstance().removeShowRecord(RewardVideoAdapter3.this.adKey);
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, RewardVideoAdapter3.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoAdapter3.this.requestId + StringDecoder.decode("") + RewardVideoAdapter3.this.getAdId());
                        AdPlayStatistics.getInstance(AppConfig.getApplication()).recordVideoFinish();
                        // A null ad counts as not expired; otherwise the ad is expired once the
                        // current time passes its expiration timestamp.
                        boolean expired = RewardVideoAdapter3.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdapter3.this.rewardVideoAd.getExpirationTimestamp();
                        RewardVideoAdapter3.this.statistics.setSummary3(StringDecoder.decode("") + (expired ? StringDecoder.decode("") : ""));
                        // Failure reaches the listener through notifyError with code -500.
                        RewardVideoAdapter3.this.notifyError(-500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // This deprecated callback only logs; rewards are granted in
                        // onRewardArrived.
                        AppLogger.logDebug(RewardVideoAdapter3.this.tag, StringDecoder.decode("") + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (RewardVideoAdapter3.this.listener != null) {
                            RewardVideoAdapter3.this.listener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        AdStateBundle state2Bundle = new AdStateBundle(extraInfo);
                        String string = StringDecoder.decode("") + isRewardValid + StringDecoder.decode("") + rewardType + StringDecoder.decode("") + state2Bundle.getId() + StringDecoder.decode("") + state2Bundle.getCount() + StringDecoder.decode("") + state2Bundle.getRatio();
                        AppLogger.logInfo(RewardVideoAdapter3.this.tag, string);
                        // An invalid reward reaches only a PopupListener, as onRewardFailed with
                        // the bundle's type and name; other listeners are told nothing.
                        if (!isRewardValid) {
                            AppLogger.logWarn(RewardVideoAdapter3.this.tag, StringDecoder.decode("") + state2Bundle.getType() + StringDecoder.decode("") + state2Bundle.getName());
                            if (RewardVideoAdapter3.this.listener instanceof PopupListener) {
                                ((PopupListener) RewardVideoAdapter3.this.listener).onRewardFailed(new ValueHolder(state2Bundle.getType(), state2Bundle.getName()));
                            }
                        } else if (rewardType == 0) {
                            // Type 0 and other types both grant the reward; they differ only in
                            // this debug log.
                            AppLogger.logDebug(RewardVideoAdapter3.this.tag, StringDecoder.decode("") + state2Bundle.getId() + StringDecoder.decode("") + state2Bundle.getCount());
                            // compareAndSet grants at most one reward: the first valid arrival
                            // turns false into true and calls onAdRewarded(null), and a second
                            // arrival finds true, fails the swap and calls nothing.
                            if (RewardVideoAdapter3.this.listener != null && RewardVideoAdapter3.this.rewardFlag.compareAndSet(false, true)) {
                                RewardVideoAdapter3.this.listener.onAdRewarded(null);
                            }
                        } else if (RewardVideoAdapter3.this.listener != null && RewardVideoAdapter3.this.rewardFlag.compareAndSet(false, true)) {
                            // the reward is delivered only once per ad
                            RewardVideoAdapter3.this.listener.onAdRewarded(null);
                        }
                    }
                };
                // This attaches the listener now; showAd attaches the same one again before
                // playing.
                RewardVideoAdapter3.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdapter3.this.interactionListener);
                // Without a listener, a successful load is never reported.
                if (RewardVideoAdapter3.this.listener != null) {
                    RewardVideoAdapter3.this.onLoadSuccess();
                }
            }
        });
    }

    private void notifyError(int code, String msg) {
        // Reading the field once means the null check and the call use the same listener.
        AdListener3 listener = this.listener;
        if (listener != null) {
            // popup listeners get the error details, others a plain failure notice
            if (listener instanceof PopupListener) {
                ((PopupListener) listener).onAdShowFailed(new ValueHolder(code, msg));
            } else {
                // Here the error code is dropped and only the message is passed on.
                listener.onAdFailed(msg);
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Before a successful load, or with a null activity, this returns silently and plays
        // nothing.
        if (this.rewardVideoAd != null && activity != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(this.interactionListener);
            // The record is added before playback so that onAdShow can remove it and use the
            // result as a visibility flag.
            AdManager.getInstance().addShowRecord(this.adKey, this.logs);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildRewardPayload();
    }

    public JSONObject buildRewardPayload() throws Throwable {
        // Until a load succeeds, the ad passed here is null.
        return parseJsonResult(this.rewardVideoAd);
    }
}
