/*
 * Each public send method fills a fresh JSONObject and hands it to EventReporter2, with every key
 * and the dispatch name taken from StringDecoder.decode. A numeric type code goes in first, then
 * the method's own fields, then any caller maps copied entry by entry, so a map key equal to a
 * fixed key replaces that field. A JSONException is printed and the event dropped, and nothing is
 * thrown to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件发送器：把广告的点击、展示、错误等事件组装成 JSON，经 EventReporter2 分发。
 */
public class EventReporter {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventReporter instance;

    private final Context context;

    private EventReporter(Context context) {
        // Keeps only the application context, so the singleton never holds the Activity or Service
        // it was first given.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context counts and later ones are ignored; that first context must
     * not be null.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报一条广告事件
     *
     * @param eventType 事件类型
     * @param adSource 广告来源
     * @param adName 广告名称
     * @param adTypeStr 广告类型字符串
     * @param additionalInfo 附加信息，可为空
     */
    public void sendWithCallbacks(int eventType, String adSource, String adName, String adTypeStr, String additionalInfo) {
        try {
            JSONObject eventJson = new JSONObject();
            // eventType is stored as a number and the three names as strings. A null name drops
            // its key, because JSONObject.put removes a mapping when given null.
            eventJson.put(StringDecoder.decode(""), eventType);
            eventJson.put(StringDecoder.decode(""), adSource);
            eventJson.put(StringDecoder.decode(""), adName);
            eventJson.put(StringDecoder.decode(""), adTypeStr);
            // TextUtils.isEmpty covers both null and "", so the extra field is written only when
            // it has text.
            if (!TextUtils.isEmpty(additionalInfo)) {
                eventJson.put(StringDecoder.decode(""), additionalInfo);
            }
            EventReporter2.getInstance(context).dispatchEvent(StringDecoder.decode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type code 1 with no extras; otherwise the same path as sendTypeZero.
     */
    public void sendTypeOne(OrderRecord orderRecord, String adType, String dotType, int adCount, Map<String, Object> feedModel) {
        sendAdEvent(1, orderRecord, adType, dotType, adCount, feedModel, null);
    }

    public void sendTypeZero(OrderRecord orderRecord, String adType, String dotType, int adCount, Map<String, Object> feedModel) {
        sendAdEvent(0, orderRecord, adType, dotType, adCount, feedModel, null);
    }

    /**
     * extras are copied after feedModel, so on a shared key the extras value wins.
     */
    public void sendTypeZeroWithExtras(OrderRecord orderRecord, String adType, String dotType, int adCount,
                                       Map<String, Object> feedModel, Map<String, Object> extras) {
        sendAdEvent(0, orderRecord, adType, dotType, adCount, feedModel, extras);
    }

    public void sendTypeOneWithExtras(OrderRecord orderRecord, String adType, String dotType, int adCount,
                                      Map<String, Object> feedModel, Map<String, Object> extras) {
        sendAdEvent(1, orderRecord, adType, dotType, adCount, feedModel, extras);
    }

    /**
     * 上报取广告的结果（无单条广告记录）
     */
    public void sendTypeThree(String adType, String dotType, String adCount, int fetchAdCount, Map<String, Object> feedModel) {
        try {
            JSONObject eventJson = new JSONObject();
            // The type code 3 is fixed. Unlike sendAdEvent, adCount arrives here as a String and
            // fetchAdCount as an int, and both keep those types in the JSON.
            eventJson.put(StringDecoder.decode(""), 3);
            eventJson.put(StringDecoder.decode(""), adType);
            eventJson.put(StringDecoder.decode(""), dotType);
            eventJson.put(StringDecoder.decode(""), adCount);
            eventJson.put(StringDecoder.decode(""), fetchAdCount);
            putAll(eventJson, feedModel);
            EventReporter2.getInstance(context).dispatchEvent(StringDecoder.decode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendAdEvent(int type, OrderRecord orderRecord, String adType, String dotType, int adCount,
                             Map<String, Object> feedModel, Map<String, Object> extras) {
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put(StringDecoder.decode(""), type);
            // A null orderRecord omits the three record fields instead of failing, and the
            // remaining fields are still sent.
            if (orderRecord != null) {
                eventJson.put(StringDecoder.decode(""), orderRecord.getAdId());
                eventJson.put(StringDecoder.decode(""), orderRecord.getAdType());
                eventJson.put(StringDecoder.decode(""), orderRecord.getSourceName());
            }
            eventJson.put(StringDecoder.decode(""), adType);
            eventJson.put(StringDecoder.decode(""), dotType);
            eventJson.put(StringDecoder.decode(""), adCount);
            // Maps go in after the fixed fields, feedModel first and extras second. An entry whose
            // key matches a fixed field replaces it, and extras override both.
            putAll(eventJson, feedModel);
            putAll(eventJson, extras);
            EventReporter2.getInstance(context).dispatchEvent(StringDecoder.decode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map adds nothing. A NaN or infinite Double value makes put throw JSONException, which
     * drops the whole event.
     */
    private static void putAll(JSONObject eventJson, Map<String, Object> values) throws JSONException {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            eventJson.put(entry.getKey(), entry.getValue());
        }
    }
}
