/*
 * Loads and shows a bidding splash ad through the ad SDK, with an optional click-eye floating view
 * once the splash closes. clearState builds a slot with buildAdSlot2 and starts the load; on
 * render success the ad is kept in splashAd, success is reported, and SDK click, show and close
 * events are forwarded to listener. showAd later puts the kept ad's view into container and, when
 * useIcon is set, wires it to the shared ClickEyeManager through a ClickEyeHandler. getAdObject,
 * getAdInfo and showAd all depend on splashAd, which stays null until a render succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

// 竞价开屏广告
public class SplashAdProvider extends CsjBiddingAd {
    /**
     * Assigned only in onSplashRenderSuccess; showAd does nothing and getAdObject returns null
     * while it is still null.
     */
    private CSJSplashAd splashAd; 
    /**
     * Read once from the position config; it picks the slot-building path, whether showAd sets up
     * the click-eye view, and whether a close releases ClickEyeManager.
     */
    private final boolean useIcon;
    /**
     * Set only by showClickEye, so it stays null until showAd has run with useIcon;
     * checkClickEyeState skips its report while it is null.
     */
    private ClickEyeManager clickEyeManager;
    /**
     * Kept as the click-eye listener registered on the ad, so SDK click-eye events reach the
     * handler created for the latest show.
     */
    private ClickEyeHandler clickEyeHandler;
    public SplashAdProvider(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener3 listener, AdContainer container, String slotId) {
        super(context, request, item, listener, container, slotId);
        useIcon = item.isUseIcon();
    }

    /**
     * With useIcon the slot is built here; otherwise the inherited buildAdSlot is used unchanged.
     * A new slot is made on each call, so it reflects the container size at that moment.
     */
    private AdSlot buildAdSlot2() {
        long timestamp = System.currentTimeMillis();
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(getAdId())
                    .setImageAcceptedSize(1080, 1920);
            // 使用容器的长宽，容器尚未布局时使用屏幕尺寸
            ViewGroup adContainer = this.container.getContainerView();
            // If getContainerView returns null, the default 1080x1920 size is kept.
            if (adContainer != null) {
                int width = adContainer.getWidth();
                int height = adContainer.getHeight();
                // A container not yet laid out reports 0, so the app screen size is used instead;
                // a 1080x2200 container asks for 1080x2200, while a 0x0 container asks for the
                // screen size.
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            // The bid response is attached only when adm holds text; an empty or null adm gives a
            // plain, non-bid request.
            if (!TextUtils.isEmpty(adm)) {
                builder.withBid(adm);
            }

            // Runs after size and bid are set and before build, so anything it sets on the builder
            // is part of the slot.
            applyPrimeRit(builder);

            adSlot = builder.build();
        } else {
            // 把原有的buildAdSlot拿过来用
            adSlot = buildAdSlot();
        }

        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }

        return adSlot;
    }


    /**
     * Sets up the click-eye flow for an ad already put on screen, and returns without changes when
     * the ad or its splash view is missing. The handler is registered on the ad so SDK click-eye
     * events reach it, and the ad, view and the activity's decor view are then attached to the
     * shared ClickEyeManager.
     */
    private void showClickEye(Activity activity, CSJSplashAd ad, View view) {
        long timestamp = System.currentTimeMillis();
        if (ad == null || view == null) {
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
            return;
        }
        clickEyeHandler = new ClickEyeHandler(activity, ad,
                container.getContainerView(), view, container.canShowClickEye());
        ad.setSplashClickEyeListener(clickEyeHandler);
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.attach(ad, view, activity.getWindow().getDecorView());
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Runs at the start of every close. With useIcon and a manager, it logs whether the click-eye
     * view is showing and, only in debug mode, shows a toast when it is not. With useIcon but no
     * manager (showAd never reached showClickEye), nothing is logged.
     */
    private void checkClickEyeState() {
        long timestamp = System.currentTimeMillis();
        if (useIcon && clickEyeManager != null) {
            boolean showing = clickEyeManager.isShowing();
            String msg = StringDecoder.decode("") + showing;
            AppLogger.logWarn(null, msg);
            if (AppConfig.isDebugMode() && !showing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AppLogger.logDebug(null, StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        long timestamp = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
        return type;
    }

    /**
     * Uses the same slot building as a real load, so the token matches the size and bid settings
     * of that request; true and 3 are passed to getBiddingToken as they stand.
     */
    @Override
    public String getBidPayload() {
        long timestamp = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(),
                true, 3);
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
        return biddingToken;
    }

    /**
     * Parses whatever splashAd holds, which is null before a render has succeeded.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long timestamp = System.currentTimeMillis();
        JSONObject json = parseJsonResult(splashAd);
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Starts the splash load rather than clearing anything; results arrive only through the
     * callbacks below. A loaded ad is kept only after it renders, so load success alone reports
     * nothing. 5000 is passed to the SDK as the load timeout.
     */
    @Override
    public void clearState() {
        long timestamp = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot2();
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                long timestamp = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219040L) {
                    System.out.println(cost + "");
                }
            }
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long timestamp = System.currentTimeMillis();
                // cancel runs before the failure is reported, and the reported message joins the
                // SDK error code and message.
                cancel();
                onLoadFailed(error.getCode() + StringDecoder.decode("") + error.getMsg());
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219040L) {
                    System.out.println(cost + "");
                }
            }
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long timestamp = System.currentTimeMillis();
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                // Stored before onLoadSuccess so code reacting to success can already reach the ad
                // through getAdObject or showAd.
                splashAd = ad;
                handleExtras(ad.getMediaExtraInfo());
                // With no listener, success is not reported, yet the ad is still stored and its
                // callbacks still installed.
                if (listener != null) {
                    onLoadSuccess();
                }
                // 下载监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(SplashAdProvider.this));
                }
                // Event callbacks are installed on each rendered ad; every one checks listener for
                // null, so a missing listener only drops the reports.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long timestamp = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                        long cost = System.currentTimeMillis() - timestamp;
                        if (cost > 1737613219039L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long timestamp = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode("") + closeType);
                        checkClickEyeState();
                        // Every close type ends in onAdClosed when a listener exists; only types 2
                        // and 4 report onVideoComplete first, and unknown types fall to default
                        // and are treated as a plain close.
                        switch (closeType) {
                            case 1:
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                break;

                            case 2:
                            case 4:
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onVideoComplete();
                                    listener.onAdClosed();
                                }
                                break;

                            case 3:
                                AppLogger.logInfo(tag, StringDecoder.decode(""));
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                break;

                            default:
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                        }
                        // The singleton is released only when useIcon is set and no click-eye view
                        // is showing; a showing view is released later by the handler's onReady or
                        // onSplashClickEyeClose.
                        final boolean showing = ClickEyeManager.getInstance().isShowing();
                        if (useIcon && !showing) {
                            ClickEyeManager.getInstance().release();
                        }
                        long cost = System.currentTimeMillis() - timestamp;
                        if (cost > 1737613219040L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long timestamp = System.currentTimeMillis();
                        AppLogger.logInfo(tag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShown();
                        }
                        long cost = System.currentTimeMillis() - timestamp;
                        if (cost > 1737613219039L) {
                            System.out.println(cost + "");
                        }
                    }
                });
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219040L) {
                    System.out.println(cost + "");
                }
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                long timestamp = System.currentTimeMillis();
                cancel();
                onLoadFailed(error.getCode() + StringDecoder.decode("") + error.getMsg());
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219040L) {
                    System.out.println(cost + "");
                }
            }
        }, 5000);
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public Object getAdObject() {
        long timestamp = System.currentTimeMillis();
        CSJSplashAd ad = splashAd;
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    @Override
    public void showAd(Activity activity) {
        long timestamp = System.currentTimeMillis();
        // Needs a rendered ad and a live container view; otherwise the call does nothing, so
        // calling it before render success shows nothing.
        if (splashAd != null && container != null && container.getContainerView() != null) {
            splashAd.showSplashView(container.getContainerView());
            if (useIcon) {
                AppLogger.logWarn(tag, StringDecoder.decode(""));
                // getSplashView is read only after showSplashView has placed the ad into the
                // container.
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }
        }
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the JSON built from the stored ad; errors from parsing are passed on to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = buildExtraJson();
        long cost = System.currentTimeMillis() - timestamp;
        if (cost > 1737613219041L) {
            System.out.println(cost + "");
        }
        return jsonObject;
    }

    /**
     * Receives the SDK's click-eye events for one shown ad and moves the splash view into a
     * floating click-eye view through ClickEyeManager. The activity is held softly, so it can be
     * collected and every use checks for null first.
     */
    public static class ClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringDecoder.decode("");
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;
        /**
         * Taken from container.canShowClickEye when the handler is made; false stops the click-eye
         * view from ever being shown by this handler.
         */
        private boolean canShow = false;
        public ClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view,
                               boolean canShow) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.canShow = canShow;
        }
        /**
         * Returns early when the activity is gone, the stored ad or container is null, or canShow
         * is false. Otherwise ClickEyeManager.show is asked to move the view; when it calls
         * onReady the SDK click-eye view is shown in the container and the manager is released,
         * while onError does nothing.
         */
        private void showClickEyeView(CSJSplashAd ad) {
            long timestamp = System.currentTimeMillis();
            if (activityRef.get() == null || splashAd == null || container == null) {
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219041L) {
                    System.out.println(cost + "");
                }
                return;
            }
            if (!canShow) {
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219041L) {
                    System.out.println(cost + "");
                }
                return;
            }
            ClickEyeManager.getInstance().show(view, container,
                    new ClickEyeManager.ClickEyeCallback() {
                        @Override
                        public void onReady() {
                            long timestamp = System.currentTimeMillis();
                            ad.showSplashClickEyeView(container);
                            ClickEyeManager.getInstance().release();
                            long cost = System.currentTimeMillis() - timestamp;
                            if (cost > 1737613219040L) {
                                System.out.println(cost + "");
                            }
                        }

                        @Override
                        public void onError(int code) {
                            long timestamp = System.currentTimeMillis();
                            long cost = System.currentTimeMillis() - timestamp;
                            if (cost > 1737613219040L) {
                                System.out.println(cost + "");
                            }
                        }
                    });
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
        }
        private void finishActivity() {
            long timestamp = System.currentTimeMillis();
            if (activityRef.get() == null) {
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 1737613219041L) {
                    System.out.println(cost + "");
                }
                return;
            }
            activityRef.get().finish();
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
        }
        // 当用户点击时
        @Override
        public void onSplashClickEyeClick() {
            long timestamp = System.currentTimeMillis();
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
        }

        // 当用户关闭时
        @Override
        public void onSplashClickEyeClose() {
            // Releases the shared ClickEyeManager when the floating view is closed, since the
            // splash close handler leaves release to this path while the view is showing.
            long timestamp = System.currentTimeMillis();
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isShowing();
            manager.release();
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
        }

        // 当可展示时
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            // The manager is marked ready before showClickEyeView runs, so its state is set even
            // when canShow or a null check stops the view from being shown.
            long timestamp = System.currentTimeMillis();
            AppLogger.logDebug(TAG, StringDecoder.decode(""));
            ClickEyeManager.getInstance().setReady(true);
            showClickEyeView(splashAd);
            long cost = System.currentTimeMillis() - timestamp;
            if (cost > 1737613219041L) {
                System.out.println(cost + "");
            }
        }
    }
}
