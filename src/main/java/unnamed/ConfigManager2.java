/*
 * A singleton of four volatile flags. init sets the log and cache flags, setState sets ready and
 * loaded, and isConfigReady needs both of the latter. showAdWithListener loads the ad config
 * through AppForegroundManager, records whether the config permits ads, then runs
 * UserSessionManager.checkLogin and reports to the listener. showAd and showRewardAd run the same
 * chain with no listener.
 */
package unnamed;

import android.app.Activity;

/**
 * The SDK's run state: whether it logs and caches (set at start), whether the remote ad config is loaded
 * and ready, and the launch gate (the SDK's session check after the user config).
 */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private volatile boolean logEnabled;
    private volatile boolean cacheEnabled;
    private volatile boolean loaded;
    private volatile boolean ready;

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public void init(boolean logEnabled, boolean cacheEnabled) {
        this.logEnabled = logEnabled;
        this.cacheEnabled = cacheEnabled;
    }

    /** The SDK runs with its debug log. */
    public boolean isActive() {
        return logEnabled;
    }

    /**
     * Reads the same flag as isActive, so crash reporting follows the first argument given to
     * init.
     */
    public boolean isCrashReportEnabled() {
        return logEnabled;
    }

    /** The SDK may keep configs and ads between runs. */
    public boolean isEnabled() {
        return cacheEnabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isConfigReady() {
        return loaded && ready;
    }

    public void setState(boolean ready, boolean loaded) {
        this.ready = ready;
        this.loaded = loaded;
    }

    /** The user config allows the app's ads: answered (200) and active. */
    public boolean canShowAd(AdConfig3 config) {
        // All three must hold: a non-null config, a status code of exactly 200, and isReady. A 200
        // config that is not ready still blocks ads.
        return config != null && config.statusCode == 200 && config.isReady();
    }

    /**
     * The launch gate, the SDK's session check: loads the user config, then asks {@link UserSessionManager#checkLogin};
     * the listener finishes unless the check shows a tip page, when its state turns to 2 (in the logout queue mode the
     * activity is bound, so that {@link UserSessionManager#reset} runs the gate again).
     */
    public void showAdWithListener(Activity activity, StateListener listener) {
        AppForegroundManager.getInstance().loadAdConfig(config -> {
            // Runs before checkLogin, so the flags are already set when the listener hears the
            // result. loaded becomes true even when the config refused ads or was null.
            setState(canShowAd(config), true);
            UserSessionManager.getInstance().checkLogin(new LoginListener() {
                @Override
                public void onResult(boolean tipShown) {
                    // With no listener the check still runs, but its result is dropped and no
                    // activity is bound.
                    if (listener == null) {
                        return;
                    }
                    if (tipShown) {
                        // Binding happens before onStateChanged, so the listener is already
                        // registered with the session manager when it hears CODE_2.
                        UserSessionManager.getInstance().bindActivity(activity, listener);
                        listener.onStateChanged(StateListener.CODE_2);
                    } else {
                        listener.onFinished();
                    }
                }

                @Override
                public void onContinue() {
                }
            });
        }, false);
    }

    public void showAd(Activity activity) {
        showAdWithListener(activity, null);
    }

    public void showRewardAd(Activity activity) {
        showAdWithListener(activity, null);
    }
}
