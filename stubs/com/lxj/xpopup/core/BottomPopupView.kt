// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): a popup along the bottom of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

open class BottomPopupView(context: Context) : BasePopupView(context) {

    /**
     * Unlike XPopup's, this bottom popup cannot be dragged down to dismiss.
     */
    override fun popupLayoutParams() =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
}
