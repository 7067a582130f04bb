/*
 * Loads one Baidu express (template-rendered) feed ad, renders it, and attaches the rendered view
 * to the host container when shown. loadAd registers an anonymous listener with the native
 * manager; on a non-empty load it keeps the first response, records its price when isFinished() is
 * true, installs an interaction listener and calls render(). Load success is reported to the base
 * loader only from the render-success callback, while empty, failed, no-fill and render-failure
 * results each call onLoadFailed(-1, message) and then finishLoad. showAd and the object accessors
 * then read the shared expressResponse field, and the static helpers give the anonymous listeners
 * access to inherited state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * baidu 信息流（模板渲染）广告加载
 */
public class BaiduFeedAd3 extends BiddingAdLoader {

    /**
     * Created once per loader in the constructor and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first ad of the latest non-empty load and stays null until one arrives, so showAd,
     * getAdObject and createAdObject must cope with null; each non-empty load replaces it.
     */
    private ExpressResponse expressResponse;

    /**
     * Compared with the response's style type in showAd; a match gives the view three quarters of
     * the screen width instead of the full parent width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    /**
     * All arguments go straight to the base loader; the ad id comes from that base state
     * afterwards.
     */
    public BaiduFeedAd3(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String appId) {
        super(context, request, positionConfigItem, adListener, adContainer, appId);
        // Runs after super(...) so getAdId() can read the state the base constructor has already
        // set.
        nativeManager = new BaiduNativeManager(context, getAdId());
    }

    /**
     * Bidding support is decided by the base class; this override only adds the elapsed-time
     * check.
     */
    @Override
    public boolean supportsBidding() {
        // Each method here times its own body in milliseconds and prints the elapsed time only
        // when it exceeds the fixed threshold in the following comparison.
        long startTime = System.currentTimeMillis();
        boolean supported = super.supportsBidding();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return supported;
    }

