/*
 * A predicate over position config items: true means the item is filtered out.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Decides which configured sources AdLoadDispatcher leaves out. */
public interface AdLoadErrorHandler {
    boolean isFiltered(PositionConfigBean.PositionConfigItem item);
}
