/*
 * Forwards tracking events to the EventTrackerManager singleton and fires plain GET visit pings.
 * sendAsync queues work on TaskExecutor's background runner, which calls sendInBackground and then
 * dispatch. dispatch can also be called directly to track on the caller's thread.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ReportSender extends BaseHttpClient {
    public ReportSender(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long st = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long et = System.currentTimeMillis() - st;
        if (et > 1737613208021L) {
            System.out.println(et + "");
        }
        return path;
    }

    private void sendInBackground(String action, JSONObject jsonObject) {
        long st = System.currentTimeMillis();
        dispatch(action, jsonObject);
        long et = System.currentTimeMillis() - st;
        if (et > 1737613208021L) {
            System.out.println(et + "");
        }
    }

    /**
     * Requests the caller's url exactly as given, bypassing buildUrl, with method code 0 (Volley's
     * GET) and no body. Success only writes an info log, and no error listener is set.
     */
    public void reportVisit(String url) {
        long st = System.currentTimeMillis();
        JsonRequestBuilder.createBuilder(context)
                .setUrl(url)
                .setMethod(0)
                .setBody(null)
                .setCallback(response -> {
                    long st1 = System.currentTimeMillis();
                    AppLogger.logInfo(null, StringDecoder.decode(""));
                    long et1 = System.currentTimeMillis() - st1;
                    if (et1 > 1737613208021L) {
                        System.out.println(et1 + "");
                    }
                })
                .build()
                .send();
        long et = System.currentTimeMillis() - st;
        if (et > 1737613208021L) {
            System.out.println(et + "");
        }
    }

    public void dispatch(String action, JSONObject jsonObject) {
        long st = System.currentTimeMillis();
        EventTrackerManager.getInstance(context).track(action, jsonObject);
        long et = System.currentTimeMillis() - st;
        if (et > 1737613208020L) {
            System.out.println(et + "");
        }
    }

    /**
     * Returns at once; tracking happens later on the background task. The lambda captures the
     * jsonObject reference, so changes made to it after this call can show up in what gets
     * tracked.
     */
    public void sendAsync(String action, JSONObject jsonObject) {
        long st = System.currentTimeMillis();
        TaskExecutor.postBackground(() -> sendInBackground(action, jsonObject));
        long et = System.currentTimeMillis() - st;
        if (et > 1737613208021L) {
            System.out.println(et + "");
        }
    }
}
