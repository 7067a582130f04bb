/*
 * An immutable wrapper around one high-eCPM position config item. The item is set at construction
 * and read back through getResponse, and the class holds no other state.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/** A pool item handed to a controller: the pool's position config and whether its request succeeded. */
public class AdConfig {
    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem response;

    public AdConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem response) {
        this.response = response;
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResponse() {
        return response;
    }
}
