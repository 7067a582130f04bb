/*
 * Shows a centered, scale-animated popup that can only be closed through its confirm button,
 * because outside taps and the back key are both disabled. The static show method builds the
 * popup, attaches the caller's dismiss listener and displays it. That listener fires once the
 * confirm click dismisses the popup. A show event is tracked when the content view is created, and
 * a click event when confirm is pressed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.EventTracker3
import unnamed.StringDecoder

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        // With no outside dismiss and no back press, the confirm button is the only way to close
        // the popup.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventTracker3.trackShow(StringDecoder.decode(""), StringDecoder.decode(""))
        // Binds to the already-inflated content view rather than inflating a new one, so the
        // listener lands on the views actually shown.
        DialogI2vUnfinishTipBinding.bind(contentView).apply {
            i2vUnfinishConfirmCb.setOnClickListener {
                onConfirmClick(this@I2VUnFinishTipDialog, it)
            }
        }
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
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

        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            val popup = I2VUnFinishTipDialog(context)
            popup.setOnDismissListener(listener)
            popup.showPopupWindow()
        }

        /**
         * The click is tracked before dismiss, so the event is recorded before the caller's
         * dismiss listener runs.
         */
        private fun onConfirmClick(dialog: I2VUnFinishTipDialog, view: View) {
            EventTracker3.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            dialog.dismiss()
        }

    }
}
