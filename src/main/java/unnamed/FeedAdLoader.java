/*
 * Loads a single feed ad through the KsAdSDK load manager and keeps the first result for display.
 * clearState builds the request and defers loading until the SDK is ready; the load callback
 * stores the ad, mutes it, and installs an interaction listener that forwards click, show and
 * dislike events to the inherited listener. showAd must come after a successful load, since it
 * only attaches the stored ad's view to the container. getAdInfo reads the ad's internal AdInfo by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @Description 快手信息流广告
 */
public class FeedAdLoader extends KuaishouRewardBidAd {

    /**
     * 快手返回的广告实体
     */
    private KsFeedAd feedAd;
    /**
     * 快手广告交互回调，用于监听广告各类交互事件
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public FeedAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem slotInfo,
                        AdListener3 adCallback, AdContainer adContainer, String tag) {
        super(context, request, slotInfo, adCallback, adContainer, tag);
    }

    @Override
    public boolean isAvailable() {
        // Returns true whether or not an ad has loaded, so callers cannot use this to tell whether
        // feedAd is set.
        return true;
    }

    @Override
    public void clearState() {
        // Requests exactly one ad. The width is set only when the container view exists and
        // reports a non-zero width; a view that has not been laid out yet reports 0, in which case
        // the SDK's own default width applies.
        KsScene.Builder builder = createSceneBuilder();
        builder.adNum(1);
        AdContainer adContainer = container;
        if (adContainer != null && adContainer.getContainerView() != null) {
            int width = container.getContainerView().getWidth();
            if (width != 0) {
                builder.width(width);
            }
        }
        // The prepared builder is captured by the lambda, so the load starts only when
        // runWhenSdkReady runs it.
        runWhenSdkReady(() ->loadFeedAd(builder));
    }

    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                AppLogger.logError(tag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Each failure path calls cancel before onLoadFailed; here the reported reason
                // joins the SDK error code and message.
                cancel();
                onLoadFailed(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                AppLogger.logError(tag, StringDecoder.decode(""));
                // Only the first list element is used; a null list, an empty list or a null first
                // element all take a failure path.
                if (list != null && list.size() > 0) {
                    if (list.get(0) != null) {
                        feedAd = list.get(0);
                        setMediaExtraInfo(feedAd.getMediaExtraInfo());
                        feedAd.setVideoSoundEnable(false);
                        // Kept in a field so showAd can attach the same listener again before
                        // adding the view.
                        interactionListener = new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdShown();
                                }
                            }

                            @Override
                            public void onDislikeClicked() {
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    // A dislike click is reported to the listener as a close.
                                    listener.onAdClosed();
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                            }
                        };
                        feedAd.setAdInteractionListener(interactionListener);
                        // Success is reported only when a listener exists; without one the ad is
                        // still stored but no success callback fires.
                        if (listener != null) {
                            onLoadSuccess();
                        }
                    } else {
                        cancel();
                        onLoadFailed(StringDecoder.decode(""));
                    }
                } else {
                    cancel();
                    onLoadFailed(StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        KsFeedAd ad = feedAd;
        // The parent check stops the same feed view from being added twice, because Android throws
        // when a view that already has a parent is added to another ViewGroup.
        if (ad != null && activity != null && ad.getFeedView(activity).getParent() == null) {
            AdContainer adContainer = container;
            if (adContainer != null && adContainer.getContainerView() != null) {
                AppLogger.logDebug(tag, StringDecoder.decode("") + positionConfigItem);
                feedAd.setAdInteractionListener(interactionListener);
                container.getContainerView().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Throws a NullPointerException if no ad has loaded. getDeclaredField looks only at the
        // runtime class itself, not its superclasses, so a missing field raises
        // NoSuchFieldException.
        Field adInfoField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true); // 暴力反射 解除私有限定
        return (AdInfo) adInfoField.get(feedAd);
    }
}
