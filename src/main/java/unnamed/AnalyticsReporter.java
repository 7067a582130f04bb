/*
 * Builds and sends analytics events for ad loading, display, clicks, failures and statistics,
 * merging each event's own fields with a fixed set of device and app parameters. Public static
 * report methods take an OrderRecord or AdRenderParams and fill a JSONObject through the shared
 * helpers putDeviceFields, putBaseAdFields, putAdCommon, putOptionalFields and putUserInfo, then
 * pass it to the singleton's sendEvent or sendEventRaw. Both send paths go through buildEventJson,
 * which copies the parameters computed once in the constructor, adds device id, city and a
 * timestamp, merges the event data and passes the result to EventTrackerManager. sendEvent also
 * forwards two particular event names to the ad provider. The record's visibility and target,
 * together with isErrorIgnored and ERROR_MESSAGE_MAP, decide whether reportAdDebug sends an event
 * or only logs it.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析上报工具类（单例）
 * 每个方法都会测量自身耗时，仅在超过一个极大阈值时打印。
 */
public class AnalyticsReporter {

    /**
     * Log tag passed to AppLogger for the formatted JSON dumps written by reportAdDebug and
     * buildEventJson, and for the info line in reportAdDebug.
     */
    public static String TAG = StringDecoder.decode("");
    /**
     * Maps an error code to the message text that isErrorIgnored compares against. A stored
     * message may hold several alternatives joined by a separator, and an empty stored message
     * matches any text for that code. The map is filled once in the static block and only read
     * afterwards, by isErrorIgnored alone.
     */
    private static final Map<Integer, String> ERROR_MESSAGE_MAP = new HashMap<>();

