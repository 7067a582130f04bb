package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoadController {

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");

    private AdRequest adRequest;

    private final AdPositionManager2 adBeanHandler;

    public String tag;

    private final String positionId;

    private AdContainer adConfig;

    private static final SyncLock SYNC_LOCK = new SyncLock();

    public volatile boolean active;

    /** 启用映射时保存原始键，否则为 null。 */
    private final String appKey;

    private String cacheKey;

    private String adPositionTypeName;

    private long lastLoadTime;

    private final AtomicBoolean destroyed;

    private final Handler mainHandler;

    private Context context;
    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();

    public static final class TimedAdFacade {
        private final AdLoadController manager;

        public TimedAdFacade(AdLoadController manager) {
            super();
            this.manager = manager;
        }

        // 耗时日志阈值
        private static final long THRESH_MS = 1_737_613_216_296L;

        public static boolean checkExpired() {
            long now = System.currentTimeMillis();
            boolean result = getTracker().isExpired();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
            return result;
        }

        public static void updateConfig(JSONObject json) {
            long now = System.currentTimeMillis();
            getTracker().applyConfig(json);
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public static Map<String, String> getParams() {
            long now = System.currentTimeMillis();
            Map<String, String> result = getTracker().getParams();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
            return result;
        }

        public void release() {
            long now = System.currentTimeMillis();
            getEventDispatcher(manager).markHasAd();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public void handleResponse(RuleLookup.AdConfigItem positionConfig) {
            long now = System.currentTimeMillis();
            getEventDispatcher(manager).onConfigUpdate(positionConfig);
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public void reportPrice(double eCPM, String rid, String adBean) {
            long now = System.currentTimeMillis();
            AdPositionState state = manager.getPositionState(adBean);
            OrderRecord record = state.getRecord();
            if (record != null) {
                record.setFactor(eCPM);
                record.setScale2(eCPM);
                record.setLabel3(rid);
                record.setHeadline(rid);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public void reset() {
            long now = System.currentTimeMillis();
            getEventDispatcher(manager).markEmpty();
            long cost = System.currentTimeMillis() - now;
            if (cost > THRESH_MS) System.out.println(cost + "");
        }

        public boolean isReady() {
            long time = System.currentTimeMillis();
            boolean hasPendingLoader = getHasPendingLoader(manager);
            long l = System.currentTimeMillis() - time;
            if (l > THRESH_MS) System.out.println(l + "");
            return hasPendingLoader;
        }
    }

    private static final int FLAG_1 = 1;

    private static final int FLAG_2 = 2;

    private static final int FLAG_4 = 4;

    private static final int FLAG_8 = 8;

    private static final int FLAG_16 = 16;

    private static final int FLAG_32 = 32;

    private static final int FLAG_64 = 64;

    private static final int FLAG_256 = 256;

    public static class BidCallback implements AdEventListener {
        private final String logTag;

        private final AdLoadController owner;

        public BidCallback(AdLoadController owner, String logTag) {
            this.logTag = logTag;
            this.owner = owner;
        }

        /**
         * 处理广告位配置加载失败。
         */
        private void handleBeanFailure(PositionConfigBean positionConfig) {
            long now = System.currentTimeMillis();
            owner.appendLog(positionConfig.getAdPosName());
            if (AdLoadController.getLoadListener(owner) != null) {
                AdLoadController.getLoadListener(owner)
                        .onAdFailed(positionConfig.getAdPosName() + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }
        }

        /**
         * 处理失败（带原因），已请求时重新发起请求。
         */
        private void handleFailureWithInfo() {
            long now = System.currentTimeMillis();
            if (owner.isRequested()) {
                AppLogger.logInfo(AdLoadController.getLogPrefix(owner),
                        StringDecoder.decode(""));
                owner.requestAd(logTag);
            }
            if (AdLoadController.getLoadListener(owner) != null) {
               AdLoadController.getLoadListener(owner).onAdFailed(StringDecoder.decode("")
                       + AdLoadController.getSlotId(owner)
                       +
                       StringDecoder.decode("")
                       + AdLoadController.getFailReason(owner)
                        + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }
        }

        /**
         * 处理失败（只有消息）。
         */
        private void handleFailureMessage(String msg) {
            long now = System.currentTimeMillis();
            owner.appendLog(msg);
            if (AdLoadController.getLoadListener(owner) != null) {
               AdLoadController.getLoadListener(owner).onAdFailed(msg);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1_737_613_216_297L) {
                System.out.println(cost + "");
            }

        }


    }

    public AdLoadController(Context context, @NonNull AdRequest adRequest, AdContainer adConfig, AdListener3 listener) {
        super();
        this.context=context;
        mainHandler=new Handler(Looper.getMainLooper());
        if (AdPositionManager.getInstance().isEnabled(adRequest.getAppKey())) {
            appKey=adRequest.getAppKey();
            positionId =  AdPositionManager. getInstance().resolvePositionId(appKey);
        }else{
            appKey=null;
            positionId= adRequest.getAppKey();
        }
        this.adConfig=adConfig;
        addListener(listener);
        this.adRequest=adRequest;
        cacheKey=StringDecoder.decode("") + positionId;
        destroyed =new AtomicBoolean(false);

        adBeanHandler =new AdPositionManager2(positionId);
        active =false;

    }
}
