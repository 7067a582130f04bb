/*
 * Centered popup base that adds itself to PopupRegistry after its show handling completes and
 * removes itself after dismissal finishes.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    override fun doAfterShow() {
        super.doAfterShow()
        PopupRegistry.instance.register(this)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupRegistry.instance.unregister(this)
    }
}
