/*
 * Shows a centered popup after a make result is saved, reports analytics for it and loads an ad
 * into the popup. When the popup shows, and again when its confirm button is tapped, it reports an
 * event. Each event reads the current make result from MakeResultAct and is sent as a material
 * event or a mine-work event depending on the result's type. Both kinds of event carry the
 * dialog's scene, mapped to a function region. The confirm button runs the optional callback and
 * then closes the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import kotlinx.android.synthetic.main.dialog_make_result_save_success.view.*

import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * The view has only a code-side constructor, with no (Context, AttributeSet) form, so it is built
 * in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: (() -> Unit)? = null
) : BaseCenterPopupView(context) {

    /**
     * 作品埋点
     */
    private fun sendMineWorkStat(
        action: String,
        position: String? = StringDecoder.decode(""),
        isFullscreen: String = StringDecoder.decode(""),
        hasVoice: String = "",
        source: String = "",
        extra: String = "",
    ) {
        // Returns without reporting when there is no make result or when its material is not a
        // MineWorkBean.
        val mineWorkBean =
            (MakeResultAct.getMakeResultData()?.material as? MineWorkBean) ?: return
        EventTracker3.report(
            timeFlag = StringDecoder.decode(""),
            properties = EventTracker3.buildEvent(
                pageFlag = StringDecoder.decode(""),
                position = position,
                action = action,
                materialId = mineWorkBean.materialId.orEmpty(),
                funRegion2 = SceneMapper.toFunRegion(scene),
                extra1 = extra,
                extra2 = isFullscreen,
            )
        )
    }


    /**
     * 素材埋点
     */
    private fun sendMaterialStat(
        action: String,
        position: String? = StringDecoder.decode(""),
        isFullscreen: String = StringDecoder.decode(""),
        hasVoice: String = "",
        source: String = "",
        extra: String = "",
    ) {
        // Same guard as the mine-work event, but it requires a MaterialBean; the category name
        // falls back to empty when EffectsDetailAct has no current list or category.
        val material =
            (MakeResultAct.getMakeResultData()?.material as? MaterialBean) ?: return
        EventTracker3.report(
            timeFlag = StringDecoder.decode(""),
            properties = EventTracker3.buildEvent(
                pageFlag = StringDecoder.decode(""),
                position = position,
                action = action,
                category = EffectsDetailAct.currentMaterialList()?.category?.categoryName
                    .orEmpty(),
                unlock = material.unlockType().des,
                materialId = material.videoNo.orEmpty(),
                gender = UserManager.getGender().code,
                funRegion2 = SceneMapper.toFunRegion(scene),
                extra1 = extra,
                extra2 = isFullscreen,
                materialName = material.name.orEmpty()
            )
        )
    }

    /**
     * 根据结果类型分发埋点
     */
    private fun dispatchSaveEvent(
        action: String,
        isFullscreen: String = StringDecoder.decode(""),
        hasVoice: String = "",
        source: String = "",
        extra: String = "",
        remark: String = "",
    ) {
        // Each branch reads the make result again. If it is null or neither check holds, nothing
        // is sent. Each sender also checks the material's class, so a result whose flag disagrees
        // with its bean type also sends nothing.
        if (MakeResultAct.getMakeResultData()?.isMaterial() == true) {
            sendMaterialStat(action, isFullscreen = isFullscreen, hasVoice = hasVoice, source = source, extra = extra)
        } else if (MakeResultAct.getMakeResultData()?.isMineWork() == true) {
            sendMineWorkStat(action, isFullscreen = isFullscreen, hasVoice = hasVoice, source = source, extra = extra)
        }
    }


    /**
     * 加载广告
     */
    private fun loadAd() {
        // The ad loader needs an Activity, so no ad is loaded when the popup's context is not one.
        val activity = (context as? Activity) ?: return
        // The ad is set to show as soon as it loads, inside the flAd view from this popup's
        // layout.
        AdLoader2.AdLoaderBuilder(AdTag.AD_33004)
            .enableShowOnLoad()
            .withAdContainer(AdContainer().apply {
                setContainerView(flAd)
            })
            .build()
            .loadAd(activity)
    }


    override fun onShow() {
        super.onShow()
        // The second argument goes in as isFullscreen, because the position parameter is skipped
        // by the dispatcher.
        dispatchSaveEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The event is reported before the callback and the dismissal, so it is sent while the
        // make result is still readable.
        tvKnow.setOnClickListener {
            dispatchSaveEvent(StringDecoder.decode(""))
            callback?.invoke()
            dismiss()
        }

        // This runs in onCreate, after the layout from getImplLayoutId is inflated, so flAd exists
        // by then.
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }
}
