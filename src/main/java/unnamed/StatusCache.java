/*
 * Answers a boolean status query and caches the server's answer for the rest of the current day. A
 * query is answered from the cache when a value was loaded on the same day. Otherwise a JSON
 * request is posted, and its reply is parsed by handleResult and stored with its load time. A
 * failed request reports false to the callback and leaves the cache untouched. reset clears the
 * cache and then reports device info.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class StatusCache implements MessageManager {
    private Boolean cachedResult;
    private boolean loaded = false;
    private long loadTime = 0L;

    private boolean isSameDay(long savedTime) {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Both times are truncated to the start of their day in epoch milliseconds, which is a UTC
        // day; for example, 90000000 and 100000000 both truncate to 86400000 and so count as the
        // same day.
        boolean ret = (now - now % 86400000L) == (savedTime - savedTime % 86400000L);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613209782L) {
            System.out.println(e + "");
        }
        return ret;
    }

    private void handleResult(ResultCallback3 callback, JSONObject res) {
        long startTime = System.currentTimeMillis();
        // A missing field yields false, and the result is stored before the callback runs.
        boolean r = res.has(StringDecoder.decode("")) && res.optBoolean(StringDecoder.decode(""), false);
        loaded = true;
        loadTime = System.currentTimeMillis();
        this.cachedResult = r;
        if (null != callback) {
            callback.onSuccess(r);
        }
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613209782L) {
            System.out.println(e + "");
        }
    }

    @Override
    public void queryStatus(final ResultCallback3<Boolean> callback) {
        long startTime = System.currentTimeMillis();
        // A null callback bypasses the cache even when it is valid, so a new request is still sent
        // and the cache is refreshed.
        if (loaded && cachedResult != null && loadTime > 0 && isSameDay(loadTime) && null != callback) {
            callback.onSuccess(cachedResult);
            long e = System.currentTimeMillis() - startTime;
            if (e > 1737613209782L) {
                System.out.println(e + "");
            }
            return;
        }

        JsonRequestSender jsonRequestSender = new JsonRequestSender(AppConfig.getApplication());
        jsonRequestSender.postJson(res -> handleResult(callback, res), error -> {
            long startTime1 = System.currentTimeMillis();
            if (null != callback) {
                callback.onSuccess(false);
            }
            long e1 = System.currentTimeMillis() - startTime1;
            if (e1 > 1737613209782L) {
                System.out.println(e1 + "");
            }
        });
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613209782L) {
            System.out.println(e + "");
        }
    }

    @Override
    public void reset(Context context) {
        long startTime = System.currentTimeMillis();
        this.loaded = false;
        this.loadTime = 0L;
        this.cachedResult = null;
        DeviceReportUtils.reportDeviceInfo();
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613209782L) {
            System.out.println(e + "");
        }
    }
}
