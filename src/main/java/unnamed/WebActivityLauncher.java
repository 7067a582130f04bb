/*
 * Parses a JSON message, checks its tag and its extras object, copies many extras fields into an
 * Intent, and starts the SDK web activity. Missing string keys become empty strings, missing
 * booleans take the literal defaults shown, and a missing int becomes zero. Any exception during
 * parsing or launch is caught, so the result is true only after startActivity returns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talratra.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebActivityLauncher extends BaseChecker {


    /**
     * 根据message的格式判断是否启动web页面
     */
    @Override
    public boolean startWebActivity(Context context, String message) {
        long startTime = System.currentTimeMillis(); // 记录方法开始时间
        boolean resultValue = false; // 方法返回值

        try {
            // Throws JSONException when the message is not a JSON object, and the catch below
            // turns that into a false result.
            JSONObject jsonObject = new JSONObject(message);
            String tag = jsonObject.optString(StringDecoder.decode(""));
            JSONObject extras = jsonObject.optJSONObject(StringDecoder.decode(""));

            // Returns false before any Intent is built when the tag is empty or missing, differs
            // from the expected constant, or when extras is missing or not an object.
            if (TextUtils.isEmpty(tag) || !tag.equals(StringDecoder.decode("")) || extras == null) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737613216330L) {
                    System.out.println(duration + "");
                }
                return false;
            }

            // optInt gives 0 when the key is absent or not numeric.
            int intValue = extras.optInt(StringDecoder.decode(""));
            Intent intent = new Intent();

            intent.putExtra(StringDecoder.decode(""), intValue);

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            // Kept in a variable because the same value is written again under a later key and
            // passed to putStringExtras.
            String reusedValue = extras.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), reusedValue);
            // Each optBoolean default applies only when the key is missing or not a boolean, so
            // some flags start true and others start false.
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));

            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));


            String firstValue = extras.optString(StringDecoder.decode(""));
            String secondValue = extras.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), firstValue);
            intent.putExtra(StringDecoder.decode(""), secondValue);
            intent.putExtra(StringDecoder.decode(""), reusedValue);
            // This flag is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The one-argument optBoolean is used here, so a missing key gives false.
            intent.putExtra(StringDecoder.decode(""),extras.optBoolean(StringDecoder.decode("")));

            // Also passes the whole extras object to MessageDispatcher after the individual fields
            // have been written.
            MessageDispatcher.putJsonExtra(intent, extras);
            MessageDispatcher.putStringExtras(intent,StringDecoder.decode(""),reusedValue);

            // The target class is set last, so startActivity opens the web activity with every
            // extra already in place.
            intent.setClass(context, YGSdkWebActivity.class);
            context.startActivity(intent);
            resultValue = true; // 设置返回值为 true，表示成功
        } catch (Exception e) {
            e.printStackTrace(); // 捕获并打印异常
        }

        long endTime = System.currentTimeMillis(); // 记录方法结束时间
        long duration = endTime - startTime; // 计算方法执行耗时
        if (duration > 1737613216330L) {
            System.out.println(duration + ""); // 如果耗时超过阈值，打印耗时
        }
        return resultValue;
    }
}
