/*
 * Turns a JSON object whose values are encrypted strings into usable data. Each non-empty value
 * goes through decryptValue with one static key. saveJsonCache then re-parses each decrypted value
 * as a JSON object and only logs the result, while parseToMap reduces each one to four string
 * fields through parseEntryFields. Every method times itself and prints the elapsed milliseconds
 * only past a fixed threshold. The static key is the only shared state, so the public methods can
 * be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decrypts JSON objects whose values are encrypted and parses them.
 */
public class JsonCacheHelper {

    /**
     * Decoded once when the class loads and passed to every decryptValue call.
     */
    private static final String privateKey = StringDecoder.decode("");

    /**
     * Reads four fixed keys in a fixed order, and a missing key contributes "" in its slot. Only
     * the constructor can throw, so the result always has either zero entries (invalid JSON) or
     * exactly four.
     */
    private static List<String> parseEntryFields(String json) {
        long start = System.currentTimeMillis();
        List<String> entryList = new ArrayList<>();
        try {
            JSONObject json2Array = new JSONObject(json);
            String value1 = json2Array.optString(StringDecoder.decode(""), "");
            String value2 = json2Array.optString(StringDecoder.decode(""), "");
            String value3 = json2Array.optString(StringDecoder.decode(""), "");
            String value4 = json2Array.optString(StringDecoder.decode(""), "");
            entryList.add(value1);
            entryList.add(value2);
            entryList.add(value3);
            entryList.add(value4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        // Elapsed time is printed only when it exceeds this constant; every method ends with the
        // same check.
        if ((end - start) > 1737613216138L) {
            System.out.println((end - start) + "");
        }
        return entryList;
    }

    public static void saveJsonCache(String json) {
        long start = System.currentTimeMillis();
        // Outside debug mode nothing is parsed, decrypted or logged.
        if (!AppConfig.isDebugMode()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1737613216138L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        // Null or empty input only logs a warning before returning.
        if (TextUtils.isEmpty(json)) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if ((end - start) > 1737613216138L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // Each non-empty value must decrypt to JSON object text, and the parsed object
                    // replaces the encrypted string under the same key.
                    String dValue = decryptValue(value);
                    JSONObject jsonValue = new JSONObject(dValue);
                    jsonObject.put(key, jsonValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while parsing any decrypted value discards the replacements already made,
            // so the log shows "{}".
            jsonObject = new JSONObject();
        }
        String currentJsonCache = jsonObject.toString();
        AppLogger.logInfo(null, StringDecoder.decode("") + currentJsonCache);
        long end = System.currentTimeMillis();
        if ((end - start) > 1737613216138L) {
            System.out.println((end - start) + "");
        }
    }

    public static String decryptValue(String encryptValue) {
        long start = System.currentTimeMillis();
        // The ConvertR result is returned unchanged, with no check for null or empty.
        String res = ConvertR.decryptByPrivate(encryptValue, privateKey);
        long end = System.currentTimeMillis();
        if ((end - start) > 1737613216138L) {
            System.out.println((end - start) + "");
        }
        return res;
    }

    public static Map<String, List<String>> parseToMap(String json) {
        long start = System.currentTimeMillis();
        Map<String, List<String>> map = new HashMap<>();
        // Null or empty input yields an empty, mutable map.
        if (TextUtils.isEmpty(json)) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1737613216138L) {
                System.out.println((end - start) + "");
            }
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                // Every key gets a list, so the map's keys match the input's keys. For example,
                // {"a":"", "b":<ciphertext>} maps a to [] and b to the four fields decrypted from
                // its value.
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(value)) {
                    String decrypted = decryptValue(value);
                    if (!TextUtils.isEmpty(decrypted)) {
                        List<String> temp = parseEntryFields(decrypted);
                        list.addAll(temp);
                    }
                }
                map.put(key, list);
            }
        } catch (JSONException e) {
            // Only the outer parse throws here, so invalid input text returns the empty map.
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1737613216138L) {
            System.out.println((end - start) + "");
        }
        return map;
    }
}
