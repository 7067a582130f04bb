/*
 * Holds one PositionConfigBean alongside a public enabled flag, which defaults to false and is not
 * read in this class.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class PositionConfigHolder {
    public boolean enabled = false;
    private PositionConfigBean config;

    public void setConfig(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        this.config = config;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215972L) System.out.println(costTime + "ms)");
    }

    @Nullable
    public PositionConfigBean getConfig() {
        long startTime = System.currentTimeMillis();
        // Reading has a side effect: every non-null config gets setUsePresetCache(true) on each
        // call before it is returned. A null config is returned as is.
        if (null != config) {
            config.setUsePresetCache(true);
        }
        PositionConfigBean config2 = config;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737613215972L) System.out.println(costTime + "ms)");
        return config2;
    }
}
