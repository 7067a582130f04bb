/*
 * Loads a single express-rendered feed ad through the TTAdNative SDK, renders it, and later places
 * the rendered view into a host container. clearState builds an AdSlot sized from the container
 * and requests the ad. The load callback keeps the first TTNativeExpressAd, installs an
 * interaction listener and calls render. onRenderSuccess stores the view and its pixel size and
 * reports success, while load or render errors report failure and then call cancel. showAd can
 * only add the view once a render has succeeded and set adView; getBidPayload reuses the same slot
 * builder to fetch a bidding token, and getAdInfo reads extra JSON from the loaded ad by
 * reflection. The static helpers read or write this instance's fields, or forward to inherited
 * methods, for the anonymous listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

import org.json.JSONObject;

/**
 * Feed ad built on CsjBiddingAd whose fields are filled in by the SDK callbacks started in
 * clearState and are read later by showAd and getMediaExtraJson.
 */
public class NativeExpressFeedAd2 extends CsjBiddingAd {

    /**
     * Pixel height of the rendered ad, converted from the SDK's dp value in onRenderSuccess; it
     * stays 0 until a render succeeds, and showAd uses explicit layout params only when it and
     * width are both positive.
     */
    private int height;
    /**
     * Pixel width, set together with height in onRenderSuccess.
     */
    private int width;
    /**
     * Created in onNativeExpressAdLoad and kept here so showAd can attach the same listener to
     * expressAd again.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * First ad from the load result; destroy sets it back to null, after which getMediaExtraJson
     * returns null and showAd skips listener setup.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Rendered view handed over by onRenderSuccess; while it is null, showAd adds nothing to the
     * container.
     */
    private View adView;

    public NativeExpressFeedAd2(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adConfig,
                               AdListener3 adListener, AdContainer container, String rit) {
        super(context, adRequest, adConfig, adListener, container, rit);
    }

