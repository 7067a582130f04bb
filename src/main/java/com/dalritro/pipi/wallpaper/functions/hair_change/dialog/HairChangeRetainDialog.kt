/*
 * Shows a centered popup with exit and stay buttons and reports the choice to the caller as an Int
 * through the callback. It keeps no static reference and sends no tracking events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(context: Context,
                             private val callback: ResultCallback<Int>) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // A value of 0 means exit, and it is sent before the popup closes.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // A value of 1 means stay. Closing the popup any way other than these two buttons
            // sends nothing.
            callback.call(1)
            dismiss()
        }
    }

    companion object {

        fun show(context: Context, callback: ResultCallback<Int>) {
            XPopup.Builder(context).asCustom(HairChangeRetainDialog(context, callback)).show()
        }
    }
}
