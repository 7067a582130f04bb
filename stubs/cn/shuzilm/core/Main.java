/*
 * Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core); its ID server can't be had. The device ID (query ID and
 * device label) is a random ID made on first use and kept in this app's preferences, so it stays the same across
 * starts; this device has no OAID provider, so the OAID calls answer "". Answers arrive on the main thread.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {
    private static final Map<String, String> config = new HashMap<>();
    private static Context appContext;

    private Main() {
    }

    public static void init(Context context, String apiKey) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String id = deviceId(context);
        answer(listener, id);
    }

    public static void getDeviceLabel(int type, Listener listener) {
        answer(listener, appContext == null ? "" : deviceId(appContext));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener, "");
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        answer(listener, "");
    }

    private static synchronized String deviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    private static void answer(Listener listener, String id) {
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }
}
