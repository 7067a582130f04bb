// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): a popup over the whole window.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {

    override fun popupLayoutParams() =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
