/*
 * Base class of a platform source: subclasses supply the name, tag, version and initWithCallback,
 * and load wraps that start so it keeps being tried until one attempt succeeds. initSdk and
 * initialize both end in load with no callback. Once the source is initialized, later loads answer
 * success at once without calling the SDK again. The volatile flags let other threads see the
 * state that the SDK callback sets.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * An ad platform's SDK as a source of the framework: its name, tag and version, and its one-time start
 * (initialize → the platform's initWithCallback). AdSourceManager creates one per registered platform.
 */
public abstract class AdRequest2 {
    private volatile boolean initialized;
    private volatile boolean loading;
    private boolean enabled = true;
    private boolean privacyAgreed;

    public abstract String getSdkName();

    public abstract String getTag();

    public abstract int getVersionCode();

    /** Starts the platform's SDK and answers the callback. */
    public abstract void initWithCallback(Context context, AdPlatformFactory factory, ResultCallback callback);

    public void initSdk(Context context, AdPlatformFactory factory) {
        initialize(context, factory);
    }

    public String getPlatformKey() {
        return getSdkName();
    }

    public void initialize(Context context, AdPlatformFactory factory) {
        load(context, factory, null);
    }

    /**
     * A failed start leaves initialized false, so the next load tries again; loading is true from
     * the call until the callback runs.
     */
    public void load(Context context, AdPlatformFactory factory, ResultCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onResult(true, null);
            }
            return;
        }
        loading = true;
        // The callback may be null, so both the early answer and the forwarded one check it first.
        initWithCallback(context, factory, (success, message) -> {
            loading = false;
            if (success) {
                markInitialized();
            }
            if (callback != null) {
                callback.onResult(success, message);
            }
        });
    }

    public void markInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreed(boolean agreed) {
        this.privacyAgreed = agreed;
    }

    public void onActivityCreated(Activity activity) {
    }

    /**
     * Defaults: only code 0 counts as success and no code is retried; subclasses override these
     * for their platform.
     */
    public boolean isSuccessCode(int code) {
        return code == 0;
    }

    public boolean isRetryableCode(int code) {
        return false;
    }

    public String getAdId() {
        return getSdkName();
    }

    public String getCodeId() {
        return getSdkName();
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }
}
