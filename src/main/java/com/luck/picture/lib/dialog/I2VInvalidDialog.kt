package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationBuilder
import unnamed.AnimationConfigs
import unnamed.EventTracker3
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, val result: List<Boolean>): BasePopupWindow(context) {

    companion object {

        private val passText = StringDecoder.decode("")

        private val failText = StringDecoder.decode("")

        fun show(context: Context, results: List<Boolean>, block: BasePopupWindow.u579cu6e06u579cu56ab) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.曓曓垜垜曓(block)
            dialog.垜曓嚫渆渆渆渆()
        }

        private fun onKnownClick(dialog: I2VInvalidDialog, v: View) {
            EventTracker3.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            dialog.渆垜嚫曓嚫()
        }
    }

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventTracker3.track("", StringDecoder.decode(""), StringDecoder.decode(""))
        if (result.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = result.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(
            Locale.CHINA,
            (if (result.first()) passText else failText),
            1
        )
        if (result.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = result[1]
        contentView.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(
            Locale.CHINA,
            (if (result[1]) passText else failText),
            2
        )
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener { onKnownClick(this@I2VInvalidDialog, it) }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator {
        return AnimationBuilder.create()
            .withConfig(AnimationConfigs.DEFAULT)
            .buildEnter()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationBuilder.create()
            .withConfig(AnimationConfigs.DEFAULT)
            .buildExit()
    }
}
