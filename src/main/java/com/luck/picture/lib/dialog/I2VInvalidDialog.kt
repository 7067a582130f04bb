/*
 * Centered popup that outside touches and the back key cannot close, listing up to two pass or
 * fail results, one row per entry of the result list. The rows are filled when the content view is
 * created, and the confirm button, wired just before showing, sends a tracking event and dismisses
 * the popup, which triggers the listener given to show.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.EventTracker3
import unnamed.StringDecoder
import java.util.Locale

class I2VInvalidDialog(context: Context, val result: List<Boolean>): BasePopupWindow(context) {

    companion object {

        private val passText = StringDecoder.decode("")

        private val failText = StringDecoder.decode("")

        fun show(context: Context, results: List<Boolean>, block: BasePopupWindow.OnDismissListener) {
            val dialog = I2VInvalidDialog(context, results)
            dialog.setOnDismissListener(block)
            dialog.showPopupWindow()
        }

        private fun onKnownClick(dialog: I2VInvalidDialog, v: View) {
            EventTracker3.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            dialog.dismiss()
        }
    }

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Tracks the display before checking the list, so an empty list is still tracked.
        EventTracker3.track("", StringDecoder.decode(""), StringDecoder.decode(""))
        // An empty list has nothing to show, so the popup closes at once.
        if (result.isEmpty()) {
            dismiss()
            return
        }
        // Each row's icon is selected for a pass, and its text fills the pass or fail template
        // with the row number; for [true, false] row 1 gets passText with 1 and row 2 failText
        // with 2.
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = result.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(
            Locale.CHINA,
            (if (result.first()) passText else failText),
            1
        )
        // A single result hides the second row; entries past the second are never shown.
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

    override fun onBeforeShow(): Boolean {
        getContentView().findViewById<View>(R.id.tv_btn_known).setOnClickListener { onKnownClick(this@I2VInvalidDialog, it) }
        return super.onBeforeShow()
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
}
