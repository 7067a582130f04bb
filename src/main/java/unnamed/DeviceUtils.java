/*
 * Reads the running build's SDK level on every call and compares it with Q; the class holds no
 * state and can't be instantiated.
 */
package unnamed;

import android.os.Build;

/** Facts about the device's system. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether apps see shared storage only through MediaStore (scoped storage, Android 10 and later). */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
