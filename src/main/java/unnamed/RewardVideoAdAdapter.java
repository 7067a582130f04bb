/*
 * Wraps the SDK's RewardVideoAd as a bidding ad loader. loadAd creates the ad with a callback
 * object, configures it and starts loading. The callbacks pass show, click, close, skip,
 * completion and reward events to the shared listener, and report load success or failure to the
 * base loader. showAd, getAdObject and createAdObject all depend on the ad that loadAd creates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告实现
 */
public class RewardVideoAdAdapter extends BiddingAdLoader {

	/**
	 * Stays null until loadAd runs, so every method that reads it must be called after loading has
	 * started.
	 */
	private RewardVideoAd rewardVideoAd;

	public RewardVideoAdAdapter(Context context,AdRequest2 adRequest,PositionConfigBean.PositionConfigItem configItem, AdListener3 listener, AdContainer adContainer, String adUnitId) {
		super(context,adRequest,configItem, listener, adContainer,adUnitId);
	}

	@Override
	public void loadAd() {
		rewardVideoAd = new RewardVideoAd(context, getAdId(), new RewardVideoAd.RewardVideoAdListener() {
			@Override
			public void onAdShow() {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				if (listener != null) {
					listener.onAdShown();
				}
			}

			@Override
			public void onAdClick() {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				if (listener != null) {
					listener.onAdClicked();
				}
			}

			@Override
			public void onAdClose(float v) {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				if (listener != null) {
					listener.onAdClosed();
				}
			}

			@Override
			public void onAdFailed(String s) {
				AppLogger.logError(tag, StringDecoder.decode("") + s);
				// Both failure callbacks report code -1 to the base loader and then call cancel().
				onLoadFailed(-1, s);
				cancel();
			}

			@Override
			public void onAdLoaded() {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				// The eCPM level is turned into a bid price only when isFinished() is true.
				// onLoadSuccess is reached only when a listener is set.
				if (isFinished()) {
					double price = parsePrice(rewardVideoAd.getECPMLevel());
					setBidEcpm(price);
				}
				if (listener != null) {
					onLoadSuccess();
				}
			}

			@Override
			public void onAdSkip(float progress) {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				if (listener != null) {
					listener.onSkippedVideo();
				}
			}

			@Override
			public void playCompletion() {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
				if (listener != null) {
					listener.onVideoComplete();
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				AppLogger.logInfo(tag, StringDecoder.decode(""));
			}

			@Override
			public void onVideoDownloadFailed() {
				AppLogger.logError(tag, StringDecoder.decode(""));
				onLoadFailed(-1, StringDecoder.decode(""));
				cancel();
			}

			@Override
			public void onRewardVerify(boolean b) {
				AppLogger.logInfo(tag, StringDecoder.decode("") + b);
				if (listener != null) {
					// A verified reward sends null to onAdRewarded. A failed one is reported with
					// code -500, but only to PopupListener listeners; other listeners hear
					// nothing.
					if (b) {
						AppLogger.logInfo(tag, StringDecoder.decode(""));
						listener.onAdRewarded(null);
					} else if (listener instanceof PopupListener) {
						((PopupListener) listener).onRewardFailed(new ValueHolder(-500, StringDecoder.decode("")));
					}
				}
			}
		}, false);
		rewardVideoAd.setAppSid(AppConfig.getConfig().getAppSid());
		rewardVideoAd.setDownloadAppConfirmPolicy(3);
		rewardVideoAd.setUserId(getUserId());
		rewardVideoAd.setExtraInfo(positionId);
		rewardVideoAd.setRequestParameters(buildRequestParameters().build());
		// Loading starts only after the app sid, user id, position id and request parameters are
		// set on the ad.
		rewardVideoAd.load();
	}

	@Override
	public boolean isValid() {
		// Returns true whatever the load state.
		return true;
	}

	@Override
	public AdSourceType getAdSourceType() {
		return AdSourceType.REWARD_VIDEO;
	}

	@Override
	public void showAd(Activity activity) {
		// Throws NullPointerException if loadAd was never called.
		rewardVideoAd.show();
	}

	@Override
	public Object getAdObject() {
		return rewardVideoAd;
	}

	@Override
	public Object createAdObject() throws Throwable {
		// Reads a named field of the ad and then a named field of that value. Any reflection
		// failure is thrown to the caller.
		return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
	}
}
