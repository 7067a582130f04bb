/*
 * Runs a centered popup shown after a save succeeds. It loads an ad into its flAd view and reports
 * tracking events when shown, when dismissed and when a share icon is tapped. The
 * SaveSuccessEventHelper passed in supplies the page info, unlock scene and age id attached to
 * those events. The companion object's show method is the entry point and builds a new dialog on
 * each call.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_save_success.view.*
import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * mContext is kept so shareToApp can pass it to AppLinkHelper.openApp.
 */
class SaveSuccessDialog(
        private var mContext: Context,
        var eventHelper: SaveSuccessEventHelper
) : BaseCenterPopupView(mContext) {

    private fun loadAd() {
        // If the popup's context is not an Activity, the method returns and no ad is loaded.
        val activity = context as? Activity ?: return

        val builder = AdLoader2.AdLoaderBuilder(AdTag.AD_33005)
                .enableShowOnLoad()
        val c = AdContainer().apply {
            // The ad is placed into flAd, a view from the dialog_save_success layout.
            setContainerView(flAd)
        }
        val adLoader = builder
                .withAdContainer(c)
                .build()

        adLoader.loadAd(activity)
    }

    private fun bindClicks() {
        tvKnow.setOnClickListener { onKnowClick() }
        ivWxShared.setOnClickListener { shareToApp(AppLinkHelper.AppInfo.Wechat) }
        ivDyShared.setOnClickListener { shareToApp(AppLinkHelper.AppInfo.DouYin) }
        ivKsShared.setOnClickListener { shareToApp(AppLinkHelper.AppInfo.KS) }
    }

    private fun onKnowClick() {
        // When fromPage is null, the event carries an empty page info.
        val event = EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), pageInfo = eventHelper.fromPage?.info ?: "", unlockScene = eventHelper.unlockScene)
        EventTracker3.report(StringDecoder.decode(""), event)
        // The click event is reported before dismiss is called.
        dismiss()
    }

    /**
     * Reports a share event tagged with the target app's name and the age id, then opens that app;
     * the dialog is not dismissed, so the user can pick another app.
     */
    private fun shareToApp(info: AppLinkHelper.AppInfo) {
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), pageInfo = eventHelper.fromPage?.info ?: "", unlockScene = eventHelper.unlockScene, channelTagId = info.appName, ageId = eventHelper.ageId))
        AppLinkHelper.openApp(mContext, info)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    /**
     * Click listeners are bound before the ad load starts, so the buttons work even while the ad
     * is still loading.
     */
    override fun onCreate() {
        super.onCreate()
        bindClicks()
        loadAd()
    }

    override fun onShow() {
        // A show event is reported each time the popup appears, after the base class has run its
        // own onShow.
        super.onShow()

        val event = EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), pageInfo = eventHelper.fromPage?.info
                ?: "", unlockScene = eventHelper.unlockScene, ageId = eventHelper.ageId)
        EventTracker3.report(StringDecoder.decode(""), event)
    }

    companion object Launcher {

        fun show(context: Context, helper: SaveSuccessEventHelper) {
            XPopup.Builder(context).asCustom(SaveSuccessDialog(context, helper)).show()
        }
    }

}
