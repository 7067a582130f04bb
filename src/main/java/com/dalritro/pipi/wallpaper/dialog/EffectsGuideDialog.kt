/*
 * Shows a full-screen guide with an animated finger that invites the user to use this material.
 * Tapping the set button tracks a click, marks closeState, dismisses, and then passes the bean to
 * the listener. Tapping the background only dismisses. onDismiss sends a close event only when
 * closeState is still 0, so the two ways out are reported differently. onShow tracks an exposure
 * and saves a shown flag in SPUtils, which callers can read through isShown.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_effects_guide.view.*
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 特效引导弹窗
 */
class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val listener: SetCallback
) : BaseFullScreenPopupView(
    context
) {

    /**
     * A value of 0 means the guide closed without a choice, and 1 means tvSet was tapped.
     * onDismiss reads it, and nothing resets it.
     */
    var closeState: Int = 0

    companion object {

        private val TAG = StringDecoder.decode("")

        /**
         * 是否展示过
         */
        fun isShown(): Boolean {
            // This returns false until markShown has stored the flag in the default SPUtils
            // preferences.
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        /**
         * 标记已经展示过
         */
        fun markShown() {
            // The flag stays in SharedPreferences, so isShown stays true on later launches.
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

    }

    interface SetCallback {
        fun onSetMaterial(material: MaterialBean)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onCreate() {
        super.onCreate()

        val animationFinger = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_effects_guide_dialog_finger
        )
        imgFinger.startAnimation(animationFinger)

        // 设同款
        tvSet.setOnClickListener { view ->
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    videoNo = bean.materialId.toString(),
                    itemName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
            // This is set before dismiss, so onDismiss sees 1 and skips the close event.
            closeState = 1
            dismiss()
            // The listener gets the bean after dismissal has been requested.
            listener.onSetMaterial(bean)
        }

        // 空白区域，关闭
        vRoot.setOnClickListener {
            // closeState stays 0 here, so onDismiss reports this as a close.
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (0 == closeState) {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    videoNo = bean.materialId.toString(),
                    itemName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                exposureControlString = StringDecoder.decode(""),
                videoNo = bean.materialId.toString(),
                itemName = bean.name.toString(),
                faceType = bean.faceType
            )
        )
        // The shown flag is written on each show, at the same point as the exposure event.
        markShown()
    }

}
