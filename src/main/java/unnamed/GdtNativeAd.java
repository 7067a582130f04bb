/*
 * Loads a single native ad through the NativeUnifiedAD SDK and adapts it to the base wrapper's
 * load, bid, show and lifecycle calls. clearState starts the request. The anonymous listener
 * either stores the first returned ad, reports its eCPM, wraps it as adData and marks the wrapper
 * loaded, or cancels and reports a failure. The nativeAd field stays null until a load succeeds.
 * Every later call that touches it checks for null first, except buildExtraJson, so bid
 * notifications, resume, destroy and style filling do nothing before a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.pack.view.style.NativeAdStyle29;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通原生广告加载器
 */
public class GdtNativeAd extends BaseAdWrapper {

    /**
     * Set only from onADLoaded through setNativeAd.
     */
    private NativeUnifiedADData nativeAd;

    public GdtNativeAd(Context context, AdRequest2 config, PositionConfigBean.PositionConfigItem node, AdListener3 callback, AdContainer container, String adPkg) {
        super(context, config, node, callback, container, adPkg);
    }

    @Override
    public void clearState() {
        // Results arrive on these callbacks after loadData, not as the return value of clearState.
        NativeADUnifiedListener adListener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list only cancels the wrapper; onLoadSuccess and onLoadFailed
                // are both skipped on this path.
                if (list == null || list.isEmpty()) {
                    GdtNativeAd.notifyEmpty(GdtNativeAd.this);
                    return;
                }
                // Only the first entry is used, matching the count of 1 passed to loadData.
                setNativeAd(GdtNativeAd.this, list.get(0));
                // 上传价格
                reportPrice(getNativeAd(GdtNativeAd.this).getECPM(), getNativeAd(GdtNativeAd.this).getECPMLevel());
                saveExtras(getNativeAd(GdtNativeAd.this).getExtraInfo());
                // The AdResult stored as adData is what showAd later attaches its close callback
                // to.
                setShowHelper(GdtNativeAd.this, new AdResult(getNativeAd(GdtNativeAd.this), getAdCode(GdtNativeAd.this), getPositionId(), getPosId(GdtNativeAd.this), getAdListener(GdtNativeAd.this)));
                // The loaded flag is set even when no listener is registered; only the success
                // notification depends on the listener.
                setLoaded(GdtNativeAd.this, true);
                if (getAdCallback(GdtNativeAd.this) != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                sendBidResult("", 0, 3);
                AppLogger.logError(getTag(GdtNativeAd.this), StringDecoder.decode("") + adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());

                // Cancels before dispatching, so the failure message goes out after cancel; it
                // joins the SDK error code and message.
                GdtNativeAd.handleNoAd(GdtNativeAd.this);
                dispatchError(GdtNativeAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        NativeUnifiedAD mAdManager = null;
        // 竞价广告需要传入 requestId
        if (TextUtils.isEmpty(requestId)) {
            // An empty or null requestId picks the three-argument constructor; otherwise the id is
            // passed as the fourth argument.
            mAdManager = new NativeUnifiedAD(context, getAdId(), adListener);
        } else {
            mAdManager = new NativeUnifiedAD(context, getAdId(), adListener, requestId);
        }
        mAdManager.loadData(1);
    }

    public JSONObject buildExtraJson() throws Throwable {
        // Passes nativeAd unchecked, so a call before a successful load hands null to
        // parseResponse.
        return parseResponse(nativeAd);
    }

    @Override
    public boolean isAvailable() {
        // Always true, whether or not an ad has loaded.
        return true;
    }

    @Override
    public void handleResult(String currBid, int highestBid) {
        if (nativeAd != null) {
            AppLogger.logDebug(tag, StringDecoder.decode("") + getPositionId() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + currBid + StringDecoder.decode("") + highestBid);
            nativeAd.sendLossNotification(highestBid, 1, currBid);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The close callback only delegates to its parent; doShowAd runs even when adData is null.
        if (adData != null) {
            adData.setCloseCallback(new AdCallback(listener, null) {
                @Override
                public void onAdClose() {
                    super.onAdClose();
                }
            });
        }
        doShowAd();
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is released if one was loaded.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildExtraJson();
    }

    @Override
    public NativeAdLayout wrapCallback(NativeAdLayout adViewLayout) {
        // Only NativeAdStyle29 layouts receive the app info before the base class wraps the
        // layout.
        if (adViewLayout instanceof NativeAdStyle29) {
            fillStyleInfo((NativeAdStyle29) adViewLayout);
        }
        return super.wrapCallback(adViewLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void requestAd() {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(finalPrice);
        }
    }

    /**
     * Copies version, author, privacy agreement and permissions values from the ad's app info; if
     * the ad or its info is missing, the view is left unchanged.
     */
    public void fillStyleInfo(NativeAdStyle29 nativeAdStyle29) {
        if (nativeAd != null && nativeAd.getAppMiitInfo() != null) {
            nativeAdStyle29.setVersionName(nativeAd.getAppMiitInfo().getVersionName());
            nativeAdStyle29.setAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
            nativeAdStyle29.setPrivacyAgreement(nativeAd.getAppMiitInfo().getPrivacyAgreement());
            nativeAdStyle29.setPermissionsUrl(nativeAd.getAppMiitInfo().getPermissionsUrl());
        }

    }

    /**
     * Static helpers let the anonymous listener read and write instance state. getAdCallback,
     * getLoadListener and getAdListener all return the same listener field, and notifyEmpty and
     * handleNoAd both just call cancel.
     */
    public static void dispatchError(GdtNativeAd gdtNativeAd, String localStringBuilder){
        gdtNativeAd.onLoadFailed(localStringBuilder);
    }

    public static AdListener3 getAdCallback(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.listener;
    }

    public static AdListener3 getLoadListener(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.listener;
    }

    public static String getTag(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.tag;
    }

    public static String getPosId(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.getAdId();
    }

    public static void notifyEmpty(GdtNativeAd gdtNativeAd){
        gdtNativeAd.cancel();
    }

    public static AdListener3 getAdListener(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.listener;
    }

    public static void handleNoAd(GdtNativeAd gdtNativeAd){
        gdtNativeAd.cancel();
    }

    public static NativeUnifiedADData getNativeAd(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.nativeAd;
    }

    public static NativeUnifiedADData setNativeAd(GdtNativeAd gdtNativeAd, NativeUnifiedADData nad){
        gdtNativeAd.nativeAd = nad;
        return nad;
    }

    public static AdData2 setShowHelper(GdtNativeAd gdtNativeAd, AdData2 loadSucceeded){
        gdtNativeAd.adData = loadSucceeded;
        return loadSucceeded;
    }

    /**
     * Returns positionId, while getPosId returns getAdId(); the two are different values passed
     * into AdResult.
     */
    public static String getAdCode(GdtNativeAd gdtNativeAd){
        return gdtNativeAd.positionId;
    }

    /**
     * Like the other setters, returns the value it was given.
     */
    public static boolean setLoaded(GdtNativeAd gdtNativeAd, boolean loadSucceeded){
        gdtNativeAd.loadSucceeded = loadSucceeded;
        return loadSucceeded;
    }
}
