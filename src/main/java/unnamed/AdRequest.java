/*
 * Immutable wrapper of one id string; getAdId and getAppKey both return the value given to the
 * constructor, null included.
 */
package unnamed;

/** An app's request for the ads of one position: the position's id (or the app's key of it). */
public class AdRequest {
    private final String adId;

    public AdRequest(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /** The key the app asks with; AdPositionManager may map it to a position id. */
    public String getAppKey() {
        return adId;
    }
}
