/*
 * Gates a runtime permission request behind a process-wide singleton. The flow combines a direct
 * grant check, a one-day cool-down based on persisted timestamps, a system request through
 * PermissionUtils, and a dialog whose confirm action launches an intent for this app's package.
 * The constructor loads two timestamps from a PreferenceStore2, and saveTime writes the current
 * time back and mirrors it into whichever field its key matches. requestPermission reads
 * lastTipTime to decide whether to ask the system again. A TipScheduler holds the tip text during
 * a request and is dismissed in both result callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 权限请求与引导帮助类（单例）
 * <p>
 * 核心能力：
 * - 权限已授予时直接回调成功；
 * - 24小时内已记录过时间时直接回调拒绝，并弹出引导去设置页的弹窗；
 * - 否则发起系统权限请求，请求后很快同时出现拒绝与永久拒绝时弹出引导去设置页的弹窗。
 */
public class PermissionHelper2 {
    private static PermissionHelper2 instance;
    /**
     * 86,400,000 ms, which fits in an int. The comparison in requestPermission widens it to long.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000; // 24小时毫秒数
    private static final String PREFS_NAME = StringDecoder.decode("");
    /**
     * Milliseconds since the epoch. requestPermission treats a lastTipTime of 0 as never recorded.
     */
    private long lastRequestTime;
    private long lastTipTime;
    /**
     * Holds the current tip text: removeTip sets it and clearTip dismisses it.
     */
    private TipScheduler tipStore;

    /**
     * The timestamps are read only once here. After that, only saveTime keeps the two fields in
     * step with the store.
     */
    private PermissionHelper2() {
        // 初始化偏好存储（使用SdkFacade的上下文）
        PreferenceStore2 prefs = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
        // 从偏好存储中读取已记录的时间
        lastRequestTime = prefs.getLong(StringDecoder.decode(""));
        lastTipTime = prefs.getLong(StringDecoder.decode(""));
        tipStore = new TipScheduler();
    }

