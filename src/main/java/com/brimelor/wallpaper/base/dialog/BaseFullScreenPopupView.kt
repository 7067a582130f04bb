/*
 * Full-screen popup base that registers with PopupRegistry in beforeShow, earlier than the other
 * bases, and unregisters after dismissal.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PopupRegistry

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    override fun beforeShow() {
        super.beforeShow()
        PopupRegistry.instance.register(this)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupRegistry.instance.unregister(this)
    }
}
