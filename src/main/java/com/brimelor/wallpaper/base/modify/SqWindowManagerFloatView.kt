/*
 * A 50dp square text button placed inside the draggable floating layout; clicking it opens
 * DebugAct. Clicks are debounced, then two permissions are requested through PermissionUtils. The
 * activity starts only when they are granted; otherwise a short toast is shown.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.StringDecoder

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {

    init {
        isClickable = true
        var textView: TextView = TextView(context)
        textView.text = StringDecoder.decode("")
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.bg_debug_view)
        textView.setTextColor(Color.parseColor(StringDecoder.decode("")))
        textView.setOnClickListener { onFloatViewClick(textView, context, it) }
        // dp2px uses the display density, so the button measures 50dp on each side on any screen.
        addView(textView, RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f)))
    }

    private fun onFloatViewClick(textView: TextView, context: Activity, it: View) {
        // If this textView had an accepted click less than 1000 ms earlier, isValid returns false
        // and the click is dropped.
        if (DebouncingUtils.isValid(textView, 1000)) {
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode("")).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The host Activity starts DebugAct, so no new-task flag is needed.
                    context.startActivity(Intent(context, DebugAct::class.java))
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }).request()
        }
    }
}
