// Stand-in for DevUtils (dev.DevUtils of DevAppX, JitPack only, not served here): the application context.
package dev;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class DevUtils {
    private DevUtils() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
