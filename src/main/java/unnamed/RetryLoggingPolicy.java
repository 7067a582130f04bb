/*
 * Volley retry policy that behaves like DefaultRetryPolicy and also logs the current retry count
 * at debug level after each retry.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.VolleyError;

public class RetryLoggingPolicy extends DefaultRetryPolicy {

    public RetryLoggingPolicy(int initialTimeout, int maxAttempts, float backoffMultiplier) {
        super(initialTimeout, maxAttempts, backoffMultiplier);
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        long startTime = System.currentTimeMillis();
        // super.retry increments the count and throws once no attempts remain, so the log line
        // runs only for retries that go ahead and shows the count after the increment.
        super.retry(error);
        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + getCurrentRetryCount());
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613215962L) {
            System.out.println(e + "");
        }
    }

}
