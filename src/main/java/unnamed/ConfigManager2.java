package unnamed;

import android.app.Activity;

/**
 * The SDK's run state: whether it logs and caches (set at start), whether the remote ad config is loaded
 * and ready, and the launch gate that asks the user config whether the app's ads may run.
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
        return config != null && config.statusCode == 200 && config.isReady();
    }

    /**
     * The launch gate: loads the user config; the listener finishes when the ads may run, and its state
     * turns to 2 when they may not.
     */
    public void showAdWithListener(Activity activity, StateListener listener) {
        AppForegroundManager.getInstance().loadAdConfig(config -> {
            boolean allowed = canShowAd(config);
            setState(allowed, true);
            if (listener == null) {
                return;
            }
            if (allowed) {
                listener.onFinished();
            } else {
                listener.onStateChanged(StateListener.CODE_2);
            }
        }, false);
    }

    public void showAd(Activity activity) {
        showAdWithListener(activity, null);
    }

    public void showRewardAd(Activity activity) {
        showAdWithListener(activity, null);
    }
}
