/*
 * Obtains a device identifier through the Main SDK, reports it to the server and then releases
 * queued work. init restores a saved key, configures Main and starts queryDeviceId.
 * onQueryIdResult retries once on an empty or all-zero result, then marks the manager ready,
 * notifies the ad slot listener and runs the tasks queued by runWhenReady. A separate path,
 * requestDeviceId, asks Main for a device label and answers the waiting callbacks in
 * onDeviceIdReady. Reporting needs user info; without it, the ID waits in pendingId until
 * retryPendingReport is called.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 设备ID管理器 - 负责设备标识的获取、上报和管理
 */
public class DeviceIdManager2 {
    /**
     * Volatile together with the double-checked lock in getInstance, so another thread never sees
     * a half-built instance.
     */
    private static volatile DeviceIdManager2 instance;
    /**
     * Switches to true only in onQueryIdResult, after the query finishes or gives up; runWhenReady
     * then runs tasks at once instead of queuing them.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    private volatile String deviceId = null;
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * Counts failed queries, so a failed query leads to at most one extra query.
     */
    private int retryCount = 0;
    /**
     * ID held back by handleDeviceId while no user info exists; retryPendingReport sends it later.
     */
    private String pendingId;

    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化设备ID管理器
     */
    public void init(Application application, AdPlatformFactory config) {
        // With an empty title the listener gets (false, null) and nothing else runs, so context
        // stays null and no query starts.
        String title = config.getTitleOrDefault();
        if (TextUtils.isEmpty(title)) {
            ResultListener adSlot = config.getAdSlot();
            if (adSlot != null) {
                adSlot.onResult(false, null);
            }
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }
        // 保存上下文引用
        context = application;
        // 恢复之前成功上报的设备ID
        PreferenceStore2 store = new PreferenceStore2(application, StringDecoder.decode(""));
        // Puts the last successfully reported ID back into the config key before the new query
        // result arrives.
        String lastId = store.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(lastId)) {
            AppConfig.getConfig().setKey(lastId);
        }
        // 初始化第三方设备 ID SDK
        Main.init(application, title);
        Main.setConfig(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        Main.setConfig(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        // 开始获取设备ID
        queryDeviceId();
    }

    /**
     * 重试发送待报告的设备ID
     */
    public void retryPendingReport() {
        // Clearing after the send keeps the same held ID from being sent a second time.
        if (!TextUtils.isEmpty(pendingId)) {
            sendReport(pendingId);
            pendingId = null;
        }
    }

    /**
     * 请求设备ID（带回调）
     */
    public void requestDeviceId(BidCallback<String> callback) {
        // deviceId is set only in onDeviceIdReady, so each call before the first label arrives
        // queues its callback and starts another label query.
        if (deviceId != null) {
            // 已有设备ID，直接回调
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        } else {
            // 等待设备ID获取完成后再回调
            pendingCallbacks.add(callback);
            queryDeviceLabel();
        }
    }

    /**
     * 运行回调（等待准备就绪）
     */
    public void runWhenReady(Runnable runnable) {
        // Tasks added before ready run later in onQueryIdResult, in the order they were added.
        if (ready.get()) {
            if (runnable != null) {
                runnable.run();
            }
        } else if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * 判断设备ID是否为空或无效
     */
    private boolean isEmptyId(String id) {
        // Treats null, empty, or a match with the decoded marker string as no ID.
        return TextUtils.isEmpty(id) || StringDecoder.decode("").equals(id);
    }

    /**
     * 获取设备标签
     */
    private void queryDeviceLabel() {
        long startTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so the measured duration is not affected by changes to the
        // wall clock.
        Main.getDeviceLabel(1, label -> onDeviceIdReady(startTime, label));
    }

    /**
     * 设备ID获取完成后的处理
     */
    private void onDeviceIdReady(long startTime, String id) {
        // 保存设备ID
        deviceId = id;
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean isEmpty = isEmptyId(id);
        AppLogger.logDebug(
                StringDecoder.decode(""),
                new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isEmpty ? "" : ""))
                        .append(StringDecoder.decode(""))
                        .append(id)
                        .append(StringDecoder.decode(""))
                        .append(duration)
                        .append(StringDecoder.decode(""))
                        .toString()
        );

        ReportSender2.sendEvent(StringDecoder.decode(""), id, duration);

        // 回调等待的异步任务
        if (pendingCallbacks.size() > 0) {
            // Every waiting callback gets the same id through onSuccess, even when isEmptyId
            // judged it empty.
            for (BidCallback<String> callback : pendingCallbacks) {
                callback.onSuccess(id);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 获取设备ID
     */
    private void queryDeviceId() {
        long startTime = SystemClock.elapsedRealtime();
        // buildChecksumId may pass null if building the checksum threw an exception.
        Main.getQueryID(
                context,
                AppConfig.getChannelName(),
                buildChecksumId(),
                1,
                id -> onQueryIdResult(startTime, id)
        );
    }

    /**
     * 处理设备ID获取结果
     */
    private void onQueryIdResult(long startTime, String id) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(id)) {
            // 判断设备ID是否有效（不全为 0）
            for (char c : id.trim().toCharArray()) {
                if (c != '0') {
                    isValid = true;
                    break;
                }
            }
        }

        AppLogger.logInfo(
                StringDecoder.decode(""),
                StringDecoder.decode("") + id
        );

        if (!isValid) {
            String errorMsg = StringDecoder.decode("");
            AppLogger.logError(StringDecoder.decode(""), errorMsg);

            if (AppConfig.isDebugMode() && DeviceInfo2.isPhoneStatePermitted(context)) {
                AppLogger.logInfoMaybeFile(null, errorMsg, true);
            }

            // 重试一次
            if (++retryCount <= 1) {
                queryDeviceId();
                return;
            }
        } else {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            handleDeviceId(id);
        }

        // 初始化完成
        long duration = SystemClock.elapsedRealtime() - startTime;
        AppLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + duration + StringDecoder.decode("")
        );
        ReportSender2.sendEvent(StringDecoder.decode(""), AppConfig.getAdManager().getAdManagerKey(), duration);

        // Set before the queued tasks run, so a task that calls runWhenReady runs its new task
        // directly.
        ready.set(true);

        // 通知接入结果
        ResultListener adSlot = AppConfig.getConfig().getAdSlot();
        if (null != adSlot) {
            adSlot.onResult(isValid, AppConfig.getAdManager().getAdManagerKey());
        }

        if (pendingTasks.size() > 0) {
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }

        AdLogHelper.logSwitch(isValid);
    }