    static {
        // Only the codes registered here can make isErrorIgnored return true. Registering a code
        // with an empty message makes every failure with that code count as ignored, whatever its
        // message.
        ERROR_MESSAGE_MAP.put(310001, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(40021, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(40006, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(40004, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(40003, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(20001, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(6000, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(5004, StringDecoder.decode(""));
        ERROR_MESSAGE_MAP.put(200, "");
    }

    /**
     * Device and app parameters computed once by buildCommonParams in the constructor and wrapped
     * as unmodifiable. buildEventJson copies them into a fresh JSONObject for each event, so
     * events never share this map or change it.
     */
    private final Map<String, Object> commonParams;

    /**
     * Private, so the only instance is the one SingletonHolder creates. Building the common
     * parameters here means the package manager and the display are queried once per process, on
     * the first getInstance call, and never again.
     */
    private AnalyticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised. The JVM does
     * that lazily and at most once, even under concurrent access, so no explicit locking is
     * needed.
     */
    public static class SingletonHolder {
        private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();

        private SingletonHolder() {
        }

        /**
         * Reading INSTANCE is what triggers class initialisation, so the first caller pays for the
         * constructor and buildCommonParams.
         */
        public static AnalyticsReporter getInstance() {
            long start = System.currentTimeMillis();
            AnalyticsReporter instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216268L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

    /**
     * Used by the report methods to reach the singleton. On the first call
     * AppConfig.getApplication() must already return an Application, because buildCommonParams
     * dereferences it outside any try block, for example when reading the display metrics.
     */
    public static AnalyticsReporter getInstance() {
        long start = System.currentTimeMillis();
        AnalyticsReporter instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216268L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Collects OS version, brand, model, app version, screen size, device tag and fixed SDK values
     * into one map. Several values are stored under two keys each: OS version, brand type, model,
     * version name and each screen dimension. This way both key sets carry the same value.
     */
    private Map<String, Object> buildCommonParams() {
        long start = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String osVersionKey = StringDecoder.decode("");
        // Build.VERSION.RELEASE is checked for null and replaced by a fixed fallback value, and
        // the same choice is written under both OS version keys.
        String osVersion = Build.VERSION.RELEASE;
        params.put(osVersionKey, osVersion == null ? StringDecoder.decode("") : osVersion);
        params.put(StringDecoder.decode(""), osVersion == null ? StringDecoder.decode("") : osVersion);
        params.put(StringDecoder.decode(""), DeviceReportUtils.getBrandType());
        params.put(StringDecoder.decode(""), DeviceReportUtils.getBrandType());
        params.put(StringDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // TextUtils.isEmpty covers both null and a zero-length model, and either case gets the
        // fixed fallback. Otherwise surrounding whitespace is trimmed, so " ABC-123 " is stored as
        // "ABC-123" under both model keys.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }

        // The package lookup uses the app's own package name with flags 0. Any failure is
        // swallowed, which leaves the version keys absent instead of aborting construction of the
        // whole map.
        try {
            PackageInfo pi = AppConfig.getApplication().getPackageManager()
                    .getPackageInfo(AppConfig.getApplication().getPackageName(), 0);
            params.put(StringDecoder.decode(""), pi.versionName);
            params.put(StringDecoder.decode(""), pi.versionCode);
            params.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception ignored) {
        }

        // The DisplayMetrics width and height are the starting values. They are kept on old API
        // levels and are also what the catch block writes if the window-manager path fails before
        // they are replaced.
        DisplayMetrics dm = AppConfig.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // An exception anywhere in this block, for example a null WindowManager, moves control to
        // the catch. The catch writes whatever width and height currently hold, which may already
        // be the real size if the failure came after getRealSize.
        try {
            WindowManager wm = (WindowManager) AppConfig.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            // getRotation returns one of the Surface.ROTATION_* constants, 0 to 3. It is passed
            // together with both dimensions to the two DeviceReportUtils helpers below.
            int rotation = display.getRotation();
            // getRealSize exists from API 17 (JELLY_BEAN_MR1). It reports the full physical size,
            // whereas DisplayMetrics can leave out system decorations. Older versions keep the
            // metrics values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            }
            // The first and third keys receive one helper's result and the second and fourth the
            // other helper's, so each pair of keys carries the same number for the same rotation.
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfNotZeroOrTwo(rotation, width, height));
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfZeroOrTwo(rotation, width, height));
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfNotZeroOrTwo(rotation, width, height));
            params.put(StringDecoder.decode(""),
                    DeviceReportUtils.chooseIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // The fallback writes width, height, width, height in the same order as the helper
            // results, but without any rotation-based choice between them.
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
        }

        // The device tag is read once here, so a tag that AppConfig changes later does not reach
        // the common parameters.
        params.put(StringDecoder.decode(""), AppConfig.getDeviceTag());
        params.put(StringDecoder.decode(""), 30310);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Wrapped unmodifiable so the shared map cannot be altered after construction. The mutable
        // params reference does not leave this method.
        Map<String, Object> result = Collections.unmodifiableMap(params);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Sends the base ad fields plus created-at, timestamp and remaining-milliseconds values. A
     * null record returns without sending anything. putUserInfo runs after all the event fields
     * and just before the send.
     */
    public static void reportAdBasic(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            // These three timing getters also appear in reportAdFailure, reportAdIndex and
            // reportAdDebug, so they share the same trio of fields.
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            putUserInfo(json, orderRecord);
            // A JSONException from any earlier put jumps past this call to the catch, so nothing
            // at all is sent for that record.
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends only the base ad fields and the user info. No try block is needed: putBaseAdFields
     * catches JSONException itself, and putUserInfo and sendEvent declare none. A failed put
     * inside the helper just leaves the later fields out while the event is still sent.
     */
    public static void reportAdExpose(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseAdFields(orderRecord, json);
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds count, body, created-at, timestamp and remaining time to the base fields. Any
     * JSONException from these puts skips putUserInfo and the send, so that call reports nothing.
     */
    public static void reportAdLoad(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingTime());
            // region2 is written only when non-null, so its key is absent rather than null when
            // the record has no value.
            if (orderRecord.getRegion2() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getRegion2());
            }
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same shape as reportAdLoad, but it sends elapsed time instead of remaining time and an
     * optional active state instead of region2.
     */
    public static void reportAdClick(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getElapsedTime());
            // The active state is added only when non-null. A failure writing it still aborts the
            // whole event, because it sits inside the same try.
            if (orderRecord.getActiveState() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getActiveState());
            }
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Like reportAdClick without the active state. It adds the subtotal as its last field specific
     * to this event.
     */
    public static void reportAdImpression(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getSubtotal());
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same body as reportAdExpose; only the event name the tracker receives differs.
     */
    public static void reportAdNone(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseAdFields(orderRecord, json);
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same body as reportAdExpose and reportAdNone, apart from the event name.
     */
    public static void reportAdSkip(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseAdFields(orderRecord, json);
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same body as reportAdExpose, reportAdNone and reportAdSkip, apart from the event name.
     */
    public static void reportAdClose(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        putBaseAdFields(orderRecord, json);
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportAdNoop(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216268L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a failure with the base fields, the timing trio and the error code. A null record is
     * logged as an error and nothing is sent. For a non-null record, a debug line with the source
     * name is written before any JSON work.
     */
    public static void reportAdFailure(OrderRecord orderRecord, int errorCode) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            AppLogger.logError(StringDecoder.decode(""),
                StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AppLogger.logDebug(StringDecoder.decode(""),
            StringDecoder.decode("") + orderRecord.getSourceName() + StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            // The code is converted to a string, so 404 is sent as "404". reportAdDebug,
            // reportAdDetail and reportAdResult send their codes as numbers instead.
            json.put(StringDecoder.decode(""), String.valueOf(errorCode));
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds count, body, created-at and timestamp, an optional label, a second elapsed time, the
     * total count and an optional active state. The label and the active state are skipped when
     * null.
     */
    public static void reportAdOther(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            if (orderRecord.getLabel() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getLabel());
            }
            json.put(StringDecoder.decode(""), orderRecord.getElapsedTime2());
            json.put(StringDecoder.decode(""), orderRecord.getTotalCount());
            if (orderRecord.getActiveState() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getActiveState());
            }
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The payload matches reportAdLoad without the optional region2 field.
     */
    public static void reportAdPlay(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingTime());
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same fields as reportAdOther except the active state, which is never written here.
     */
    public static void reportAdBrief(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            if (orderRecord.getLabel() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getLabel());
            }
            json.put(StringDecoder.decode(""), orderRecord.getElapsedTime2());
            json.put(StringDecoder.decode(""), orderRecord.getTotalCount());
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Chooses between sending an error event and only logging it locally. An invisible record is
     * never sent. A visible record whose target equals one of two specific values is sent only
     * when its ad unit code equals one specific code, or when isErrorIgnored returns true;
     * otherwise the payload is only logged in debug mode. Visible records with any other target
     * are always sent with the full error payload.
     */
    public static void reportAdDebug(OrderRecord orderRecord, int errorCode, String errorMessage) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // An invisible record ends here whatever its error. In debug mode its payload is built and
        // logged; without debug mode the method does nothing.
        if (!orderRecord.isVisible()) {
            if (AppConfig.isDebugMode()) {
                try {
                    JSONObject json = new JSONObject();
                    putBaseAdFields(orderRecord, json);
                    json.put(StringDecoder.decode(""), errorCode);
                    json.put(StringDecoder.decode(""), errorMessage);
                    json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
                    json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
                    json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
                    // Elapsed time and remaining TTL are written only when positive, so a value of
                    // 0 leaves the key absent instead of sending 0.
                    if (orderRecord.getElapsedTimeOrZero() > 0L) {
                        json.put(StringDecoder.decode(""), orderRecord.getElapsedTimeOrZero());
                    }
                    if (orderRecord.getRemainingTtl() > 0L) {
                        json.put(StringDecoder.decode(""), orderRecord.getRemainingTtl());
                    }
                    // The payload is nested under a second key in a wrapper object and
                    // pretty-printed with JsonUtils.formatJson for the local log only. It never
                    // reaches the tracker.
                    JSONObject debugJson = new JSONObject();
                    debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    debugJson.put(StringDecoder.decode(""), json);
                    AppLogger.logDebug(TAG, JsonUtils.formatJson(debugJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // getTarget() must be non-null on this path, because equals is called on the returned
        // value. A null target throws NullPointerException before anything is logged or sent.
        if (orderRecord.getTarget().equals(StringDecoder.decode(""))
                || orderRecord.getTarget().equals(StringDecoder.decode(""))) {
            // When the ad unit code equals the specific value, only the info log in the else
            // branch runs, and execution falls through to the send below.
            String adCode = orderRecord.getAdUnitCode();
            if (!StringDecoder.decode("").equals(adCode)) {
                // When isErrorIgnored returns false, the branch logs in debug mode and returns
                // without sending. When it returns true, control skips this block and reaches the
                // send below.
                if (!isErrorIgnored(errorCode, errorMessage)) {
                    if (AppConfig.isDebugMode()) {
                        try {
                            JSONObject json = new JSONObject();
                            putBaseAdFields(orderRecord, json);
                            json.put(StringDecoder.decode(""), errorCode);
                            json.put(StringDecoder.decode(""), errorMessage);
                            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
                            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
                            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
                            if (orderRecord.getElapsedTimeOrZero() > 0L) {
                                json.put(StringDecoder.decode(""), orderRecord.getElapsedTimeOrZero());
                            }
                            if (orderRecord.getRemainingTtl() > 0L) {
                                json.put(StringDecoder.decode(""), orderRecord.getRemainingTtl());
                            }
                            JSONObject debugJson = new JSONObject();
                            debugJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            debugJson.put(StringDecoder.decode(""), json);
                            AppLogger.logDebug(TAG, JsonUtils.formatJson(debugJson.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1737613216269L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            } else {
                AppLogger.logInfo(TAG,
                    StringDecoder.decode(""));
            }
        }

        // The full payload adds price and source id when present, plus the ad common fields
        // without the deadline. It is sent under one fixed event name.
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), errorCode);
            json.put(StringDecoder.decode(""), errorMessage);
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            if (orderRecord.getElapsedTimeOrZero() > 0L) {
                json.put(StringDecoder.decode(""), orderRecord.getElapsedTimeOrZero());
            }
            if (orderRecord.getRemainingTtl() > 0L) {
                json.put(StringDecoder.decode(""), orderRecord.getRemainingTtl());
            }
            // Price is skipped when null, and the source id when null or empty, so neither key is
            // written with an empty value.
            if (orderRecord.getPrice() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getPrice());
            }
            String sourceId = orderRecord.getSourceId();
            if (!TextUtils.isEmpty(sourceId)) {
                json.put(StringDecoder.decode(""), sourceId);
            }
            // Passing false omits the deadline field. reportAdResult and reportFullAdStats pass
            // true.
            putAdCommon(json, orderRecord, false);
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports an ad event with a caller-supplied error code, device tag, fallback label and
     * target. Null or empty strings are skipped, so their keys are absent rather than empty. The
     * record itself is checked for null, and a null record sends nothing.
     */
    public static void reportAdDetail(OrderRecord orderRecord, String deviceTag,
                                      int errorCode, String fallbackLabel, String target) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), errorCode);
            // The fallback label, device tag and memo each go under their own key only when
            // non-empty, so a caller can pass null to leave any of them out.
            if (!TextUtils.isEmpty(fallbackLabel)) {
                json.put(StringDecoder.decode(""), fallbackLabel);
            }
            if (!TextUtils.isEmpty(deviceTag)) {
                json.put(StringDecoder.decode(""), deviceTag);
            }
            if (!TextUtils.isEmpty(orderRecord.getMemo())) {
                json.put(StringDecoder.decode(""), orderRecord.getMemo());
            }
            json.put(StringDecoder.decode(""), orderRecord.getFooter());
            json.put(StringDecoder.decode(""), orderRecord.getPriority());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            if (orderRecord.getLabel() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getLabel());
            }
            // The ratio is sent only when it differs from -1: a ratio of 0.5 is written, while -1
            // is left out.
            if (orderRecord.getRatio() != -1) {
                json.put(StringDecoder.decode(""), orderRecord.getRatio());
            }
            if (!TextUtils.isEmpty(target)) {
                json.put(StringDecoder.decode(""), target);
            }
            json.put(StringDecoder.decode(""), orderRecord.getEnabled());
            json.put(StringDecoder.decode(""), orderRecord.getSlotIndex());
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the outcome of an ad attempt with a wider field set than reportAdDetail: render
     * params, load duration, network type, carrier, runtime state, price, ad common fields and
     * floor price. An error code of 200 selects one event name and any other code a second name.
     */
    public static void reportAdResult(OrderRecord orderRecord, AdRenderParams params,
                                      int errorCode, String errorMessage) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), errorCode);
            json.put(StringDecoder.decode(""), errorMessage);
            if (!TextUtils.isEmpty(orderRecord.getMemo())) {
                json.put(StringDecoder.decode(""), orderRecord.getMemo());
            }
            json.put(StringDecoder.decode(""), orderRecord.getFooter());
            json.put(StringDecoder.decode(""), orderRecord.getPriority());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            if (orderRecord.getLabel() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getLabel());
            }
            json.put(StringDecoder.decode(""), orderRecord.getShowOrder());
            if (orderRecord.getRatio() != -1.0) {
                json.put(StringDecoder.decode(""), orderRecord.getRatio());
            }
            // Load duration is written only when positive, so 0 or a negative duration leaves the
            // key out.
            long loadDuration = orderRecord.getLoadDuration();
            if (loadDuration > 0L) {
                json.put(StringDecoder.decode(""), loadDuration);
            }
            json.put(StringDecoder.decode(""), orderRecord.getSlotType());
            if (!TextUtils.isEmpty(orderRecord.getSlotTag())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotTag());
            }
            // params may be null. In that case position name and extra info are omitted and the
            // rest of the event is still sent.
            if (params != null) {
                if (!TextUtils.isEmpty(params.getPositionName())) {
                    json.put(StringDecoder.decode(""), params.getPositionName());
                }
                if (params.getExtraInfo() != null) {
                    json.put(StringDecoder.decode(""), params.getExtraInfo());
                }
            }
            json.put(StringDecoder.decode(""), orderRecord.getEnabled());
            json.put(StringDecoder.decode(""), orderRecord.getSlotIndex());
            if (orderRecord.getRegion2() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getRegion2());
            }
            if (orderRecord.getExtraParams() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getExtraParams());
            }
            // Network type and carrier are looked up through DeviceInfo2 on every call, not cached
            // like the common parameters.
            json.put(StringDecoder.decode(""),
                    DeviceInfo2.getNetworkType(AppConfig.getApplication()));
            json.put(StringDecoder.decode(""),
                    DeviceInfo2.getCarrier(AppConfig.getApplication()));
            json.put(StringDecoder.decode(""), RuntimeInfo.getCurrentState());
            if (orderRecord.getPrice() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getPrice());
            }
            putUserInfo(json, orderRecord);
            // Here putUserInfo runs before putAdCommon, the opposite order to reportAdDebug.
            // Because json.put replaces existing mappings, any key written by both ends up with
            // the putAdCommon value.
            putAdCommon(json, orderRecord, true);
            // Floor price is added only when the active value equals one specific string and the
            // price is positive. A price of 1.5 is sent; 0.0 is not.
            if (StringDecoder.decode("").equals(orderRecord.getActive()) && orderRecord.getFloorPrice() > 0.0) {
                json.put(StringDecoder.decode(""), orderRecord.getFloorPrice());
            }
            // Both branches send the same payload; only the event name differs, so 200 and non-200
            // results go to separate events.
            if (errorCode == 200) {
                getInstance().sendEvent(StringDecoder.decode(""), json);
            } else {
                getInstance().sendEvent(StringDecoder.decode(""), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a switch outcome without the base ad fields. success picks one of two fixed values,
     * and the error code is sent as a string. The identifier key takes the device tag, then the
     * payload, then an empty literal, so that key is written in every branch.
     */
    public static void reportSwitch(OrderRecord orderRecord, boolean success, int errorCode) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216270L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
            json.put(StringDecoder.decode(""), String.valueOf(errorCode));
            json.put(StringDecoder.decode(""), orderRecord.getActive());
            json.put(StringDecoder.decode(""), orderRecord.getSourceName());
            json.put(StringDecoder.decode(""), orderRecord.getHeader());
            // Device tag wins over payload. A record with an empty device tag and a payload "p"
            // sends "p"; one with both empty sends the empty literal.
            if (!TextUtils.isEmpty(orderRecord.getDeviceTag())) {
                json.put(StringDecoder.decode(""), orderRecord.getDeviceTag());
            } else if (!TextUtils.isEmpty(orderRecord.getPayload())) {
                json.put(StringDecoder.decode(""), orderRecord.getPayload());
            } else {
                json.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user info merge and the send sit outside the try. The event is still sent if a put
        // fails part-way, carrying only the fields written before the failure.
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Serialises the response with fastjson, limiting its fields through a ClassFieldFilter built
     * from the runtime class. It then reparses the text into an org.json object for sendEvent. The
     * response must be non-null, since getClass() is called on it.
     */
    public static void reportObject(BaseResponse response) {
        long start = System.currentTimeMillis();
        String jsonStr = JSON.toJSONString(response, new ClassFieldFilter(response.getClass()), new SerializerFeature[0]);
        try {
            // If the serialised text is not a JSON object, the constructor throws JSONException,
            // the stack trace is printed and nothing is sent.
            JSONObject json = new JSONObject(jsonStr);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216268L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends the two strings under fixed keys through sendEventRaw. The common parameters are still
     * merged, but the event is never forwarded to the ad provider. A null argument leaves its key
     * out, because org.json removes the mapping when put is given a null value.
     */
    public static void reportTwoStrings(String key, String value) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send is outside the try, so a failed put still sends the event with whatever was
        // written before the failure.
        getInstance().sendEventRaw(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Defers reportAdDebug to TaskExecutor, so the caller returns at once. JSON building, logging
     * and sending happen on whatever thread the executor uses. The record is captured by the
     * lambda, so changes the caller makes to it afterwards can show up in the report.
     */
    public static void reportAsync(OrderRecord orderRecord, int errorCode, String errorMessage) {
        long start = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long innerStart = System.currentTimeMillis();
            reportAdDebug(orderRecord, errorCode, errorMessage);
            long innerElapsed = System.currentTimeMillis() - innerStart;
            if (innerElapsed > 1737613216270L) {
                System.out.println(innerElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends four strings under fixed keys through sendEventRaw. As in reportTwoStrings, null
     * arguments leave their keys out and a put failure still sends the event with whatever was
     * written.
     */
    public static void reportFourFields(String a, String b, String c, String d) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), a);
            json.put(StringDecoder.decode(""), b);
            json.put(StringDecoder.decode(""), c);
            json.put(StringDecoder.decode(""), d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventRaw(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Unlike reportTwoStrings, the send happens inside the try. A JSONException while writing the
     * code or info drops the event silently instead of sending a partial one, and no stack trace
     * is printed.
     */
    public static void reportErrorCode(int errorCode, String info) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), errorCode);
            json.put(StringDecoder.decode(""), info);
            reportRaw(StringDecoder.decode(""), json);
        } catch (JSONException ignored) {
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * extra must be non-null: getCode() and getLabel() are read without a check. Only a null
     * record returns early before reaching them.
     */
    public static void reportAdWithExtra(OrderRecord orderRecord, ValueHolder extra) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), extra.getCode());
            json.put(StringDecoder.decode(""), extra.getLabel());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingTime());
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * General entry for any event name and payload, routed through sendEventRaw. The payload still
     * receives the common parameters, device id, city and timestamp, but it is not forwarded to
     * the ad provider.
     */
    public static void reportRaw(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        getInstance().sendEventRaw(eventName, data);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates with a null target, which reportAdDetail treats as empty, so the target key is
     * left out of the event.
     */
    public static void reportAdSimple(OrderRecord orderRecord, String deviceTag,
                                      int errorCode, String fallbackLabel) {
        long start = System.currentTimeMillis();
        reportAdDetail(orderRecord, deviceTag, errorCode, fallbackLabel, null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same payload as reportAdBasic plus the caller's index under its own key, sent under a
     * different event name.
     */
    public static void reportAdIndex(OrderRecord orderRecord, int index) {
        long start = System.currentTimeMillis();
        if (orderRecord == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737613216269L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putBaseAdFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            json.put(StringDecoder.decode(""), index);
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends slot id, payload, config version and app key without the base fields. There is no null
     * check, so a null record throws NullPointerException at its first getter instead of returning
     * quietly as reportAdBasic does.
     */
    public static void reportAdDevice(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), orderRecord.getSlotId());
            json.put(StringDecoder.decode(""), orderRecord.getPayload());
            // Config version and app key are read from AdPositionManager and AppConfig at send
            // time, so they reflect the configuration current at that moment.
            json.put(StringDecoder.decode(""), AdPositionManager.getInstance().getConfigVersion());
            json.put(StringDecoder.decode(""), AppConfig.getConfig().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216268L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds on putDeviceFields only, not putBaseAdFields, so the source, target and other base ad
     * fields are absent. Like reportAdDevice it has no null guard for the record.
     */
    public static void reportAdRequest(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putDeviceFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getVersion2());
            json.put(StringDecoder.decode(""), orderRecord.getDuration());
            json.put(StringDecoder.decode(""), orderRecord.getGroupId());
            // The strategy id is written twice, under two separate keys, from the same getter.
            json.put(StringDecoder.decode(""), orderRecord.getStrategyId());
            json.put(StringDecoder.decode(""), orderRecord.getStrategyId());
            json.put(StringDecoder.decode(""), orderRecord.getParentSlotId());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            json.put(StringDecoder.decode(""), orderRecord.getPayload());
            json.put(StringDecoder.decode(""), orderRecord.getSourceTag());
            json.put(StringDecoder.decode(""), orderRecord.getSceneKey());
            putOptionalFields(json, orderRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Built like reportAdRequest, but it adds target, counts, category and page index, and leaves
     * out the parent slot id, source tag and scene key.
     */
    public static void reportAdFill(OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putDeviceFields(orderRecord, json);
            json.put(StringDecoder.decode(""), orderRecord.getTarget());
            json.put(StringDecoder.decode(""), orderRecord.getVersion2());
            json.put(StringDecoder.decode(""), orderRecord.getDuration());
            json.put(StringDecoder.decode(""), orderRecord.getCount2());
            json.put(StringDecoder.decode(""), orderRecord.getCategory());
            json.put(StringDecoder.decode(""), orderRecord.getPageIndex());
            json.put(StringDecoder.decode(""), orderRecord.getGroupId());
            json.put(StringDecoder.decode(""), orderRecord.getStrategyId());
            json.put(StringDecoder.decode(""), orderRecord.getCreatedAt());
            json.put(StringDecoder.decode(""), orderRecord.getTimestamp());
            json.put(StringDecoder.decode(""), orderRecord.getRemainingMillis());
            json.put(StringDecoder.decode(""), orderRecord.getPayload());
            putOptionalFields(json, orderRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putUserInfo(json, orderRecord);
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports per-position load statistics from AdRenderParams via sendEventRaw; params must be
     * non-null. Start, end, cost, ad count, cache count and fill count are always written.
     * Duration is written only when positive.
     */
    public static void reportStats(AdRenderParams params) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putStatsFields(params, json);
            json.put(StringDecoder.decode(""), params.getStartTime());
            json.put(StringDecoder.decode(""), params.getEndTime());
            json.put(StringDecoder.decode(""), params.getCost());
            json.put(StringDecoder.decode(""), params.getAdCount());
            long duration = params.getDuration();
            if (duration > 0L) {
                json.put(StringDecoder.decode(""), duration);
            }
            json.put(StringDecoder.decode(""), params.getCacheCount());
            json.put(StringDecoder.decode(""), params.getFillCount());
            // The source type is sent as the string returned by describeType. The wrapped source
            // type goes out as a number, replaced by -1 when not positive: 0 becomes -1, and 3
            // stays 3.
            int source = params.getSourceType();
            json.put(StringDecoder.decode(""), params.describeType(source));
            int wrappedSource = params.getWrappedSourceType();
            json.put(StringDecoder.decode(""), wrappedSource > 0 ? wrappedSource : -1);
            // These debug lines are not guarded by AppConfig.isDebugMode() here. They run after
            // the puts, so if any put throws they are skipped while the event below is still sent.
            AppLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode(""));
            AppLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode("") + duration
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + params.getCacheCount()
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + params.getFillCount()
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + source + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + wrappedSource
                + StringDecoder.decode("")
            );
            AppLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventRaw(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a render result through sendEventRaw; params must be non-null. Load mode 2
     * suppresses both the error message and the material fields. For other load modes, render type
     * 2 or 4 adds material type, title, image count, description and interaction type.
     */
    public static void reportG(AdRenderParams params) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            int sourceType = params.getRenderType();
            int slotTypeFlag = params.getLoadMode();
            // Load mode 1 with render type 4 gets every field. Load mode 2 with render type 4 gets
            // only the stats fields, result code, extra and render type. Load mode 1 with render
            // type 3 adds just the error message to those.
            boolean isSlotTypeTwo = (slotTypeFlag == 2);
            putStatsFields(params, json);
            json.put(StringDecoder.decode(""), params.getResultCode());
            if (!isSlotTypeTwo) {
                json.put(StringDecoder.decode(""), params.getErrorMessage());
            }
            boolean needExtra = !isSlotTypeTwo &&
                    (sourceType == 2 || sourceType == 4);
            if (needExtra) {
                json.put(StringDecoder.decode(""), params.describeType(params.getMaterialType()));
                if (!TextUtils.isEmpty(params.getTitle())) {
                    json.put(StringDecoder.decode(""), params.getTitle());
                }
                json.put(StringDecoder.decode(""), params.getImageCount());
                if (!TextUtils.isEmpty(params.getDescription())) {
                    json.put(StringDecoder.decode(""), params.getDescription());
                }
                json.put(StringDecoder.decode(""), params.getInteractionType());
            }
            // Extra is written whenever non-empty, independent of load mode and render type.
            if (!TextUtils.isEmpty(params.getExtra())) {
                json.put(StringDecoder.decode(""), params.getExtra());
            }
            // The render type is written last, under its own key, whenever the earlier puts
            // succeed.
            json.put(StringDecoder.decode(""), sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventRaw(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Minimal event with position id, name and placement only, sent through sendEventRaw; params
     * must be non-null.
     */
    public static void reportG2(AdRenderParams params) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), params.getPositionId());
            json.put(StringDecoder.decode(""), params.getPositionName());
            json.put(StringDecoder.decode(""), params.getPlacement());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEventRaw(StringDecoder.decode(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Largest payload: device fields, ad common fields with the deadline, many record fields, the
     * caller's start, end and duration values, the session id, optional lists and the user info.
     * The record must be non-null, and any JSONException skips the send.
     */
    public static void reportFullAdStats(OrderRecord orderRecord, long startTime, long endTime, long duration) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            putDeviceFields(orderRecord, json);
            putAdCommon(json, orderRecord, true);
            json.put(StringDecoder.decode(""), orderRecord.getActive());
            json.put(StringDecoder.decode(""), orderRecord.getSourceName());
            json.put(StringDecoder.decode(""), orderRecord.getVersion2());
            json.put(StringDecoder.decode(""), orderRecord.getDuration());
            json.put(StringDecoder.decode(""), orderRecord.getCount2());
            json.put(StringDecoder.decode(""), orderRecord.getCategory());
            json.put(StringDecoder.decode(""), orderRecord.getPageIndex());
            json.put(StringDecoder.decode(""), orderRecord.getTarget());
            // When the last request count is 0, the next two fields are forced to 0 instead of
            // reading the header and flag count. A last count of 3 sends the real header and flag
            // count.
            int lastCount = orderRecord.getLastRequestCount();
            json.put(StringDecoder.decode(""), lastCount);
            if (lastCount == 0) {
                json.put(StringDecoder.decode(""), 0);
                json.put(StringDecoder.decode(""), 0);
            } else {
                json.put(StringDecoder.decode(""), orderRecord.getHeader());
                json.put(StringDecoder.decode(""), orderRecord.getFlagCount());
            }
            json.put(StringDecoder.decode(""), orderRecord.getCount());
            json.put(StringDecoder.decode(""), orderRecord.getBody());
            json.put(StringDecoder.decode(""), orderRecord.getAdUnitCode());
            json.put(StringDecoder.decode(""), orderRecord.getIdentity());
            json.put(StringDecoder.decode(""), orderRecord.getExpireTime());
            json.put(StringDecoder.decode(""), startTime);
            json.put(StringDecoder.decode(""), endTime);
            json.put(StringDecoder.decode(""), duration);
            json.put(StringDecoder.decode(""), orderRecord.getPayload());
            json.put(StringDecoder.decode(""), orderRecord.getSlotFlag());
            json.put(StringDecoder.decode(""), orderRecord.getCaption3());
            json.put(StringDecoder.decode(""), orderRecord.getKind());
            // Description3 and score are left out when they equal -1, and rank is sent only when
            // positive, so 0 or -1 produces no rank key.
            if (orderRecord.getDescription3() != -1) {
                json.put(StringDecoder.decode(""), orderRecord.getDescription3());
            }
            json.put(StringDecoder.decode(""), orderRecord.getName4());
            json.put(StringDecoder.decode(""), orderRecord.getHost3());
            json.put(StringDecoder.decode(""), orderRecord.getReportFlag());
            if (orderRecord.getScore() != -1) {
                json.put(StringDecoder.decode(""), orderRecord.getScore());
            }
            json.put(StringDecoder.decode(""), orderRecord.getElapsed());
            if (orderRecord.getRank() > 0L) {
                json.put(StringDecoder.decode(""), orderRecord.getRank());
            }
            json.put(StringDecoder.decode(""), orderRecord.getConnectionState());
            if (!TextUtils.isEmpty(orderRecord.getBaseUrl())) {
                json.put(StringDecoder.decode(""), orderRecord.getBaseUrl());
            }
            if (orderRecord.getItems() != null && orderRecord.getItems().size() > 0) {
                json.put(StringDecoder.decode(""), orderRecord.getItems());
            }
            if (orderRecord.getItems2() != null && orderRecord.getItems2().size() > 0) {
                json.put(StringDecoder.decode(""), orderRecord.getItems2());
            }
            if (!TextUtils.isEmpty(orderRecord.getTitle2())) {
                json.put(StringDecoder.decode(""), orderRecord.getTitle2());
            }
            json.put(StringDecoder.decode(""), orderRecord.getCount3());
            json.put(StringDecoder.decode(""), orderRecord.getSourceTag2());
            if (!TextUtils.isEmpty(orderRecord.getCaption4())) {
                json.put(StringDecoder.decode(""), orderRecord.getCaption4());
            }
            if (!TextUtils.isEmpty(orderRecord.getTitle5())) {
                json.put(StringDecoder.decode(""), orderRecord.getTitle5());
            }
            if (orderRecord.getAttachment() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getAttachment());
            }
            if (orderRecord.getPrice() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getPrice());
            }
            json.put(StringDecoder.decode(""), orderRecord.getAuthor());
            if (orderRecord.getAttachment() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getAttachment());
            }
            // The session id comes from IdGenerator and is read fresh for each event.
            json.put(StringDecoder.decode(""), IdGenerator.getSessionId());
            putOptionalFields(json, orderRecord);
            putUserInfo(json, orderRecord);
            getInstance().sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns IdGenerator.getId(). buildEventJson writes a device id from a different call,
     * DeviceInfo2.getDeviceId.
     */
    public static String getDeviceId() {
        long start = System.currentTimeMillis();
        String deviceId = IdGenerator.getId();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216268L) {
            System.out.println(elapsed + "");
        }
        return deviceId;
    }

    /**
     * Copies limit settings from a position config onto the record; template must be non-null. A
     * non-empty strategy string is stored and the limit mode set to 7. Otherwise only the mode is
     * reset to 0, and any strategy string stored earlier stays on the record.
     */
    public static void applyLimitConfig(OrderRecord orderRecord, PositionConfigBean template) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(template.getLimitStg())) {
            AppLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + template.getLimitStg());
            orderRecord.setLimitStg(template.getLimitStg());
            orderRecord.setLimitMode(7);
        } else {
            orderRecord.setLimitMode(0);
        }
        // Ad id and platform lists are copied only when non-null and non-empty. An empty list in
        // the template therefore keeps the record's existing list, and the JSON dump of each list
        // is logged only in debug mode.
        if (template.getLimitAdId() != null && !template.getLimitAdId().isEmpty()) {
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode("") + JSON.toJSONString(template.getLimitAdId()));
            }
            orderRecord.setLimitAdIds(template.getLimitAdId());
        }
        if (template.getLimitPlatform() != null && !template.getLimitPlatform().isEmpty()) {
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode("") + JSON.toJSONString(template.getLimitPlatform()));
            }
            orderRecord.setLimitPlatforms(template.getLimitPlatform());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes slot identity, URLs, amounts, config version, app key and, when a UserSession is
     * registered and has user info, the current IP and city. It catches its own JSONException, so
     * a failed put stops the remaining device fields while callers carry on with their own.
     */
    private static void putDeviceFields(OrderRecord orderRecord, JSONObject json) {
        long start = System.currentTimeMillis();
        try {
            json.put(StringDecoder.decode(""), orderRecord.getPlacement());
            json.put(StringDecoder.decode(""), orderRecord.getSlotId());
            json.put(StringDecoder.decode(""), orderRecord.getSlotName());
            String slotKey = orderRecord.getSlotKey();
            // Without a slot key, the slot id and fallback label fill these two keys; otherwise
            // the slot key and the second slot name do. The fallback label is also written
            // afterwards under its own key in both cases.
            if (TextUtils.isEmpty(slotKey)) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotId());
                json.put(StringDecoder.decode(""), orderRecord.getFallbackLabel());
            } else {
                json.put(StringDecoder.decode(""), slotKey);
                json.put(StringDecoder.decode(""), orderRecord.getSlotName2());
            }
            json.put(StringDecoder.decode(""), orderRecord.getFallbackLabel());
            json.put(StringDecoder.decode(""), orderRecord.getCode());
            json.put(StringDecoder.decode(""), orderRecord.getSlotUrl());
            json.put(StringDecoder.decode(""), orderRecord.getSlotHost());
            json.put(StringDecoder.decode(""), orderRecord.getSlotAmount());
            json.put(StringDecoder.decode(""), AdPositionManager.getInstance().getConfigVersion());
            json.put(StringDecoder.decode(""), AppConfig.getConfig().getAppKey());
            json.put(StringDecoder.decode(""), orderRecord.getSlotState());
            // Slot source, description and tag are written only when non-empty, while slot type
            // and slot flag are written every time.
            if (!TextUtils.isEmpty(orderRecord.getSlotSource())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotSource());
            }
            if (!TextUtils.isEmpty(orderRecord.getSlotDesc())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotDesc());
            }
            json.put(StringDecoder.decode(""), orderRecord.getSlotType());
            json.put(StringDecoder.decode(""), orderRecord.getSlotFlag());
            if (!TextUtils.isEmpty(orderRecord.getSlotTag())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotTag());
            }
            // The looked-up session and its user info are both checked for null here, so a missing
            // session just leaves the IP and city keys out.
            UserSession userControllerV2 = ServiceLocator.get(UserSession.class);
            if (userControllerV2 != null) {
                UserInfo info = userControllerV2.getUserInfo();
                if (info != null) {
                    String ip = info.getCurrentIp();
                    String city = info.getCurrentCity();
                    json.put(StringDecoder.decode(""), ip);
                    json.put(StringDecoder.decode(""), city);
                }
            }
            json.put(StringDecoder.decode(""), orderRecord.getSlotUrl2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts with putDeviceFields, then adds the source, target, layout and bidding fields shared
     * by most ad events. Most string fields are written only when non-empty, and expireTime only
     * when it is not -1, so absent values leave their keys out rather than writing empty values.
     */
    private static void putBaseAdFields(OrderRecord orderRecord, JSONObject json) {
        long start = System.currentTimeMillis();
        putDeviceFields(orderRecord, json);
        try {
            json.put(StringDecoder.decode(""), orderRecord.getActive());
            json.put(StringDecoder.decode(""), orderRecord.getSourceName());
            json.put(StringDecoder.decode(""), orderRecord.getSourceName2());
            json.put(StringDecoder.decode(""), orderRecord.getWeight());
            json.put(StringDecoder.decode(""), orderRecord.getVersion2());
            json.put(StringDecoder.decode(""), orderRecord.getDuration());
            json.put(StringDecoder.decode(""), orderRecord.getCount2());
            json.put(StringDecoder.decode(""), orderRecord.getCategory());
            json.put(StringDecoder.decode(""), orderRecord.getPageIndex());
            json.put(StringDecoder.decode(""), orderRecord.getTarget());
            json.put(StringDecoder.decode(""), orderRecord.getSlotFlag());
            if (!TextUtils.isEmpty(orderRecord.getSlotTag())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotTag());
            }
            long expireTime = orderRecord.getExpireTime();
            if (expireTime != -1) {
                json.put(StringDecoder.decode(""), expireTime);
            }
            if (!TextUtils.isEmpty(orderRecord.getPageSize2())) {
                json.put(StringDecoder.decode(""), orderRecord.getPageSize2());
            }
            if (!TextUtils.isEmpty(orderRecord.getPageSize3())) {
                json.put(StringDecoder.decode(""), orderRecord.getPageSize3());
            }
            if (!TextUtils.isEmpty(orderRecord.getHost5())) {
                json.put(StringDecoder.decode(""), orderRecord.getHost5());
            }
            if (!TextUtils.isEmpty(orderRecord.getCode4())) {
                json.put(StringDecoder.decode(""), orderRecord.getCode4());
            }
            if (!TextUtils.isEmpty(orderRecord.getTitle4())) {
                json.put(StringDecoder.decode(""), orderRecord.getTitle4());
            }
            if (!TextUtils.isEmpty(orderRecord.getTitle())) {
                json.put(StringDecoder.decode(""), orderRecord.getTitle());
            }
            if (!TextUtils.isEmpty(orderRecord.getSummary4())) {
                json.put(StringDecoder.decode(""), orderRecord.getSummary4());
            }
            if (!TextUtils.isEmpty(orderRecord.getUrl4())) {
                json.put(StringDecoder.decode(""), orderRecord.getUrl4());
            }
            if (!TextUtils.isEmpty(orderRecord.getLabel4())) {
                json.put(StringDecoder.decode(""), orderRecord.getLabel4());
            }
            if (orderRecord.getBillingAddress() != null) {
                json.put(StringDecoder.decode(""), orderRecord.getBillingAddress());
            }
            json.put(StringDecoder.decode(""), orderRecord.getHeader());
            json.put(StringDecoder.decode(""), orderRecord.getFlagCount());
            json.put(StringDecoder.decode(""), orderRecord.getRate2());
            String memo2 = orderRecord.getMemo2();
            if (!TextUtils.isEmpty(memo2)) {
                json.put(StringDecoder.decode(""), memo2);
            }
            json.put(StringDecoder.decode(""), orderRecord.getFlag());
            json.put(StringDecoder.decode(""), orderRecord.getMode());
            json.put(StringDecoder.decode(""), orderRecord.getAdUnitCode());
            json.put(StringDecoder.decode(""), orderRecord.getIdentity());
            json.put(StringDecoder.decode(""), orderRecord.getPayload());
            json.put(StringDecoder.decode(""), orderRecord.getDeviceTag());
            json.put(StringDecoder.decode(""), orderRecord.getCount6());
            if (!TextUtils.isEmpty(orderRecord.getMaxRetriesOrTitle())) {
                json.put(StringDecoder.decode(""), orderRecord.getMaxRetriesOrTitle());
            }
            // Platform is written only together with a non-empty status, and the slot id count
            // only together with a non-empty scene. Each pair depends on its second value.
            if (!TextUtils.isEmpty(orderRecord.getStatus())) {
                json.put(StringDecoder.decode(""), orderRecord.getPlatform());
                json.put(StringDecoder.decode(""), orderRecord.getStatus());
            }
            if (!TextUtils.isEmpty(orderRecord.getSlot())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlot());
            }
            if (!TextUtils.isEmpty(orderRecord.getScene())) {
                json.put(StringDecoder.decode(""), orderRecord.getSlotIdCount());
                json.put(StringDecoder.decode(""), orderRecord.getScene());
            }
            // Position is always written. The high eCPM threshold is added only when the bid
            // policy is on and the threshold is non-null, so with the policy off the getter is not
            // even called.
            boolean hasFixed = AdPositionManager.isBidPolicyOn();
            json.put(StringDecoder.decode(""), orderRecord.getPosition());
            if (hasFixed) {
                Double fixedPos = AdPositionManager.getHighEcpmThreshold();
                if (fixedPos != null) {
                    json.put(StringDecoder.decode(""), fixedPos.doubleValue());
                }
            }
            json.put(StringDecoder.decode(""), orderRecord.getSourceTag2());
            if (!TextUtils.isEmpty(orderRecord.getCaption4())) {
                json.put(StringDecoder.decode(""), orderRecord.getCaption4());
            }
            if (!TextUtils.isEmpty(orderRecord.getTitle5())) {
                json.put(StringDecoder.decode(""), orderRecord.getTitle5());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Copies the record's user info map into the event through DeviceReportUtils.copyJson when the
     * map is present. The record itself must be non-null, since its getter is called before the
     * check.
     */
    private static void putUserInfo(JSONObject json, OrderRecord orderRecord) {
        long start = System.currentTimeMillis();
        if (orderRecord.getUserInfoMap() != null) {
            DeviceReportUtils.copyJson(orderRecord.getUserInfoMap(), json);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Throws JSONException to its caller instead of catching it, so a failure here aborts the
     * caller's try and skips its send. A bid value of 0 is written; negative values are not.
     * Package name and alias are written together, depending only on the package name.
     */
    private static void putAdCommon(JSONObject json, OrderRecord orderRecord, boolean includeDeadline)
            throws JSONException {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(orderRecord.getUrl())) {
            json.put(StringDecoder.decode(""), orderRecord.getUrl());
        }
        if (orderRecord.getBidValue() >= 0) {
            json.put(StringDecoder.decode(""), orderRecord.getBidValue());
        }
        json.put(StringDecoder.decode(""), orderRecord.getEnabledFlag());
        if (!TextUtils.isEmpty(orderRecord.getPackageName())) {
            json.put(StringDecoder.decode(""), orderRecord.getPackageName());
            json.put(StringDecoder.decode(""), orderRecord.getAlias());
        }
        if (!TextUtils.isEmpty(orderRecord.getAppId())) {
            json.put(StringDecoder.decode(""), orderRecord.getAppId());
        }
        if (!TextUtils.isEmpty(orderRecord.getSceneKey())) {
            json.put(StringDecoder.decode(""), orderRecord.getSceneKey());
        }
        // The deadline is written only when the caller asks for it, and its value is not checked,
        // so any value it holds is sent.
        if (includeDeadline) {
            json.put(StringDecoder.decode(""), orderRecord.getDeadline());
        }
        json.put(StringDecoder.decode(""), orderRecord.getSourceTag());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shared by reportStats and reportG, and also throws to its caller. Without a parent position
     * id, the position's own id and code fill the parent keys: position "p1" with no parent sends
     * "p1" under both the id key and the parent key.
     */
    private static void putStatsFields(AdRenderParams params, JSONObject json) throws JSONException {
        long start = System.currentTimeMillis();
        json.put(StringDecoder.decode(""), params.getPositionId());
        json.put(StringDecoder.decode(""), params.getPositionName());
        json.put(StringDecoder.decode(""), params.getPlacement());
        json.put(StringDecoder.decode(""), params.getCode());
        json.put(StringDecoder.decode(""), params.getSceneType());
        json.put(StringDecoder.decode(""), params.getState());
        if (TextUtils.isEmpty(params.getParentPositionId())) {
            json.put(StringDecoder.decode(""), params.getPositionId());
            json.put(StringDecoder.decode(""), params.getCode());
        } else {
            json.put(StringDecoder.decode(""), params.getParentPositionId());
            json.put(StringDecoder.decode(""), params.getParentCode());
        }
        json.put(StringDecoder.decode(""), params.getVersion());
        json.put(StringDecoder.decode(""), params.getGroupIndex());
        json.put(StringDecoder.decode(""), params.getStrategyId());
        json.put(StringDecoder.decode(""), params.getLoadMode());
        json.put(StringDecoder.decode(""), params.getSdkVersion());
        json.put(StringDecoder.decode(""), params.getAppVersion());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds the base URL and two item lists only when present and non-empty, so an empty list and a
     * null list both leave the key out.
     */
    private static void putOptionalFields(JSONObject json, OrderRecord orderRecord) throws JSONException {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(orderRecord.getBaseUrl())) {
            json.put(StringDecoder.decode(""), orderRecord.getBaseUrl());
        }
        if (orderRecord.getItems() != null && orderRecord.getItems().size() > 0) {
            json.put(StringDecoder.decode(""), orderRecord.getItems());
        }
        if (orderRecord.getItems2() != null && orderRecord.getItems2().size() > 0) {
            json.put(StringDecoder.decode(""), orderRecord.getItems2());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the final event: a new JSONObject from the common parameters, then device id, city
     * and a java.sql.Timestamp string in yyyy-mm-dd hh:mm:ss.fffffffff form. The event data is
     * copied in next. Last come the device id fields and a constant true flag, which json.put
     * writes over any same-named keys in the data.
     */
    private JSONObject buildEventJson(String eventName, JSONObject data) throws JSONException {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject(commonParams);
        String deviceId = DeviceInfo2.getDeviceId(AppConfig.getApplication());
        json.put(StringDecoder.decode(""), deviceId);
        String city = null;
        // The result of ServiceLocator.get is dereferenced without a null check, so a UserSession
        // must be registered before any event is sent. A null user info only leaves the city null.
        UserInfo info = ServiceLocator.get(UserSession.class).getUserInfo();
        if (info != null) {
            city = info.getCurrentCity();
        }
        // A null city leaves the key out, because org.json removes the mapping when put is given a
        // null value.
        json.put(StringDecoder.decode(""), city);
        json.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());
        DeviceReportUtils.copyJson(data, json);
        // deviceId must be non-null, since equals is called on it. The boolean records whether it
        // matches one fixed value.
        json.put(StringDecoder.decode(""), deviceId.equals(StringDecoder.decode("")));
        json.put(StringDecoder.decode(""), deviceId);
        json.put(StringDecoder.decode(""), true);
        // In debug mode, event names with a particular prefix log only the caller's data; other
        // names log the fully merged object. The returned object is the same either way.
        if (AppConfig.isDebugMode()) {
            JSONObject toLog = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(""))) {
                toLog.put(eventName, data);
            } else {
                toLog.put(eventName, json);
            }
            AppLogger.logDebug(TAG, JsonUtils.formatJson(toLog.toString()));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * Merges the event and tracks it through EventTrackerManager, then also forwards it to the ad
     * provider when the name equals either of two specific names. A JSONException from
     * buildEventJson drops the event entirely: it is neither tracked nor logged.
     */
    public void sendEvent(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        try {
            JSONObject json = buildEventJson(eventName, data);
            // Tracking happens before the forwarding check, so forwarded events reach the tracker
            // first, and the provider receives the same merged object.
            EventTrackerManager.getInstance(AppConfig.getApplication()).track(eventName, json);
            boolean isAdReport = eventName.equals(StringDecoder.decode(""))
                    || eventName.equals(StringDecoder.decode(""));
            if (isAdReport) {
                AdProviderHolder.getProvider().track(AppConfig.getApplication(), eventName, json);
            }
        } catch (JSONException ignored) {
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same merge and tracking as sendEvent, without the ad-provider forwarding. Used by
     * reportTwoStrings, reportFourFields, reportRaw, reportStats, reportG and reportG2.
     */
    public void sendEventRaw(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        try {
            JSONObject json = buildEventJson(eventName, data);
            EventTrackerManager.getInstance(AppConfig.getApplication()).track(eventName, json);
        } catch (JSONException ignored) {
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216270L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true when the code is registered and its stored message is either empty or matches
     * the given message. Stored text that contains a separator is split with String.split, which
     * treats the separator as a regular expression, and the message must equal one part exactly.
     * With a separator S and stored text "aSb", message "b" returns true and "c" false. Without a
     * separator, only the whole stored text matches.
     */
    private static boolean isErrorIgnored(int errorCode, String message) {
        long start = System.currentTimeMillis();
        if (ERROR_MESSAGE_MAP.containsKey(errorCode)) {
            String ignoredMsg = ERROR_MESSAGE_MAP.get(errorCode);
            if (TextUtils.isEmpty(ignoredMsg)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737613216269L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (ignoredMsg != null) {
                if (ignoredMsg.contains(StringDecoder.decode(""))) {
                    String[] parts = ignoredMsg.split(StringDecoder.decode(""));
                    for (String part : parts) {
                        // part.equals(message) is false for a null message. A null message can
                        // therefore count as ignored only through an empty stored text.
                        if (part.equals(message)) {
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1737613216269L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                } else {
                    boolean equal = ignoredMsg.equals(message);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1737613216269L) {
                        System.out.println(elapsed + "");
                    }
                    return equal;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216269L) {
            System.out.println(elapsed + "");
        }
        return false;
    }
}
