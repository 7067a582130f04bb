/*
 * Collects business and ad events, wraps their fields into JSONObject payloads under decoded keys,
 * and sends most of them through dispatchEvent. dispatchEvent asks SdkConfig, obtained from
 * ServiceLocator, whether to hold each event in the in-memory pendingEvents list or hand it
 * straight to ReportSender for asynchronous sending. flushEvents later re-dispatches the held
 * events and flushes EventTrackerManager. The ad-specific report methods pass their arguments
 * unchanged to the EventReporter singleton. A static pendingValue lets a caller stage one value
 * that the next reportWithPendingValue attaches and then clears.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务事件上报入口。
 */
public class EventReporter2 {

    /**
     * 待处理事件
     *
     * <p>配置要求缓存时暂存的事件，flushEvents 时重新分发
     */
    public class PendingEvent {
        public String eventName;
        /**
         * May be null, because reportSimpleEvent and reportWithMap with a null map both dispatch
         * without a payload.
         */
        public JSONObject eventData;

        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }

    /**
     * 下一次 reportWithPendingValue 时附带的缓存值
     */
    private static volatile String pendingValue;

    /**
     * Context 实例
     */
    private Context context;

    /**
     * 单例实例
     */
    private static EventReporter2 instance;

    /**
     * 事件发送器
     */
    private ReportSender eventStore;

    /**
     * 缓存的待分发事件列表
     */
    private List<PendingEvent> pendingEvents;

    /**
     * 私有构造函数，初始化 Context 和 EventStore
     */
    private EventReporter2(Context context) {
        // The singleton lives as long as the process, so it keeps the application context rather
        // than whatever context the first caller passed in.
        this.context = context.getApplicationContext();
        this.eventStore = new ReportSender(this.context);
    }

