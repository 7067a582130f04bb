/*
 * Loads and shows one Kuaishou full-screen video ad as a reward-video bid source. clearState asks
 * the SDK for an ad once it is ready. A successful load keeps the first returned ad, records its
 * media extra info and eCPM, and reports success. showAd then wires the SDK's playback callbacks
 * to the shared listener and plays the ad. The ad must have finished loading before showAd or
 * getAdInfo can use it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdapter extends KuaishouRewardBidAd {

    /**
     * Null until a load succeeds; both showAd and getAdInfo read it.
     */
    private KsFullScreenVideoAd ad;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsRewardVideoAdapter(Context context, AdRequest2 adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String posId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, posId);
    }

    @Override
    public void clearState() {
        // The load is passed as a callback, so it starts only when runWhenSdkReady runs it.
        runWhenSdkReady(() -> loadFullScreenVideoAd());
    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Logs the failure, cancels, and then reports the code and message joined into one
                // reason string.
                AppLogger.logError(tag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                cancel();
                onLoadFailed(errorCode + StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                AppLogger.logError(tag, StringDecoder.decode(""));
                // Only the first entry is used. A null list, an empty list or a null first element
                // all go to the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ad = list.get(0);
                    setMediaExtraInfo(ad.getMediaExtraInfo());
                    // The SDK eCPM is divided by 100 for the bid; for example, 1500 becomes 15.0.
                    // Zero or negative values leave the bid unset.
                    if (ad.getECPM() > 0) {
                        setBidEcpm(ad.getECPM() / 100d);
                    }
                    // Success is reported only when a listener is attached. The ad and its bid are
                    // stored either way.
                    if (listener != null) {
                        onLoadSuccess();
                    }
                } else {
                    cancel();
                    onLoadFailed(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    // Reads the SDK's ad info out of a private field of the loaded ad.
    @Override
    public Object getAdInfo() throws Throwable {
        // Throws NullPointerException if no ad has loaded yet. A missing field or refused access
        // propagates as the declared Throwable.
        Class<?> c = ad.getClass();
        Field f = c.getDeclaredField(StringDecoder.decode(""));
        f.setAccessible(true);
        return (AdInfo) f.get(ad);
    }

    @Override
    public boolean isAvailable() {
        // Reports availability without checking whether an ad has loaded.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded, enabled ad and a non-null activity, nothing is shown and no callback
        // fires.
        if (ad != null && ad.isAdEnable() && activity != null) {

            // The interaction listener is set before playback starts, so the first events are not
            // lost.
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLogger.logInfo(tag, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLogger.logInfo(tag, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.logInfo(tag, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLogger.logInfo(tag, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Play errors are only logged and are not forwarded to the listener.
                    AppLogger.logInfo(tag, StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    AppLogger.logInfo(tag, StringDecoder.decode(""));
                    // The start of playback is what the listener counts as the ad being shown.
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }
            });

            // Landscape is turned off, so the video plays in portrait.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // Mode 0 keeps the SDK default; mode 1 turns the sound off, any other mode on.
            if (soundMode != 0) {
                playConfig.setVideoSoundEnable(soundMode != 1);
            }

            AppLogger.logDebug(tag, StringDecoder.decode("") + tag);
            // Playback goes through the activity with the sound setting chosen above.
            ad.showFullScreenVideoAd(activity, playConfig);
        }
    }
}
