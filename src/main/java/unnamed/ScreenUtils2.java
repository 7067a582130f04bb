/*
 * Static helpers for screen geometry and view layout: pixel and dp conversion, screen and status
 * bar sizes, display cutout detection, immersive window flags, and resizing or detaching views.
 * getContentHeightDp ties several of them together. It applies immersive mode, reads the real
 * display height, asks hasNotch whether a cutout is present, and subtracts the status bar height
 * before converting to dp. hasNotch combines the platform cutout API with reflective and package
 * manager probes; the reflective ones report false or 0 when a class or method cannot be found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils2 {

    /**
     * Argument passed to the reflectively looked-up method in checkReflectiveFlag.
     */
    public static final int REFLECT_FLAG = 0x20;
    public static final int DEFAULT_SPACING = 8;

    /**
     * Applies at most one token substitution. The first token is checked first and, if present,
     * all its occurrences are replaced; the second token is tried only when the first is absent.
     * Null or empty input returns an empty string, and so does input containing neither token.
     */
    public static String replaceTokens(String input) {
        long t = System.currentTimeMillis();
        if (TextUtils.isEmpty(input)) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1737613219013L) {
                System.out.println(cost + "");
            }
            return "";
        }
        String start = StringDecoder.decode("");
        String protect = StringDecoder.decode("");

        String result = "";
        if (input.contains(StringDecoder.decode(""))) {
            result = input.replace(StringDecoder.decode(""), start);
        } else if (input.contains(StringDecoder.decode(""))) {
            result = input.replace(StringDecoder.decode(""), protect);
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * The result is always a whole number because px2dp rounds to int. Example: a real height of
     * 2400 px with a 96 px status bar on a notched screen at density 3 gives 2304 / 3 + 0.5 =
     * 768.5, truncated to 768; without a notch it gives 800.
     */
    public static float getContentHeightDp(Activity activity) {
        long t = System.currentTimeMillis();
        // 1. 真实物理高度
        setImmersiveMode(activity);
        // Despite its name this value is in pixels; it is converted to dp below.
        int realHeightDp = getRealScreenHeight(activity);
        float result;
        if (hasNotch(activity)) {// 有刘海
            result = px2dp(activity, realHeightDp - getStatusBarHeight(activity));
        } else {// 没刘海
            result = px2dp(activity, realHeightDp);
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * @param activity 上下文
     * @return true有刘海 ，false反之
     */
    public static boolean hasNotch(Activity activity) {
        long t = System.currentTimeMillis();
        // Evaluated left to right with short-circuiting. The platform cutout check runs first, and
        // each later probe runs only while the earlier ones report no notch. The reflective int
        // probe counts only when it returns exactly 1.
        boolean result = hasDisplayCutout(activity) || reflectIntCall(StringDecoder.decode(""), activity) == 1 || checkLoadedClassFlag(activity) || checkSystemFeature(activity) || checkReflectiveFlag(activity);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static boolean checkSystemFeature(Context context) {
        long t = System.currentTimeMillis();
        boolean result = false;
        // The feature name goes through replaceTokens first, so a name matching neither token
        // becomes an empty string before the lookup.
        String feature = replaceTokens(StringDecoder.decode(""));
        result = context.getPackageManager().hasSystemFeature(feature);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static boolean checkReflectiveFlag(Context context) {
        long t = System.currentTimeMillis();
        boolean result = false;
        try {
            // Loads the class through the context's class loader and invokes the method with
            // REFLECT_FLAG. Passing the class object as receiver only works for a static method;
            // otherwise the call throws and is caught. Any failure, including a missing class or
            // method, leaves the result false.
            Class<?> featureUtilClazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
            Method hasFeatureMethod = featureUtilClazz.getMethod(StringDecoder.decode(""), int.class);
            result = (boolean) hasFeatureMethod.invoke(featureUtilClazz, REFLECT_FLAG);
        } catch (ClassNotFoundException cnf) {
            // 不支持
        } catch (NoSuchMethodException nme) {
            // 不支持
        } catch (Exception e) {
        } catch (Throwable th) {
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static boolean checkLoadedClassFlag(Context context) {
        long t = System.currentTimeMillis();
        boolean result = false;
        try {
            // Same lookup pattern as checkReflectiveFlag but with a no-argument method; any
            // failure yields false.
            Class<?> featureUtilClazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
            Method getFeatureMethod = featureUtilClazz.getMethod(StringDecoder.decode(""));
            result = (boolean) getFeatureMethod.invoke(featureUtilClazz);
        } catch (ClassNotFoundException cnfe) {
            // 不支持
        } catch (NoSuchMethodException nsme) {
            // 不支持
        } catch (Exception e) {
        } catch (Throwable t1) {
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        long t = System.currentTimeMillis();
        boolean result = false;
        // The cutout API exists only from API 28; older versions report false here and leave
        // detection to the other hasNotch checks.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // getRootWindowInsets is null until the decor view is attached to a window.
                // Calling this too early in the lifecycle, for example from onCreate, therefore
                // returns false even on a notched screen.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null && insets.getDisplayCutout() != null) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }


    /**
     * 获得物理高度
     *
     * @param context 上下文
     * @return 物理高度
     */
    public static int getRealScreenHeight(Context context) {
        long t = System.currentTimeMillis();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 the real metrics include the area used by system decorations; earlier
        // versions fall back to getMetrics, which may report a smaller height.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        int result = dm.heightPixels;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 px 转成 dp
     */
    public static int px2dp(Context context, float pxValue) {
        long t = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        // Guards against a zero or negative density, which would otherwise give an infinite or
        // sign-flipped result.
        if (scale <= 0) {
            scale = 1;
        }
        // Adding 0.5 and then truncating rounds half up for positive values: 300 px at density
        // 2.75 gives 109.09 + 0.5 = 109.59, cast to 109.
        int result = (int) (pxValue / scale + 0.5f);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }


    public static int reflectIntCall(String flag, Activity activity) {
        long t = System.currentTimeMillis();
        int result = 0;
        // The reflective call runs only when isClassAvailable succeeds. That check uses
        // Class.forName with this class's loader, while the lookup below uses the activity's class
        // loader.
        if (isClassAvailable()) {
            try {
                Class<?> semUtil = activity.getClassLoader().loadClass(StringDecoder.decode(""));
                Class[] paramClass = {String.class, int.class};
                Method get = semUtil.getMethod(StringDecoder.decode(""), paramClass);
                // The arguments are the caller's flag and 0, matching the (String, int) signature
                // looked up above.
                Object[] paramValues = {new String(flag), new Integer(0)};
                // Any of the caught reflection failures leaves the result at 0, which hasNotch
                // treats as no notch.
                result = (Integer) get.invoke(semUtil, paramValues);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static boolean isClassAvailable() {
        long t = System.currentTimeMillis();
        boolean result = false;
        try {
            // Any Exception from the lookup, including ClassNotFoundException, leaves the result
            // false.
            Class.forName(StringDecoder.decode(""));
            result = true;
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static void removeFromParent(View child) {
        long t = System.currentTimeMillis();
        // Null views, and views whose parent is not a ViewGroup (such as a detached view), are
        // left unchanged.
        if (child != null) {
            ViewParent childParent = child.getParent();
            if (childParent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) childParent;
                vg.removeView(child);
            }
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
    }


    public static float getStatusBarHeight(Context context) {
        long t = System.currentTimeMillis();
        float statusBarHeight = 0;
        int resourceId = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        // getIdentifier returns 0 when the resource is not found, in which case the height stays
        // 0.
        if (resourceId > 0) {
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return statusBarHeight;
    }

    /**
     * 设置自适应view大小
     *
     * @param view    自适应view
     * @param width   宽度
     * @param height  高度
     */
    public static void setViewSize(View view, int width, int height) {
        long t = System.currentTimeMillis();
        // Only FrameLayout, RelativeLayout and LinearLayout parents are handled, checked in that
        // order; any other parent, or no parent, leaves the view unchanged. Each cast assumes the
        // view's layout params match its parent's type.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
    }

    public static int[] getScreenSize(Context context) {
        long t = System.currentTimeMillis();
        // Index 0 holds the width and index 1 the height, both in pixels; a null context returns
        // {0, 0}.
        int[] widthHeight = new int[]{0, 0};
        if (context == null) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1737613219013L) {
                System.out.println(cost + "");
            }
            return widthHeight;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Same real-metrics fallback as getRealScreenHeight.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }

        widthHeight[0] = dm.widthPixels; // 屏幕宽度（像素）
        widthHeight[1] = dm.heightPixels; // 屏幕高度（像素）
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return widthHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        long t = System.currentTimeMillis();
        // Reads the application resources' metrics rather than the display's real metrics, so the
        // value can differ from getScreenSize.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int result = dm.widthPixels;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取屏幕宽度dp
     *
     * @param context 上下文
     * @return 屏幕宽度DP
     */
    public static float getScreenWidthDp(Context context) {
        long t = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        // The half is added but the value is not truncated: 1080 px at density 3 returns 360.5,
        // not 360.
        float widthDpi = context.getResources().getDisplayMetrics().widthPixels / scale + 0.5f;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return widthDpi;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        long t = System.currentTimeMillis();
        // Same source as getScreenWidth, so this height can differ from getRealScreenHeight.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int result = dm.heightPixels;
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static int getScreenHeightWithStatusBar(Context context) {
        long t = System.currentTimeMillis();
        // The sum is truncated to int; for example, 2200 px plus a 96 px status bar gives 2296. If
        // the status bar resource is missing, this equals getScreenHeight.
        int result = (int) (getScreenHeight(context) + getStatusBarHeight(context));
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }


    public static int dp2px(Context activity, float dpValue) {
        long t = System.currentTimeMillis();
        // Density is used as read, with no check for zero; 16 dp at density 2.625 gives 42 + 0.5 =
        // 42.5, cast to 42.
        float scale = activity.getResources().getDisplayMetrics().density;
        int result = (int) (dpValue * scale + 0.5f);
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static void setImmersiveMode(Activity activity) {
        long t = System.currentTimeMillis();
        if (activity == null) {
            long cost = System.currentTimeMillis() - t;
            if (cost > 1737613219013L) {
                System.out.println(cost + "");
            }
            return;
        }
        try {
            // API 12 to 18 get a single visibility value. API 19 and later get a larger visibility
            // value plus a window flag. API 11 and below are left unchanged. Any exception is
            // printed and swallowed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                // 沉浸式布局并隐藏导航栏，窗口导航栏半透明
                v.setSystemUiVisibility(3842);
                activity.getWindow().addFlags(134217728);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - t;
        if (cost > 1737613219013L) {
            System.out.println(cost + "");
        }
    }
}
