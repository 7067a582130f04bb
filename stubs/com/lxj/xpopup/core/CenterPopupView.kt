// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): a popup in the middle of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

open class CenterPopupView(context: Context) : BasePopupView(context) {

    /** Largest width of the popup in px; 0 for no limit. */
    protected open fun getMaxWidth(): Int = 0

    override fun popupLayoutParams() =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val max = getMaxWidth()
        val spec = if (max > 0 && MeasureSpec.getSize(widthMeasureSpec) > max) {
            MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
        } else widthMeasureSpec
        super.onMeasure(spec, heightMeasureSpec)
    }
}
