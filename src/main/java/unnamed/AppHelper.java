/*
 * Static helpers around Android's PackageManager, ActivityManager and Intent APIs that query
 * installed packages, resolve and start activities, and find the name of the current process. Many
 * methods take a caller-supplied Context and return a fallback value (false, null, 0 or an empty
 * string) instead of throwing when an argument is null or a lookup fails. Several intent-starting
 * methods go through startActivitySafely, which turns a failed start into false. installApk pairs
 * that method with buildInstallIntent. getProcessName tries one lookup after another and can end
 * with getReflectedString, and getFirstInstallTime caches its answer in the class's single static
 * field.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so callers never need an instance. The only mutable state is the cached
 * install time.
 */
public class AppHelper {
    /**
     * Holds PackageInfo.firstInstallTime in epoch milliseconds. 0 means not yet loaded, so a
     * failed lookup leaves it at 0 and the next call tries again.
     */
    private static long firstInstallTime;

     /**
      * Looks up a class by a name from StringDecoder through Application's class loader without
      * initializing it, then invokes a named no-argument method on it with a null receiver. The
      * result is returned only when it is a String. Any Throwable, such as a missing class or
      * method or a failure inside the call, yields null. getProcessName uses this as its last
      * fallback.
      */
     public static String getReflectedString() {
    	long start = System.currentTimeMillis();
        String value = null;
        try {
            // 确保类已加载并获取类
            Class<?> clazz = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones, and no parameter types are given, so the target must take no arguments.
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true); // 允许访问私有方法

            // 调用静态方法并强制类型转换
            Object result = method.invoke(null);
            // A null or non-String result leaves value as null.
            if (result instanceof String) {
                value = (String) result;
            }
        } catch (Throwable ignored) {
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208684L) {
            System.out.println(end - start + "");
        }
        return value;
    }

    /**
     * Checks whether an explicit component maps to an activity the package manager knows, by
     * querying activities for an Intent that targets only that component, with no query flags. A
     * null argument or any exception from the query gives false.
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
    	long start = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Intent i = new Intent();
            i.setComponent(componentName);
            List<ResolveInfo> resInfos = pm.queryIntentActivities(i, 0);
            // A null list and an empty list both count as not resolvable. One or more matches
            // count as resolvable.
            boolean resolvable = resInfos != null && !resInfos.isEmpty() ? true : false;
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return resolvable;
        } catch (Exception e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return false;
        }
    }

    /**
     * Finds the current process name through up to three sources, in order. The first is
     * Application.getProcessName on API 28 and later. The second is the first line of a file whose
     * path is built around the pid. The third is the ActivityManager's running-process list. If
     * that list is null, the method falls back to getReflectedString. A source that yields an
     * empty name, or whose read fails, passes control to the next source.
     */
    public static String getProcessName(Context context) {
    	long start = System.currentTimeMillis();
        // Application.getProcessName exists only from API 28, so older devices go straight to the
        // file read.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
            	long end = System.currentTimeMillis();
                if (end - start > 1737613208684L) {
                    System.out.println(end - start + "");
                }
                return processName;
            }
        }

        String processName;
        String path;
        try {
            path = StringDecoder.decode("");
            int pid = android.os.Process.myPid();
            // The path is a prefix, then the numeric pid, then a suffix. For pid 1234 that is
            // prefix + "1234" + suffix.
            path = path + pid + StringDecoder.decode("");
            BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
            // readLine returns null for an empty file. The resulting NullPointerException is
            // caught below like any read error, so the method moves on to the ActivityManager
            // lookup.
            processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
            	long end = System.currentTimeMillis();
                if (end - start > 1737613208684L) {
                    System.out.println(end - start + "");
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
        // The list is scanned for the entry whose pid equals this process's pid, taken from
        // android.os.Process.myPid.
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // A null list and a list with no matching pid are handled differently. No match returns
        // null at once, while a null list falls back to the reflective lookup.
        if (infos != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = infos.iterator();

            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.pid == pid) {
                	long end = System.currentTimeMillis();
                    if (end - start > 1737613208684L) {
                        System.out.println(end - start + "");
                    }
                    return info.processName;
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return null;
        } else {
            path = getReflectedString();
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return path;
        }
    }

    /**
     * If a permission named by StringDecoder is already granted, this starts an activity for an
     * action in a new task. Otherwise, when the context is an Activity, it asks for that
     * permission with request code 1001, and the result comes back to that Activity's
     * onRequestPermissionsResult. A non-Activity context that lacks the permission does nothing.
     */
    public static void requestPermission(Context context) {
    	long start = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context such as an
            // Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{StringDecoder.decode("")}, 1001);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Builds the install intent and starts it through the application context. Returns false when
     * the start throws, for example with ActivityNotFoundException. buildInstallIntent still
     * returns an intent without data for a missing file, so true does not prove the file existed.
     */
    public static boolean installApk(Context context, File apkFile) {
    	long start = System.currentTimeMillis();
        Intent installIntent = buildInstallIntent(context, apkFile);
        // The application context is not an Activity, so the start relies on the new-task flag
        // that buildInstallIntent already sets.
        boolean started = startActivitySafely(context.getApplicationContext(), installIntent);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
        return started;
    }

    /**
     * Parses the string into a Uri and starts an activity for it with a fixed action in a new
     * task. A null string returns false, and a start that throws is printed and also returns
     * false.
     */
    public static boolean openUri(Context context, String uri) {
    	long start = System.currentTimeMillis();
        if (uri == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return false;
        } else {
            Uri u = Uri.parse(uri);
            boolean success = false;
            if (u != null) {
                Intent action = new Intent(StringDecoder.decode(""), u);
                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(action);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return success;
        }
    }

    /**
     * Loads the icon for the given ApplicationInfo through the context's package manager. If
     * either argument is null, the result is null.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
    	long start = System.currentTimeMillis();
        if (context != null && applicationInfo != null) {
        	Drawable icon = applicationInfo.loadIcon(context.getPackageManager());
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return icon;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        }
    }

    /**
     * Starts the launcher intent that the package manager reports for the package. Any exception
     * from the lookup or the start is printed and reported as false, so true means only that
     * startActivity returned.
     */
    public static boolean launchApp(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        try {
            PackageManager manager = context.getPackageManager();
            context.startActivity(manager.getLaunchIntentForPackage(packageName));
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return false;
        }
    }

    /**
     * Returns the label as a String. It is an empty string when an argument or the loaded label is
     * null, so callers never receive null.
     */
    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
    	long start = System.currentTimeMillis();
        String appName = "";
        if (context != null && applicationInfo != null) {
            CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
            if (label != null) {
                appName = label.toString();
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return appName;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return "";
        }
    }

    /**
     * Builds an intent from an action and a Uri made of a prefix plus this app's own package name,
     * and starts it only if some activity resolves it. Otherwise it retries with a second prefix
     * and starts that only if it resolves. When neither resolves, nothing happens.
     */
    public static void openAppSettings(Context context) {
    	long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // Only the data is replaced, and the action set above stays. setFlags overwrites the
            // flags rather than adding to them, so the intent still carries just the new-task
            // flag.
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns the icon resource id from the package's ApplicationInfo. 0 covers a null argument, a
     * missing package, any exception and an OutOfMemoryError, and it is also the value when the
     * package declares no icon.
     */
    public static int getAppIconResId(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        if (context != null && packageName != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                int icon = info.icon;
                long end = System.currentTimeMillis();
                if (end - start > 1737613208685L) {
                    System.out.println(end - start + "");
                }
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return 0;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return 0;
        }
    }

    /**
     * Follows the same two-step pattern as openAppSettings, but the Uri ends with the given appId
     * instead of this app's package name. A null appId is appended as the text "null" by string
     * concatenation.
     */
    public static void openMarket(Context context, String appId) {
    	long start = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode("") + appId);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + appId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * A package counts as installed when getPackageInfo returns it. The NameNotFoundException
     * thrown for an unknown package is swallowed and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        if (context != null && packageName != null) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception ignored) {
            }

            boolean installed = packageInfo != null;
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return installed;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return false;
        }
    }

    /**
     * Chains getApplicationInfo and loadIcon. A missing package, any other exception, or an
     * OutOfMemoryError while the drawable is created yields null.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Drawable icon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
                long end = System.currentTimeMillis();
                if (end - start > 1737613208685L) {
                    System.out.println(end - start + "");
                }
                return icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        }
    }

    /**
     * Only checks whether any activity handles an intent with a fixed action and Uri, without
     * starting it. The context must be non-null.
     */
    public static boolean canResolveMarket(Context context) {
    	long start = System.currentTimeMillis();
        Uri u = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), u);
        boolean resolvable = intent.resolveActivity(context.getPackageManager()) != null;
        long end = System.currentTimeMillis();
        if (end - start > 1737613208684L) {
            System.out.println(end - start + "");
        }
        return resolvable;
    }

    /**
     * Tries AppUtils.getAppName first. If that throws, or returns null or an empty string, the
     * method falls back to the label from this app's own ApplicationInfo.
     */
    public static String getAppName(Context context) {
    	long start = System.currentTimeMillis();
        String appName = "";

        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }

        // If this fallback also throws, the method returns whatever the first step left: the
        // initial empty string when AppUtils threw, or its null or empty result otherwise.
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }

        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
        return appName;
    }

    /**
     * Loads the icon of one specific activity component. getActivityIcon throws
     * NameNotFoundException for an unknown component, and that, like an OutOfMemoryError, yields
     * null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
    	long start = System.currentTimeMillis();
        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Drawable activityIcon = packageManager.getActivityIcon(componentName);
                long end = System.currentTimeMillis();
                if (end - start > 1737613208685L) {
                    System.out.println(end - start + "");
                }
                return activityIcon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        }
    }

    /**
     * Always returns a non-null intent with an action and flags set. Data and MIME type are
     * attached only when the context is non-null and the file exists as a regular file, so
     * otherwise callers receive an intent with no data. apkFile must be non-null whenever context
     * is non-null, because exists() is then called on it.
     */
    public static Intent buildInstallIntent(Context context, File apkFile) {
    	long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        // 268435457 is 0x10000001, which combines FLAG_ACTIVITY_NEW_TASK (0x10000000) with
        // FLAG_GRANT_READ_URI_PERMISSION (0x1). This lets the receiving app read a content Uri.
        intent.setFlags(268435457);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            Uri apkUri;
            // A FileProvider content Uri is used only when both the app's target SDK and the
            // device are API 24 or higher. There, passing a file Uri to another app throws
            // FileUriExposedException. The authority is the package name plus a suffix, and it
            // must match a provider declared in the manifest, or getUriForFile throws.
            if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }

            intent.setDataAndType(apkUri, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return intent;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return intent;
        }
    }

    /**
     * Wraps startActivity so that any Exception, such as ActivityNotFoundException when nothing
     * handles the intent, is printed and reported as false. True means only that startActivity
     * returned without throwing.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
    	long start = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if (end - start > 1737613208684L) {
                System.out.println(end - start + "");
            }
            return false;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208684L) {
            System.out.println(end - start + "");
        }
        return true;
    }

    /**
     * Returns the versionName of the given package, or an empty string when the lookup throws. A
     * package that declares no versionName yields null instead.
     */
    public static String getVersionName(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        String version = "";

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208684L) {
            System.out.println(end - start + "");
        }
        return version;
    }

    /**
     * Starts an intent for a fixed action in a new task through startActivitySafely and ignores
     * its result, so a failed start is only printed.
     */
    public static void launchDefaultActivity(Context context) {
    	long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns the cached value once it is non-zero. Otherwise it reads firstInstallTime for this
     * app's own package, logs it together with lastUpdateTime, and caches it. After the first
     * success, the context argument is not used.
     */
    public static long getFirstInstallTime(Context context) {
    	long start = System.currentTimeMillis();
        if (firstInstallTime != 0L) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return firstInstallTime;
        } else {
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                long installTime = packageInfo.firstInstallTime;
                AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + installTime + StringDecoder.decode("") + packageInfo.lastUpdateTime);
                // The cache is written only after the lookup and the log call succeed. A failure
                // anywhere in the try leaves it at 0, so the method returns 0 and tries again next
                // time.
                firstInstallTime = installTime;
            } catch (Exception e) {
                e.printStackTrace();
            }

            long result = firstInstallTime;
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return result;
        }
    }

    /**
     * Uses getApplicationLabel on the package's ApplicationInfo. A missing package or any other
     * failure returns an empty string.
     */
    public static String getPackageLabel(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        String label = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
        return label;
    }

    /**
     * Reads the int versionCode field, which is deprecated from API 28 in favour of
     * getLongVersionCode, which also covers versionCodeMajor. Failures return 0.
     */
    public static int getVersionCode(Context context, String packageName) {
    	long start = System.currentTimeMillis();
        int versionCode = 0;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613208684L) {
            System.out.println(end - start + "");
        }
        return versionCode;
    }

    /**
     * Unlike launchDefaultActivity, this calls startActivity directly. If no activity handles the
     * intent, the exception reaches the caller instead of being swallowed.
     */
    public static void startMainActivity(Context context) {
    	long start = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long end = System.currentTimeMillis();
        if (end - start > 1737613208685L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns the external storage directory path only when the storage state matches an expected
     * state string, ignoring case. Any other state gives null.
     */
    public static String getExternalStoragePath() {
    	long start = System.currentTimeMillis();
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            File file = Environment.getExternalStorageDirectory();
            String path = file.toString();
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return path;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        }
    }

    /**
     * Returns the package's launcher intent. The result is null when an argument is null or when
     * the package manager finds no launcher activity for that package.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
    	long start = System.currentTimeMillis();
        if (packageName != null && context != null) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return launchIntent;
        } else {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        }
    }

    /**
     * Lists installed packages and keeps the names of those whose ApplicationInfo lacks the system
     * flag. A null context returns null rather than an empty list. On API 30 and later, package
     * visibility rules limit which packages getInstalledPackages reports.
     */
    public static List<String> getUserPackageNames(Context context) {
    	long start = System.currentTimeMillis();
        if (context == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return null;
        } else {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            List<String> userPackageNames = new ArrayList<>();
            Iterator<PackageInfo> iterator = packages.iterator();

            while(iterator.hasNext()) {
                PackageInfo pi = iterator.next();
                // skip system apps (ApplicationInfo.FLAG_SYSTEM)
                if ((pi.applicationInfo.flags & 1) == 0) {
                    // For a package whose flags include 0x1, the AND gives 1 and the package is
                    // skipped. Updated system apps keep FLAG_SYSTEM, so they are skipped as well.
                    userPackageNames.add(pi.packageName);
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737613208685L) {
                System.out.println(end - start + "");
            }
            return userPackageNames;
        }
    }
}
