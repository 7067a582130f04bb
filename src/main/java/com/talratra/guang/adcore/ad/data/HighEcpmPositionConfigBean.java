/*
 * Each pool item carries its kind in its class: the success and error subclasses add nothing, and
 * isSuccess reads the class instead of a flag. The four lists keep main and bottom pools, success
 * and error, apart.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM pool config: the pools to keep filled ahead of the positions (and the pools to use when
 * their request failed), plus the bottom pools. Parsed with fastjson from the config response and cached.
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One pool: a position config plus how many loaded ads to keep and how fast to refill. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** Fewest cached ads the pool keeps. */
        public int minCacheCount;
        /** Ads loaded per refill step. */
        public int stepCount;
        /** Shortest and longest wait between refill attempts, in seconds. */
        public int minDuration;
        public int maxDuration;
        /** Bids below this eCPM are not taken for the pool. */
        public Double bidLimitEcpm;
        /**
         * Declared on the shared base, so success items carry it as well.
         */
        public String errorMsg;

        /** A pool whose config request succeeded. */
        public boolean isSuccess() {
            // Both error classes must be named because the bottom pool's error class derives from
            // BottomAdPoolConfigItem, not from ErrorPositionConfigItem here. A plain
            // HighEcpmPositionConfigItem, a bottom pool item or either success class gives true.
            return !(this instanceof ErrorPositionConfigItem || this instanceof BottomAdPoolConfig.ErrorPositionConfigItem);
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
