/*
 * Holds the figures and names of one load as plain fields with getters and setters, with no logic
 * beyond storing them. A record usually starts from fromConfigBean, which copies a position's
 * config, then gets the rest through setters as the load goes on, and ends in report, which hands
 * the whole object to AnalyticsReporter. Fields keep Java defaults (null, 0, 0.0, false) until
 * set. Some setter names are overloaded onto different fields, so the argument's type decides
 * which field a call changes.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * The statistics record of one ad load (a loader's, or a position's request): what was asked, which source
 * answered, at what price and when. AnalyticsReporter turns it into report events.
 */
public class OrderRecord {
    /**
     * No setter checks, trims or converts its input apart from the int overload of setSummary3, so
     * a value that is set is exactly the value later read, null included.
     */
    private String active;
    private String activeState;
    private String adId;
    /**
     * Primitive fields such as adType and count read 0 before their setter runs, so a 0 cannot be
     * told apart from never set.
     */
    private int adType;
    private String adUnitCode;
    private String alias;
    private String appId;
    private String attachment;
    private String author;
    private String baseUrl;
    /**
     * bidValue is a long and holds whole numbers only, unlike the double fields ecpm, bidPrice and
     * bidEcpm, which are kept separately.
     */
    private long bidValue;
    private String billingAddress;
    private String body;
    private String caption3;
    private String caption4;
    private String category;
    private String code;
    private String code4;
    private String connectionState;
    private int count;
    private String count2;
    private String count3;
    private String count6;
    private String createdAt;
    private String deadline;
    private int description3;
    private String deviceTag;
    private String duration;
    /**
     * ecpm is a primitive double written only by setEcpm and read by getEcpm. It starts at 0.0 and
     * is independent of price, bidPrice and bidEcpm.
     */
    private double ecpm;
    private String elapsed;
    private String elapsedTime;
    private String elapsedTime2;
    private long elapsedTimeOrZero;
    private String enabled;
    private String enabledFlag;
    private long expireTime;
    private String extraParams;
    private String fallbackLabel;
    private String flag;
    private String flagCount;
    private double floorPrice;
    private String footer;
    private String groupId;
    private String header;
    private String host3;
    private String host5;
    private String identity;
    private java.util.List<String> items;
    private java.util.List<String> items2;
    private String kind;
    private String label;
    private String label4;
    private int lastRequestCount;
    /**
     * limit is the boolean that getLimit reads and setLimit(boolean) writes; setLimit(int) writes
     * limitCount instead.
     */
    private boolean limit;
    private long loadDuration;
    private long loadStart;
    private String maxRetriesOrTitle;
    private String memo;
    private String memo2;
    private int mode;
    private String name4;
    private String origin;
    private String packageName;
    private int pageIndex;
    private String pageSize2;
    private String pageSize3;
    private String parentSlotId;
    private String payload;
    private String placement;
    private String platform;
    private String position;
    private int presetBidMode;
    /**
     * price is a boxed Double, so getPrice returns null until setPrice runs, and setPrice(null) is
     * kept; unboxing the result needs a null check.
     */
    private Double price;
    private int priority;
    private int rank;
    private long rate;
    private String rate2;
    private double ratio;
    private String region2;
    private long remainingMillis;
    private String remainingTime;
    private long remainingTtl;
    private String reportFlag;
    private String requestId;
    private String scene;
    private String sceneKey;
    private double score;
    private String sessionId;
    private String showOrder;
    private String slot;
    private String slotAmount;
    private String slotDesc;
    private String slotFlag;
    private String slotHost;
    private String slotId;
    private String slotIdCount;
    private String slotIndex;
    private String slotKey;
    private String slotName;
    private String slotName2;
    private String slotSource;
    private String slotState;
    private String slotTag;
    private String slotType;
    private String slotUrl;
    private String slotUrl2;
    private String source;
    private String sourceId;
    private String sourceName;
    private String sourceName2;
    private String sourceTag;
    private String sourceTag2;
    private String status;
    private String strategyId;
    private String subtotal;
    private String summary4;
    private String target;
    private String timestamp;
    private String title;
    private String title2;
    private String title4;
    private String title5;
    private String totalCount;
    private String url;
    private String url4;
    /**
     * userInfoMap holds a JSONObject reference, and getUserInfoMap returns that same object rather
     * than a copy.
     */
    private org.json.JSONObject userInfoMap;
    private String version2;
    /**
     * visible is read by isVisible and written by setVisible(boolean); the String overload of
     * setVisible fills visibleTag, which getVisible returns.
     */
    private boolean visible;
    private long weight;
    private String adPosId;
    private String adPosName;
    private String adPositionId;
    private int adPositionType;
    private String adPositionTypeName;
    private int bidMode;
    private boolean busy;
    private String caption;
    private String comment;
    private String cpAdPosId;
    private int ecpmLimit;
    private long endUptime;
    private double factor;
    private String headline;
    private String imageUrl;
    private int index;
    private String label2;
    private String label3;
    private int level;
    private List<String> limitAdIds;
    private int limitMode;
    private List<String> limitPlatforms;
    private String limitStg;
    private String logTag;
    private int maxRetries;
    private String moduleName;
    private long nextFetch;
    private String note3;
    private int ownerHash;
    private int pageSize;
    /**
     * positionId is written only by setPositionId. fromConfigBean fills adPositionId and adPosId
     * instead, so getPositionId returns null for a record built there until it is set.
     */
    private String positionId;
    private int recordType;
    private double scale2;
    /**
     * sceneTag is a long, while scene and sceneKey are Strings; each is a separate field.
     */
    private long sceneTag;
    private long startUptime;
    private String summary;
    private String summary2;
    private String summary3;
    private String tag;
    private String tail;
    /**
     * ttl and ttlMillis are separate longs, so setTtl leaves ttlMillis as it was, and setTtlMillis
     * leaves ttl as it was.
     */
    private long ttl;
    private long ttlMillis;
    private String vAdPosId;
    private String vadPosName;
    private String version;
    private boolean visible2;
    private int waitTime;
    /**
     * Getters return the stored field as it is, with no default put in its place, so any String
     * getter may return null.
     */
    public String getActive() { return active; }
    public String getActiveState() { return activeState; }
    public String getAdId() { return adId; }
    public int getAdType() { return adType; }
    /**
     * Only some fields have a setter next to their getter; setters for many other fields come
     * after the getters, further down.
     */
    public void setAdType(int value) { this.adType = value; }
    public String getAdUnitCode() { return adUnitCode; }
    public String getAlias() { return alias; }
    public String getAppId() { return appId; }
    public String getAttachment() { return attachment; }
    public String getAuthor() { return author; }
    public String getBaseUrl() { return baseUrl; }
    public long getBidValue() { return bidValue; }
    public String getBillingAddress() { return billingAddress; }
    public String getBody() { return body; }
    public String getCaption3() { return caption3; }
    public String getCaption4() { return caption4; }
    public String getCategory() { return category; }
    public String getCode() { return code; }
    public String getCode4() { return code4; }
    public String getConnectionState() { return connectionState; }
    public int getCount() { return count; }
    public void setCount(int value) { this.count = value; }
    public String getCount2() { return count2; }
    public String getCount3() { return count3; }
    public String getCount6() { return count6; }
    public String getCreatedAt() { return createdAt; }
    public String getDeadline() { return deadline; }
    public int getDescription3() { return description3; }
    public String getDeviceTag() { return deviceTag; }
    public String getDuration() { return duration; }
    public double getEcpm() { return ecpm; }
    public void setEcpm(double value) { this.ecpm = value; }
    public String getElapsed() { return elapsed; }
    public String getElapsedTime() { return elapsedTime; }
    public String getElapsedTime2() { return elapsedTime2; }
    public long getElapsedTimeOrZero() { return elapsedTimeOrZero; }
    public String getEnabled() { return enabled; }
    /**
     * enabled is a String that is set and read as given; it is never parsed as a boolean.
     */
    public void setEnabled(String value) { this.enabled = value; }
    public String getEnabledFlag() { return enabledFlag; }
    public long getExpireTime() { return expireTime; }
    public String getExtraParams() { return extraParams; }
    public String getFallbackLabel() { return fallbackLabel; }
    public String getFlag() { return flag; }
    public String getFlagCount() { return flagCount; }
    public double getFloorPrice() { return floorPrice; }
    public String getFooter() { return footer; }
    public void setFooter(String value) { this.footer = value; }
    public String getGroupId() { return groupId; }
    public String getHeader() { return header; }
    public String getHost3() { return host3; }
    public String getHost5() { return host5; }
    public String getIdentity() { return identity; }
    public java.util.List<String> getItems() { return items; }
    public java.util.List<String> getItems2() { return items2; }
    public String getKind() { return kind; }
    public String getLabel() { return label; }
    public String getLabel4() { return label4; }
    public int getLastRequestCount() { return lastRequestCount; }
    /**
     * getLimit reports only the boolean field. After setLimit(true) and then setLimit(3) it
     * returns true, and the 3 sits in limitCount.
     */
    public boolean getLimit() { return limit; }
    public void setLimit(boolean value) { this.limit = value; }
    public long getLoadDuration() { return loadDuration; }
    public long getLoadStart() { return loadStart; }
    public String getMaxRetriesOrTitle() { return maxRetriesOrTitle; }
    public String getMemo() { return memo; }
    public String getMemo2() { return memo2; }
    public int getMode() { return mode; }
    public void setMode(int value) { this.mode = value; }
    public String getName4() { return name4; }
    public String getOrigin() { return origin; }
    public String getPackageName() { return packageName; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int value) { this.pageIndex = value; }
    public String getPageSize2() { return pageSize2; }
    public String getPageSize3() { return pageSize3; }
    public String getParentSlotId() { return parentSlotId; }
    public String getPayload() { return payload; }
    public String getPlacement() { return placement; }
    public String getPlatform() { return platform; }
    public String getPosition() { return position; }
    public int getPresetBidMode() { return presetBidMode; }
    public Double getPrice() { return price; }
    public int getPriority() { return priority; }
    public void setPriority(int value) { this.priority = value; }
    public int getRank() { return rank; }
    public void setRank(int value) { this.rank = value; }
    public long getRate() { return rate; }
    public String getRate2() { return rate2; }
    public double getRatio() { return ratio; }
    public String getRegion2() { return region2; }
    public long getRemainingMillis() { return remainingMillis; }
    public String getRemainingTime() { return remainingTime; }
    public long getRemainingTtl() { return remainingTtl; }
    public String getReportFlag() { return reportFlag; }
    public String getRequestId() { return requestId; }
    /**
     * setRequestId overwrites any earlier id, so a record carries one request id at a time.
     */
    public void setRequestId(String value) { this.requestId = value; }
    public String getScene() { return scene; }
    public String getSceneKey() { return sceneKey; }
    public double getScore() { return score; }
    public String getSessionId() { return sessionId; }
    public String getShowOrder() { return showOrder; }
    public String getSlot() { return slot; }
    public String getSlotAmount() { return slotAmount; }
    public String getSlotDesc() { return slotDesc; }
    public String getSlotFlag() { return slotFlag; }
    public String getSlotHost() { return slotHost; }
    public String getSlotId() { return slotId; }
    public String getSlotIdCount() { return slotIdCount; }
    public String getSlotIndex() { return slotIndex; }
    public String getSlotKey() { return slotKey; }
    public String getSlotName() { return slotName; }
    public String getSlotName2() { return slotName2; }
    public String getSlotSource() { return slotSource; }
    public String getSlotState() { return slotState; }
    public String getSlotTag() { return slotTag; }
    public String getSlotType() { return slotType; }
    public String getSlotUrl() { return slotUrl; }
    public String getSlotUrl2() { return slotUrl2; }
    public String getSource() { return source; }
    public String getSourceId() { return sourceId; }
    public String getSourceName() { return sourceName; }
    public String getSourceName2() { return sourceName2; }
    public String getSourceTag() { return sourceTag; }
    public String getSourceTag2() { return sourceTag2; }
    public String getStatus() { return status; }
    public String getStrategyId() { return strategyId; }
    public String getSubtotal() { return subtotal; }
    public String getSummary4() { return summary4; }
    public String getTarget() { return target; }
    public String getTimestamp() { return timestamp; }
    public String getTitle() { return title; }
    public String getTitle2() { return title2; }
    public String getTitle4() { return title4; }
    public String getTitle5() { return title5; }
    public String getTotalCount() { return totalCount; }
    public String getUrl() { return url; }
    public String getUrl4() { return url4; }
    public org.json.JSONObject getUserInfoMap() { return userInfoMap; }
    public String getVersion2() { return version2; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean value) { this.visible = value; }
    public long getWeight() { return weight; }
    /**
     * weight is a long, so an int argument widens without loss.
     */
    public void setWeight(long value) { this.weight = value; }
    /**
     * setAdPosId and setAdPositionId write separate fields; fromConfigBean passes the same config
     * value to both, so the two start equal.
     */
    public void setAdPosId(String value) { this.adPosId = value; }
    public void setAdPosName(String value) { this.adPosName = value; }
    public void setAdPositionId(String value) { this.adPositionId = value; }
    public void setAdPositionType(int value) { this.adPositionType = value; }
    public void setAdPositionTypeName(String value) { this.adPositionTypeName = value; }
    public void setBidMode(int value) { this.bidMode = value; }
    public void setBusy(boolean value) { this.busy = value; }
    public void setCaption(String value) { this.caption = value; }
    public void setComment(String value) { this.comment = value; }
    public void setCpAdPosId(String value) { this.cpAdPosId = value; }
    public void setEcpmLimit(int value) { this.ecpmLimit = value; }
    public void setEndUptime(long value) { this.endUptime = value; }
    public void setFactor(double value) { this.factor = value; }
    public void setHeadline(String value) { this.headline = value; }
    public void setImageUrl(String value) { this.imageUrl = value; }
    public void setIndex(int value) { this.index = value; }
    public void setLabel2(String value) { this.label2 = value; }
    public void setLabel3(String value) { this.label3 = value; }
    public void setLevel(int value) { this.level = value; }
    /**
     * setLimitAdIds and setLimitPlatforms store the caller's List itself, so later changes to that
     * List show in the record.
     */
    public void setLimitAdIds(List<String> value) { this.limitAdIds = value; }
    public void setLimitMode(int value) { this.limitMode = value; }
    public void setLimitPlatforms(List<String> value) { this.limitPlatforms = value; }
    public void setLimitStg(String value) { this.limitStg = value; }
    public void setLogTag(String value) { this.logTag = value; }
    public void setMaxRetries(int value) { this.maxRetries = value; }
    public void setModuleName(String value) { this.moduleName = value; }
    public void setNextFetch(long value) { this.nextFetch = value; }
    public void setNote3(String value) { this.note3 = value; }
    public void setOwnerHash(int value) { this.ownerHash = value; }
    public void setPageSize(int value) { this.pageSize = value; }
    public void setPositionId(String value) { this.positionId = value; }
    public void setRecordType(int value) { this.recordType = value; }
    public void setScale2(double value) { this.scale2 = value; }
    public void setSceneTag(long value) { this.sceneTag = value; }
    public void setStartUptime(long value) { this.startUptime = value; }
    public void setSummary(String value) { this.summary = value; }
    public void setSummary2(String value) { this.summary2 = value; }
    public void setSummary3(String value) { this.summary3 = value; }
    public void setTag(String value) { this.tag = value; }
    public void setTail(String value) { this.tail = value; }
    public void setTtl(long value) { this.ttl = value; }
    public void setTtlMillis(long value) { this.ttlMillis = value; }
    /**
     * setVAdPosId writes vAdPosId and setVadPosName writes vadPosName; the differing capitals are
     * separate names, each matching its own field.
     */
    public void setVAdPosId(String value) { this.vAdPosId = value; }
    public void setVadPosName(String value) { this.vadPosName = value; }
    public void setVersion(String value) { this.version = value; }
    public void setVisible2(boolean value) { this.visible2 = value; }
    public void setWaitTime(int value) { this.waitTime = value; }

