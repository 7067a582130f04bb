/*
 * Shows a centered popup with a caller-supplied title and message before the system permission
 * prompt. Tapping tvKnow dismisses it and then calls the callback with true; nothing here ever
 * passes false.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.dialog_before_to_request_permission.view.*

/**
 * 在进入系统是否权限提示弹框之前，我们app的弹框
 */
class Before2RequestPermissionDialog(
    context: Context,
    val title: String = "",
    val message: String = "",
    var callback: (Boolean) -> Unit
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }

    override fun getMaxWidth(): Int {
        // The width is the screen width minus 72dp, leaving 36dp on each side. For example, a
        // 1080px screen at density 3 gives 1080 - 216 = 864px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72F)
    }

    override fun onCreate() {
        super<BaseCenterPopupView>.onCreate()

        tvKnow.setOnClickListener {
            this.dismiss()
            callback.invoke(true)
        }
        tvTitle.text = title
        tvInfo.text = message
    }
}
