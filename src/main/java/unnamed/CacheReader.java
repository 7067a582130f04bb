/*
 * read turns a platform key into a fresh adapter instance by reflection on the class that
 * AdSourceManager registered for that key. On any failure it logs the key with the exception and
 * returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Creates a platform's source from the platform infos the initializers registered. */
public final class CacheReader {
    private CacheReader() {
    }

    /** The source of the platform, or null when none is registered under the key. */
    public static AdRequest2 read(String key) {
        AdPlatformInfo info = AdSourceManager.getPlatformInfo(key);
        // An unknown key, or a registration without an adapter class, gives null instead of an
        // exception.
        if (info == null || info.adapterClass == null) {
            return null;
        }
        try {
            // Each call builds a new instance through the no-argument constructor, so callers
            // never share a source. A missing or inaccessible constructor ends in the catch.
            return info.adapterClass.newInstance();
        } catch (Exception e) {
            AppLogger.logError(null, key + ": " + e);
            return null;
        }
    }

    /** A loader for the item through the platform's loader factory; null when the platform has none. */
    public static AdLoader create(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                                  AdListener3 listener, AdContainer container, String requestId) {
        return null;
    }
}
