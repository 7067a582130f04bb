/*
 * Ignores the context, event and properties given to track; it only reads the clock twice and
 * prints the difference above a fixed threshold.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 不做任何处理的空实现。
 */
public class ContextEventSink extends AppContextHolder {
    public ContextEventSink() { super(); }
    @Override
    public void track(Context ctx, String event, JSONObject properties) {
        long a = System.currentTimeMillis();
        long delta = System.currentTimeMillis() - a;
        if(delta>1737613208065L){
            System.out.println(delta + "ms)");
        }
    }
}
