/*
 * Picks the ad adapter for one ad position by its platform key and ad type. A request whose
 * platform key does not match the single supported key gets null, whatever the type. A matching
 * key is then mapped by the position's numeric ad type to an adapter. Each adapter is built with
 * the same six arguments, and unknown types also give null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {
    public static AdLoader createAdLoader(Context context, AdRequest2 adConfig2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer container, String str) {
        BaseAdWrapper drawAdapter;
        long currentTimeMillis = System.currentTimeMillis();
        // A null request becomes an empty key, which fails the match below and yields null.
        String sdkCode = adConfig2 != null ? adConfig2.getPlatformKey() : "";
        // A null position config becomes type -1, which matches no branch and yields null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // only one SDK source is served by this factory
        char c = 65535;
        if (sdkCode.hashCode() == 70423 && sdkCode.equals(StringDecoder.decode("f3xs"))) {
            c = 0;
        }
        if (c != 0) {
            drawAdapter = null;
        } else if (adType == 3) {
            drawAdapter = new NativeExpressFeedAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 22) {
            drawAdapter = new NativeExpressFeedAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 23) {
            drawAdapter = new GdtFullScreenAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 6) {
            drawAdapter = new RewardVideoAdapter2(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 7) {
            drawAdapter = new GdtNativeAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 8) {
            drawAdapter = new SplashAdHandler(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 9) {
            drawAdapter = new InterstitialAdAdapter2(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 10) {
            drawAdapter = new GdtBannerAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 11) {
            drawAdapter = new GdtNativeAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 12) {
            drawAdapter = new InterstitialAdAdapter(context, adConfig2, positionConfigItem, adListener, container, str);
        } else if (adType == 13) {
            drawAdapter = new NativeExpressFeedAd(context, adConfig2, positionConfigItem, adListener, container, str);
        } else {
            drawAdapter = null;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613208957L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return drawAdapter;
    }
}
