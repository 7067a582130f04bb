/*
 * Looks up the platform by the request's SDK name and makes its registered factory class by
 * reflection, through the no-argument constructor. It then lets that factory build the loader.
 * Every failed step returns null, so callers get no loader rather than an exception.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Builds the loader for a position item: asks the loader table (AdLoaderFactory) that the item's platform
 * registered with its startup initializer (AdPlatformInfo.callbackClass).
 */
public final class SdkLoaderFactory {
    private SdkLoaderFactory() {
    }

    public static AdLoader create(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                                  AdListener3 listener, AdContainer container, String positionId) {
        if (source == null) {
            return null;
        }
        AdPlatformInfo info = AdSourceManager.getPlatformInfo(source.getSdkName());
        // The class must be an AdLoaderFactory for the cast below. A platform without a class, or
        // with a class of another type, gets null.
        if (info == null || info.callbackClass == null || !AdLoaderFactory.class.isAssignableFrom(info.callbackClass)) {
            return null;
        }
        try {
            // A new factory is made on each call. newInstance needs an accessible no-argument
            // constructor, and a failure there is logged and gives null.
            AdLoaderFactory factory = (AdLoaderFactory) info.callbackClass.newInstance();
            return factory.createLoader(context, source, item, listener, container, positionId);
        } catch (ReflectiveOperationException e) {
            AppLogger.logError(null, info.callbackClass.getName() + ": " + e);
            return null;
        }
    }
}
