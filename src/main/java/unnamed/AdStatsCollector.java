/*
 * Filters a config item only while AdIdFilter.overrideIds is non-empty and AdIdFilter.matches
 * accepts the item's ad id against that list. An empty list filters nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Debug builds: a source whose ad id is on the tester's list (AdIdFilter) is left out. */
public class AdStatsCollector implements AdLoadErrorHandler {
    @Override
    public boolean isFiltered(PositionConfigBean.PositionConfigItem item) {
        return !TextUtils.isEmpty(AdIdFilter.overrideIds) && AdIdFilter.matches(item.getAdId(), AdIdFilter.overrideIds);
    }
}
