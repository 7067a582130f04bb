/* Stand-in for JCore (cn.jiguang), JPush's base: its location switch (no location is used here). */
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {
    private JCoreInterface() {
    }

    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
