/*
 * Builds JSON payloads and passes each one to AnalyticsReporter.reportRaw under a decoded event
 * name. Payloads range from an empty object to fixed fields to two maps flattened into one object,
 * with a prefix added to every key. A JSON put failure is only printed, and the report is still
 * sent with whatever was added before the failure.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender2 {

    public static void sendEmpty() {
        long startTime = System.currentTimeMillis();
        JSONObject secondObj = new JSONObject();
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), secondObj);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613216496L) {
            System.out.println(e + "");
        }
    }

    public static void sendEvent(String key, String event, long value) {
        long startTime = System.currentTimeMillis();
        JSONObject secondObj = new JSONObject();
        try {
            // All three puts share one try, so a failure in one of them skips the puts after it.
            secondObj.put(StringDecoder.decode(""), key);
            secondObj.put(StringDecoder.decode(""), value);
            secondObj.put(StringDecoder.decode(""), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), secondObj);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613216496L) {
            System.out.println(e + "");
        }
    }

    public static void sendMaps(Map<String, Boolean> firstMap, Map<String, String> secondMap) {
        long startTime = System.currentTimeMillis();
        JSONObject secondObj = new JSONObject();
        try {
            for (Map.Entry<String, Boolean> entry : firstMap.entrySet()) {
                String key = entry.getKey();
                // The Boolean is unboxed here, so a null map value throws a NullPointerException,
                // which the JSONException handler does not catch.
                boolean value = entry.getValue();
                secondObj.put(StringDecoder.decode("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each map has its own try, so a failure in the first loop still lets the second map's
        // entries be added. If two prefixed keys coincide, the later put replaces the earlier
        // value.
        try {
            for (Map.Entry<String, String> entry : secondMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                secondObj.put(StringDecoder.decode("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), secondObj);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613216496L) {
            System.out.println(e + "");
        }
    }

}
