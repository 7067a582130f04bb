/*
 * Static helpers for Android runtime permissions: they check the results of a permission request,
 * check whether permissions are currently granted, and open this app's settings screen so the user
 * can change its permissions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

/**
 * 有关权限的工具类
 */
@Deprecated
public class PermissionUtils2 {

    /**
     * 是否已经获取到了授权
     *
     * @param grantResults                  授权结果
     * @return                              返回判断结果
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted, so a request that returned no results never
        // reads as success.
        if (grantResults.length < 1) {
            return false;
        }
        // Stops at the first denied entry; a single denial makes the whole group fail.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 跳转到当前应用的设置页面
     * @param activity                          activity
     * @param requestCode                       请求码
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        try {
            // The intent action and the URI scheme are decoded at call time, and the URI's
            // specific part is this app's package name.
            Intent intent = new Intent(StringDecoder.decode(""));
            Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：判断权限数组是否获取权限
     * @param context                           上下文
     * @param permissions                       权限组
     * @return                                  返回权限组中，权限状态
     */
    public static boolean hasPermissions(@NonNull Context context,
                                         @Size(min = 1) @NonNull String... permissions) {
        // Before API 23 (Marshmallow) permissions are granted at install time, so every check
        // passes without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false on the first permission that is not granted; every listed permission must
        // be held for true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
