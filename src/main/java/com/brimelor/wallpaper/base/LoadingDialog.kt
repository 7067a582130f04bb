/*
 * Centered popup that shows the loading layout and replaces its info text only when a non-empty
 * message was given.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(var activity: Activity, textStr: String = "" ) : BaseCenterPopupView(activity) {
    private var text: String = ""

    init {
        text = textStr
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        // An empty message keeps whatever text the layout itself defines for tvInfo.
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tvInfo).text = text
        }
    }
}
