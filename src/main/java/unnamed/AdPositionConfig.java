/*
 * Plain data object mapped from and to JSON: the top-level fields and nested classes mirror the
 * config's structure, and only AdRequestParams.createDefault and PlacementItem.setEnabled carry
 * code. Lists, Integer, Double and nested objects stay null when the JSON omits them, so readers
 * must check them, while int and boolean fields fall back to 0 and false.
 */
package unnamed;

import java.util.List;

/**
 * The SDK's global ad config (GlobalConfigRequester), cached by AdPositionCache as JSON (fastjson).
 */
public class AdPositionConfig {
    /** Request timeout of the position config request, in ms (5000 when unset). */
    public int timeoutMillis;
    /** Minutes a cached loader stays usable when the dynamic cache time is on. */
    public int cacheMinutes;
    /** Positions that must not load ads. */
    public List<String> blockedPositions;
    public List<String> allowedIdList;
    /**
     * Boxed so an absent value (null) can be told apart from 0.
     */
    public Integer randomPercentOverride;
    public String ecpmFloorText;
    public String ecpmCeilText;
    /** JSON of the platforms' app ids (AdSourceIDConfig list). */
    public String policyVersion;
    public String configVersion;
    public int retryLimit;
    public String policyUrl;
    public String extraText;
    /** Root switch (1 = on) and the ids it applies to. */
    public int status;
    public List<String> items;
    public AdSettings adSettings;
    public PlacementGroup placementGroup;
    /** The batch-report settings the config carries. */
    public FloorInfo floorInfo;
    public List<AdRequestParams> requestParams;
    public List<PoolRule> poolRules;
    public List<Group> groups;

    /** Per-position-type settings of a group of sources: their load interval, or off. */
    public static class Item {
        public String id;
        public boolean disabled;
        public int interval;
    }

    public static class Group {
        public String id;
        public List<Item> items;
    }

    /** The waterfall settings of one position type. */
    public static class AdRequestParams {
        public int positionKey;
        public int loaderType;
        public int timeout;
        public int waitTime;

        /**
         * Builds params for a position type that has no entry in the config: a 5000 ms timeout,
         * with every other field left at 0.
         */
        public static AdRequestParams createDefault() {
            AdRequestParams params = new AdRequestParams();
            params.timeout = 5000;
            return params;
        }
    }

    /** Which ad ids a position type may not take from the bottom pools, and which pools it may not use. */
    public static class PoolRule {
        public int positionType;
        public List<String> adIds;
        public List<String> excludedPoolIds;
    }

    public static class PlacementGroup {
        public List<String> whiteList;
        public boolean flagEnabled;
        public int expiryMinutes;
        public List<Threshold> thresholds;
        public List<PlacementItem> items;
        public boolean strategyFlag;
        public boolean blockFlag;
        public boolean bidPolicy;
        public boolean primeRit;
        /**
         * Boxed, so it is null when the config gives no floor.
         */
        public Double floorEcpm;
    }

    public static class PlacementItem {
        public String positionId;
        public List<Integer> adTypes;
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Cached loaders of this ad type must weigh at least minWeight. */
    public static class Threshold {
        public int adType;
        /**
         * A cached loader's weight is compared against this value; e.g. minWeight 2.5 for ad type
         * 6 turns away loaders of that type that weigh 2.4.
         */
        public double minWeight;
    }

    public static class FloorInfo {
        public int eventType;
        public int count;
        public int batchSize;
        public List<String> items;
    }

    /** The ad switches: the page-mode switch rule (0 none, 1 first, 2 price, 3 time, 4 count) and its price thresholds, and the per-type switches. */
    public static class AdSettings {
        /**
         * Reads as 0 (no switch rule) when the JSON omits it.
         */
        public int switchMode;
        /**
         * Both thresholds are boxed and are null when absent, so a price rule has to handle a
         * missing value.
         */
        public Double threshold;
        public Double fallbackThreshold;
        public boolean enabled;
        public boolean splashEnabled;
        public boolean feedEnabled;
        public boolean interstitialEnabled;
        public boolean rewardEnabled;
    }
}
