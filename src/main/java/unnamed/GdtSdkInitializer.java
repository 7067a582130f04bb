/*
 * Starts the GDTAdSdk once per attempt and reports the outcome to every caller that asked for it.
 * initWithCallback resolves the app id from the factory, applies the global privacy and process
 * settings, then calls initWithoutStart and start. The start listener moves the result onto the
 * main thread when it is not already there before marking the class initialized and notifying
 * callbacks. Callers that arrive while a start is in progress are parked in pendingCallbacks and
 * released together by notifyPendingCallbacks, which also clears initStarted so a later call can
 * start again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkInitializer extends AdRequest2 {

    /**
     * Filled in by initWithCallback; stays null or empty until a factory supplies one.
     */
    private String appId;
    /**
     * Guards against concurrent starts; set by the first caller's compareAndSet and reset in
     * notifyPendingCallbacks after success or failure.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * A HashSet, so a callback that is equal to one already queued is stored once and notified
     * once; access is synchronized on the set itself.
     */
    private final Set<ResultCallback> pendingCallbacks = new HashSet<>();

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getVersionCode() {
        return 30210;
    }

    @Override
    public void setPrivacyAgreed(boolean agreed) {
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        AppLogger.logWarn(null, getTag() + StringDecoder.decode("") + agreed);
    }

    public String getAppIdForLog() {
        AppLogger.logInfo(null, getTag() + StringDecoder.decode("") + appId);
        return appId;
    }

    /**
     * Collects up to three permissions that are not yet granted and requests them together with
     * request code 1024; if all three are granted, no request is made.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }

        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            activity.requestPermissions(permissionArray, 1024);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        // Runtime permission checks exist only from API 23, so the helper annotated for M is
        // called only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions(activity);
        }
    }

    @Override
    public void initWithCallback(Context context, AdPlatformFactory factory, ResultCallback callback) {
        // Only the caller that flips the flag from false to true runs the start sequence. Later
        // callers either queue their callback or, if isInitialized already reports true, get an
        // immediate success.
        if (!initStarted.compareAndSet(false, true)) {
            if (callback != null && !isInitialized()) {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(callback);
                }
                AppLogger.logDebug(null, StringDecoder.decode(""));
            } else if (callback != null) {
                callback.onResult(true, null);
                AppLogger.logDebug(null, StringDecoder.decode(""));
            }
            return;
        }

        // 从 factory 获取 appId
        String keyPrefix = StringDecoder.decode("");
        appId = factory.getAppId();
        // The factory's direct app id wins; only when it is null or empty is the first entry of
        // the extra list under keyPrefix used.
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = factory.getExtraList(keyPrefix);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }

        // Without an app id the SDK cannot be started, so the attempt fails at once and
        // initStarted is reset, letting a later call retry.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            AppLogger.logError(null, StringDecoder.decode(""));
            notifyPendingCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }

        // Global settings must be applied before initWithoutStart so the SDK reads them on start.
        Map<String, Boolean> optimizeInfo = new HashMap<>();
        optimizeInfo.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(optimizeInfo);

        Map<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put(StringDecoder.decode(""), false);
        privacyInfo.put(StringDecoder.decode(""), false);
        // Two more privacy keys are switched off only when AppConfig.isAdReady returns true.
        if (AppConfig.isAdReady()) {
            privacyInfo.put(StringDecoder.decode(""), false);
            privacyInfo.put(StringDecoder.decode(""), false);
        }

        if (AppConfig.isDebugMode()) {
            AppLogger.logInfo(null, StringDecoder.decode("") + privacyInfo.toString());
        }

        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);

        GDTAdSdk.initWithoutStart(context, appId);

        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // A null main looper counts as "not main thread", so the result is handed to
                // TaskExecutor.post instead of run inline.
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                AppLogger.logInfo(null, getTag() + StringDecoder.decode("") + getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") + isMainThread);

                Runnable successRunnable = () -> {
                    // Marked initialized before callbacks run, so any callback that checks
                    // isInitialized sees true.
                    markInitialized();
                    notifyCallback(GdtSdkInitializer.this, true, null, callback);
                };

                if (isMainThread) {
                    successRunnable.run();
                } else {
                    TaskExecutor.post(successRunnable);
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String errorMsg = getTag() + StringDecoder.decode("") + getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") + isMainThread;
                AppLogger.logError(null, errorMsg);

                // Failure never calls markInitialized, so later callers start a fresh attempt
                // rather than receiving a cached success.
                Runnable failRunnable = () -> {
                    notifyCallback(GdtSdkInitializer.this, false, errorMsg, callback);
                };

                if (isMainThread) {
                    failRunnable.run();
                } else {
                    TaskExecutor.post(failRunnable);
                }
            }
        });
    }

    /**
     * Static bridge used by the anonymous start listener to reach the private notifier.
     */
    public static void notifyCallback(GdtSdkInitializer initializer, boolean success, String errorMsg,
            ResultCallback callback) {
        initializer.notifyPendingCallbacks(success, errorMsg, callback);
    }

    public static String getAppId(GdtSdkInitializer initializer) {
        return initializer.appId;
    }

    private void notifyPendingCallbacks(boolean success, String errorMsg, ResultCallback callback) {
        if (AppConfig.isDebugMode()) {
            boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AppLogger.logInfo(null, getTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread);
        }

        // Reset before notifying, so a callback that calls initWithCallback again starts a new
        // attempt instead of being queued into the set being cleared below.
        initStarted.set(false);

        // The starting caller is told first, then every queued caller with the same success flag
        // and message.
        if (callback != null) {
            callback.onResult(success, errorMsg);
        }

        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (ResultCallback cb : pendingCallbacks) {
                    cb.onResult(success, errorMsg);
                }
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public boolean isSuccessCode(int code) {
        return code == 6;
    }

    @Override
    public boolean isRetryableCode(int code) {
        // Code 6 counts as both success and retryable, while code 12 is retryable only.
        return code == 6 || code == 12;
    }

    @Override
    public void initSdk(Context context, AdPlatformFactory factory) {
        AppLogger.logDebug(null, StringDecoder.decode(""));
        initWithCallback(context, factory, null);
    }
}
