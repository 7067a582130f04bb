/*
 * A centered confirm-or-cancel popup opened through Launcher.show. However it closes, onDismiss
 * reports the outcome to the Callback. The confirmed flag decides which method is called: only
 * tvSet sets it, which leads to onConfirm. tvCancel, or any other dismissal, leads to onCancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.layout_permission_dialog.view.*
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback
) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        // The width is the screen width minus 64dp, leaving 32dp on each side. For example, a
        // 720px screen at density 2 gives 720 - 128 = 592px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    private var confirmed = false
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        tvCancel.setOnClickListener {
            this.dismiss()
        }

        tvSet.setOnClickListener {
            // This must be set before dismiss() so that onDismiss sees it; otherwise the callback
            // would receive onCancel.
            confirmed = true
            this.dismiss()
        }
        tvTitle.text = title
        tvMessage.text = info
    }

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    companion object Launcher {
        fun show(context: Context, title: String, info: String, callback: Callback) {
            XPopup.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}
