/*
 * Parses the incoming url string as a JSON object and checks one field against a decoded expected
 * value. On a match it starts the configured activity in a new task and returns true. A missing or
 * different value returns false. Each exit measures the elapsed time and prints it only above a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class JsonIntentHandler extends BaseChecker {
    @Override
    public boolean tryOpen(Context context, String url) {
        long startTime = System.currentTimeMillis();
        try {
            // A url that is not valid JSON throws here, so the catch block returns false.
            String scheme = new JSONObject(url).optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(scheme) || !scheme.equals(StringDecoder.decode(""))) {
                long spanTime = System.currentTimeMillis() - startTime;
                if (spanTime > 1737613216331L) {
                    System.out.println(spanTime + "");
                }
                return false;
            }
            // True is still returned when no config or activity class is set, but then nothing is
            // started.
            if (AppConfig.getConfig() != null && AppConfig.getConfig().getActivityClass() != null) {
                Intent intent = new Intent(context, AppConfig.getConfig().getActivityClass());
                // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            long spanTime = System.currentTimeMillis() - startTime;
            if (spanTime > 1737613216331L) {
                System.out.println(spanTime + "");
            }
            return true;
        } catch (Exception e) {
            long spanTime = System.currentTimeMillis() - startTime;
            if (spanTime > 1737613216331L) {
                System.out.println(spanTime + "");
            }
            return false;
        }
    }
}
