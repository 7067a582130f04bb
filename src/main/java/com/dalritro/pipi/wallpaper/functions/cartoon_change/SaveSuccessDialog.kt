/*
 * A centered popup shown after a save succeeds. On creation it wires a button that closes it and
 * three share icons that each open one app through AppLinkHelper, then loads an ad into its flAd
 * container. The companion's show builds it with XPopup from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader2
import com.lxj.xpopup.XPopup

/**
 * 保存成功弹窗
 */
class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    /**
     * Kept so openApp uses the Context given at construction.
     */
    private val context = mContext

    companion object{
        /**
         * 保存成功后弹出弹窗
         */
        fun show(mActivity: Context) {
            XPopup.Builder(mActivity)
                .asCustom(SaveSuccessDialog(mActivity))
                .show()
        }
    }

    override fun onDismiss() = super.onDismiss()

    override fun onCreate() {
        super.onCreate()
        setupClicks()
        loadAd()
    }

    override fun getImplLayoutId() = R.layout.dialog_save_success

    private fun loadAd() {
        // Ad loading needs an Activity, so with any other Context no ad loads and the dialog still
        // works.
        val activity = getContext() as? Activity ?: return
        AdLoader2
            .AdLoaderBuilder(AdTag.AD_33005)
            .enableShowOnLoad()//加载完成后是否立即显示
            .withAdContainer(AdContainer().apply {
                // The ad is rendered into the flAd frame of the dialog layout.
                setContainerView(findViewById<FrameLayout>(R.id.flAd))
            })
            .build().loadAd(activity)
    }

    private fun setupClicks() {
        // This button only closes the dialog.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            // Each share icon maps to one AppLinkHelper app entry.
            openApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun openApp(info: AppLinkHelper.AppInfo) {
        AppLinkHelper.open(context, info)
    }
}
