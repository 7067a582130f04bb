/*
 * Reaches classes that are looked up by name at run time and calls their methods through
 * reflection, so this code needs no compile-time link to them. Every class and method name comes
 * from StringDecoder.decode. Failures are caught inside each reflective call: getLogConfigs gives
 * null, the void methods just return, and fetchString gives null without printing. callLoader and
 * getIntValue both go through callReflective, which first fetches a provider object from a static
 * getter and then calls a two-String method on it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Calls into module classes using reflection.
 */
public class ReflectionBridge {

    public static LogConfigE[] getLogConfigs() {
        long t = System.currentTimeMillis();
        LogConfigE[] configs;
        try {
            // Passing null to invoke works only because the target method is static.
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method m = c.getDeclaredMethod(StringDecoder.decode(""));
            m.setAccessible(true);
            // Any result that is not a LogConfigE array throws ClassCastException, which the catch
            // below turns into null.
            configs = (LogConfigE[]) m.invoke((Object) null);
        } catch (Exception e) {
            e.printStackTrace();
            configs = null;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
        return configs;
    }

    public static void invokeWithActivity(Activity activity) {
        long t = System.currentTimeMillis();
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            // The constructor must take exactly one Activity and, unlike the method below, is not
            // made accessible, so it must already be callable from this class.
            Constructor<?> init = c.getDeclaredConstructor(Activity.class);
            Object obj = init.newInstance(activity);

            Method invoke = c.getDeclaredMethod(StringDecoder.decode(""));
            invoke.setAccessible(true);
            invoke.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the String the provider method gives for key and val, or null on any failure,
     * including a non-String result.
     */
    private static String callReflective(String key, String val) {
        long t = System.currentTimeMillis();
        String result;
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method getProvider = c.getDeclaredMethod(StringDecoder.decode(""));
            // The provider getter is invoked without setAccessible, so it must be callable from
            // this class as declared.
            Object providerObj = getProvider.invoke((Object) null);

            Method m = c.getDeclaredMethod(StringDecoder.decode(""), String.class, String.class);
            m.setAccessible(true);
            result = (String) m.invoke(providerObj, key, val);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String callLoader() {
        long t = System.currentTimeMillis();
        // Passes null as the second argument, so the target method must accept a null value.
        String val = callReflective(StringDecoder.decode(""), null);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
        return val;
    }

    public static void initWithApplication(Application application) {
        long t = System.currentTimeMillis();
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));
            Method invoke = clz.getDeclaredMethod(StringDecoder.decode(""));
            invoke.setAccessible(true);
            // The static getter's result becomes the receiver for the init(Application) call
            // below.
            Object instance = invoke.invoke((Object) null);

            Method init = clz.getDeclaredMethod(StringDecoder.decode(""), Application.class);
            init.setAccessible(true);
            init.invoke(instance, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
    }

    public static int getIntValue() {
        long t = System.currentTimeMillis();
        // Stays -1 when callReflective returns null, so -1 covers both a missing value and a
        // failed lookup.
        int value = -1;
        try {
            String k = StringDecoder.decode("");

            String def = StringDecoder.decode("");
            String raw = callReflective(k, def);
            if (raw != null) {
                // For example, "42" gives 42, while "4.2" throws NumberFormatException, is caught,
                // and gives -1.
                value = Integer.parseInt(raw);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737613216369L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /** The channel a debug build carries in its own config class (null when there is none). */
    public static String fetchString() {
        // Any failure returns null silently, without the stack trace the other methods print.
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method m = c.getDeclaredMethod(StringDecoder.decode(""));
            m.setAccessible(true);
            Object value = m.invoke((Object) null);
            return value != null ? value.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
