/*
 * Plain holder for the parsed preload settings: a queue size and a list of position entries. Each
 * entry pairs two ids with two switches, and the switches are read back through getters.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** The preload config: which positions to load ahead, and how many at once. */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
        public boolean cacheEmptyAutoPush;
        public boolean cacheNotEmptyAutoBidding;

        public boolean isCacheEmptyAutoPush() {
            return cacheEmptyAutoPush;
        }

        public boolean isCacheNotEmptyAutoBidding() {
            return cacheNotEmptyAutoBidding;
        }

        @Override
        public String toString() {
            // Joins both ids with a slash, such as "1001/2002", so one log line shows both; a null
            // id prints as "null".
            return adPosId + "/" + vAdPosId;
        }
    }
}
