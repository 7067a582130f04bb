/*
 * Interface with one factory method. It builds an AdLoader from a context, a request source, a
 * position item, a listener, a container and a position id, or returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A platform's loader table: the loader for a position item of that platform, or null when it has none. */
public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                          AdListener3 listener, AdContainer container, String positionId);
}