    /**
     * The overload is picked by argument type: an int, or an Integer that unboxes, goes to
     * limitCount, and a boolean goes to limit, so setLimit(1) does not make getLimit() true.
     */
    public void setLimit(int value) { this.limitCount = value; }
    /**
     * setVisible("1") fills visibleTag only; isVisible() keeps its earlier boolean, which is false
     * by default.
     */
    public void setVisible(String value) { this.visibleTag = value; }
    /**
     * Writes the same field as setSummary3(String), as decimal text: setSummary3(7) stores "7" and
     * setSummary3(-12) stores "-12". The later call of either overload wins.
     */
    public void setSummary3(int value) { this.summary3 = String.valueOf(value); }
    /**
     * Java allows fields to be declared after the methods that use them. These have no
     * initializers, so they start at 0 and null like the rest.
     */
    private int limitCount;
    private String visibleTag;

    /** A record of a position's request, filled from the position's config. */
    public static OrderRecord fromConfigBean(PositionConfigBean bean) {
        // The record is created before the null check, so a null bean still gives a usable record
        // with default fields rather than null.
        OrderRecord record = new OrderRecord();
        if (bean != null) {
            // Ten values are copied one to one, and the bean's adPositionId is read twice, once
            // for each of the two id fields.
            record.setAdPositionId(bean.getAdPositionId());
            record.setAdPosId(bean.getAdPositionId());
            record.setAdPosName(bean.getAdPosName());
            record.setAdPositionType(bean.getAdPositionType());
            record.setAdPositionTypeName(bean.getAdPositionTypeName());
            record.setVAdPosId(bean.getVAdPosId());
            record.setVadPosName(bean.getVadPosName());
            record.setCpAdPosId(bean.getCpAdPosId());
            record.setModuleName(bean.getModuleName());
            // ecpmLimit is copied as an int. The price, ecpm and source fields stay unset here
            // until the load fills them.
            record.setEcpmLimit(bean.getEcpmLimit());
        }
        return record;
    }

