/*
 * Mutable holder for one ad source's settings: slot, placement, app and source-key identifiers,
 * eCPM, type, priority and the enabled and available flags. Callers fill it through the setters
 * and read it back through the getters, and no method checks or changes what it is given. Several
 * extra getters return the name, placementId or slotId field under other names, so changing one of
 * those fields changes every getter that returns it.
 */
package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

public class AdSource3 {
    private String slotId;
    private double ecpm;
    private AdSourceType type;
    private String name;
    private String placementId;
    private String sourceKey;
    private String appId;
    private int priority;
    /**
     * Boxed and never initialised, so getEnabled returns null until setEnabled is called; callers
     * unboxing it directly would throw.
     */
    private Boolean enabled;
    /**
     * Starts true, so a new source counts as available until setAvailable(false) is called.
     */
    private boolean available = true;

    private int loadCount = 0;
    /**
     * Load states as plain int constants; FAILED is negative so it cannot collide with IDLE (0) or
     * LOADED (1).
     */
    public interface LoadState {
        int IDLE = 0;
        int LOADED = 1;
        int FAILED = -1;
    }

    /* getters -----------------------------------------------------------------------------------*/

    public double getEcpm() {
        return ecpm;
    }

    public AdSourceType getType() {
        return type;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getName() {
        return name;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setType(AdSourceType type) {
        this.type = type;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Returns the same name field as getName; getPlatform and getSourceType below do the same.
     */
    public String getSourceName() {
        return name;
    }

    public String getPlatform() {
        return name;
    }

    public String getSourceType() {
        return name;
    }

    /**
     * Returns placementId, the value set through setPlacementId.
     */
    public String getAdPosId() {
        return placementId;
    }

    /**
     * Returns slotId, the value set through setSlotId.
     */
    public String getUnitId() {
        return slotId;
    }
}
