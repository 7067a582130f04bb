/*
 * The first getRequestQueue call builds and starts the queue, and every later caller gets that
 * same queue; only the first caller's context is ever used.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The one Volley request queue the SDK's clients share. */
public final class QueueProvider {
    private static volatile RequestQueue queue;

    private QueueProvider() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        // Double-checked locking: volatile makes the finished queue visible to other threads, and
        // the second check inside the lock stops two racing first calls from building two queues.
        if (queue == null) {
            synchronized (QueueProvider.class) {
                if (queue == null) {
                    // What Volley.newRequestQueue builds on every SDK this app runs on (HttpURLConnection), made
                    // directly: that helper also names the Apache HTTP stack, which newer Android no longer carries.
                    Context app = context.getApplicationContext();
                    queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")),
                            new BasicNetwork(new HurlStack()));
                    // start launches Volley's dispatcher threads; queued requests never run
                    // without it.
                    queue.start();
                }
            }
        }
        return queue;
    }
}