    /**
     * Reads the inherited listener field; getAdListenerB through getAdListenerH do the same read,
     * and each is called from a different callback.
     */
    public static AdListener3 getAdListener(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Reports failure through the inherited two-argument onLoadFailed with code -1 and a null
     * message; used when the SDK's load result is null or empty.
     */
    public static void notifyLoadFailed(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        ad.onLoadFailed(-1, null);
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the pixel width and returns the same value back to the caller.
     */
    public static int setWidth(NativeExpressFeedAd2 ad, int width) {
        long _st = System.currentTimeMillis();
        ad.width = width;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return width;
    }

    /**
     * Returns the inherited tag, which onRenderSuccess uses as its log tag.
     */
    public static String getLogTagC(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        String tag = ad.tag;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Forwards the combined code and message to the one-argument onLoadFailed; reportRenderError
     * does the same, and the two differ only in which callback calls them.
     */
    public static void reportLoadError(NativeExpressFeedAd2 ad, String message) {
        long _st = System.currentTimeMillis();
        ad.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getAdListenerC(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void reportRenderError(NativeExpressFeedAd2 ad, String message) {
        long _st = System.currentTimeMillis();
        ad.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getAdListenerB(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Lets showAd-independent code in the load callback fetch the listener it just stored so it
     * can be attached to the SDK ad.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener getExpressInteractionListener(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener listener = ad.expressInteractionListener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getLogTag(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        String tag = ad.tag;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getLogTagB(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        String tag = ad.tag;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener3 getAdListenerD(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getAdListenerE(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener3 getAdListenerF(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getLogTagD(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        String tag = ad.tag;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Written only from onNativeExpressAdLoad; returns its argument unchanged.
     */
    public static TTNativeExpressAd setExpressAd(NativeExpressFeedAd2 ad, TTNativeExpressAd expressAd) {
        long _st = System.currentTimeMillis();
        ad.expressAd = expressAd;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return expressAd;
    }

    /**
     * Calls the inherited cancel after the SDK load error has been reported; finishRendering does
     * the same for render failures.
     */
    public static void finishLoading(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        ad.cancel();
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    public static void finishRendering(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        ad.cancel();
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getAdListenerG(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Stores the interaction listener and returns it, so the caller can later read it back through
     * getExpressInteractionListener.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setExpressInteractionListener2(NativeExpressFeedAd2 ad,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        long _st = System.currentTimeMillis();
        ad.expressInteractionListener = listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static int setHeight(NativeExpressFeedAd2 ad, int height) {
        long _st = System.currentTimeMillis();
        ad.height = height;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return height;
    }

    /**
     * Stores the rendered view that showAd later adds to the container.
     */
    public static View setAdView(NativeExpressFeedAd2 ad, View view) {
        long _st = System.currentTimeMillis();
        ad.adView = view;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return view;
    }

    /**
     * Builds the request slot shared by the load path and the bid-token path, so both describe the
     * same width. The dp width starts at 100 and is replaced by the container's inner width in dp,
     * capped at 100. For example, 1080 px minus 24 px padding on each side leaves 1032 px; if
     * pxToDp turns that into 344, min gives 100, while a result of 80 would be kept as 80. The
     * height is passed as 0.
     */
    private AdSlot buildAdSlot5() {
        long _st = System.currentTimeMillis();
        int expressWidth = 100;
        // If the container or its view is missing, or the view has not been laid out yet so the
        // inner width is 0 or less, the default of 100 is kept.
        if (container != null && container.getContainerView() != null) {
            ViewGroup vg = container.getContainerView();
            int targetWidth = vg.getWidth() - vg.getPaddingLeft() - vg.getPaddingRight();
            if (targetWidth > 0) {
                expressWidth = Math.min(DensityUtils.pxToDp(targetWidth), 100);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .supportIconStyle()
                .setExpressViewAcceptedSize(expressWidth, 0);
        // The inherited adm string is attached with withBid only when it is non-empty; a null or
        // empty adm yields a request without it.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // The inherited applyPrimeRit gets a chance to change the builder, and it has to run
        // before build because the slot is fixed once built.
        applyPrimeRit(builder);
        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    /**
     * Returns the stored SDK ad, which may be null before a load or after destroy.
     */
    public static TTNativeExpressAd getExpressAd(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        TTNativeExpressAd expressAd = ad.expressAd;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return expressAd;
    }

    public static AdListener3 getAdListenerH(NativeExpressFeedAd2 ad) {
        long _st = System.currentTimeMillis();
        AdListener3 listener = ad.listener;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Runs the parent cleanup first, then destroys the SDK ad and clears the field, so a second
     * call skips the SDK destroy.
     */
    @Override
    public void destroy() {
        long _st = System.currentTimeMillis();
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always reports this ad as the FEED source type.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long _st = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    /**
     * Builds a fresh slot, so the container width at call time is used, and asks the SDK ad
     * manager for a bidding token; the two extra arguments are passed exactly as written.
     */
    @Override
    public String getBidPayload() {
        long _st = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(
                buildAdSlot5(),
                true,
                5
        );
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * Starts the ad load despite its name: it builds the slot, creates an ad native through the
     * inherited createAdNative2, and returns once the request is made. Outcomes arrive through the
     * listener below, and a successful load goes on to render before success is reported.
     */
    @Override
    public void clearState() {
        long _st = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot5();
        createAdNative2().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                long _st = System.currentTimeMillis();
                reportLoadError(NativeExpressFeedAd2.this, code + StringDecoder.decode("") + message);
                AppLogger.logError(NativeExpressFeedAd2.getLogTagB(NativeExpressFeedAd2.this),
                        StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                finishLoading(NativeExpressFeedAd2.this);
                long elapsed = System.currentTimeMillis() - _st;
                if (elapsed > 1737613219034L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long _st = System.currentTimeMillis();
                // A null or empty list is treated as a failure with code -1 rather than an error
                // message.
                if (ads == null || ads.isEmpty()) {
                    notifyLoadFailed(NativeExpressFeedAd2.this);
                    long elapsed = System.currentTimeMillis() - _st;
                    if (elapsed > 1737613219034L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                AppLogger.logInfo(getLogTag(NativeExpressFeedAd2.this), StringDecoder.decode(""));
                // Only the first ad is used, which matches the slot asking for one ad via
                // setAdCount(1).
                setExpressAd(NativeExpressFeedAd2.this, ads.get(0));
                // The ad's media extra info goes to the inherited handleExtras before rendering
                // starts.
                handleExtras(getExpressAd(NativeExpressFeedAd2.this).getMediaExtraInfo());
                getExpressAd(NativeExpressFeedAd2.this).setDownloadListener(new AdDownloadListener(NativeExpressFeedAd2.this));
                // The listener created here routes clicks, shows and render results back to this
                // instance; it is stored so showAd can attach it again.
                setExpressInteractionListener2(NativeExpressFeedAd2.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long _st = System.currentTimeMillis();
                        // The null check and the call use different accessors, but both read the
                        // same listener field.
                        if (NativeExpressFeedAd2.getAdListenerH(NativeExpressFeedAd2.this) != null) {
                            NativeExpressFeedAd2.getAdListenerB(NativeExpressFeedAd2.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - _st;
                        if (elapsed > 1737613219034L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long _st = System.currentTimeMillis();
                        // Forwards the SDK's impression callback to the listener as onAdShown,
                        // only when a listener is set.
                        if (getAdListener(NativeExpressFeedAd2.this) != null) {
                            NativeExpressFeedAd2.getAdListenerF(NativeExpressFeedAd2.this).onAdShown();
                        }
                        long elapsed = System.currentTimeMillis() - _st;
                        if (elapsed > 1737613219034L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        long _st = System.currentTimeMillis();
                        AppLogger.logError(getLogTagD(NativeExpressFeedAd2.this), StringDecoder.decode("") + s);
                        reportRenderError(NativeExpressFeedAd2.this, i + StringDecoder.decode("") + s);
                        finishRendering(NativeExpressFeedAd2.this);
                        long elapsed = System.currentTimeMillis() - _st;
                        if (elapsed > 1737613219034L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long _st = System.currentTimeMillis();
                        setAdView(NativeExpressFeedAd2.this, view);
                        setWidth(NativeExpressFeedAd2.this, DensityUtils.dp2px(width));
                        setHeight(NativeExpressFeedAd2.this, DensityUtils.dp2px(height));
                        AppLogger.logInfo(getLogTagC(NativeExpressFeedAd2.this), StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                        if (getAdListenerE(NativeExpressFeedAd2.this) != null) {
                            onLoadSuccess();
                        }
                        long elapsed = System.currentTimeMillis() - _st;
                        if (elapsed > 1737613219034L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // The listener has to be attached before render, otherwise the render callbacks
                // would have nowhere to go.
                getExpressAd(NativeExpressFeedAd2.this).setExpressInteractionListener(getExpressInteractionListener(NativeExpressFeedAd2.this));
                // Render finishes through onRenderSuccess or onRenderFail above.
                getExpressAd(NativeExpressFeedAd2.this).render();
                long elapsed = System.currentTimeMillis() - _st;
                if (elapsed > 1737613219034L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shows the rendered ad: without an activity it only logs and returns, because the dislike
     * callback needs one. Otherwise it re-attaches the listeners to the SDK ad and adds the stored
     * view to the container.
     */
    @Override
    public void showAd(Activity activity) {
        long _st = System.currentTimeMillis();
        if (activity == null) {
            AppLogger.logError(tag, NativeExpressFeedAd2.class.getSimpleName() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - _st;
            if (elapsed > 1737613219035L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The download and interaction listeners are set again here, and the dislike callback is
        // bound to this activity.
        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    long _st = System.currentTimeMillis();
                    if (getExpressAd(NativeExpressFeedAd2.this) != null) {
                        ViewUtils.removeFromParent(getExpressAd(NativeExpressFeedAd2.this).getExpressAdView());
                    }
                    if (getAdListenerD(NativeExpressFeedAd2.this) != null) {
                        NativeExpressFeedAd2.getAdListenerG(NativeExpressFeedAd2.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - _st;
                    if (elapsed > 1737613219035L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onCancel() {
                    long _st = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - _st;
                    if (elapsed > 1737613219035L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onShow() {
                    long _st = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - _st;
                    if (elapsed > 1737613219035L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        // The view is added only after a successful render, only while it has no parent, so
        // repeated showAd calls don't hit the IllegalStateException addView throws for an attached
        // view, and only when a container view exists.
        if (adView != null && adView.getParent() == null
                && container != null && container.getContainerView() != null) {
            ViewGroup vg = container.getContainerView();
            // With a stored size such as 1032 x 600 px, the view gets those exact layout params;
            // if either value is 0 it is added with the container's default params.
            if (width > 0 && height > 0) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                vg.addView(adView, lp);
            } else {
                vg.addView(adView);
            }
        }
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when no ad is loaded. Otherwise it follows two nested fields and then a method
     * on the inner object, using names resolved through StringDecoder. Any missing field or method
     * makes ReflectUtils throw, and a result that is not a JSONObject fails the cast; either
     * exception reaches the caller.
     */
    public JSONObject getMediaExtraJson() throws Throwable {
        long _st = System.currentTimeMillis();
        if (expressAd == null) {
            long elapsed = System.currentTimeMillis() - _st;
            if (elapsed > 1737613219035L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // Reads the JSON through two nested private fields of the SDK ad object via reflection
        ReflectUtils csj = ReflectUtils.reflect(expressAd);
        // Each step reflects on the object returned by the step before, so the order of these
        // three reads cannot change.
        Object innerAd = csj.field(StringDecoder.decode("")).get();
        Object innerTarget = ReflectUtils.reflect(innerAd).field(StringDecoder.decode("")).get();
        JSONObject jsonObject = (JSONObject) ReflectUtils.reflect(innerTarget).method(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return jsonObject;
    }

    /**
     * Exposes the reflected media extra JSON as the ad info, which is null when no ad is loaded.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long _st = System.currentTimeMillis();
        JSONObject mediaExtraJson = getMediaExtraJson();
        long elapsed = System.currentTimeMillis() - _st;
        if (elapsed > 1737613219035L) {
            System.out.println(elapsed + "");
        }
        return mediaExtraJson;
    }
}
