/*
 * A centered popup asks the user whether to leave or keep making, and reports its display and each
 * button press to an analytics tracker. The exit button reports, sends true to resultCallback and
 * then dismisses. The retain button reports and dismisses without calling the callback. All events
 * go through one builder that adds the scene label, the current material category, the function
 * scene's name and code, and the source name.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import kotlinx.android.synthetic.main.dialog_making_retain.view.*
import unnamed.EventTracker3
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 制作挽留弹窗
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val sourceName: String = "",
    private val resultCallback: ResultCallback<Boolean>,
) : BaseCenterPopupView(context) {
    /**
     * The base popup inflates this layout, and the synthetic tvExit and tvRetain views come from
     * it, so their IDs must stay in this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_making_retain
    }

    override fun onCreate() {
        // Listeners are set after super.onCreate, once the layout views exist.
        super.onCreate()
        // 离开
        tvExit.setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The callback is only reached on this path, so a caller whose user stays gets no
            // result at all.
            resultCallback.call(true)
            dismiss()
        }
        // 继续制作
        tvRetain.setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, passing an explicit action instead of the default.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    private fun trackEvent(
        eventLabel: String = "",
        eventAction: String = StringDecoder.decode(""),
        eventValue: String = "",
        eventExtra: String = "",
        eventParam: String = "",
    ) {
        // FIRST_MAKE_GUIDE gets its own label, and every other business scene shares the second
        // one.
        val label = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) StringDecoder.decode("") else StringDecoder.decode("")
        // This falls back to an empty category when there is no current material list or category.
        val category = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        EventTracker3.track(
            StringDecoder.decode(""),
            // 前六个参数按位置传入，其余未传的参数使用默认值
            EventTracker3.createEventParams(
                StringDecoder.decode(""),
                label,
                eventLabel,
                eventAction,
                category,
                eventValue,
                eyeLink = eventExtra,
                eventExtra1 = SceneMapper.sceneName(functionScene),
                eventExtra2 = eventParam,
                eventExtra10 = sourceName,
                eventExtra18 = SceneMapper.sceneCode(functionScene),
            ),
        )
    }
}
