/*
 * Mutable record of one position request, carrying identifiers, timings, codes, counts and
 * loaders; tracking code writes it through the setters and reporting code reads it through the
 * getters. Nothing is validated or synchronized, so sharing an instance across threads needs
 * outside locking.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** What a position request did, as AdPositionManager2 tracks it and AnalyticsReporter reports it. */
public class AdRenderParams {
    /**
     * Counts and codes default to 0 and strings to null until they are set, so a report taken
     * early shows those values.
     */
    private int adCount;
    private String appVersion;
    private int cacheCount;
    private int code;
    private long cost;
    private String description;
    private long duration;
    private long endTime;
    private String errorMessage;
    private String extra;
    private String extraInfo;
    private int fillCount;
    private int groupIndex;
    private int imageCount;
    private int interactionType;
    private int loadMode;
    private int materialType;
    private String parentCode;
    private String parentPositionId;
    private String placement;
    private String positionId;
    private String positionName;
    private String region;
    private int renderType;
    private int resultCode;
    private int sceneType;
    private String sdkVersion;
    private int sourceType;
    /**
     * Boxed, unlike the other times, so it stays null until setStartTime is called, and a reader
     * must check it before unboxing.
     */
    private Long startTime;
    private int state;
    private String strategyId;
    private String title;
    private String version;
    private int wrappedSourceType;
    private String adId;
    private long costTime;
    private int fillCode;
    private long initTime;
    private AdLoader loader;
    private AdLoader pendingLoader;
    /**
     * requestTime, initTime, endTime and costTime are plain longs with no clock fixed by this
     * class, which does no arithmetic on them, so the callers set the units.
     */
    private long requestTime;
    private String sessionId;
    private String timeout2Key;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String autoStrategyId;
    private int autoStrategyType;
    private boolean busy;
    private boolean cacheHit;
    private String crowdId;
    private int errorCode;
    private int mode;
    private String pageUrl;
    private int priority;
    private double rate;
    private double ratio2;
    private double ratio3;
    private int resolvedCode;
    private int retryCount;
    private String sourceTag;
    private int statusCode;
    private String stgId;
    private String stgName;
    private int storedCode;
    private int timeout;
    private long timestamp;
    private long uptime;
    private String vAdPosId;
    private String vadPosName;

    public int getAdCount() { return adCount; }
    public String getAppVersion() { return appVersion; }
    public int getCacheCount() { return cacheCount; }
    public int getCode() { return code; }
    public long getCost() { return cost; }
    public String getDescription() { return description; }
    public void setDescription(String value) { this.description = value; }
    public long getDuration() { return duration; }
    public long getEndTime() { return endTime; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String value) { this.errorMessage = value; }
    public String getExtra() { return extra; }
    public String getExtraInfo() { return extraInfo; }
    public int getFillCount() { return fillCount; }
    public int getGroupIndex() { return groupIndex; }
    public int getImageCount() { return imageCount; }
    public int getInteractionType() { return interactionType; }
    public int getLoadMode() { return loadMode; }
    public int getMaterialType() { return materialType; }
    public String getParentCode() { return parentCode; }
    public String getParentPositionId() { return parentPositionId; }
    public String getPlacement() { return placement; }
    public String getPositionId() { return positionId; }
    public void setPositionId(String value) { this.positionId = value; }
    public String getPositionName() { return positionName; }
    public String getRegion() { return region; }
    public int getRenderType() { return renderType; }
    public int getResultCode() { return resultCode; }
    public int getSceneType() { return sceneType; }
    public String getSdkVersion() { return sdkVersion; }
    public int getSourceType() { return sourceType; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long value) { this.startTime = value; }
    public int getState() { return state; }
    public String getStrategyId() { return strategyId; }
    public String getTitle() { return title; }
    public String getVersion() { return version; }
    public int getWrappedSourceType() { return wrappedSourceType; }
    public String getAdId() { return adId; }
    public long getCostTime() { return costTime; }
    public int getFillCode() { return fillCode; }
    public void setFillCode(int value) { this.fillCode = value; }
    public long getInitTime() { return initTime; }
    public AdLoader getLoader() { return loader; }
    public void setLoader(AdLoader value) { this.loader = value; }
    public AdLoader getPendingLoader() { return pendingLoader; }
    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long value) { this.requestTime = value; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String value) { this.sessionId = value; }
    public String getTimeout2Key() { return timeout2Key; }
    public void setAdPosName(String value) { this.adPosName = value; }
    public void setAdPositionType(int value) { this.adPositionType = value; }
    public void setAdPositionTypeName(String value) { this.adPositionTypeName = value; }
    public void setAutoStrategyId(String value) { this.autoStrategyId = value; }
    public void setAutoStrategyType(int value) { this.autoStrategyType = value; }
    public void setBusy(boolean value) { this.busy = value; }
    public void setCacheHit(boolean value) { this.cacheHit = value; }
    public void setCrowdId(String value) { this.crowdId = value; }
    public void setErrorCode(int value) { this.errorCode = value; }
    public void setMode(int value) { this.mode = value; }
    public void setPageUrl(String value) { this.pageUrl = value; }
    public void setPriority(int value) { this.priority = value; }
    public void setRate(double value) { this.rate = value; }
    public void setRatio2(double value) { this.ratio2 = value; }
    public void setRatio3(double value) { this.ratio3 = value; }
    public void setResolvedCode(int value) { this.resolvedCode = value; }
    public void setRetryCount(int value) { this.retryCount = value; }
    public void setSourceTag(String value) { this.sourceTag = value; }
    public void setStatusCode(int value) { this.statusCode = value; }
    public void setStgId(String value) { this.stgId = value; }
    public void setStgName(String value) { this.stgName = value; }
    public void setStoredCode(int value) { this.storedCode = value; }
    public void setTimeout(int value) { this.timeout = value; }
    public void setTimestamp(long value) { this.timestamp = value; }
    public void setUptime(long value) { this.uptime = value; }
    public void setVAdPosId(String value) { this.vAdPosId = value; }
    public void setVadPosName(String value) { this.vadPosName = value; }

    /** Name of a source or material type code, for the report. */
    public String describeType(int type) {
        return String.valueOf(type);
    }
    private int sequenceId;
    public int getSequenceId() { return sequenceId; }
    public void setSequenceId(int value) { this.sequenceId = value; }
}