    /**
     * 获取 EventReporter2 单例实例
     *
     * @param context Context
     * @return EventReporter2 实例
     */
    public static EventReporter2 getInstance(Context context) {
        // Double-checked locking builds the instance once. Only the first call's context is used,
        // and later calls ignore their argument.
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2(context);
                }
            }
        }
        return instance;
    }

    /**
     * 分发事件，根据配置决定立即发送或缓存
     *
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    public void dispatchEvent(String eventName, JSONObject eventData) {
        // While the config flag is true, events are only queued, and they stay queued until
        // flushEvents(false) runs. Otherwise they go straight to ReportSender.
        if (ServiceLocator.get(SdkConfig.class).isCrashReportEnabled()) {
            addPendingEvent(eventName, eventData);
        } else {
            eventStore.sendAsync(eventName, eventData);
        }
    }

    /**
     * 添加待处理事件到列表
     *
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    private void addPendingEvent(String eventName, JSONObject eventData) {
        // The list is created lazily, and flushEvents resets it to null, so each flush starts a
        // fresh list on the next add.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventData));
    }

    /**
     * 在嵌套 JSON 对象中写入两个字段
     *
     * @param jsonString 原始 JSON 字符串
     * @param status 写入的第一个值
     * @param error 写入的第二个值
     * @return 修改后的 JSON 字符串，解析失败时返回原字符串
     */
    public static String putNestedField(String jsonString, String status, String error) {
        // Parses the input, takes the nested object under a decoded key (creating and attaching it
        // if absent), then writes status and error into it. Any failure, such as malformed JSON or
        // a null input, returns the original string unchanged.
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject resource = json.optJSONObject(StringDecoder.decode(""));
            if (resource == null) {
                resource = new JSONObject();
                json.put(StringDecoder.decode(""), resource);
            }
            resource.put(StringDecoder.decode(""), status);
            resource.put(StringDecoder.decode(""), error);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return jsonString;
        }
    }

    /**
     * 判断指定时间戳与当前时间是否为同一天
     *
     * @param timestamp 时间戳（毫秒）
     * @return 是否为同一天
     */
    private boolean isSameDay(long timestamp) {
        // Compares calendar year and day-of-year in the device's default time zone. A timestamp
        // from 23:59 the previous day therefore returns false, even if it is only a minute old.
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        return targetDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && targetDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 设置下一次 reportWithPendingValue 时附带的值
     *
     * @param key 缓存值
     */
    public static void setPendingValue(String key) {
        // The field is static and volatile, so a value staged on one thread is seen by the next
        // reportWithPendingValue on any instance.
        pendingValue = key;
    }

    /**
     * 上报事件，若存在 pendingValue 则一并附带并清空
     *
     * @param eventKey 事件键名
     */
    public void reportWithPendingValue(String eventKey) {
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put(StringDecoder.decode(""), eventKey);
            // TextUtils.isEmpty treats null and "" alike. The value is cleared right after it is
            // attached, so it rides along with exactly one report.
            if (!TextUtils.isEmpty(pendingValue)) {
                eventJson.put(StringDecoder.decode(""), pendingValue);
                pendingValue = null;
            }
            // The same payload goes both to dispatchEvent, which may queue it, and directly to the
            // ad provider's track, which is never queued.
            dispatchEvent(StringDecoder.decode(""), eventJson);
            AdProviderHolder.getProvider().track(context, StringDecoder.decode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析广告网络类型
     *
     * @param adNetwork 广告网络名称
     * @return 广告网络对应的 ADN 枚举
     */
    private UROIAdEnum.ADN parseAdNetwork(String adNetwork) {
        // Each branch compares with equals on the decoded constant, so a null or unrecognised
        // adNetwork falls through to ADN.other.
        if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.baidu;
        } else {
            return UROIAdEnum.ADN.other;
        }
    }

    /**
     * 上报广告事件
     *
     * @param eventType 事件类型
     * @param adSource 广告来源
     * @param adName 广告名称
     * @param adTypeStr 广告类型字符串
     * @param additionalInfo 附加信息
     */
    public void reportAdEvent(int eventType, String adSource, String adName, String adTypeStr, String additionalInfo) {
        // Pure delegation; the event type and strings are forwarded as given.
        EventReporter.getInstance(context).sendWithCallbacks(eventType, adSource, adName, adTypeStr, additionalInfo);
    }

    /**
     * 将配置结果交给 EventTrackerManager 跟踪
     */
    public void syncConfig() {
        // Builds a fresh ResultProvider result on every call and installs it as the tracker's
        // filter, replacing whatever was set before.
        EventTrackerManager.getInstance(context).setFilter(new ResultProvider().createResult());
    }

    /**
     * 记录带固定属性的事件
     */
    public void reportStartup() {
        JSONObject props = new JSONObject();
        try {
            // If a put throws, the event is still recorded with whatever properties were added
            // before the failure.
            props.put(StringDecoder.decode(""), StringDecoder.decode(""));
            props.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to SdkConfig.recordEvent directly, so the caching rule in dispatchEvent does not
        // apply here.
        ServiceLocator.get(SdkConfig.class).recordEvent(StringDecoder.decode(""), props);
    }

    /**
     * 为 URL 追加查询参数后上报，仅处理当天的时间戳
     *
     * @param url   原始 URL
     * @param loc_t 时间戳（毫秒）
     */
    public void reportUrlWithTimestamp(String url, long loc_t) {
        // An empty URL or a non-positive timestamp is logged as a warning and dropped.
        if (TextUtils.isEmpty(url) || loc_t <= 0) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }

        // Only timestamps from today pass. For example, a loc_t from yesterday is rejected even if
        // the URL is valid.
        if (!isSameDay(loc_t)) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            return;
        }

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        // The appended time is the current clock, not loc_t. loc_t only gates whether the report
        // happens.
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        String modifiedUrl = uriBuilder.build().toString();

        AppLogger.logInfo(null, StringDecoder.decode("") + modifiedUrl);
        // Sent through ReportSender.reportVisit, so it bypasses dispatchEvent and its caching.
        eventStore.reportVisit(modifiedUrl);
    }

    public void reportWithName(String eventName) {
        try {
            JSONObject eventDetail = new JSONObject();
            eventDetail.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), eventDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithMap(String eventName, Map<?, ?> data) {
        try {
            // A null map yields a null payload rather than an empty object. The broad catch also
            // covers errors raised while converting the map's values.
            JSONObject eventData = data == null ? null : new JSONObject(data);
            dispatchEvent(eventName, eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportWithPendingValue, but the optional value comes from the argument and no
     * shared state is touched.
     */
    public void reportWithOptionalField(String eventName, String optionalValue) {
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(optionalValue)) {
                eventJson.put(StringDecoder.decode(""), optionalValue);
            }
            dispatchEvent(StringDecoder.decode(""), eventJson);
            AdProviderHolder.getProvider().track(context, StringDecoder.decode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithExtras(String utmMedium, String encodedInfo, String utmSource) {
        // Without encodedInfo nothing is reported. The utm fields are added only when non-empty.
        if (TextUtils.isEmpty(encodedInfo)) {
            return;
        }
        try {
            JSONObject baseInfo = new JSONObject();
            baseInfo.put(StringDecoder.decode(""), encodedInfo);
            if (!TextUtils.isEmpty(utmSource)) {
                baseInfo.put(StringDecoder.decode(""), utmSource);
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                baseInfo.put(StringDecoder.decode(""), utmMedium);
            }
            dispatchEvent(StringDecoder.decode(""), baseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithOptionalData(String eventName, JSONObject optionalJson) {
        try {
            // A non-null optionalJson is modified in place and queued by reference, so later
            // changes by the caller show in a queued event.
            JSONObject jsonObject = optionalJson != null ? optionalJson : new JSONObject();
            jsonObject.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithPair(String firstKey, String secondValue) {
        JSONObject jsonItem = new JSONObject();
        try {
            // The dispatch below sits outside the try, so the event is sent even if a put fails,
            // carrying only the fields written so far.
            jsonItem.put(StringDecoder.decode(""), firstKey);
            jsonItem.put(StringDecoder.decode(""), secondValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(""), jsonItem);
    }

    public void reportWithData(String eventName, JSONObject data) {
        try {
            // Like reportWithOptionalData, a caller-supplied object is mutated and may be held in
            // the pending list.
            JSONObject jsonItem = data != null ? data : new JSONObject();
            jsonItem.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jsonItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithTimestamp(String eventName, long timestamp) {
        try {
            JSONObject jsonItem = new JSONObject();
            jsonItem.put(StringDecoder.decode(""), eventName);
            // Stored as a JSON number, not a string.
            jsonItem.put(StringDecoder.decode(""), timestamp);
            dispatchEvent(StringDecoder.decode(""), jsonItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSimpleEvent() {
        // The payload is null, so a queued copy also carries null.
        dispatchEvent(StringDecoder.decode(""), null);
    }

    public void reserved() {

    }

    public void reportSingle(String utmCampaign) {
        try {
            JSONObject jsonItem = new JSONObject();
            // A null utmCampaign makes org.json's put remove the key, so the payload may be empty.
            jsonItem.put(StringDecoder.decode(""), utmCampaign);
            dispatchEvent(StringDecoder.decode(""), jsonItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportCodedEvent(int code, String key, String value, String extra) {
        try {
            JSONObject jsonObj = new JSONObject();
            // code, key and value are always written. extra is written only when it is non-empty.
            jsonObj.put(StringDecoder.decode(""), code);
            jsonObj.put(StringDecoder.decode(""), key);
            jsonObj.put(StringDecoder.decode(""), value);
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put(StringDecoder.decode(""), extra);
            }
            dispatchEvent(StringDecoder.decode(""), jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void flushEvents(boolean isCachedOnly) {
        // Nothing happens, not even the tracker flush, when isCachedOnly is true.
        if (!isCachedOnly) {
            if (pendingEvents != null) {
                // The list is detached before re-dispatching. If the config still says to cache,
                // dispatchEvent re-queues into a new list instead of the one being iterated, which
                // would otherwise throw ConcurrentModificationException.
                List<PendingEvent> events = pendingEvents;
                pendingEvents = null;
                for (PendingEvent event : events) {
                    dispatchEvent(event.eventName, event.eventData);
                }
            }
            // Runs whether or not any events were pending.
            EventTrackerManager.getInstance(context).flush();
        }
    }

    public void reportLocationEvent(int latitude, OrderRecord longitude, String speed, String accuracy, long altitude, Map<String, Object> bearing) {

        try {
            JSONObject eventDetail = new JSONObject();
            eventDetail.put(StringDecoder.decode(""), latitude);
            // longitude must be non-null: its NullPointerException is not a JSONException, so the
            // catch below would not handle it.
            eventDetail.put(StringDecoder.decode(""), longitude.getAdType());
            eventDetail.put(StringDecoder.decode(""), speed);
            eventDetail.put(StringDecoder.decode(""), accuracy);

            // 从 UserSession 获取当前城市信息并添加
            UserSession userSession = ServiceLocator.get(UserSession.class);
            // Assumes ServiceLocator returns a UserSession. A missing UserInfo only leaves the
            // city null.
            UserInfo userInfo = userSession.getUserInfo();
            String city = userInfo != null ? userInfo.getCurrentCity() : null;
            // org.json's put with a null value removes the key, so the city field is absent rather
            // than null when it is unknown.
            eventDetail.put(StringDecoder.decode(""), city);

            // 仅在值大于 0 时添加
            if (altitude > 0) {
                // Zero and negative altitudes are left out entirely.
                eventDetail.put(StringDecoder.decode(""), altitude);
            }
            if (bearing != null) {
                // 遍历 Map，将每个键值对添加到 JSONObject
                for (Map.Entry<String, Object> entry : bearing.entrySet()) {
                    // These entries are written after the fixed fields, so a key that matches one
                    // of them overwrites the earlier value.
                    eventDetail.put(entry.getKey(), entry.getValue());
                }
            }

            // 上报事件
            dispatchEvent(StringDecoder.decode(""), eventDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdClick(OrderRecord orderRecord, String adType, String dotType, int adCount, @Nullable Map<String, Object> feedModel) {

        // Forwards to EventReporter.sendTypeOne; the error variant below uses sendTypeZero with
        // the same arguments.
        EventReporter.getInstance(context).sendTypeOne(orderRecord, adType, dotType, adCount, feedModel);
    }

    public void reportAdError(OrderRecord orderRecord, String adType, String dotType, int adCount, @Nullable Map<String, Object> feedModel) {
        EventReporter.getInstance(context).sendTypeZero(orderRecord, adType, dotType, adCount, feedModel);
    }

    public void reportAdExposure(OrderRecord orderRecord, String adType, String dotType, int adCount, @Nullable Map<String, Object> feedModel, Map<String, Object> bearing) {
        // Same as reportAdError, but also passes the bearing map on to sendTypeZeroWithExtras.
        EventReporter.getInstance(context).sendTypeZeroWithExtras(orderRecord, adType, dotType, adCount, feedModel, bearing);

    }

    public void reportAdWithParams(OrderRecord orderRecord, String adType, String dotType, int adCount, @Nullable Map<String, Object> feedModel, Map<String, Object> bearing) {
        // Same as reportAdClick, but also passes the bearing map on to sendTypeOneWithExtras.
        EventReporter.getInstance(context).sendTypeOneWithExtras(orderRecord, adType, dotType, adCount, feedModel, bearing);

    }

    public void reportAdImpression(String adType, String dotType, String adCount, int fetchAdCount, @Nullable Map<String, Object> feedModel) {
        // Unlike the other ad methods, this one takes no OrderRecord and passes adCount as a
        // string alongside the integer fetchAdCount.
        EventReporter.getInstance(context).sendTypeThree(adType, dotType, adCount, fetchAdCount, feedModel);

    }
}
