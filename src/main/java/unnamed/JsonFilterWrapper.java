/*
 * Forwards each handle call to an optional ResultHandler2 delegate and returns the delegate's
 * answer unchanged.
 */
package unnamed;

import org.json.JSONObject;

public class JsonFilterWrapper implements ResultHandler2 {

    private final ResultHandler2 delegate;

    public JsonFilterWrapper(ResultHandler2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handle(String requestId, JSONObject result) {
        long enterTime = System.currentTimeMillis();

        boolean filtered = false;
        // With a null delegate, handle does nothing and returns false.
        if (delegate != null) {
            filtered = delegate.handle(requestId, result);
        }

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613208051L) {
            System.out.println(costTime + "ms)");
        }

        return filtered;
    }
}
