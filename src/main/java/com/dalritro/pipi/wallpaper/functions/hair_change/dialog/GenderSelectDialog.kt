/*
 * Shows a bottom popup where the user picks a gender, and hands the choice to the caller's
 * callback. show builds the popup through XPopup: outside taps don't close it, there is no shadow,
 * and the view is kept after it closes. A tap on the man or woman image reports a tracking event,
 * delivers BOY or GIRL, then dismisses. Showing the popup and pressing back also report events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(context: Context, private val callback: ResultCallback<GenderEnum>) :
    BaseBottomPopupView(context) {

    companion object {
        fun show(context: Context, callback: ResultCallback<GenderEnum>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            trackClick(StringDecoder.decode(""),
                StringDecoder.decode(""))
            // The callback fires before dismiss, so the caller gets the choice while the popup is
            // still showing.
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            trackClick(StringDecoder.decode(""),
                StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    private fun trackClick(svn:String,fun_:String){
        // Every event uses the same path, action and spm; only svn and fun_ differ from caller to
        // caller.
        EventTracker3.reportEvent(
            pathEvent = StringDecoder.decode(""),
            params = EventTracker3.buildParams(
                action = StringDecoder.decode(""),
                spm = StringDecoder.decode(""),
                svn = svn,
                fun_ = fun_
            )
        )
    }

    override fun onShow() {
        super.onShow()
        // The show event sends an empty svn.
        trackClick("",StringDecoder.decode(""))
    }

    override fun onBackPressed(): Boolean {
        trackClick(StringDecoder.decode(""),StringDecoder.decode(""))
        // 在 Activity 中展示时，返回键直接关闭整个页面
        if (context is Activity) {
            (context as Activity).finish()
             return true
        }
        // Without an Activity context, the popup's default back handling applies.
        return super.onBackPressed()
    }
}
