/*
 * Centered popup showing an identifying layout that scales in and out from the center and cannot
 * be closed by outside touches or the back key, so it stays up until closed from code.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    companion object {

        /**
         * Creates a new popup on every call and registers the dismiss listener only when one is
         * given.
         */
        fun show(context: Context, block: BasePopupWindow.OnDismissListener? = null) {
            val dialog = I2VIdentifyingDialog(context)
            if (block != null) {
                dialog.setOnDismissListener(block)
            }
            dialog.showPopupWindow()
        }
    }
}