    private String adStyle;
    private long bidFinishTime;
    /**
     * bidPrice is a primitive double, separate from the boxed price and from bidEcpm; setting one
     * leaves the others untouched.
     */
    private double bidPrice;
    private String description;
    private long finishTime;
    private String hint2;
    private String message;
    private String moduleId;
    private String note2;
    private String owner;
    private String placementKey;
    private String region3;
    private String sceneName;
    private int stackTimeout;
    private String stgId;
    public String getAdStyle() { return adStyle; }
    public String getPositionId() { return positionId; }
    /**
     * getVisible returns the String tag, which is null until setVisible(String) runs, whatever
     * isVisible says.
     */
    public String getVisible() { return visibleTag; }
    /**
     * setAdId and several setters after it fill fields that have getters earlier in the class,
     * among them adId, alias, label, label4, payload, sessionId, source, sourceName and title2, so
     * values set here read back there.
     */
    public void setAdId(String value) { this.adId = value; }
    public void setAlias(String value) { this.alias = value; }
    public void setBidFinishTime(long value) { this.bidFinishTime = value; }
    public void setBidPrice(double value) { this.bidPrice = value; }
    public void setDescription(String value) { this.description = value; }
    public void setFinishTime(long value) { this.finishTime = value; }
    public void setHint2(String value) { this.hint2 = value; }
    public void setLabel(String value) { this.label = value; }
    public void setLabel4(String value) { this.label4 = value; }
    public void setMessage(String value) { this.message = value; }
    public void setModuleId(String value) { this.moduleId = value; }
    public void setNote2(String value) { this.note2 = value; }
    public void setOwner(String value) { this.owner = value; }
    public void setPayload(String value) { this.payload = value; }
    public void setPlacementKey(String value) { this.placementKey = value; }
    /**
     * setPrice takes a boxed Double, so a double argument is autoboxed and null clears the price.
     */
    public void setPrice(Double value) { this.price = value; }
    public void setRegion3(String value) { this.region3 = value; }
    public void setSceneName(String value) { this.sceneName = value; }
    public void setSessionId(String value) { this.sessionId = value; }
    public void setSource(String value) { this.source = value; }
    public void setSourceName(String value) { this.sourceName = value; }
    public void setStackTimeout(int value) { this.stackTimeout = value; }
    public void setStgId(String value) { this.stgId = value; }
    public void setTitle2(String value) { this.title2 = value; }

