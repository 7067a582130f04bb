package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdController extends KuaishouRewardBidAd {
    private KsRewardVideoAd rewardVideoAd;
    private String cacheKey;
    private ArrayList<String> labels;

    public RewardVideoAdController(Context context, AdConfig2 adConfig2,
            PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 callback, AdCallback2 adCallback, String baseAdNetworks) {
        super(context, adConfig2, positionConfigItem, callback, adCallback, baseAdNetworks);
        cacheKey = StringDecoder.decode("") + (positionConfigItem.getAdPositionType()) + (hashCode());
        labels = new ArrayList<>();
        labels.add(StringDecoder.decode(""));
    }

    public static String getPositionId(RewardVideoAdController controller) {
        // Elapsed-time check; the threshold is never reached in practice
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdReporter getReporter(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdReporter result = controller.reporter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void reportPlayError(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.onShowFailure(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportLoadError(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.onLoadFailure(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPositionId5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId6(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId7(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback6(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback7(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId8(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdReporter getReporter2(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdReporter result = controller.reporter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void resetAdState(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        controller.markAdLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCallback8(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback9(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback10(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getCacheKey(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.cacheKey;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback11(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback12(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void reportEmptyLoad(RewardVideoAdController controller, String message) {
        long startTime = System.currentTimeMillis();
        controller.onLoadFailure(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getCallback13(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback14(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback15(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId9(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback16(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdReporter getReporter3(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdReporter result = controller.reporter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId10(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId11(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        String result = controller.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdReporter getReporter4(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdReporter result = controller.reporter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback17(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdController controller, KsRewardVideoAd ad) {
        long startTime = System.currentTimeMillis();
        controller.rewardVideoAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static AdReporter getReporter5(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdReporter result = controller.reporter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        KsRewardVideoAd result = controller.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCallback18(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = controller.callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static void resetAdStateOnError(RewardVideoAdController controller) {
        long startTime = System.currentTimeMillis();
        controller.markAdLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void clearState() {
        long startTime = System.currentTimeMillis();
        runWhenSdkReady(() -> loadAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    private void loadAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                AdLogger.logLoad(getPositionId11(RewardVideoAdController.this),
                        StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                resetAdStateOnError(RewardVideoAdController.this);
                reportLoadError(RewardVideoAdController.this, i + StringDecoder.decode("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216877L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                AdLogger.logLoad(getPositionId(RewardVideoAdController.this),
                        StringDecoder.decode(""));
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    handleMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    if (getCallback10(RewardVideoAdController.this) != null) {
                        getCallback15(RewardVideoAdController.this).onAdLoaded();
                    }
                } else {
                    resetAdState(RewardVideoAdController.this);
                    reportEmptyLoad(RewardVideoAdController.this, StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216878L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216877L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Class clazz = rewardVideoAd.getClass();
        Field adInfoField = clazz.getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }

    public void notifyVideoError(final int what, final String msg) {
        long startTime = System.currentTimeMillis();
        if (callback != null) {
            if (callback instanceof PopupListener) {
                ((PopupListener) callback).onPageSelected(
                        new ValueHolder(what, msg));
            } else {
                callback.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void showAd(Activity currentActivity) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && currentActivity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId10(RewardVideoAdController.this),
                            StringDecoder.decode("") + i);
                    if (i == 1) {
                        if (getCallback(RewardVideoAdController.this) != null &&
                                getCallback4(RewardVideoAdController.this) instanceof PopupListener) {
                            ((PopupListener) getCallback12(RewardVideoAdController.this)).onPopupEvent(new PopupEvent());
                        }
                    } else {
                        AdLogger.logWarning(getPositionId6(RewardVideoAdController.this),
                                StringDecoder.decode("") + i + StringDecoder.decode(""));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId4(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    boolean markMap = AdShowManager.getInstance().removeMark(cacheKey);
                    getReporter3(RewardVideoAdController.this).setMarked(markMap);
                    boolean hasApkInfo = AdShowManager.getInstance().checkApkInfo(StringDecoder.decode(""),
                            getReporter(RewardVideoAdController.this).getLastResponse());
                    getReporter4(RewardVideoAdController.this).setHasApkInfo(hasApkInfo);
                    if (getCallback2(RewardVideoAdController.this) != null) {
                        getCallback7(RewardVideoAdController.this).onAdShowed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId2(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback17(RewardVideoAdController.this) != null) {
                        getCallback3(RewardVideoAdController.this).onVideoFinished();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    long startTime = System.currentTimeMillis();
                    AdShowManager.getInstance().removeMark(cacheKey);
                    AdLogger.logShowEvent(getPositionId5(RewardVideoAdController.this),
                            StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                    reportPlayError(RewardVideoAdController.this, i + StringDecoder.decode("") + i1);
                    notifyVideoError(i, StringDecoder.decode("") + i1);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId7(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback9(RewardVideoAdController.this) != null) {
                        getCallback11(RewardVideoAdController.this).onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId9(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback14(RewardVideoAdController.this) != null) {
                        getReporter2(RewardVideoAdController.this)
                                .setSnapshot(AdShowManager.getInstance().getSnapshot());
                        getCallback8(RewardVideoAdController.this).onPageDismissed();
                        getCallback13(RewardVideoAdController.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onRewardVerify() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId3(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback16(RewardVideoAdController.this) != null) {
                        getCallback5(RewardVideoAdController.this).onRewardVerified();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.logShowEvent(getPositionId8(RewardVideoAdController.this),
                            StringDecoder.decode(""));
                    if (getCallback6(RewardVideoAdController.this) != null) {
                        getReporter5(RewardVideoAdController.this)
                                .setSnapshot(AdShowManager.getInstance().getSnapshot());
                        getCallback18(RewardVideoAdController.this).onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737613216878L) {
                        System.out.println(elapsed + "");
                    }
                }
            });

            AdLogger.logShow(positionId, StringDecoder.decode("") + adType);
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false)//是否为横屏广告
                    .build();
            // 0 keeps the SDK default, 1 mutes the video, any other value enables sound
            if (soundSetting != 0) {
                videoPlayConfig.setVideoSoundEnable(soundSetting != 1);
            }
            AdShowManager.getInstance().addMark(cacheKey, labels);
            rewardVideoAd.showRewardVideoAd(currentActivity, videoPlayConfig);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216879L) {
            System.out.println(elapsed + "");
        }
    }
}
