/*
 * Reports either a received position config or a failure code with its message.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public interface AdEventListener {
    void onConfigReceived(PositionConfigBean bean);
    void onFailed(int retCode, String retMessage);
}
