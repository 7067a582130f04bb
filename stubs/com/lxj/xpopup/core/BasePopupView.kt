// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): a popup view shown in an Android Dialog
// that covers the window; the view inflates getImplLayoutId() once and reports its life through the hooks below,
// and as a LifecycleOwner (created when inflated, resumed while shown, destroyed when dismissed for good).
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.enums.PopupAnimation

class PopupInfo {
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
    var hasShadowBg = true
    var animation: PopupAnimation? = null
    var animationDuration = 300
    var destroyOnDismiss = false
    var width = 0
}

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    var popupInfo: PopupInfo = PopupInfo()
    lateinit var popupImplView: View
        private set
    private var dialog: Dialog? = null
    private var dismissAction: Runnable? = null

    protected open fun getImplLayoutId(): Int = 0

    /** Where the popup sits in the window: gravity and size of this view. */
    protected abstract fun popupLayoutParams(): LayoutParams

    /** Called once, when the content is inflated. */
    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    /** Called after dismissal when the builder asked for isDestroyOnDismiss. */
    protected open fun onDestroy() {}

    /** Back key while shown; true when handled here. */
    protected open fun onBackPressed(): Boolean = false

    /** Content is ready and about to be shown. */
    protected open fun beforeShow() {}

    /** The popup has been shown. */
    protected open fun doAfterShow() {}

    /** The popup has been dismissed. */
    protected open fun doAfterDismiss() {}

    open fun show(): BasePopupView {
        if (dialog != null) return this
        if (!::popupImplView.isInitialized) {
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            addView(popupImplView)
            isClickable = true
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            onCreate()
        }
        beforeShow()
        val info = popupInfo
        val root = FrameLayout(context)
        root.setBackgroundColor(if (info.hasShadowBg) 0x80000000.toInt() else Color.TRANSPARENT)
        root.setOnClickListener { if (info.dismissOnTouchOutside) dismiss() }
        val params = popupLayoutParams()
        if (info.width > 0) params.width = info.width
        root.addView(this, params)
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(root)
            setCancelable(false)
            setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
                if (!this@BasePopupView.onBackPressed() && info.dismissOnBackPressed) dismiss()
                true
            }
            setOnDismissListener { afterDismiss() }
            show()
        }
        animateIn(info, params.gravity)
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onShow()
        doAfterShow()
        return this
    }

    private fun animateIn(info: PopupInfo, gravity: Int) {
        // A null animation here fades in, and also slides up for bottom-gravity popups; XPopup
        // instead picks an animator for each popup type, such as scaling for center popups and
        // translating for bottom ones.
        if (info.animation == PopupAnimation.NoAnimation || info.animationDuration <= 0) return
        val fromBottom = info.animation == PopupAnimation.ScrollAlphaFromBottom ||
            (info.animation == null && gravity == Gravity.BOTTOM)
        alpha = 0f
        if (fromBottom) translationY = context.resources.displayMetrics.heightPixels / 4f
        animate().alpha(1f).translationY(0f).setDuration(info.animationDuration.toLong()).start()
    }

    open fun dismiss() {
        dialog?.dismiss()
    }

    /** Dismisses and runs [action] once the popup is gone. */
    fun dismissWith(action: Runnable?) {
        dismissAction = action
        dismiss()
    }

    private fun afterDismiss() {
        dialog = null
        lifecycleRegistry.currentState =
            if (popupInfo.destroyOnDismiss) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
        (parent as? ViewGroup)?.removeView(this)
        onDismiss()
        doAfterDismiss()
        if (popupInfo.destroyOnDismiss) onDestroy()
        dismissAction?.run()
        dismissAction = null
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
}
