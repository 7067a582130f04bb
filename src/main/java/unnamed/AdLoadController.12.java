package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdLoadController {
    private static final int FLAG_1 = 0x00000001;
    private static final int FLAG_16 = 0x00000010;
    private static final int FLAG_32 = 0x00000020;
    private static final int FLAG_64 = 0x00000040;
    private static final int FLAG_128 = 0x00000080;
    private static final int FLAG_256 = 0x00000100;
    private static final int FLAG_2048 = 0x00000800;
    public String placementId;
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    private int status;
    private LoadListener listener;
    private Context context;
    private final String positionKey;

    public static class BidCallback implements AdEventListener {
        private final AdLoadController owner;
        private final String logTag;

        public BidCallback(AdLoadController owner, String logTag) {
            this.owner = owner;
            this.logTag = logTag;
        }

        @Override
        public void onFailed(int i, String str) {
            long startMillis = System.currentTimeMillis();
            if(owner == null || owner.isRequesting()){
                long elapsed = System.currentTimeMillis() - startMillis;
                if (elapsed > 1737613216297L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (AdLoadController.getCallback(owner) != null) {
                AdLoadController.getCallback(owner).onFailed(i, str);
            }
            long loadStartTime = owner.getPositionState(logTag).getStartTime();

            if (i == -2) {
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode("") + AdLoadController.getLogTag(owner) + StringDecoder.decode("") + i + " " + str + StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
                AppLogger.logError(null, StringDecoder.decode(""));
            } else {
                AppLogger.logError(null, AdLoadController.getLogTag(owner) + StringDecoder.decode("") + i + " " + str);
            }

            long cost = SystemClock.uptimeMillis() - loadStartTime;
            AppLogger.logInfo(null, StringDecoder.decode("") + AdLoadController.getLogTag(owner) + StringDecoder.decode("") + cost);

            OrderRecord adApi = new OrderRecord();
            adApi.setPageSize(owner.hashCode());
            adApi.setTag(logTag);
            adApi.setOwner(AdLoadController.getLogTag(owner));
            adApi.setTtlMillis(loadStartTime);

            if (owner.isLoadingBlocked()) {
                adApi.setNextFetch(AdLoadController.getLoadTime(owner));
            } else {
                adApi.setNextFetch(SystemClock.uptimeMillis());
            }

            if (owner.isRequested()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if(owner.isLoadingBlocked()){
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isRetryable()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isStale()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else if(owner.isLoaded()){
                adApi.setSummary3(StringDecoder.decode(""));
            } else if (owner.isPaused()) {
                adApi.setSummary3(StringDecoder.decode(""));
            } else {
                adApi.setSummary3(StringDecoder.decode(""));
            }

            adApi.setLevel(i);
            adApi.setNote3(str);
            adApi.setSource(owner.getRequestKey());

            if (AdLoadController.getSceneConfig(owner) != null) {
                adApi.setPayload(AdLoadController.getSceneConfig(owner).getPayload());
            }

            AnalyticsReporter.reportAdComplete(adApi);

            EventReporter2.getInstance(AdLoadController.getContext(owner))
                    .reportAdEvent(3, AdLoadController.getLogTag(owner), "", "", str);

            BackgroundExecutor2.execute(() -> {
                owner.handleFailureMessage(str);
            });

            // Prints the handling time only past a fixed threshold
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1737613216297L) {
                System.out.println(elapsed + "");
            }
        }
    }

}
