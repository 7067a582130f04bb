/*
 * A centred popup shown after a hair-change result is saved. show() builds it through XPopup;
 * onCreate then wires the buttons and loads an ad into the layout's ad slot. Each share icon logs
 * a tracking event and then opens an external app. Dismissing the popup logs a second event. Both
 * events read from the same ParamsBean.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class SaveSuccessDialog(
    private var mContext: Context,
    var paramsBean: ParamsBean
) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * The dialog is created fresh on each call, so no state carries over between displays.
         */
        fun show(context: Context, paramsBean: ParamsBean) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, paramsBean))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    override fun onCreate() {
        // The listeners are attached before the ad load starts. Both use findViewById, which needs
        // the layout from getImplLayoutId to be present already.
        super.onCreate()
        initListener()
        loadAd()
    }

    private fun loadAd() {
        // This uses the view's own context, not mContext. If that context is not an Activity, the
        // ad is silently skipped and the dialog still works.
        val context = context as? Activity ?: return
        val adDialog = AdLoader2
            .AdLoaderBuilder(AdTag.AD_33005)
            .enableShowOnLoad()
            .withAdContainer(
                AdContainer().apply {
                    // The ad renders into the flAd frame of this dialog's layout, and it is shown
                    // as soon as it loads.
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
        adDialog.loadAd(context)
    }

    private fun initListener() {
        // Only this button dismisses the dialog; the share buttons leave it open.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareAction(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareAction(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareAction(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * When hairResultBean is null, funId and materialName are sent as empty strings. Gender is
     * sent as its decimal text, for example 1 becomes "1". The share target's appName fills
     * setWallpaper.
     */
    private fun shareAction(share: AppLinkHelper.AppInfo) {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                extNameStr = paramsBean.tony.extName,
                userId = UserManager.currentUserType().code,
                fromFunc = paramsBean.fromPageTag.info,
                setWallpaper = share.appName,
                funId = paramsBean.tony.hairResultBean?.materialId ?: "",
                materialName = paramsBean.tony.hairResultBean?.name ?: "",
                styleName = paramsBean.gender.toString(),
            )
        )

        // This runs after the event is tracked and uses the constructor's mContext.
        AppLinkHelper.launchApp(mContext, share)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unlike the share event, this one also sends faceShape as clickAttr; it is sent as "-1"
        // when the caller left the default.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                extNameStr = paramsBean.tony.extName,
                userId = UserManager.currentUserType().code,
                fromFunc = paramsBean.fromPageTag.info,
                funId = paramsBean.tony.hairResultBean?.materialId ?: "",
                materialName = paramsBean.tony.hairResultBean?.name ?: "",
                styleName = paramsBean.gender.toString(),
                clickAttr = paramsBean.faceShape.toString()
            )
        )
    }


    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1
    )
}
