/*
 * Pairs two AdTypeEntry values fixed at construction. The constructor does not check them, so
 * either may be null, and neither changes afterwards.
 */
package unnamed;

/** The ad type that was requested and the one that was delivered (AdTypeChecker compares their ids). */
public class AdTypeDetail implements AdTypeInfo {
    private final AdTypeEntry requested;
    private final AdTypeEntry actual;

    public AdTypeDetail(AdTypeEntry requested, AdTypeEntry actual) {
        this.requested = requested;
        this.actual = actual;
    }

    public AdTypeEntry getRequested() {
        return requested;
    }

    public AdTypeEntry getActual() {
        return actual;
    }
}
