/*
 * Plugs GDT into the AdLoaderFactory interface by passing every request unchanged to
 * AdLoaderFactory2, which picks the loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** GDT's loader table (registered by GdtSourceInitializer): AdLoaderFactory2. */
public class GdtSourceCallback implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                                 AdListener3 listener, AdContainer container, String positionId) {
        // All six arguments pass through as given; this class keeps no state of its own.
        return AdLoaderFactory2.createAdLoader(context, source, item, listener, container, positionId);
    }
}
