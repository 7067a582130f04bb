/*
 * Shows a full-screen popup that previews one picked image with its face-detection data, scaled to
 * the screen width, and lets the user close, confirm or pick again. The companion `show` builds
 * the popup through XPopup. `onCreate` loads the preview and wires three click handlers. Each
 * handler tracks an event tagged with the mapped scene, calls the matching `Callback` method, then
 * dismisses. Confirm is held back in the dual-face scene until the preview view reports a selected
 * face, and detaching from the window tracks one further event.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView

import com.bumptech.glide.request.target.CustomTarget
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.transition.Transition

class ImgFaceSelectDialog(activity: Activity, var params: Params, var callback: Callback) :
    BaseFullScreenPopupView(activity) {

    /**
     * Kept as the context Glide binds the preview load to.
     */
    var mActivity = activity

    /**
     * Read once, on first use inside `onResourceReady`, and reused for both the width and the
     * scaled height.
     */
    val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }

    //预览图按屏幕宽度等比缩放
    private fun loadPreview(media: LocalMedia) {
        // The detection data is handed to the view before the bitmap arrives, then set again once
        // the bitmap is shown.
        val detectResponse = media.detectResponse
        findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(detectResponse)
        Glide.with(mActivity).asBitmap().load(media.path).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                val width = resource.getWidth()
                val height = resource.getHeight()
                // Integer math keeps the aspect ratio, e.g. screen 1080 with a 2000x3000 bitmap
                // gives 1080*3000/2000 = 1620; multiplying first avoids losing precision, though
                // the result still truncates (1080*1001/2000 = 540).
                val dHeight = screenWidth * height / width

                // Assigning `layoutParams` back, rather than only mutating them, makes the view
                // request a new layout with the new size.
                findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams = findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams.apply {
                    this.width = screenWidth
                    this.height = dHeight
                }

                val detectResponse = media.detectResponse
                findViewById<FaceSelectImageView>(R.id.imgPreView).setDetectResponse(detectResponse)
                findViewById<FaceSelectImageView>(R.id.imgPreView).setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }

    /**
     * Runs however the popup goes away, so this event is tracked on top of whichever button event
     * came before the dismiss.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventTracker3.track(
            StringDecoder.decode(""),
            eventData = EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                clickName = StringDecoder.decode(""),
                eventValue = SceneMapper.mapToH5Scene(params.scene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        loadPreview(params.media)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                eventData = EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    eventValue = SceneMapper.mapToH5Scene(params.scene)
                )
            )
            // The caller is told before `dismiss`, so its handler runs while the popup is still
            // attached.
            callback.onClose()
            dismiss()
        }
        // 确定按钮
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                eventData = EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    eventValue = SceneMapper.mapToH5Scene(params.scene)
                )
            )
            //双人场景下必须先选中人物
            val shouldIntercept = params.scene == FunctionScene.DUAL_FACE_IMG && !findViewById<FaceSelectImageView>(R.id.imgPreView).hasSelectedFace()
            if (shouldIntercept){
                //提示后停留在当前界面
                ToastUtils.showShort(StringDecoder.decode(""))

            }else{
                // The callback gets no data from this dialog; the caller must already hold the
                // media it passed in `Params`.
                callback.onSure()
                dismiss()
            }
        }
        // 重新选择
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                eventData = EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    eventValue = SceneMapper.mapToH5Scene(params.scene)
                )
            )
            // The dialog closes itself after `onChange`, so the caller must open a new one for the
            // next pick.
            callback.onChange()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    /**
     * `scene` picks the tracking value and whether confirm needs a selected face; `media` supplies
     * the path and detection data.
     */
    data class Params(var media: LocalMedia, val scene: FunctionScene)

    interface Callback {
        fun onClose()
        fun onSure()
        fun onChange()
    }

    companion object {
        /**
         * Builds a new dialog on each call, so state such as the selected face is never carried
         * over between shows.
         */
        fun show(activity: Activity, params: Params, callback: Callback) {
            XPopup.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }
}
