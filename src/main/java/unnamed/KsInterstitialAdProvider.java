/*
 * Loads and shows one Kuaishou SDK interstitial ad on top of the bid-ad base class. clearState
 * queues loadInterstitialAd until the SDK is ready. The load callback keeps the first returned ad,
 * wraps its events in an interaction listener and reports success or failure through the base
 * class. showAd then displays the stored ad with a sound setting taken from soundMode, and
 * getAdInfo reads the ad's template by reflection. A load must succeed before showing or querying,
 * since both read the ad it stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdProvider extends KuaishouRewardBidAd {
    /**
     * Set only by a successful load and null until then, which makes showAd do nothing.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built together with the ad on load and attached again in showAd.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener;
    public String logTag = StringDecoder.decode("");

    public KsInterstitialAdProvider(Context context, AdRequest2 adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adCallback, String posId) {
        super(context, adConfig, positionConfigItem, adListener, adCallback, posId);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void clearState() {
        // Starts a fresh load, deferred through runWhenSdkReady rather than run at once.
        runWhenSdkReady(this::loadInterstitialAd);
    }

    private void loadInterstitialAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int ksErrorCode, String ksErrorMessage) {
                AppLogger.logError(tag, tag + StringDecoder.decode("") + ksErrorCode + StringDecoder.decode("") + ksErrorMessage);
                // Cancels before reporting failure; the failure text joins the SDK error code and
                // message.
                cancel();
                onLoadFailed(ksErrorCode + StringDecoder.decode("") + ksErrorMessage);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                AppLogger.logInfo(tag, tag + StringDecoder.decode("") + adList);
                // A null or empty result counts as a failed load and is handled the same way as
                // onError.
                if (null == adList || adList.size() == 0) {
                    cancel();
                    onLoadFailed(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad in the list is kept; any others are ignored.
                interstitialAd = adList.get(0);
                setMediaExtraInfo(interstitialAd.getMediaExtraInfo());
                // Click, show, page dismiss and skip events are forwarded to listener, while
                // onAdClosed and the video events are only logged, so the close that listener sees
                // comes from onPageDismiss.
                adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLogger.logInfo(tag, tag + StringDecoder.decode(""));
                    }
                };
                interstitialAd.setAdInteractionListener(adInteractionListener);
                // Success is reported only while a listener is set.
                if (listener != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                AppLogger.logInfo(tag, tag + StringDecoder.decode("") + adNumber);
            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a field declared on the ad's runtime class by reflection; lookup or access errors
        // propagate through the throws clause, and a call before a load has set interstitialAd
        // throws a NullPointerException.
        Field field = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        AdInfo adInfo = null;
        // Yields the template's first AdInfo, or null when the template is missing or holds no
        // entries.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call returns without showing anything or
        // notifying listener.
        if (interstitialAd == null || activity == null) {
            return;
        }
        AppLogger.logDebug(tag, StringDecoder.decode("") + getEcpm());
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        // Attaches the stored listener again so events are delivered for this showing.
        interstitialAd.setAdInteractionListener(adInteractionListener);
        // A soundMode of 0 keeps the SDK default; otherwise sound is enabled for any value other
        // than SOUND_ON, so 1 turns sound off and 2 turns it on.
        if (soundMode != 0) {
            config.setVideoSoundEnable(soundMode != AdConstants2.SOUND_ON);
        }
        interstitialAd.showInterstitialAd(activity, config);
    }
}
