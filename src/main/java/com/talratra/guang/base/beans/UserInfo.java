/*
 * Mutable bean holding the user's ids, bound WeChat and Alipay accounts, token and location
 * fields, with no logic beyond getters, setters and toString. Each getter and setter pair defines
 * one bean property, so renaming a pair renames the key it reads and writes.
 */
package com.talratra.guang.base.beans;

/** The SDK user as the user-info service returns it (fastjson bean) and as it is cached. */
public class UserInfo {
    private String userId;
    private String deviceId;
    private String aliUserId;
    /**
     * The boolean fields use is- getters, which bean mapping turns into the properties bindAliFlag
     * and bindWeixinFlag.
     */
    private boolean bindAliFlag;
    private boolean bindWeixinFlag;
    private String weixinName;
    private String weixinOpenId;
    private String weixinUnionId;
    private String headImgUrl;
    /**
     * Plain int whose values aren't mapped here; 0 when unset.
     */
    private int sex;
    private String accessToken;
    private int mustangUserNum;
    private String currentCity;
    private String currentIp;
    /**
     * Both longs are 0 when never set.
     */
    private long currentTimeStamp;
    private long ctime;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAliUserId() { return aliUserId; }
    public void setAliUserId(String aliUserId) { this.aliUserId = aliUserId; }
    public boolean isBindAliFlag() { return bindAliFlag; }
    public void setBindAliFlag(boolean bindAliFlag) { this.bindAliFlag = bindAliFlag; }
    public boolean isBindWeixinFlag() { return bindWeixinFlag; }
    public void setBindWeixinFlag(boolean bindWeixinFlag) { this.bindWeixinFlag = bindWeixinFlag; }
    public String getWeixinName() { return weixinName; }
    public void setWeixinName(String weixinName) { this.weixinName = weixinName; }
    public String getWeixinOpenId() { return weixinOpenId; }
    public void setWeixinOpenId(String weixinOpenId) { this.weixinOpenId = weixinOpenId; }
    public String getWeixinUnionId() { return weixinUnionId; }
    public void setWeixinUnionId(String weixinUnionId) { this.weixinUnionId = weixinUnionId; }
    public String getHeadImgUrl() { return headImgUrl; }
    public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public int getMustangUserNum() { return mustangUserNum; }
    public void setMustangUserNum(int mustangUserNum) { this.mustangUserNum = mustangUserNum; }
    public String getCurrentCity() { return currentCity; }
    public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }
    public String getCurrentIp() { return currentIp; }
    public void setCurrentIp(String currentIp) { this.currentIp = currentIp; }
    public long getCurrentTimeStamp() { return currentTimeStamp; }
    public void setCurrentTimeStamp(long currentTimeStamp) { this.currentTimeStamp = currentTimeStamp; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }

    @Override
    public String toString() {
        // Only the two ids are printed, so the token, WeChat and Alipay fields stay out of any log
        // built from toString.
        return "UserInfo{userId=" + userId + ", deviceId=" + deviceId + "}";
    }
}
