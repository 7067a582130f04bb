/*
 * Plain mutable holder of a loader pick; nothing is validated, so names and ids may be null and
 * the price 0 until set.
 */
package unnamed;

/** Which cached loader a preload wants the controller to use: its source, position, id, tier and price. */
public class AdReport {
    private String loaderName;
    private String adPosId;
    private String loaderId;
    private int priority;
    private double price;

    public String getLoaderName() { return loaderName; }
    public void setLoaderName(String loaderName) { this.loaderName = loaderName; }
    public String getAdPosId() { return adPosId; }
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    public String getLoaderId() { return loaderId; }
    public void setLoaderId(String loaderId) { this.loaderId = loaderId; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }

    /**
     * Boxes the stored price, so it never returns null; e.g. a price of 12.5 gives 12.5.
     */
    public Double getEcpm() {
        return price;
    }
}
