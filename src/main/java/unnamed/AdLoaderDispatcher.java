/*
 * Picks an ad loader for one ad position by checking the request's platform key against one
 * expected channel, compared ignoring case, and leaving the actual choice to AdLoaderRouter.route.
 * A mismatch is logged as an error and yields null. A router that finds no loader also yields
 * null. Each outcome is logged under a tag built from the position id.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂：渠道匹配时按广告位配置创建加载器
 */
public class AdLoaderDispatcher implements AdLoaderFactory {

    private static final String LOG_TAG = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 callback, AdContainer parentContainer, String positionId) {
        long startTime = System.currentTimeMillis();
        String adChannel = "";
        if (adRequest != null) {
            adChannel = adRequest.getPlatformKey();
        }
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        String tag = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        AppLogger.logInfo(tag,
            StringDecoder.decode("") + adChannel + StringDecoder.decode("") + adType);
        if (!adChannel.equalsIgnoreCase(StringDecoder.decode(""))) {
            AppLogger.logError(tag,
                StringDecoder.decode("") + adChannel + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613219014L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // All six arguments are passed on unchanged, so the loader class is chosen entirely inside
        // the router. The result is logged by its simple class name, or as a warning with the ad
        // type when it is null.
        AdLoader loader =
            AdLoaderRouter.route(context, adRequest, positionConfigItem, callback, parentContainer, positionId);
        if (loader != null) {
            AppLogger.logInfo(tag,
                StringDecoder.decode("") + loader.getClass().getSimpleName());
        } else {
            AppLogger.logWarn(tag,
                StringDecoder.decode("") + adType + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613219014L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }
}