    /**
     * 处理设备ID
     */
    private void handleDeviceId(String id) {
        // Only an ID that differs from the current ad manager key is stored and reported; an equal
        // ID just logs a warning.
        if (!id.equals(AppConfig.getAdManager().getAdManagerKey())) {
            AppConfig.getConfig().setKey(id);

            UserSession userSession = ServiceLocator.get(UserSession.class);
            // With no user info yet, the ID is held rather than sent, and this method returns
            // early.
            if (userSession.getUserInfo() == null) {
                // 尚无用户信息，暂存设备 ID
                pendingId = id;
                AppLogger.logWarn(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                return;
            }
            // 向服务器上报设备 ID
            sendReport(id);
        } else {
            AppLogger.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    /**
     * 上报数据给服务器
     */
    private void sendReport(String id) {
        // A successful bind saves the ID through reportResult; an error only logs its network
        // response.
        ServiceLocator.get(UserSession.class).bindWithCode(id, response -> {
            reportResult(id, response);
        }, error -> {
            long startTime = System.currentTimeMillis();
            AppLogger.logInfo(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + error.networkResponse
            );
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737613216495L) {
                System.out.println(duration + "");
            }
        });
    }

    /**
     * 处理设备ID上报结果
     */
    private void reportResult(String id, JSONObject response) {
        // 保存成功上报的设备ID用于以后的比较
        PreferenceStore2 store = new PreferenceStore2(context, StringDecoder.decode(""));
        String lastId = id;
        // The ID is persisted only after a successful bind, so one that failed to send is not
        // restored on the next init.
        store.saveString(StringDecoder.decode(""), lastId);
        AppLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    /**
     * 构建校验ID
     */
    private String buildChecksumId() {
        try {
            // The CRC32 is taken over the concatenated tag and user ID, using the platform default
            // charset bytes. Its value is formatted with the decoded pattern and lowercased, then
            // the plain parts and a decoded suffix are appended.
            String idPart = AppConfig.getDeviceTag() + AppConfig.getUserIdOrDefault(context);
            CRC32 crc32 = new CRC32();
            crc32.update(idPart.getBytes());
            return String.format(
                    StringDecoder.decode(""),
                    crc32.getValue()
            )
                    .toLowerCase() + idPart + StringDecoder.decode("");
        } catch (Exception ignored) {
            // Any exception while building the checksum gives null instead of stopping the query.
            return null;
        }
    }
}
