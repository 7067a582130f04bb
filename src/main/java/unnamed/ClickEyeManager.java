/*
 * A singleton keeps one splash ad, its view, the host window's decor view and two flags from
 * attach until reset. show places the given view into the decor view and answers onReady.
 * attachView moves the kept splash view into another container and answers onShow. Both go through
 * place, which sizes the window and pins it to the bottom-end corner. release does the same as
 * reset.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * CSJ's splash "click-eye": once the SDK says its click-eye is ready, the splash ad's view moves into a small
 * window in the bottom corner of the screen, where the SDK then shows its click-eye view. The one splash ad that
 * offers it is kept here between the splash (SplashAdProvider) and the next activity (SplashAdPresenter).
 */
public final class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    /** onError code: no splash view or no window to show the click-eye in. */
    public static final int ERROR_NO_VIEW = 1;
    private static final int WIDTH_DIVISOR = 3;
    private static final int MARGIN_DP = 16;

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;
    private boolean showing;

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the shown splash ad, its view and the window's decor view for the click-eye. */
    public void attach(CSJSplashAd ad, View view, View decorView) {
        splashAd = ad;
        splashView = view;
        this.decorView = decorView;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Whether a splash view stands in the click-eye window. */
    public boolean isShowing() {
        return showing;
    }

    /** Moves the splash view into the click-eye window over the splash's own screen, then onReady (else onError). */
    public void show(View view, ViewGroup container, ClickEyeCallback callback) {
        // The decor view must be a ViewGroup to host the window. A null decor view also fails
        // instanceof, so show called before attach, or after reset, always reports ERROR_NO_VIEW.
        if (view == null || container == null || !(decorView instanceof ViewGroup)) {
            callback.onError(ERROR_NO_VIEW);
            return;
        }
        place(view, (ViewGroup) decorView);
        callback.onReady();
    }

    /** Moves the kept splash view into the click-eye window of another screen's content, then onShow; null without one. */
    public View attachView(ViewGroup content, ClickEyeCallback callback) {
        // Unlike show, a failure here calls no callback; the caller learns of it only from the
        // null return.
        if (splashView == null || content == null) {
            return null;
        }
        place(splashView, content);
        callback.onShow();
        return splashView;
    }

    private void place(View view, ViewGroup parent) {
        // addView throws IllegalStateException for a view that still has a parent, which is why
        // the view is removed from its parent first.
        ViewUtils.removeFromParent(view);
        // Falls back to the screen width when the parent has not been laid out yet (width 0). For
        // a 1080 px parent, the width is 1080/3 = 360 and the height is 360*16/9 = 640.
        int width = (parent.getWidth() > 0 ? parent.getWidth() : view.getResources().getDisplayMetrics().widthPixels) / WIDTH_DIVISOR;
        int height = width * 16 / 9;
        // 16 dp converted to pixels at the view's density and truncated: 16 * 2.75 = 44 px.
        int margin = (int) (MARGIN_DP * view.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        parent.addView(view, params);
        showing = true;
    }

    /** Forgets the splash ad and its view (the click-eye is over or won't show). */
    public void reset() {
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
        showing = false;
    }

    public void release() {
        reset();
    }

    /** What the click-eye window tells its caller; each caller takes the calls of its own path. */
    public interface ClickEyeCallback {
        /**
         * All callbacks default to empty bodies, so a caller implements only the ones its path
         * uses.
         */
        default void onCountdown(int millis) {
        }

        /** The splash view stands in another screen's window. */
        default void onShow() {
        }

        /** The splash view stands in the window over its own screen. */
        default void onReady() {
        }

        default void onError(int code) {
        }
    }
}
