/*
 * Loads one Kuaishou draw ad through the KsAdSDK load manager and attaches its view to the
 * wrapper's container. clearState starts the load once the SDK is ready. On success the first
 * returned ad and a new interaction listener are stored, and the base class is told of the
 * success. Only clicks and shows are forwarded to the ad listener. showAd and getAdInfo rely on
 * that stored ad, so a load must have succeeded before they are called. getAdInfo reads the ad's
 * template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends KuaishouRewardBidAd {
    /**
     * Stays null until a load callback delivers a usable ad; showAd skips a null ad and getAdInfo
     * dereferences it directly.
     */
    private KsDrawAd drawAd;
    /**
     * Built anew on each successful load and applied again in showAd, so the stored ad reports
     * events through it.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdLoader(Context context, AdRequest2 adConfig2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer container, String str) {
        super(context, adConfig2, positionConfigItem, adListener, container, str);
    }

    /**
     * The request comes from the inherited createSceneBuilder; the results come back only through
     * the anonymous DrawAdListener.
     */
    private void doLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logError(tag, StringDecoder.decode(""));
                // A null list, an empty list and a null first entry all count as failure: cancel
                // runs first, then onLoadFailed reports it.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    cancel();
                    onLoadFailed(StringDecoder.decode(""));
                } else {
                    // Only the first ad is kept; any further entries in the list are dropped.
                    KsDrawAd ksDrawAd = list.get(0);
                    drawAd = ksDrawAd;
                    // Passes the ad's media extra info to the base class before success is
                    // reported.
                    setMediaExtraInfo(ksDrawAd.getMediaExtraInfo());
                    // The five video callbacks only log; onAdClicked and onAdShow also forward to
                    // the ad listener when one is set.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdShown();
                            }
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AppLogger.logInfo(tag, StringDecoder.decode(""));
                            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis3 > 1737613216886L) {
                                System.out.println(currentTimeMillis3 + "");
                            }
                        }
                    };
                    drawAd.setAdInteractionListener(interactionListener);
                    AdListener3 adListener = listener;
                    // Success is reported only when a listener exists; without one the ad is still
                    // stored but no success is signalled.
                    if (listener != null) {
                        onLoadSuccess();
                    }
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1737613216887L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onError(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logError(tag, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                cancel();
                onLoadFailed(i + StringDecoder.decode("") + s);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613216887L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216887L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216887L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    @Override
    public void clearState() {
        long currentTimeMillis = System.currentTimeMillis();
        runWhenSdkReady(() -> doLoad());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216887L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Attaches only if an ad and activity exist, the draw view has no parent yet, and the
        // container view exists; Android's addView throws for a child that already has a parent,
        // so a second call leaves the view as it is.
        if (this.drawAd != null && activity != null && this.drawAd.getDrawView(activity).getParent() == null && this.container != null && this.container.getContainerView() != null) {
            AppLogger.logDebug(this.tag, StringDecoder.decode("") + this.getEcpm());
            // Sets the listener again before the view is attached, so the shown ad reports to this
            // wrapper's callbacks.
            this.drawAd.setAdInteractionListener(this.interactionListener);
            this.container.getContainerView().addView(this.drawAd.getDrawView(activity));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216887L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        AdInfo adInfo = null;
        // getDeclaredField looks only at the ad's runtime class, not its superclasses. A missing
        // field throws NoSuchFieldException, and a null drawAd throws NullPointerException; both
        // leave through the declared Throwable.
        Field declaredField = this.drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.drawAd);
        // A null template gives null, and an empty adInfoList also gives null; otherwise only the
        // first AdInfo is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613216887L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adInfo;
    }
}
