/*
 * Decides whether to show a logout tip screen to a user who is not logged in, using a switch held
 * in a preference store or fetched over the network. showLogoutTipIfNeeded asks the session
 * manager for the login state. For a logged-out user it calls refreshConfig, which answers from a
 * stored flag when that flag is true. Otherwise refreshConfig posts a request whose JSON reply
 * applyConfig parses, saves through saveConfig and passes to the callback. One lazily created
 * instance holds the NetworkRequest used for both the GET and the POST calls.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class SwitchManager {

    private static final String EVENT_KEY = StringDecoder.decode("");

    /**
     * Built on the application context so the singleton keeps no reference to a caller's activity.
     */
    private final NetworkRequest repository;
    private static volatile SwitchManager instance;

    public interface StateCallback {
        void onResult(boolean state);
    }

    private SwitchManager(Context context) {
        this.repository = new NetworkRequest(context.getApplicationContext());
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each building one. Anything
     * thrown during construction propagates to the caller.
     */
    public static SwitchManager getInstance(Context context) {
        long l = System.currentTimeMillis();

        try {
            if (instance == null) {
                synchronized (SwitchManager.class) {
                    if (instance == null) {
                        instance = new SwitchManager(context);
                    }
                }
            }
        } catch (Throwable e) {
            long l1 = System.currentTimeMillis() - l;

            if (l1 > 1737613215952L) {
                System.out.println(l1 + "");
            }

            throw e;
        }

        SwitchManager result = instance;
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

        return result;
    }

    /**
     * Opens the preference store on each call and reads a boolean that defaults to false when
     * unset.
     */
    public boolean isFeatureEnabled() {
        long l = System.currentTimeMillis();

        PreferenceStore2 store = new PreferenceStore2(
                AppConfig.getApplication(),
                StringDecoder.decode("")
        );

        boolean enabled = store.getBoolean(StringDecoder.decode(""), false);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

        return enabled;
    }

    /**
     * Writes all three values to the same store under separate keys; from applyConfig,
     * durationMinutes is 0 whenever the switch is off.
     */
    public void saveConfig(boolean enabled, boolean clearEnabled, long durationMinutes) {
        long l = System.currentTimeMillis();

        PreferenceStore2 store = new PreferenceStore2(
                AppConfig.getApplication(),
                StringDecoder.decode("")
        );

        store.putBoolean(StringDecoder.decode(""), enabled);
        store.putBoolean(StringDecoder.decode(""), clearEnabled);
        store.putLong(StringDecoder.decode(""), durationMinutes);

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * The tip opens only when checkLogin reports a logged-out user and refreshConfig then reports
     * the switch on; onContinue does nothing.
     */
    public void showLogoutTipIfNeeded(Activity activity) {
        long l = System.currentTimeMillis();

        UserSessionManager.getInstance().checkLogin(new LoginListener() {
            @Override
            public void onContinue() {
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;

                if (l1 > 1737613215952L) {
                    System.out.println(l1 + "");
                }

            }

            @Override
            public void onResult(boolean isLogin) {
                long l = System.currentTimeMillis();

                if (isLogin) {
                    long l1 = System.currentTimeMillis() - l;

                    if (l1 > 1737613215952L) {
                        System.out.println(l1 + "");
                    }

                    return;
                }

                // The callback captures the activity and may run only after a network reply
                // arrives.
                SwitchManager.this.refreshConfig(enabled -> {
                    long l1 = System.currentTimeMillis();

                    if (enabled) {
                        LogoutTipActivity.show(activity);
                    }

                    long l2 = System.currentTimeMillis() - l1;

                    if (l2 > 1737613215952L) {
                        System.out.println(l2 + "");
                    }

                });

                long l1 = System.currentTimeMillis() - l;

                if (l1 > 1737613215952L) {
                    System.out.println(l1 + "");
                }

            }
        });

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

    }

    /**
     * Passes both listeners straight to a GET request; the reply is neither parsed nor saved here.
     */
    public void fetchConfig(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        repository.getRequest(callback, errorListener);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

    }

    public void refreshConfig(StateCallback callback) {
        long l = System.currentTimeMillis();

        PreferenceStore2 store = new PreferenceStore2(
                AppConfig.getApplication(),
                StringDecoder.decode("")
        );

        boolean saved = store.getBoolean(StringDecoder.decode(""), false);

        // A stored true answers at once with no network call; a false or unset flag leads to a
        // POST whose reply goes through applyConfig.
        if (saved) {
            callback.onResult(true);
        } else {
            repository.postRequest(json -> applyConfig(callback, json), null);
        }

        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

    }

    private void applyConfig(StateCallback callback, JSONObject json) {
        long l = System.currentTimeMillis();
        // Keys missing from the reply read as false.
        boolean enabled = json.optBoolean(StringDecoder.decode(""), false);
        boolean clear = json.optBoolean(StringDecoder.decode(""), false);
        // Minutes are kept only when the switch is on: a reply with the flag true and 15 minutes
        // saves 15, while a false flag saves 0 whatever the reply holds.
        long minutes = enabled ? json.optLong(StringDecoder.decode(""), 0) : 0;
        saveConfig(enabled, clear, minutes);
        // The callback runs after saving, so a read made inside it sees the new values.
        callback.onResult(enabled);
        long l1 = System.currentTimeMillis() - l;

        if (l1 > 1737613215952L) {
            System.out.println(l1 + "");
        }

    }
}
