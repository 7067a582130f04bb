/*
 * Shows a centered popup after a save, with three icons that each open an app through
 * AppLinkHelper and a button that closes the popup. show() builds it with XPopup's default
 * options. onCreate wires the four click handlers.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        bindClicks()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    /**
     * Only tvKnow dismisses the popup, and the three share handlers just open their app.
     */
    private fun bindClicks() {
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDyClick(it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(it) }
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(it) }
    }

    override fun onShow() {
        super.onShow()
    }

    private fun onWechatClick(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDyClick(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsClick(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
    }

    private fun onKnowClick(view: View) {
        dismiss()
    }

    companion object {
        /**
         * No builder options are set, so back-press and outside-touch behave as XPopup's defaults.
         */
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }

}
