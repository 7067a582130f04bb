/*
 * Plain bean with a no-argument constructor, getters and setters; createTime is 0 until set.
 */
package unnamed;

/** A download ad whose app is not installed yet: the app's package, when it was clicked, and the ad's record (JSON). */
public class PendingEntry {
    private String adId;
    private long createTime;
    private String ad;

    /** An install is waited for until the end of the day of the click. */
    public boolean isExpired() {
        // An unset createTime of 0 is compared too, so such an entry counts as expired unless now
        // falls on that same day.
        return !TimeUtil.isSameDay(createTime, TimeUtil.now());
    }

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getAd() { return ad; }
    public void setAd(String ad) { this.ad = ad; }
}
