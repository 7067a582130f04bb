/* Stand-in for JCore (cn.jiguang), JPush's base: switches for data collection and auto wake-up (nothing is collected or woken here). */
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