    /**
     * 单例获取权限帮助类实例（双重检查）
     */
    public static PermissionHelper2 getInstance() {
        long l = System.currentTimeMillis();
        try {
            // The outer test skips locking once the instance exists. The inner test stops two
            // threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized (PermissionHelper2.class) {
                    if (instance == null) {
                        instance = new PermissionHelper2();
                    }
                }
            }
            return instance;
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 展示引导去设置页的权限弹窗
     * @param activity 当前Activity
     * @param tip 权限用途提示文本
     */
    private void showSettingsTip(Activity activity, String tip) {
        long l = System.currentTimeMillis();
        try {
            // The first Runnable is the confirm action: it shows a toast, then starts an intent
            // whose data Uri combines a decoded scheme with this app's package name. The second
            // Runnable does nothing.
            new PermissionTipDialog(activity).show(
                    StringDecoder.decode(""),
                    tip,
                    new Runnable() {
                        @Override
                        public void run() {
                            long l = System.currentTimeMillis();
                            try {
                                ToastUtils.showLong(StringDecoder.decode(""));
                                Intent intent = new Intent(StringDecoder.decode(""));
                                intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }finally {
                                long cost = System.currentTimeMillis() - l;
                                if (cost > 1737613216512L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            long l = System.currentTimeMillis();
                            try {
                            }finally {
                                long cost = System.currentTimeMillis() - l;
                                if (cost > 1737613216512L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }
                    }
            );
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 通过指定实例展示引导去设置页的权限弹窗
     */
    public static void showPermissionTip(PermissionHelper2 helper, Activity activity, String tip) {
        long l = System.currentTimeMillis();
        try {
            // Delegates to the private showSettingsTip, so helper must be non-null.
            helper.showSettingsTip(activity, tip);
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 获取存储的时间
     *
     * @param key 存储键
     * @return 存储的毫秒级时间戳
     */
    public long getStoredTime(String key) {
        long l = System.currentTimeMillis();
        try {
            // Reads the persisted value on every call instead of returning the cached fields.
            PreferenceStore2 prefs = new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""));
            return prefs.getLong(key);
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 请求权限入口
     * <p>
     * 执行流程：
     * 1. 权限已授予→直接执行onGranted回调；
     * 2. 24小时内已记录过→执行onDenied回调并弹出设置引导；
     * 3. 否则发起系统请求，授予后执行onGranted，拒绝后执行onDenied。
     *
     * @param act       请求权限的Activity
     * @param tip       权限用途提示，为空时使用默认文案
     * @param onGranted 权限授予后回调
     * @param onDenied  权限拒绝后回调
     */
    public void requestPermission(Activity act, String tip, Runnable onGranted, Runnable onDenied) {
        long l = System.currentTimeMillis();
        try {
            /** 权限已授予→直接回调*/
            if (ContextCompat.checkSelfPermission(act, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
                return;
            }
            // 弹窗文案为空时使用默认文案
            String finalTip = TextUtils.isEmpty(tip) ? StringDecoder.decode("") : tip;
            /** 24小时内已记录过→直接回调拒绝并弹出设置引导*/
            if (lastTipTime != 0 && System.currentTimeMillis() - lastTipTime < ONE_DAY_MILLIS) {
                AppLogger.log(PREFS_NAME, StringDecoder.decode(""));
                onDenied.run();
                showSettingsTip(act, finalTip);
                return;
            }
            // Stores the current time under a decoded key before the system prompt appears,
            // whatever the user later chooses. If the key matches one of saveTime's two keys, the
            // matching cached field is updated too.
            saveTime(StringDecoder.decode(""));
            // Puts finalTip into tipStore for the duration of the request; both result callbacks
            // call clearTip.
            removeTip(finalTip);
            // 发起请求后在此时间（毫秒）内返回拒绝时弹出设置引导
            final int CONFIRM_TIMEOUT_THRESHOLD = 500;
            // Captured just before the request, so the elapsed time checked in onDenied covers the
            // whole system-dialog round trip.
            final long requestStart = System.currentTimeMillis();
            PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity activity,
                                PermissionUtils.OnRationaleListener.ShouldRequest request) {
                            long l = System.currentTimeMillis();
                            try {
                                // again(true) continues the request as soon as PermissionUtils
                                // asks for a rationale, so no rationale UI is shown here.
                                request.again(true);
                            }finally {
                                long cost = System.currentTimeMillis() - l;
                                if (cost > 1737613216511L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            long l = System.currentTimeMillis();
                            try {
                                // The tip is dismissed before control passes to the caller's
                                // callback.
                                clearTip();
                                onGranted.run();
                            }finally {
                                long cost = System.currentTimeMillis() - l;
                                if (cost > 1737613216511L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            long l = System.currentTimeMillis();
                            try {
                                clearTip();
                                // A null list and an empty list both count as none.
                                boolean hasDeniedForever = deniedForever != null && deniedForever.size() > 0;
                                boolean hasDenied = denied != null && denied.size() > 0;
                                /** 很快同时返回拒绝与永久拒绝→弹出设置引导*/
                                if (hasDeniedForever && hasDenied
                                        && System.currentTimeMillis() - requestStart < CONFIRM_TIMEOUT_THRESHOLD) {
                                    showPermissionTip(PermissionHelper2.this, act, finalTip);
                                }
                                onDenied.run();
                            }finally {
                                long cost = System.currentTimeMillis() - l;
                                if (cost > 1737613216511L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }
                    }).theme(ScreenUtils::setFullScreen).request();
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 按系统版本上报状态：6.0以下为1，否则为2
     */
    public void reportSdkStatus(Context context) {
        long l = System.currentTimeMillis();
        try {
            // 兼容低版本SDK_INT（<23，即6.0以下）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Runtime permission requests apply only from API 23, so older systems log, get
                // status 1 and return early.
                AppLogger.log(PREFS_NAME, StringDecoder.decode(""));
                AppForegroundManager.getInstance().setStatus(1);
                return;
            }
            // API 23 and above get status 2.
            AppForegroundManager.getInstance().setStatus(2);
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 清理弹窗状态
     */
    public void clearTip() {
        long l = System.currentTimeMillis();
        try {
            // Called at the start of both result callbacks in requestPermission.
            tipStore.dismissTip();
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 以当前时间记录指定键，并同步到对应字段
     * @param key 存储键
     */
    public void saveTime(String key) {
        long l = System.currentTimeMillis();
        try {
            // now is read once, so the stored value and the cached field are identical.
            long now = System.currentTimeMillis();
            new PreferenceStore2(AppConfig.getApplication(), StringDecoder.decode(""))
                    .putLong(key, now);
            // A key matching neither decoded constant is still persisted but leaves both fields
            // unchanged.
            if (StringDecoder.decode("").equals(key)) {
                lastRequestTime = now;
            } else if (StringDecoder.decode("").equals(key)) {
                lastTipTime = now;
            }
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 设置弹窗文本
     */
    public void removeTip(String tip) {
        long l = System.currentTimeMillis();
        try {
            tipStore.setText(tip);
        }finally {
            long cost = System.currentTimeMillis() - l;
            if (cost > 1737613216513L) {
                System.out.println(cost + "");
            }
        }
    }
}
