/*
 * Centered popup shown after a permission denial. Its message is picked by DetainScene, and its
 * two buttons hand the choice to the caller's Callback2 before closing. show wraps construction in
 * XPopup.Builder.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class PermissionDeniedDialog(
    context: Context,
    var scene: DetainScene,
    var callback: Callback2
) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun onCreate() {
        super.onCreate()
        // The when has no else branch, so a new DetainScene constant will not compile until it
        // gets a message here.
        findViewById<TextView>(R.id.tvInfo).text = when (scene) {
            DetainScene.IMAGE -> StringDecoder.decode("")
            DetainScene.CAMARE -> StringDecoder.decode("")
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The callback runs before dismiss, while the dialog is still on screen.
            callback.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }

    /**
     * Only the two buttons call these, so closing the dialog any other way calls neither.
     */
    interface Callback2 {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        fun show(context: Context, scene: DetainScene, callback: Callback2) {
            XPopup.Builder(context)
                .asCustom(
                    PermissionDeniedDialog(context, scene, callback)
                )
                .show()
        }
    }
}
