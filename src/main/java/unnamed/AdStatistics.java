/*
 * Builds one OrderRecord from a load event's ids and passes it to AnalyticsReporter.reportAdLoad.
 * The singleton holds no state, so every call fills its own record.
 */
package unnamed;

/** Reports a loader's load event (start or result) with the ids it ran under. */
public final class AdStatistics {
    private static final AdStatistics INSTANCE = new AdStatistics();

    private AdStatistics() {
    }

    public static AdStatistics getInstance() {
        return INSTANCE;
    }

    public void reportLoad(boolean success, String sessionId, AdSource3 source, String positionId, String adId,
                           String requestId, int adType, String adStyle, boolean fromCache, long time) {
        OrderRecord record = new OrderRecord();
        record.setSessionId(sessionId);
        // A null source gives a null source name rather than an exception, and the record is still
        // reported.
        record.setSourceName(source != null ? source.getSourceName() : null);
        record.setAdPositionId(positionId);
        record.setAdId(adId);
        record.setRequestId(requestId);
        record.setAdType(adType);
        record.setFinishTime(time);
        AnalyticsReporter.reportAdLoad(record);
    }
}
