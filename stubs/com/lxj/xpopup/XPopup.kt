// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): the builder that shows a popup view.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

object XPopup {

    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.dismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.dismissOnBackPressed = dismiss }

        fun hasShadowBg(shadow: Boolean) = apply { info.hasShadowBg = shadow }

        fun popupAnimation(animation: PopupAnimation?) = apply { info.animation = animation }

        fun animationDuration(millis: Int) = apply { info.animationDuration = millis }

        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.destroyOnDismiss = destroy }

        /** Width of the popup in px; 0 keeps the popup's own width. */
        fun popupWidth(width: Int) = apply { info.width = width }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            popupView!!.popupInfo = info
            return popupView
        }
    }
}
