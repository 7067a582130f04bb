/*
 * A centered popup that can only be created through Launcher.show, which builds it with XPopup so
 * that touching outside does not close it. Tapping the known button runs the caller's action first
 * and then dismisses the popup. A non-empty message replaces the description text; otherwise the
 * layout's own text stays.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import com.lxj.xpopup.XPopup

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val action: () -> Unit,
    private val message: String = "",
) :
    BaseCenterPopupView(context) {


    companion object Launcher {
        fun show(context: Context, message: String = "", action: () -> Unit) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, action, message))
                .show()
        }
    }

    private lateinit var binding: DialogPermissionPreTipsBinding
    override fun getImplLayoutId(): Int = R.layout.dialog_permission_pre_tips

    override fun onCreate() {
        super.onCreate()
        // The binding is attached to popupImplView after super.onCreate(). Because it is lateinit,
        // using it before this point throws.
        binding = DialogPermissionPreTipsBinding.bind(popupImplView)
        binding.tvBtnKnown.setOnClickListener {
            action.invoke()
            dismiss()
        }
        if (message.isNotEmpty()) {
            binding.tvDescription.text = message
        }
    }

}
