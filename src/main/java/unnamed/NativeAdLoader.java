/*
 * Loads one native ad through the TTAdNative API, either as a plain request or as a bid request
 * when a bid payload (adm) is present. buildAdSlot3 builds the request used both by getBidPayload,
 * which turns it into a bidding token, and by clearState, which starts the asynchronous load. The
 * load callback stores the first returned ad in ttNativeAd and wraps it in adData, or cancels and
 * reports a failure. That stored ad is later read by buildExtraJson and released in destroy, and
 * the static helpers let the anonymous callback reach inherited fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲竞价原生广告
 */
public class NativeAdLoader extends CsjBiddingAd {
    /**
     * The first ad from a successful load; it stays null until onNativeAdLoad receives a non-empty
     * list.
     */
    private TTNativeAd ttNativeAd;

    /**
     * Replaces the inherited adData field; the load callback calls this with a new NativeAdData
     * wrapper.
     */
    public static void setReporter(NativeAdLoader loader, unnamed.AdData2 reporter)
    {
        long start = System.currentTimeMillis();
        loader.adData = reporter;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
    }
    /**
     * Returns the inherited tag, which the load callback uses as the log tag.
     */
    public static String getSlotTag(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        String s = loader.tag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return s;
    }
    /**
     * Stores the ad and returns the same reference it was given.
     */
    public static TTNativeAd setNativeAd(NativeAdLoader loader, TTNativeAd nativeAd)
    {
        long start = System.currentTimeMillis();
        loader.ttNativeAd = nativeAd;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return nativeAd;
    }
    /**
     * Reports failure through the inherited onLoadFailed; the empty-list path of the load callback
     * uses it.
     */
    public static void notifyLoadFailedWrapper(NativeAdLoader loader, String s)
    {
        long start = System.currentTimeMillis();
        loader.onLoadFailed(s);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
    }
    /**
     * Calls the inherited cancel; the load callback runs this before reporting a failure.
     */
    public static void releaseAdWrapper(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        loader.cancel();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
    }
    /**
     * Returns the inherited listener field as it is, which may be null.
     */
    public static AdListener3 getAdListener(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        AdListener3 adlistener3 = loader.listener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return adlistener3;
    }
    public static TTNativeAd getNativeAd(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        TTNativeAd ttnativead = loader.ttNativeAd;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return ttnativead;
    }
    /**
     * Calls onLoadFailed in the same way as notifyLoadFailedWrapper; the onError path uses this
     * one.
     */
    public static void invokeNotifyLoadFailed(NativeAdLoader loader, String s)
    {
        long start = System.currentTimeMillis();
        loader.onLoadFailed(s);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
    }
    public static void invokeReleaseAd(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        loader.cancel();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
    }
    /**
     * The success path reads the listener through this method when it builds NativeAdData.
     */
    public static AdListener3 getListener(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        AdListener3 adlistener3 = loader.listener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return adlistener3;
    }
    /**
     * Same read as getListener; the success path compares the result with null before it notifies.
     */
    public static AdListener3 getListenerOrNull(NativeAdLoader loader)
    {
        long start = System.currentTimeMillis();
        AdListener3 adlistener3 = loader.listener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if(elapsed > 1737613219028L) System.out.println(elapsed+""); 
        return adlistener3;
    }
    /**
     * Passes every argument to CsjBiddingAd, which owns the ad id, adm, tag, listener and adData
     * used below.
     */
    public
    NativeAdLoader(Context context, AdRequest2 adrequest, PositionConfigBean.PositionConfigItem positionconfigitem, AdListener3 adlistener3, AdContainer adcontainer, String s)
    {
        super(context, adrequest, positionconfigitem, adlistener3, adcontainer, s);
    }
    
   

    /**
     * Builds a request for one native ad with the code id from getAdId, deep-link support and a
     * 600x257 accepted image size. Both getBidPayload and clearState call this, so the token and
     * the load describe the same slot.
     */
    private AdSlot buildAdSlot3() {
        long start = System.currentTimeMillis();
        AdSlot.Builder builder = (new AdSlot.Builder())
                .setCodeId(getAdId()).setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // TextUtils.isEmpty is true for null or "", so without an adm payload the slot is built as
        // a plain request with no bid attached.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Runs after withBid and before build, so whatever it sets on the builder is part of the
        // built slot.
        applyPrimeRit(builder);
        AdSlot adslot = builder.build();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
        return adslot;
    }

    /**
     * Returns the SDK's bidding token for a freshly built slot; each call builds a new slot from
     * the current adm.
     */
    @Override
    public String getBidPayload() {
        long start = System.currentTimeMillis();
        String s = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), false, 1);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Starts an asynchronous native ad load and returns at once; the outcome arrives later in one
     * of the two callbacks below.
     */
    @Override
    public void clearState() {
        long start = System.currentTimeMillis();
        AdSlot adslot = buildAdSlot3();
        createAdNative2().loadNativeAd(adslot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                long start = System.currentTimeMillis();
                invokeReleaseAd(NativeAdLoader.this);
                invokeNotifyLoadFailed(NativeAdLoader.this, (new StringBuilder()).append(i).append(StringDecoder.decode("")).append(s).toString());
                long end = System.currentTimeMillis();
                long elapsed = end - start;
                if (elapsed > 1737613219028L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long start = System.currentTimeMillis();
                // A null or empty result is handled like onError: cancel, then report failure.
                if (list == null || list.isEmpty()) {
                    releaseAdWrapper(NativeAdLoader.this);
                    notifyLoadFailedWrapper(NativeAdLoader.this, StringDecoder.decode(""));
                    long end = System.currentTimeMillis();
                    long elapsed = end - start;
                    if (elapsed > 1737613219028L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first ad is kept, which matches the count of 1 set in buildAdSlot3.
                setNativeAd(NativeAdLoader.this, list.get(0));
                // Passes the kept ad's media extra info to the inherited handleExtras before the
                // wrapper is built.
                handleExtras(getNativeAd(NativeAdLoader.this).getMediaExtraInfo());
                // adData is set before onLoadSuccess, so code reached from that call can already
                // see the wrapper.
                setReporter(NativeAdLoader.this, new NativeAdData(getNativeAd(NativeAdLoader.this), getListener(NativeAdLoader.this), NativeAdLoader.this));
                AppLogger.logInfo(getSlotTag(NativeAdLoader.this), StringDecoder.decode(""));
                // With no listener, the ad stays stored but no success is signalled.
                if (getListenerOrNull(NativeAdLoader.this) != null) {
                    onLoadSuccess();
                }
                long end = System.currentTimeMillis();
                long elapsed = end - start;
                if (elapsed > 1737613219028L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Releases the SDK ad only if one was loaded, then runs the parent's cleanup; ttNativeAd
     * itself is not cleared.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the JSONObject from buildExtraJson as a plain Object; any Throwable it throws
     * reaches the caller.
     */
    @Override
    public java.lang.Object getAdInfo()
            throws java.lang.Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonobject = buildExtraJson();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
        return jsonobject;
    }

    /**
     * Hands the current ttNativeAd to the inherited parseJsonResult, so before a successful load
     * it receives null.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonobject = parseJsonResult(ttNativeAd);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
        return jsonobject;
    }

    /**
     * Display is delegated to the inherited doShowAd.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        doShowAd();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737613219028L) {
            System.out.println(elapsed + "");
        }
    }



}
