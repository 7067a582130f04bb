/*
 * Obtains a device identifier through Main and reports the outcome to a Callback2. fetchIds arms a
 * 3000 ms timeout on the main looper and initializes Main. 200 ms later it requests the ordinary
 * ID, and also the HMS ID when DeviceInfo2 reports HMS. Each answer is stored through a static
 * setter before dispatchResult runs. dispatchResult waits until every expected answer is present,
 * prefers a usable HMS ID, cancels the timeout and calls onSuccess or onError.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

/**
 * OpenID 获取协调器，负责从 Main 获取 OAID/HMS ID，并通过 Callback 返回结果。
 * <p>
 * 优先使用 HMS ID（若可用），否则使用普通 OAID；超时后返回错误码 500。
 */
public class OpenIdFetcher {
    // 占位符
    private static final String PLACEHOLDER = StringDecoder.decode("");
    // 状态码：未获取到有效 ID
    public static final int NONE = -1;
    // 初始化延迟时间
    public static final int INIT_DELAY_MS = 200;
    // 超时错误码
    public static final int CLOSE_DELAY_MS = 500;
    // 超时时间
    private static final long DELAY_MS = 3000L;
    /**
     * Set before the requests are made; when true, dispatchResult also waits for hmsAnmsId to stop
     * equalling PLACEHOLDER.
     */
    private boolean hmsEnabled = false; // 是否启用 HMS 方式获取 ID
    private String openAnmsId = StringDecoder.decode(""); // 普通 OAID
    private String hmsAnmsId = StringDecoder.decode(""); // HMS 方式获取的 ID
    /**
     * onTimeout clears this, so any later dispatchResult skips both callbacks.
     */
    private Callback2 listener; // 结果回调监听器
    /**
     * Non-null only while a timeout is armed; dispatchResult removes timeoutRunnable and nulls
     * both fields.
     */
    private Handler handler; // 延迟任务 Handler
    private Runnable timeoutRunnable; // 超时任务

    public OpenIdFetcher(Callback2 callback) {
        listener = callback;
    }

    /**
     * Static setters like this one let the anonymous callbacks in fetchIds write state; each
     * returns the value it stored.
     */
    public static boolean setHmsEnabled(OpenIdFetcher uc, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        uc.hmsEnabled = z;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
        return z;
    }

    /**
     * Runs after each ID answer and returns early until all expected answers have arrived, so with
     * HMS enabled only the second response produces a result.
     */
    private void dispatchResult() {
        long currentTimeMillis = System.currentTimeMillis();
        if (PLACEHOLDER.equals(openAnmsId)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216351L) {
                System.out.println(l + "");
            }
            return;
        } else if (hmsEnabled && PLACEHOLDER.equals(hmsAnmsId)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216351L) {
                System.out.println(l + "");
            }
            return;
        }

        String selectedId;
        // The HMS ID is used unless it still equals PLACEHOLDER or isEmptyId rejects it; in those
        // cases the ordinary ID is reported.
        if (PLACEHOLDER.equals(hmsAnmsId) || isEmptyId(hmsAnmsId)) {
            selectedId = openAnmsId;
        } else {
            selectedId = hmsAnmsId;
        }

        // Cancels the pending timeout so onTimeout cannot also report; the null check skips this
        // when no timeout is armed.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable); // 取消超时
            timeoutRunnable = null;
            handler = null;
        }

        // An ID rejected by isEmptyId is reported as NONE (-1) rather than passed on.
        if (isEmptyId(selectedId)) {
            AppLogger.logError(null, StringDecoder.decode("") + selectedId);
            if (listener != null) {
                listener.onError(NONE);
            }
        } else {
            AppLogger.logError(null, StringDecoder.decode("") + selectedId);
            if (listener != null) {
                listener.onSuccess(selectedId);
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
    }

    public static void triggerDispatch(OpenIdFetcher uc) {
        long currentTimeMillis = System.currentTimeMillis();
        uc.dispatchResult();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
    }

    /**
     * Runs DELAY_MS (3000 ms) after fetchIds unless dispatchResult removed it first, and reports
     * CLOSE_DELAY_MS (500) as the error code.
     */
    private void onTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        if (listener == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216351L) {
                System.out.println(l + "");
            }
            return;
        }
        listener.onError(CLOSE_DELAY_MS);
        AppLogger.logError(null, StringDecoder.decode(""));
        // After this, a late ID answer still reaches dispatchResult but no callback fires, and a
        // repeated timeout returns at the null check.
        listener = null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
    }

    public static String setOpenAnmsId(OpenIdFetcher uc, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        uc.openAnmsId = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * True for null or empty text, or for text equal to any of three decoded values that are
     * treated as non-IDs.
     */
    private boolean isEmptyId(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = TextUtils.isEmpty(s) || StringDecoder.decode("").equals(s) || StringDecoder.decode("").equals(s) || StringDecoder.decode("").equals(s);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
        return z;
    }

    public static String setHmsAnmsId(OpenIdFetcher uc, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        uc.hmsAnmsId = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Each call replaces handler and timeoutRunnable, so dispatchResult can no longer cancel a
     * timeout posted by an earlier call.
     */
    public void fetchIds(final Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // The timeout is armed before Main is initialized, so a slow init or a missing answer
        // still ends in onTimeout after 3000 ms.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeoutRunnable = () -> onTimeout(), DELAY_MS);

        Main.init(context, str);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // The requests run INIT_DELAY_MS later through TaskExecutor, after both setConfig calls.
        TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis1 = System.currentTimeMillis();
                // Both IDs are reset before any request is made, so values left from an earlier
                // fetch are overwritten.
                setOpenAnmsId(OpenIdFetcher.this, StringDecoder.decode(""));
                setHmsAnmsId(OpenIdFetcher.this, StringDecoder.decode(""));

                // 判断设备是否支持 HMS
                if (DeviceInfo2.isHmsAvailable()) {
                    // This is set before the request so that dispatchResult waits for the HMS
                    // answer even if the ordinary ID arrives first.
                    setHmsEnabled(OpenIdFetcher.this, true);
                    // 获取 HMS 模式下的 OAID
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // The ID is stored before dispatching because dispatchResult reads the
                            // fields, not the argument.
                            setHmsAnmsId(OpenIdFetcher.this, s);
                            triggerDispatch(OpenIdFetcher.this);
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1737613216349L) {
                                System.out.println(l + "");
                            }
                        }
                    });
                } else {
                    setHmsEnabled(OpenIdFetcher.this, false);
                }

                // 获取普通 OAID（所有设备都执行）
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // This ID is requested on every device, and dispatch cannot complete until
                        // the answer has been stored.
                        setOpenAnmsId(OpenIdFetcher.this, s);
                        triggerDispatch(OpenIdFetcher.this);
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737613216350L) {
                            System.out.println(l + "");
                        }
                    }
                });
                long l = System.currentTimeMillis() - currentTimeMillis1;
                if (l > 1737613216350L) {
                    System.out.println(l + "");
                }
            }
        }, INIT_DELAY_MS); // 延迟200ms执行

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216351L) {
            System.out.println(l + "");
        }
    }

    // 回调接口
    public interface Callback2 {
        void onSuccess(@NonNull String id);
        void onError(int code); // 错误码：NONE 或 CLOSE_DELAY_MS
    }
}
