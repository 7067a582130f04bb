/*
 * Shows a full-screen guide over the home list that previews one MaterialBean in a card sized like
 * a list cell, with an animated finger on top. onShow sends an impression event carrying the
 * bean's materialId, name and faceType, then stores a shown flag; the companion's isShown reads a
 * boolean flag back and defaults to false. Tapping the preview sends a click event, sets
 * closeState to 1, dismisses and calls dismissCallback. Tapping the root only dismisses. onDismiss
 * sends a close event only while closeState is still 0.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.StringDecoder

// 首页列表引导弹窗通用
class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var dismissCallback: DismissCallback
) : BaseFullScreenPopupView(context) {

    /**
     * Stays 0 unless the preview is tapped; onDismiss checks it to skip the close event after a
     * preview tap.
     */
    var closeState = 0

    /**
     * Only the preview tap calls onDismissed; a root tap or any other dismissal does not.
     */
    interface DismissCallback {
        fun onDismissed()
    }

    companion object GuideHelper {

        private val PREF_KEY = StringDecoder.decode("")

        fun markShown() = SPUtils.getInstance().put(StringDecoder.decode(""), true)

        fun isShown(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_home_list_guide

    override fun onCreate() {
        super.onCreate()

        // Takes half of the screen width left after subtracting dp2px(40). For example, if dp2px
        // returns 120 on a 1080px-wide screen, then (1080 - 120) / 2 = 480px for both the card and
        // the image.
        val width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(40, context)) / 2
        findViewById<CardView>(R.id.cdView).run {
            layoutParams.width = width
            // Assigning the same params object back makes the view apply the new width, because
            // changing the field alone does not request a new layout.
            layoutParams = layoutParams
        }

        findViewById<ImageView>(R.id.imgPreView).run {
            layoutParams.width = width
            layoutParams = layoutParams

            // 显示图片统一用thumbUrl
            ImageLoader.load(this, bean.thumbUrl ?: "",
                placeholder = R.mipmap.img_defalut_item_placeholder,
                error = R.mipmap.img_defalut_item_placeholder)
        }

        // 开启手指的动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).run{
            startAnimation(animation)
        }

        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                status = "${bean?.materialId}",
                type= "${bean?.name}",
                wall_for = bean.faceType
            ))
            // Set before dismiss() so that onDismiss sees 1 and skips the close event.
            closeState = 1
            dismiss()
            // Called here rather than in onDismiss, so the callback fires only for a preview tap.
            dismissCallback.onDismissed()
        }

        // A tap anywhere on the root closes the guide without calling dismissCallback and leaves
        // closeState at 0.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
            StringDecoder.decode(""), StringDecoder.decode(""),
            action = StringDecoder.decode(""),
            status = "${bean?.materialId}",
            type= "${bean?.name}",
            wall_for = bean.faceType
        ))
        // Marked when the guide shows, so it counts as shown even if it is closed without tapping
        // the preview.
        markShown()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.event(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                status = "${bean?.materialId}",
                type= "${bean?.name}",
                wall_for = bean.faceType
            ))
        }
    }
}
