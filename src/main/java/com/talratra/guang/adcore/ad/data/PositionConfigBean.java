/*
 * Holds one position's strategy as mutable fields with bare accessors. The only logic is isEmpty,
 * the three checks on autoStrategyType and an item's show-count key. Only bidConfigs starts with a
 * value, so other lists stay null and numbers zero when the JSON leaves them out, and the setter
 * can still set bidConfigs to null. Each PositionConfigItem repeats many of the position's fields
 * under the same names, spells the position id adPositionID, and adds its own platform, ad id,
 * priority, weight and prices.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategy of one ad position as the config server sends it (or as it was cached):
 * the waterfall items ({@link #getAdConfig()}), the bidding items ({@link #getBidConfigs()}) and the
 * position's strategy fields. fastjson reads and writes it through the getters and setters.
 */
public class PositionConfigBean {
    /**
     * Spelled adPositionId here but adPositionID on PositionConfigItem; these are separate
     * properties, and this class does nothing to keep them in step.
     */
    private String adPositionId;
    private String requestId;
    private int adPositionType;
    private String adPositionTypeName;
    private String adPosName;
    private String vAdPosId;
    private String vadPosName;
    private String cpAdPosId;
    private String adKey;
    private String adPoolId;
    private String adPoolName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String ip;
    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int showLimit;
    /**
     * An int, while bidEcpmLimit below is a nullable Double, so only the bidding bound can be
     * absent; a missing ecpmLimit reads as 0.
     */
    private int ecpmLimit;
    /**
     * Boxed, so a position sent without this bound keeps null rather than 0.
     */
    private Double bidEcpmLimit;
    private boolean muted;
    private String autoStrategyId;
    /**
     * Read by the three predicates below: 0, the default, means no auto strategy, 1 and 2 select
     * the two named kinds, and any other positive value still counts as auto.
     */
    private int autoStrategyType;
    private int bidStrategyType;
    private boolean bidStrategy;
    private boolean algStrategy;
    private boolean usePreStg;
    /**
     * False when the JSON leaves it out, as with every boolean here.
     */
    private boolean enableCache;
    private int fillAdTargetNum;
    /**
     * A long holding milliseconds; a missing value reads as 0.
     */
    private long timeoutMillis;
    private String limitStg;
    /**
     * Null rather than empty when absent, so callers have to check before iterating, and the same
     * holds for limitPlatform.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    /**
     * configFromCache, localCacheConfig and usePresetCache are plain flags that only their setters
     * change; no method here reads them.
     */
    private boolean configFromCache;
    private boolean localCacheConfig;
    private boolean usePresetCache;
    private String useLocalStgReason;
    /**
     * Has no initial value, unlike bidConfigs, so it is null until set, and isEmpty allows for
     * that.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /** Never null: the dispatcher walks the bidding items before the waterfall ones. */
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /** A position without any waterfall or bidding item. */
    public boolean isEmpty() {
        // A list counts as empty when it is null or has no items. Example: a null adConfig with an
        // empty bidConfigs gives true, and an empty adConfig with one bidding item gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** A position whose strategy is chosen on the device from an auto-strategy file. */
    /** Auto strategy 1: the server pushes a load when the position's cache is empty. */
    public boolean isCacheEmptyAutoPush() {
        // Matches 1 exactly, so 2 or any other positive type gives false here even though
        // isAutoStrategy is true for it.
        return autoStrategyType == 1;
    }

    /** Auto strategy 2: with a cached ad the position still bids against it. */
    public boolean isCacheNotEmptyAutoBidding() {
        // Matches 2 exactly; the two exact checks never both hold.
        return autoStrategyType == 2;
    }

    public boolean isAutoStrategy() {
        // Any positive type counts, so 1, 2 and any larger value give true, while 0, the default,
        // and negatives give false.
        return autoStrategyType > 0;
    }

    /**
     * Each accessor below only stores or returns its field; none checks, converts or copies, lists
     * included.
     */
    public String getAdPositionId() { return adPositionId; }
    public void setAdPositionId(String adPositionId) { this.adPositionId = adPositionId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public String getAdPosName() { return adPosName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public String getVAdPosId() { return vAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public String getVadPosName() { return vadPosName; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public String getCpAdPosId() { return cpAdPosId; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public String getAdKey() { return adKey; }
    public void setAdKey(String adKey) { this.adKey = adKey; }
    public String getAdPoolId() { return adPoolId; }
    public void setAdPoolId(String adPoolId) { this.adPoolId = adPoolId; }
    public String getAdPoolName() { return adPoolName; }
    public void setAdPoolName(String adPoolName) { this.adPoolName = adPoolName; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getStgName() { return stgName; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getCrowdId() { return crowdId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public int getShowLimit() { return showLimit; }
    public void setShowLimit(int showLimit) { this.showLimit = showLimit; }
    public int getEcpmLimit() { return ecpmLimit; }
    public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
    public Double getBidEcpmLimit() { return bidEcpmLimit; }
    public void setBidEcpmLimit(Double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    /**
     * A boolean getter named with get rather than is; the bean property is still muted.
     */
    public boolean getMuted() { return muted; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public int getAutoStrategyType() { return autoStrategyType; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public int getBidStrategyType() { return bidStrategyType; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
    public boolean isBidStrategy() { return bidStrategy; }
    public void setBidStrategy(boolean bidStrategy) { this.bidStrategy = bidStrategy; }
    public boolean isAlgStrategy() { return algStrategy; }
    public void setAlgStrategy(boolean algStrategy) { this.algStrategy = algStrategy; }
    public boolean isUsePreStg() { return usePreStg; }
    public void setUsePreStg(boolean usePreStg) { this.usePreStg = usePreStg; }
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public long getTimeoutMillis() { return timeoutMillis; }
    public void setTimeoutMillis(long timeoutMillis) { this.timeoutMillis = timeoutMillis; }
    public String getLimitStg() { return limitStg; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public List<String> getLimitAdId() { return limitAdId; }
    public void setLimitAdId(List<String> limitAdId) { this.limitAdId = limitAdId; }
    public List<String> getLimitPlatform() { return limitPlatform; }
    public void setLimitPlatform(List<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public boolean isLocalCacheConfig() { return localCacheConfig; }
    public void setLocalCacheConfig(boolean localCacheConfig) { this.localCacheConfig = localCacheConfig; }
    public boolean isUsePresetCache() { return usePresetCache; }
    public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    /**
     * Returns the stored list itself, so changes a caller makes to it change this position.
     */
    public ArrayList<PositionConfigItem> getAdConfig() { return adConfig; }
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) { this.adConfig = adConfig; }
    public ArrayList<PositionConfigItem> getBidConfigs() { return bidConfigs; }
    /**
     * Stores whatever it is given, null included, and isEmpty still treats a null list as empty.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) { this.bidConfigs = bidConfigs; }

    /**
     * One source of the waterfall: a platform's ad id with its priority tier and price; the loader
     * copies the position's fields into it (PositionConfigLoader.copyBeanToItems).
     */
    public static class PositionConfigItem {
        /**
         * Unlike the position, an item has no requestId, showLimit, bidEcpmLimit, timeoutMillis or
         * limit lists, so those are read from the position, not from the item.
         */
        private String id;
        /**
         * id, adProductID and adType are plain values with no logic here; only adId enters the
         * show-count key.
         */
        private String adProductID;
        private String adPositionID;
        private String adPlatform;
        private String adId;
        private int adType;
        private int priorityS;
        private int weight;
        /**
         * Boxed, so a source without a reported value keeps null, while ecpmPrice below is a
         * primitive that reads 0 when absent.
         */
        private Double thirdEcpm;
        private double ecpmPrice;
        /**
         * A missing value reads as 0, like every int field of the item.
         */
        private int maxShowCount;
        private boolean useIcon;
        private String adPoolId;
        private String vAdPosId;
        private String vadPosName;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * An int like the position's ecpmLimit, with no bidding bound kept beside it on the item.
         */
        private int ecpmLimit;
        private boolean muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
        private boolean usePresetCache;
        private String useLocalStgReason;

        /** Key under which this source's shows are counted against {@link #getMaxShowCount()}. */
        public String getRecordShowCountKey() {
            // Joins the three fields with underscores, and Java string concatenation writes a null
            // field as the text null. Example: adPositionID p1, adPlatform x and adId 42 give
            // p1_x_42, and with adId null the key is p1_x_null.
            return adPositionID + "_" + adPlatform + "_" + adId;
        }

        /**
         * As on the position, these accessors store and return values as given, with no checks or
         * copies.
         */
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getAdProductID() { return adProductID; }
        public void setAdProductID(String adProductID) { this.adProductID = adProductID; }
        public String getAdPositionID() { return adPositionID; }
        public void setAdPositionID(String adPositionID) { this.adPositionID = adPositionID; }
        public String getAdPlatform() { return adPlatform; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public String getAdId() { return adId; }
        public void setAdId(String adId) { this.adId = adId; }
        public int getAdType() { return adType; }
        public void setAdType(int adType) { this.adType = adType; }
        public int getPriorityS() { return priorityS; }
        public void setPriorityS(int priorityS) { this.priorityS = priorityS; }
        public int getWeight() { return weight; }
        public void setWeight(int weight) { this.weight = weight; }
        public Double getThirdEcpm() { return thirdEcpm; }
        public void setThirdEcpm(Double thirdEcpm) { this.thirdEcpm = thirdEcpm; }
        public double getEcpmPrice() { return ecpmPrice; }
        public void setEcpmPrice(double ecpmPrice) { this.ecpmPrice = ecpmPrice; }
        public int getMaxShowCount() { return maxShowCount; }
        public void setMaxShowCount(int maxShowCount) { this.maxShowCount = maxShowCount; }
        public boolean isUseIcon() { return useIcon; }
        public void setUseIcon(boolean useIcon) { this.useIcon = useIcon; }
        public String getAdPoolId() { return adPoolId; }
        public void setAdPoolId(String adPoolId) { this.adPoolId = adPoolId; }
        public String getVAdPosId() { return vAdPosId; }
        public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
        public String getVadPosName() { return vadPosName; }
        public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
        public String getStgId() { return stgId; }
        public void setStgId(String stgId) { this.stgId = stgId; }
        public String getStgName() { return stgName; }
        public void setStgName(String stgName) { this.stgName = stgName; }
        public String getCrowdId() { return crowdId; }
        public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
        public String getModuleId() { return moduleId; }
        public void setModuleId(String moduleId) { this.moduleId = moduleId; }
        public String getModuleName() { return moduleName; }
        public void setModuleName(String moduleName) { this.moduleName = moduleName; }
        public String getCpAdPosId() { return cpAdPosId; }
        public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
        public String getAdPosName() { return adPosName; }
        public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
        public int getAdPositionType() { return adPositionType; }
        public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
        public String getAdPositionTypeName() { return adPositionTypeName; }
        public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
        public int getEcpmLimit() { return ecpmLimit; }
        public void setEcpmLimit(int ecpmLimit) { this.ecpmLimit = ecpmLimit; }
        /**
         * Named with get like the position's getMuted, so the property is still muted.
         */
        public boolean getMuted() { return muted; }
        public void setMuted(boolean muted) { this.muted = muted; }
        public String getIp() { return ip; }
        public void setIp(String ip) { this.ip = ip; }
        public String getAutoStrategyId() { return autoStrategyId; }
        public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
        public int getAutoStrategyType() { return autoStrategyType; }
        public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
        public int getBidStrategyType() { return bidStrategyType; }
        public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
        public boolean isUsePresetCache() { return usePresetCache; }
        public void setUsePresetCache(boolean usePresetCache) { this.usePresetCache = usePresetCache; }
        public String getUseLocalStgReason() { return useLocalStgReason; }
        public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    }
}
