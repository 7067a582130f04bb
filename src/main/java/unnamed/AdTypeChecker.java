/*
 * Reports whether an ad's requested type id differs from the id of the type it actually got. Only
 * AdTypeDetail values are compared.
 */
package unnamed;

public final class AdTypeChecker {
    public final static boolean isMismatched(AdMeta bidInfo) {
        return compareTypes(bidInfo);
    }

    private final static boolean compareTypes(AdMeta bidInfo) {
        AdTypeInfo adType = bidInfo.getAdType();
        AdTypeDetail meta;
        if (adType instanceof AdTypeDetail) {
            meta = (AdTypeDetail) adType;
        } else {
            meta = null;
        }
        // Null or any other AdTypeInfo leaves meta null, which counts as no mismatch.
        if (meta != null) {
            AdTypeEntry adId = meta.getRequested();
            AdTypeEntry adId2 = meta.getActual();
            return adId.getId() != adId2.getId();
        }
        return false;
    }
}
