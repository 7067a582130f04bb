/*
 * Wraps PopupWindow so its window work goes through PopupContext. PopupContext's getSystemService
 * hands out a cached PopupWindowManager tied to a BasePopupHelper. dismiss is routed to that
 * helper, while dismissAndRelease unregisters the manager, performs the real dismissal and clears
 * state. When shown over a full-screen Activity, focus is switched off for the show call and
 * restored afterwards, and the Activity's system UI flags are copied to the content view. After
 * clear(true) drops the context, the methods that depend on it do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupHelper;
import razerdp.library.R;

/**
 * <p>
 * 悬浮窗口的代理类，需要某些方法代理到PopupWindow。
 * </p>
 */

public class PopupWindowProxy extends PopupWindow implements PopupLifecycle {
    private static final String TAG = "PopupWindowProxy";

    // 没有Activity时使用的默认SystemUI标志
    private static final int DEFAULT_SYSTEM_UI = 5894;

    /**
     * This is set to null by clear(true). Every method that uses it checks for null first, except
     * update, which catches the failure instead.
     */
    public PopupContext proxyContext;
    /**
     * True only between saveAndDisableFocus and restoreFocusable, so restoreSystemUi acts only
     * after prepareSystemUi has seen a full-screen Activity.
     */
    private boolean uiStateSaved;
    /**
     * The focusable state captured before a full-screen show, defaulting to true. restoreFocusable
     * also reuses it as the cancelable setting.
     */
    private boolean focusableBeforeShow = true;

    public PopupWindowProxy(PopupContext proxyContext) {
        // PopupWindow looks up its window manager through this context, so it receives the
        // PopupWindowManager built in PopupContext.getSystemService.
        super(proxyContext);
        this.proxyContext = proxyContext;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    private void restoreFocusable() {
        // Cancelable follows the saved focus state. A popup that was non-focusable before the show
        // therefore also has dismissal disabled in the manager.
        setCancelable(focusableBeforeShow);
        setFocusable(focusableBeforeShow);
        uiStateSaved = false;

    }

    private void saveAndDisableFocus() {
        focusableBeforeShow = isFocusable();
        setFocusable(false);
        uiStateSaved = true;
    }

    @Override
    public void clear(boolean full) {
        if (proxyContext != null) {
            proxyContext.clear(full);
        }
        // The content view is detached from its parent on both partial and full clears.
        ViewUtils2.detachFromParent(getContentView());
        if (full) {
            proxyContext = null;
        }
    }

    @Override
    public void dismiss() {
        // This does not call PopupWindow.dismiss. The request goes to the helper's 嚫渆曓垜渆垜嚫 with
        // true, and dismissAndRelease performs the actual dismissal.
        if (proxyContext != null && proxyContext.popupHelper != null)
            proxyContext.popupHelper.嚫渆曓垜渆垜嚫(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A second show while already visible is ignored.
        if (isShowing()) {
            return;
        }
        Activity activity = ViewUtils2.findActivity(parent.getContext(), false);
        // Without an Activity behind the parent's context, the popup is not shown and only an
        // error is logged.
        if (activity == null) {
            Log.e(TAG, ViewUtils2.getStringRes(R.string.basepopup_error_non_act_context));
            return;
        }
        // Focus is dropped before super.showAtLocation adds the window and restored right after,
        // so the window is added as non-focusable over a full-screen Activity.
        prepareSystemUi(activity);
        super.showAtLocation(parent, gravity, x, y);
        restoreSystemUi(activity);
    }

    @Override
    public void update() {
        try {
            // Any exception here is printed rather than thrown, including the one raised when
            // proxyContext or its manager is null after clear(true).
            proxyContext.windowManager.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restoreSystemUi(Activity activity) {
        if (uiStateSaved) {
            // DEFAULT_SYSTEM_UI is used only when activity is null. Otherwise the Activity decor
            // view's current flags are copied onto the content view.
            int systemUiVisibility = DEFAULT_SYSTEM_UI;
            if (activity != null)
                systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            View contentView = getContentView();
            contentView.setSystemUiVisibility(systemUiVisibility);
            restoreFocusable();
        }
    }

    public PopupWindowManager getPopupManager() {
        if (proxyContext != null && proxyContext.windowManager != null) {
            return proxyContext.windowManager.getPopupManager();
        }
        return null;
    }

    public void prepareSystemUi(Activity activity) {
        //如果是全屏模式，则关闭焦点
        if (isFullScreenActivity(activity)) {
            saveAndDisableFocus();
        }
    }

    public void setPopupFlags(int flags, boolean force, int... ignoreFlags) {
        if (proxyContext != null && proxyContext.windowManager != null) {
            proxyContext.windowManager.applyFlags(flags, force, ignoreFlags);
        }
    }

    /**
     * 解注册manager并关闭弹窗
     */
    public void dismissAndRelease() {
        try {
            // The manager is unregistered before super.dismiss. The finally block runs
            // clear(false) even if dismissal throws, which keeps proxyContext in place.
            if (proxyContext != null)
                PopupWindowManager.PopupManagerRegistry.getInstance().unregister(proxyContext.windowManager);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clear(false);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Forwards to the manager's dismiss switch, and does nothing once the context or its
        // manager is gone.
        if (proxyContext != null && proxyContext.windowManager != null) {
            proxyContext.windowManager.setDismissEnabled(cancelable);
        }

    }

    /**
     * 判断是否是全屏Activity主题<br>
     * <p>Window的属性为LayoutParams.FLAG_FULLSCREEN<br>
     * SystemUI包含{@link View#SYSTEM_UI_FLAG_HIDE_NAVIGATION}或者{@link View#SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION}
     *
     * @param context
     * @return true 是全屏模式的Activity
     */
    public boolean isFullScreenActivity(Activity context) {
        if (context == null) return false;
        try {
            Window window = context.getWindow();
            View decorView = window.getDecorView();
            int windowFlag = window.getAttributes().flags;
            int systemUiVisibility = decorView.getWindowSystemUiVisibility();
            // For example, window flags containing FLAG_FULLSCREEN return true even when the
            // system UI visibility is 0. A null activity or any exception while reading the window
            // yields false.
            return ((windowFlag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                    || ((systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0)
                    || ((systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0);
        } catch (Exception e) {
            return false;
        }
    }

    public static class PopupContext extends ContextWrapper implements PopupLifecycle {
        public BasePopupHelper popupHelper;
        public PopupWindowManager windowManager;

        public PopupContext(Context base, BasePopupHelper helper) {
            super(base);
            this.popupHelper = helper;
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is wrapped. The PopupWindowManager is built once around the
            // real WindowManager and returned on every later lookup, until clear(true) nulls it.
            if (TextUtils.equals(name, "window")) {
                if (windowManager != null)
                    return windowManager;
                WindowManager wm = (WindowManager) super.getSystemService(name);
                return windowManager = new PopupWindowManager(wm, popupHelper);
            }
            return super.getSystemService(name);
        }

        @Override
        public void clear(boolean full) {
            if (windowManager != null)
                windowManager.clear(full);
            // A partial clear keeps the helper and the manager, so later lookups reuse the same
            // manager.
            if (full) {
                popupHelper = null;
                windowManager = null;
            }
        }
    }
}
