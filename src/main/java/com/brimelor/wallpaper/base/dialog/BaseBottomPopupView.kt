/*
 * Bottom sheet popup base that registers itself with PopupRegistry once shown and unregisters
 * after the dismiss work finishes.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    override fun doAfterShow() {
        // Registration happens before the parent's after-show handling, unlike the center popup,
        // which registers after it.
        PopupRegistry.instance.register(this)
        super.doAfterShow()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupRegistry.instance.unregister(this)
    }
}
