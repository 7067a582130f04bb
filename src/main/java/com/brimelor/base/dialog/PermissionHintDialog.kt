/*
 * A full-screen popup whose only setting is the text in its message view, which is filled in
 * during onCreate.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.layout_permission_warning_dialog.view.*

class PermissionHintDialog : BaseFullScreenPopupView {

    // This starts as the view's own context and is then replaced by the constructor argument.
    var mContext: Context = context
    var info: String

    constructor(mContext: Context, info: String) : super(mContext) {
        this.mContext = mContext
        this.info = info
    }

    override fun getImplLayoutId(): Int = R.layout.layout_permission_warning_dialog

    override fun onCreate() {
        super.onCreate()
        tvMessage.text = info
    }
}