    /**
     * Starts an asynchronous request; results arrive later through the listener built below, not
     * through a return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        //创建参数建造者
        RequestParameters parameters = buildRequestParameters().build();
        // The app sid is set on the manager before loadExpressAd so the request made at the end of
        // this method carries it.
        nativeManager.setAppSid(AppConfig.getConfig().getAppSid());
        // Every callback refers to the outer loader through BaiduFeedAd3.this and the static
        // helpers, because the anonymous class has its own this.
        BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {

            // Only logs; closing the landing page changes no loader state.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                //回调于ad详情页关闭时
                AppLogger.logInfo(getSlotText(BaiduFeedAd3.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }

            // The SDK error code and message are joined into one text, which is both logged and
            // passed on as the failure message.
            @Override
            public void onNativeFail(int code, String message) {
                long startTime = System.currentTimeMillis();
                String error = code + StringDecoder.decode("") + message;
                AppLogger.logError(getSlotKey(BaiduFeedAd3.this), StringDecoder.decode("") + error);
                // Failure is recorded first with code -1 and finishLoad follows; the same two-step
                // order is used in every failure path of this listener.
                failNative(BaiduFeedAd3.this, error);
                notifyNativeFailed(BaiduFeedAd3.this);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }

            // A successful network load is not yet a success for the loader; success is reported
            // only after render() ends in onAdRenderSuccess.
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSlotTag(BaiduFeedAd3.this), StringDecoder.decode(""));
                // A null list and an empty list are both treated as a failed load, and the early
                // return keeps list.get(0) below from running on them.
                if (list == null || list.size() == 0) {
                    failEmpty(BaiduFeedAd3.this, StringDecoder.decode(""));
                    notifyEmptyLoad(BaiduFeedAd3.this);
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737613221978L) {
                        System.out.println(costTime + "");
                    }
                    return;
                }

                // Only the first response is kept; any further ads in the list are ignored.
                expressResponse = list.get(0);
                // The price is recorded only when isFinished() is true; otherwise no eCPM is set
                // for this response.
                if (isFinished()) {
                    // The ECPM level text from the SDK is turned into a double by the inherited
                    // parsePrice and stored through notifyEcpm.
                    double bidFloor = parsePrice(expressResponse.getECPMLevel());
                    notifyEcpm(BaiduFeedAd3.this, bidFloor);
                }
                // The interaction listener is installed before render() so that render results and
                // later clicks or exposures reach this loader.
                expressResponse.setInteractionListener(
                        new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdClick() {
                                long startTime = System.currentTimeMillis();
                                AppLogger.logError(getSlotRef(BaiduFeedAd3.this), StringDecoder.decode(""));
                                // getClickListener and getClickCallback both read the same
                                // listener field, so this null check guards the call on the next
                                // line.
                                if (getClickListener(BaiduFeedAd3.this) != null) {
                                    getClickCallback(BaiduFeedAd3.this).onAdClicked();
                                }
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1737613221977L) {
                                    System.out.println(costTime + "");
                                }
                            }

                            // Same pattern as clicks: the exposure is forwarded only when a
                            // listener is set, reading the same field twice.
                            @Override
                            public void onAdExposed() {
                                long startTime = System.currentTimeMillis();
                                AppLogger.logError(getSlotIdentifier(BaiduFeedAd3.this), StringDecoder.decode(""));
                                if (getExposureListener(BaiduFeedAd3.this) != null) {
                                    getExposureCallback(BaiduFeedAd3.this).onAdExposed();
                                }
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1737613221977L) {
                                    System.out.println(costTime + "");
                                }
                            }

                            // A render failure is handled like a load failure, so a response that
                            // loaded but could not render is never reported as a success.
                            @Override
                            public void onAdRenderFail(View view, String reason, int code) {
                                long startTime = System.currentTimeMillis();
                                String error = code + StringDecoder.decode("") + reason;
                                AppLogger.logError(getSlotValue(BaiduFeedAd3.this), StringDecoder.decode("") + error);
                                // Uses the same -1 code as the other failure paths, so callers
                                // cannot tell render failures from load failures by code, only by
                                // message.
                                failRender(BaiduFeedAd3.this, error);
                                notifyRenderFailed(BaiduFeedAd3.this);
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1737613221977L) {
                                    System.out.println(costTime + "");
                                }
                            }

                            // The rendered width and height are only logged; the layout size in
                            // showAd is chosen separately from the style type.
                            @Override
                            public void onAdRenderSuccess(View view, float width, float height) {
                                long startTime = System.currentTimeMillis();
                                AppLogger.logError(getSlotName(BaiduFeedAd3.this),
                                        StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                                // onLoadSuccess is called only when a listener is set; with a null
                                // listener a rendered ad produces no success report.
                                if (getRenderListener(BaiduFeedAd3.this) != null) {
                                    onLoadSuccess();
                                }
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1737613221977L) {
                                    System.out.println(costTime + "");
                                }
                            }

                            // Only logs; unlike onAdClick it does not forward anything to the
                            // listener.
                            @Override
                            public void onAdUnionClick() {
                                long startTime = System.currentTimeMillis();
                                AppLogger.logError(getSlotToken(BaiduFeedAd3.this), StringDecoder.decode(""));
                                long endTime = System.currentTimeMillis();
                                long costTime = endTime - startTime;
                                if (costTime > 1737613221977L) {
                                    System.out.println(costTime + "");
                                }
                            }
                        });
                // Rendering is asynchronous and finishes in onAdRenderSuccess or onAdRenderFail
                // above.
                expressResponse.render();
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }

            // Handles no-fill results with the same record-then-finish order as onNativeFail.
            @Override
            public void onNoAd(int code, String message) {
                long startTime = System.currentTimeMillis();
                String error = code + StringDecoder.decode("") + message;
                AppLogger.logError(getSlotLabel(BaiduFeedAd3.this), StringDecoder.decode("") + error);
                // The SDK code is kept only inside the message text; the code passed on is -1.
                failNoAd(BaiduFeedAd3.this, error);
                notifyNoAd(BaiduFeedAd3.this);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }

            // Video download results are logged only and do not change the loader state.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSlotId(BaiduFeedAd3.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(getSlotCode(BaiduFeedAd3.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737613221978L) {
                    System.out.println(costTime + "");
                }
            }
        };
        // The request is issued last, after the listener is complete, so every callback above is
        // in place before any result can arrive.
        nativeManager.loadExpressAd(parameters, expressAdListener);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Always returns FEED whatever was loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return type;
    }

    /**
     * Expects a prior successful load and render; each failing precondition is reported through
     * notifyFailure with code -100 instead of throwing.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Both a missing response and one the SDK reports as no longer available lead to the outer
        // failure branch.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();

            // The container view is looked up again when adding, so both checks are needed to
            // avoid adding a null view or adding to a null parent.
            if (container.getContainerView() != null && expressAdView != null) {

                //获取信息流广告样式
                int styleType = expressResponse.getStyleType();
                ViewGroup.LayoutParams params;
                // Example: on a 1080-pixel-wide screen a matching style gets 1080 * 3 / 4 = 810
                // pixels; multiplying before the integer division keeps the full precision. Any
                // other style fills the parent width.
                if (styleType == EXPRESS_STYLE_TYPE) {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    params = new ViewGroup.LayoutParams(screenWidth * 3 / 4,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }


                // The activity is bound before the view is added, so interactions with the visible
                // ad already use this activity.
                expressResponse.bindInteractionActivity(activity);

                //添加广告视图到容器
                container.getContainerView().addView(expressAdView, params);
            } else {
                // Reached when the response is usable but the container view or the ad view is
                // null.
                notifyFailure(-100, StringDecoder.decode(""));
            }
        } else {
            // Reached when no response has loaded or the loaded one is no longer available.
            notifyFailure(-100, StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns the raw SDK response, or null before any non-empty load.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        ExpressResponse response = expressResponse;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return response;
    }

    /**
     * Reads a named field of the current response by reflection; any reflection failure propagates
     * to the caller through the declared Throwable.
     */
    @Override
    public Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object adObject = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return adObject;
    }

    /**
     * Records a native load failure on the given loader with code -1; notifyNativeFailed is
     * expected to follow.
     */
    public static void failNative(BaiduFeedAd3 baiduFeedAd3,
            String s) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.onLoadFailed(-1, s);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns the loader's listener field, which may be null; the click, render and callback
     * helpers return the same field.
     */
    public static AdListener3 getExposureListener(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    /**
     * Ends the load after a render failure; called after failRender.
     */
    public static void notifyRenderFailed(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.finishLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Records a render failure with code -1, the same code as the other failure helpers.
     */
    public static void failRender(BaiduFeedAd3 baiduFeedAd3, String s) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.onLoadFailed(-1, s);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads the stored response, null until a non-empty load has happened.
     */
    public static ExpressResponse getExpressResponse(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        ExpressResponse mExpressResponse = baiduFeedAd3.expressResponse;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mExpressResponse;
    }

    /**
     * Returns the loader's tag; this and the other getSlot helpers return the same value and are
     * only used as log tags.
     */
    public static String getSlotId(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    public static String getSlotKey(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Reports an empty or null ad list as a failed load with code -1.
     */
    public static void failEmpty(BaiduFeedAd3 baiduFeedAd3,
            String s) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.onLoadFailed(-1, s);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Same listener field as getExposureListener; used as the null check before a click is
     * forwarded.
     */
    public static AdListener3 getClickListener(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    public static String getSlotCode(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Used only as a null check before onLoadSuccess in the render-success callback.
     */
    public static AdListener3 getRenderListener(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    /**
     * Ends the load after a no-fill result; called after failNoAd.
     */
    public static void notifyNoAd(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.finishLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    public static String getSlotTag(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Ends the load after a native failure; called after failNative.
     */
    public static void notifyNativeFailed(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.finishLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Assigns the response on the given loader and returns the argument unchanged, so it can be
     * used inside an expression.
     */
    public static ExpressResponse setExpressResponse(
            BaiduFeedAd3 baiduFeedAd3,
            ExpressResponse expressResponse) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.expressResponse = expressResponse;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return expressResponse;
    }

    public static String getSlotName(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Records a no-fill result with code -1; the SDK's own code exists only inside the message
     * text.
     */
    public static void failNoAd(BaiduFeedAd3 baiduFeedAd3,
            String s) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.onLoadFailed(-1, s);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    public static String getSlotToken(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Used to call onAdExposed once getExposureListener has shown the field is not null.
     */
    public static AdListener3 getExposureCallback(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    public static String getSlotLabel(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Forwards the parsed price to the inherited setBidEcpm; the double from parsePrice is boxed
     * to Double on the way in.
     */
    public static void notifyEcpm(BaiduFeedAd3 baiduFeedAd3,
            Double bidFloor) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.setBidEcpm(bidFloor);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns the same listener field as the other listener helpers.
     */
    public static AdListener3 getRenderCallback(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    public static String getSlotRef(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    public static String getSlotValue(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Used to call onAdClicked after getClickListener has shown the field is not null.
     */
    public static AdListener3 getClickCallback(
            BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener3 mAdListener3 = baiduFeedAd3.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return mAdListener3;
    }

    public static String getSlotText(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }

    /**
     * Ends the load after an empty list; called after failEmpty so the failure is recorded first.
     */
    public static void notifyEmptyLoad(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.finishLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Used as the log tag for exposure events.
     */
    public static String getSlotIdentifier(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd3.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737613221978L) {
            System.out.println(costTime + "");
        }
        return slotId;
    }
}
