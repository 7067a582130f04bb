/*
 * Implements the module interface by forwarding status queries and resets to a StatusCache created
 * in init. Each method times its own body and prints the elapsed milliseconds when they exceed a
 * fixed threshold. init must run before queryStatus or reset, since both dereference the delegate.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AdSdkWrapper extends BaseLoginHandler implements ModuleInterface {

    /**
     * Null until init runs, and replaced with a fresh StatusCache on every init call, dropping any
     * earlier cached state.
     */
    private StatusCache delegate;

    @Override
    public void queryStatus(ResultCallback3<Boolean> listener) {
        long t = System.currentTimeMillis();
        delegate.queryStatus(listener);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613209772L) {
            System.out.println(diff + "ms)");
        }
    }

    @Override
    public void reset(Context context) {
        long t = System.currentTimeMillis();
        delegate.reset(context);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613209772L) {
            System.out.println(diff + "ms)");
        }
    }

    @Override
    public void init(Application application) {
        long t = System.currentTimeMillis();
        super.init(application);
        this.delegate = new StatusCache();
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613209772L) {
            System.out.println(diff + "ms)");
        }
    }
}
