package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        PopupRegistry.instance.register(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        PopupRegistry.instance.unregister(this)
    }
}
