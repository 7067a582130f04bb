/*
 * Splits the bottom pools into success and error lists, like the main pools, so that each item's
 * class records which kind it is.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** The bottom (fallback) ad pools of the high-eCPM config. */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** One bottom pool: a position config and the number of ads it keeps. */
    public static class BottomAdPoolConfigItem extends HighEcpmPositionConfigBean.HighEcpmPositionConfigItem {
        /**
         * A separate field from the inherited minCacheCount, and each of the two is read and
         * written on its own.
         */
        public int minCacheAdCount;
    }

    /**
     * An empty subclass whose class alone marks it, which is what isSuccess tests.
     */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
