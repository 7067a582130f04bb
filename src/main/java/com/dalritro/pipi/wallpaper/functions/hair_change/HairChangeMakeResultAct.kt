/*
 * Shows a hair-change result image loaded from a URL in the launch intent, and lets the user
 * close, open the detail page, share to three apps, or save the image. The result work reaches the
 * page through a static companion holder that start sets before launching and onDestroy clears.
 * reportShare reads that holder to attach a material id to every tracking event, so start must be
 * the entry point for both the holder and the URL extra to be set. Saving locks the save button
 * and shows a loading popup, and both success and error callbacks undo that before showing their
 * outcome.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import unnamed.ExecInfoBean
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.MediaSaver3
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.SaveCallback
import unnamed.StringDecoder

class HairChangeMakeResultAct:BaseActivity() {

    companion object {

        // Work shown on the result page; cleared when the page is destroyed
        private var sResultHolder:ResultHolder?= null
        /**
         * Backed by a static field, so all instances of this page share one holder rather than
         * each keeping its own.
         */
        var resultHolder: ResultHolder?
            get() = sResultHolder
            set(value) {sResultHolder = value}

        /**
         * The holder is stored before startActivity so it is already in place when the new page's
         * onStart reads it, and the URL goes in the extra under the same key that imageUrl reads
         * back.
         */
        fun start(context: Context,resultHolder: ResultHolder,imgUrl:String) {
            this.resultHolder = resultHolder
            context.startActivity(Intent(context,HairChangeMakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""),imgUrl)
            })
        }

    }

    /**
     * Read lazily on first use; a missing extra yields an empty string, which is then handed to
     * Glide and MediaSaver3 unchanged.
     */
    private val imageUrl:String by lazy { intent.getStringExtra(StringDecoder.decode("")) ?: "" }

    override fun getLayoutId() = R.layout.activity_hair_change_make_result

    class ResultHolder {
        var result: ExecInfoBean? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        resultHolder = null
    }

    /**
     * onStart runs again each time the page returns to the foreground, so this event is sent on
     * every return, not just once.
     */
    override fun onStart() {
        super.onStart()
        reportShare( event = "",path = StringDecoder.decode(""))
    }


    override fun bindClickListeners() {
        super.bindClickListeners()
        with(this) {
            findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
            findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { shareToWechat(it) }
            findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { shareToDouyin(it) }
            findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { shareToKs(it) }
            findViewById<LinearLayout>(R.id.llMain).setOnClickListener { openDetail(it) }
            findViewById<LinearLayout>(R.id.llSave).setOnClickListener { onSaveClick(it) }
        }
    }

    override fun initView() {
        super.initView()
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }

    // Only reported when the held result is a MineWorkBean
    private fun reportShare(event:String,path:String= StringDecoder.decode(""),id: String = ""){
        // Returns without tracking when the holder or its result is null or the result is not a
        // MineWorkBean; a null materialId is sent as an empty string.
        val metric = (resultHolder?.result as?MineWorkBean ?: return).materialId ?: ""
        with(this) {
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildParams(name = StringDecoder.decode(""), module = StringDecoder.decode(""),
                    event = event, path = path, metric = metric,
                    id = id))
        }
    }

    private fun openDetail(view: View) = with(this) {
        reportShare(StringDecoder.decode(""))
        HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
    }

    private fun onCloseClick(view: View) = finish()

    private fun shareToWechat(view: View) {
        with(this) {
            reportShare(StringDecoder.decode(""),id = StringDecoder.decode(""))
            AppLinkHelper.shareToApp(this, AppLinkHelper.AppInfo.Wechat)
        }
    }

    private fun shareToDouyin(view: View) {
        with(this) {
            reportShare(StringDecoder.decode(""),id = StringDecoder.decode(""))
            AppLinkHelper.shareToApp(this, AppLinkHelper.AppInfo.DouYin)
        }
    }

    private fun shareToKs(view: View) {
        with(this) {
            reportShare(StringDecoder.decode(""),id = StringDecoder.decode(""))
            AppLinkHelper.shareToApp(this, AppLinkHelper.AppInfo.KS)
        }
    }

    private fun onSaveClick(view: View) {
        with(this) {
            reportShare(StringDecoder.decode(""))
            // Disabling the row blocks a second save while one is running; both callbacks below
            // re-enable it.
            findViewById<LinearLayout>(R.id.llSave).isEnabled = false
            val saveLoadingDialog = SaveLoadingDialog(this)
            // Touching outside cannot close this popup, so it stays until a save callback
            // dismisses it.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(saveLoadingDialog)
                .show()
            MediaSaver3.saveImage(this, imageUrl, object : SaveCallback {
                override fun onSuccess() {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    saveLoadingDialog.dismiss()
                    // this@with is the activity, since plain this here would be the SaveCallback
                    // object.
                    XPopup.Builder(this@with)
                        .asCustom(MakeResultSaveSuccessDialog(this@with, ResultCallback {
                            // The dialog reports 0 or 1 to pick one of two events; any other value
                            // sends nothing.
                            when (it) {
                                0 -> reportShare(StringDecoder.decode(""),path=StringDecoder.decode(""))
                                1 -> reportShare(StringDecoder.decode(""))
                            }
                        }))
                        .show()
                }

                // Resets the button and the loading popup the same way as the success path, then
                // shows a short toast instead of the dialog.
                override fun onError(error: MediaSaveError) {
                    findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                    saveLoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

}
