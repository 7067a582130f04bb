/*
 * Mutable, unsynchronized bookkeeping for one load key: setStartTime opens a load, setLoaded
 * closes it, and isReady combines the loaded flag with an optional uptime-based expiry. Order
 * records pile up in a list, with the newest kept as the current record. The remaining fields are
 * counters and labels that the owning controller sets and reads.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** The load state of one key (request or position) of a controller, with its records and counts. */
public class AdPositionState {
    private final List<OrderRecord> records = new ArrayList<>();
    /**
     * Starts as an empty record outside the list, so getRecord has a non-null value before the
     * first addRecord.
     */
    private OrderRecord record = new OrderRecord();
    private String adPositionTypeName;
    private long startTime;
    private long lastStartTime;
    private long expireTime;
    private long timeoutMillis;
    private boolean loaded;
    private boolean loading;
    private boolean locked;
    /**
     * Defaults to true, so a new state notifies until setNotify(false) is called.
     */
    private boolean notify = true;
    private int showCount;
    private int clickCount;
    private int count;
    private int index;
    private int rank;
    private int value;
    private String label;

    /**
     * Appends the record and makes it the one getRecord and getOrderRecord return.
     */
    public void addRecord(OrderRecord orderRecord) {
        records.add(orderRecord);
        record = orderRecord;
    }

    public OrderRecord getRecord() { return record; }
    public OrderRecord getOrderRecord() { return record; }
    public List<OrderRecord> getRecords() { return records; }

    /**
     * Opening a new load moves the previous start into lastStartTime and clears loaded, so isReady
     * is false until setLoaded(true); the same value goes to timeoutMillis. Example: starts at
     * 1000 and then 5000 leave lastStartTime 1000 and startTime 5000.
     */
    public void setStartTime(long startTime) {
        this.lastStartTime = this.startTime;
        this.startTime = startTime;
        this.timeoutMillis = startTime;
        this.loading = true;
        this.loaded = false;
    }

    public long getStartTime() { return startTime; }
    public long getLastStartTime() { return lastStartTime; }
    /** When the current load started (uptime), the base of its duration. */
    public long getTimeoutMillis() { return timeoutMillis; }

    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }

    /**
     * An expireTime of 0 or less means no expiry; otherwise it must be on the
     * SystemClock.uptimeMillis clock, e.g. an expiry of 10000 reads as expired from uptime 10001.
     */
    public boolean isExpired() {
        return expireTime > 0 && SystemClock.uptimeMillis() > expireTime;
    }

    /**
     * Ends the load whatever its outcome and counts it, so count covers every finished load,
     * failed ones included.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.loading = false;
        this.count++;
    }

    public boolean isReady() { return loaded && !isExpired(); }
    public boolean isLoading() { return loading; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean shouldNotify() { return notify; }
    public void setNotify(boolean notify) { this.notify = notify; }
    public int getShowCount() { return showCount; }
    public void setShowCount(int showCount) { this.showCount = showCount; }
    public int getClickCount() { return clickCount; }
    public void setClickCount(int clickCount) { this.clickCount = clickCount; }
    public int getCount() { return count; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }

    /** The position's settings in the global config (whether it may load). */
    private AdPositionConfig.PlacementItem config = new AdPositionConfig.PlacementItem();
    public AdPositionConfig.PlacementItem getConfig() { return config; }
    public void setConfig(AdPositionConfig.PlacementItem config) { this.config = config; }
    private RatioInfo ratioInfo;
    public RatioInfo getRatioInfo() { return ratioInfo; }
    public void setRatioInfo(RatioInfo ratioInfo) { this.ratioInfo = ratioInfo; }
}