    /** Sends the record as the given event. */
    public void report(String event) {
        // Hands over this record itself, not a snapshot, together with the event name and a fixed
        // 0, so setters called afterwards act on the same object the reporter received.
        AnalyticsReporter.reportAsync(this, 0, event);
    }
    /**
     * region, region2 and region3 are three separate Strings; getRegion and setRegion touch only
     * region.
     */
    private String region;
    /**
     * state holds an AdRenderParams reference as given, and getState returns that same object.
     */
    private AdRenderParams state;
    /**
     * timeout is a long that starts at 0, so a record that never gets setTimeout reads 0.
     */
    private long timeout;
    public String getRegion() { return region; }
    public void setRegion(String value) { this.region = value; }
    public AdRenderParams getState() { return state; }
    public void setState(AdRenderParams value) { this.state = value; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long value) { this.timeout = value; }
    /**
     * setHeader writes the header field that getHeader, earlier in the class, returns.
     */
    public void setHeader(String value) { this.header = value; }
    /**
     * The bid fields are each written by their own setter below. bidEcpm stays apart from ecpm and
     * bidPrice, and bidType is an int.
     */
    private String bidId;
    private int bidType;
    private String bidDspName;
    private double bidEcpm;
    private String winnerName;
    private double winnerPrice;
    private String winnerExtra;
    public void setBidId(String value) { this.bidId = value; }
    public void setBidType(int value) { this.bidType = value; }
    public void setBidDspName(String value) { this.bidDspName = value; }
    public void setBidEcpm(double value) { this.bidEcpm = value; }
    public void setWinnerName(String value) { this.winnerName = value; }
    /**
     * Sets the winner's price and extra together, so setWinnerInfo(2.5, "x") makes winnerPrice 2.5
     * and winnerExtra "x". Neither can be set alone, and winnerName has its own setter.
     */
    public void setWinnerInfo(double price, String extra) { this.winnerPrice = price; this.winnerExtra = extra; }
}
