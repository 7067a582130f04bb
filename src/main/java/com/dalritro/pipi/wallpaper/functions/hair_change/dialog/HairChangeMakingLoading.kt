/*
 * A full-screen popup shown while a custom hairstyle is being made. It previews the chosen photo,
 * picks its background and border by hairstyle level, and reports tracking events when shown and
 * when the close button is tapped. The companion's show() builds the popup, keeps a weak reference
 * to it and displays it with no animation, so the static dismiss() can close it later. The close
 * button and the back key open a retain dialog instead of closing. When that dialog's callback
 * fires, this popup calls onFinished and dismisses itself. The startTime set in onShow supplies
 * the duration reported on close.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 定制发型制作中的加载弹窗
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: LoadingCallback
) :
    BaseFullScreenPopupView(activity) {

    /**
     * Called from the retain dialog's callback, just before this popup dismisses itself.
     */
    interface LoadingCallback {
        fun onFinished()
    }


    companion object {
        /**
         * Weak, so the companion does not keep a destroyed popup alive. Each show() overwrites it,
         * so dismiss() reaches only the most recently shown popup.
         */
        private var instanceRef: WeakReference<HairChangeMakingLoading>? = null

        /**
         * Back presses and outside taps are turned off as dismiss triggers, so the popup closes
         * through dismiss() or the retain dialog's callback. isDestroyOnDismiss releases the popup
         * after it closes.
         */
        fun show(activity: Activity, paramsBean: ParamsBean, callback: LoadingCallback) {
            val newInstance = HairChangeMakingLoading(activity, paramsBean, callback)
            instanceRef = WeakReference(newInstance)
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(newInstance)
                .show()
        }

        /**
         * Clearing the reference makes a second call do nothing. This route does not call
         * onFinished.
         */
        fun dismiss() {
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }
    }

    /**
     * faceShape defaults to -1, which tracking sends as "-1" when no shape is given.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1,
    )

    /**
     * Set in onShow. The close handler subtracts it to report display time: shown at 1000 ms and
     * closed at 4500 ms gives "3500".
     */
    private var startTime = 0L

    private fun showRetainDialog() {
        // The Boolean result is ignored, so any callback from the retain dialog ends the loading,
        // calling onFinished before dismiss.
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : ResultCallback<Boolean> {
            override fun call(data: Boolean) {
                callback.onFinished()
                dismiss()
            }
        })
    }

    /**
     * Also takes down a retain dialog that is still open, whatever route closed this popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        HairChangeMakingRetainDialog.dismissInstance()
    }

    /**
     * Returning true consumes the back key, so it opens the retain dialog rather than closing the
     * popup.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()

        EventTracker3.reportEvent(
            eventName = StringDecoder.decode(""),
            params = EventTracker3.buildParams(
                fromPage = StringDecoder.decode(""),
                fromAction = StringDecoder.decode(""),
                actionState = StringDecoder.decode(""),
                deviceGender = paramsBean.gender.toString(),
                deviceShape = paramsBean.faceShape.toString(),
                new_tone = paramsBean.tony.extName,
                userState = UserManager.currentUserType().code,
                sourcePage = paramsBean.fromPageTag.info
            )
        )

        // Taken after the show event is reported, so the close duration measures from here.
        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        //选择的照片
        val path = paramsBean.localMedia?.path
        // With no selected media path, the preview image view is left unchanged.
        if (path != null) {
            Glide.with(activity)
                .load(path)
                .into(findViewById<ImageView>(R.id.imgPreView))
        }

        //close
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.reportEvent(
                eventName = StringDecoder.decode(""),
                params = EventTracker3.buildParams(
                    fromPage = StringDecoder.decode(""),
                    fromAction = StringDecoder.decode(""),
                    action_type = StringDecoder.decode(""),
                    actionState = StringDecoder.decode(""),
                    deviceGender = paramsBean.gender.toString(),
                    deviceShape = paramsBean.faceShape.toString(),
                    duration = (System.currentTimeMillis() - startTime).toString(),
                    new_tone = paramsBean.tony.extName,
                    userState = UserManager.currentUserType().code,
                    sourcePage = paramsBean.fromPageTag.info
                )
            )
            // The popup stays open; closing only goes through the retain dialog.
            showRetainDialog()
        }


        // Levels 1 to 3 pick matching backgrounds; any other level, such as 0 or 4, falls back to
        // the level 1 image.
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> {
                    R.mipmap.bg_change_hair_level_1
                }
                2 -> {
                    R.mipmap.bg_change_hair_level_2
                }
                3 -> {
                    R.mipmap.bg_change_hair_level_3
                }
                else -> {
                    R.mipmap.bg_change_hair_level_1
                }
            }
        )
        // Uses the same level mapping as the background so the border and background stay matched.
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> {
                    R.mipmap.img_change_hair_border_level_1
                }
                2 -> {
                    R.mipmap.img_change_hair_border_level_2
                }
                3 -> {
                    R.mipmap.img_change_hair_border_level_3
                }
                else -> {
                    R.mipmap.img_change_hair_border_level_1
                }
            }
        )


    }

    /**
     * Supplies the imgPreView, ivClose, bg and imgBorder views that onCreate looks up.
     */
    override fun getImplLayoutId() = R.layout.dialog_hair_change_making_loading
}
