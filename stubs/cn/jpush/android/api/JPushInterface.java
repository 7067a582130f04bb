/*
 * Stand-in for JPush (cn.jpush.android), a push service whose server can't be had: nothing registers with a
 * server, so the registration ID stays "" and no message arrives; the settings (tags, badge, debug) change nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
    }
}
