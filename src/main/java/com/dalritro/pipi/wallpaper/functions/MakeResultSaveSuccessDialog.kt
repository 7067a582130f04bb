/*
 * Shows a centered popup confirming that a result was saved, and loads an ad into its flAd frame
 * while it is open. The callback gets 1 when tvKnow is tapped, or 0 when the popup is dismissed
 * any other way.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.ResultCallback

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, private val callback: ResultCallback<Int>) : BaseCenterPopupView(context) {

    /**
     * Set before dismiss() on the button path, so that onDismiss does not also report 0 after 1
     * has already been sent.
     */
    private var confirmed = false

    override fun getImplLayoutId(): Int = R.layout.dialog_make_result_save_success

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            confirmed = true
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A tap on tvKnow calls dismiss(), which also lands here. The flag keeps that path from
        // sending a second, contradicting result.
        if (!confirmed) callback.call(0)
    }

    private fun loadAd() {
        // The ad loader needs an Activity. If the popup was built with any other Context, no ad is
        // requested and the frame stays empty.
        val context = this.context as? Activity ?: return
        AdLoader2.AdLoaderBuilder(AdTag.AD_33004)
            .enableShowOnLoad()
            .withAdContainer(
                AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) }
            )
            .build().loadAd(context)
    }

}
