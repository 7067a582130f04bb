package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.v95
import unnamed.z95

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }


    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventTracker3.trackShow(StringDecoder.decode(""), StringDecoder.decode(""))
        DialogI2vUnfinishTipBinding.bind(contentView).apply {
            i2vUnfinishConfirmCb.setOnClickListener {
                onConfirmClick(this@I2VUnFinishTipDialog, it)
            }
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return v95.渆渆渆渆渆()
            .垜垜曓曓(z95.嚫垜曓嚫垜垜)
            .嚫曓嚫渆垜垜嚫曓曓嚫()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return v95.渆渆渆渆渆()
            .垜垜曓曓(z95.嚫垜曓嚫垜垜)
            .垜渆垜嚫()
    }

    companion object {

        fun show(context: Context, listener: BasePopupWindow.垜渆垜嚫) {
            val popup = I2VUnFinishTipDialog(context)
            popup.曓曓垜垜曓(listener)
            popup.垜曓嚫渆渆渆渆()
        }

        private fun onConfirmClick(dialog: I2VUnFinishTipDialog, view: View) {
            EventTracker3.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            dialog.渆垜嚫曓嚫()
        }

    }
}
