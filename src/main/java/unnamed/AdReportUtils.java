/*
 * Builds small JSON payloads of integers and passes each one to AnalyticsReporter.reportRaw under
 * a decoded event name. Each report method fills a fresh JSONObject and prints and ignores any
 * JSONException, so the report is still sent with whatever fields were added. It then times itself
 * and prints the elapsed milliseconds only past a fixed threshold. The nested interfaces group
 * related key strings and integer codes.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义事件上报
 */
public class AdReportUtils {

    public interface EventKeys {
        String KEY_A  = StringDecoder.decode("");
        String KEY_B = StringDecoder.decode("");
        String KEY_C = StringDecoder.decode("");
        String KEY_D     = StringDecoder.decode("");
    }

    /**
     * Sends paramB as one field, plus the config's subtitle extra when that is non-empty.
     * AppConfig.getConfig() is called once for the check and again for the value.
     */
    public static void reportEvent(int paramB) {
        long startTime = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode("" ), paramB);
            // TextUtils.isEmpty treats both null and "" as empty, so neither case adds the extra
            // field.
            if (!TextUtils.isEmpty(AppConfig.getConfig().getSubtitleExtra())) {
                params.put(StringDecoder.decode(""), AppConfig.getConfig().getSubtitleExtra());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216491L) {
            StringBuilder sb = new StringBuilder();
            sb.append(endTime - startTime).append("");
            System.out.println(sb.toString());
        }
    }

    public interface ValueKeys {
        String KEY_A  = StringDecoder.decode("");
        String KEY_B    = StringDecoder.decode("");
    }

    /**
     * Puts type and then value into the payload and reports it; neither int is checked.
     */
    public static void reportValues(int value, int type) {
        long startTime = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), type);
            params.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216491L) {
            StringBuilder sb = new StringBuilder();
            sb.append(endTime - startTime).append("");
            System.out.println(sb.toString());
        }
    }

    public interface PlatformCodes {
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
        int CODE_SIX = 6;
    }

    public interface StateCodes {
        int CODE_ONE = 1;
        int CODE_TWO = 2;
    }

    /**
     * Same shape as reportValues, with status and api as the two fields.
     */
    public static void reportCounts(int api, int status) {
        long startTime = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), status);
            params.put(StringDecoder.decode(""), api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsReporter.reportRaw(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613216491L) {
            StringBuilder sb = new StringBuilder();
            sb.append(endTime - startTime).append("");
            System.out.println(sb.toString());
        }
    }

    public interface ErrorCodes {
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
    }
}
