/*
 * Builds the camera screen's bottom overlay by inflating layout_camera_cover into itself, then
 * turns its child views' clicks into calls on a single CameraBottomListener. The gallery,
 * face-toggle and capture controls always forward to the listener. Confirm and cancel forward only
 * while the preview container is visible, which showPreview and hidePreview switch. The preview
 * image inside that container is sized once, at construction, to the screen width and a height
 * from PreviewSizeHelper.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import com.blankj.utilcode.util.ScreenUtils
import unnamed.PreviewSizeHelper

/**
 * @Description 相机底部布局
 */
class CameraCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context,attrs) {

    /**
     * These lazy lookups defer findViewById until first use, which comes after init has inflated
     * the layout. They sit above the delegated properties because property initializers run in
     * order and those properties read them.
     */
    private val galleryViewLazy = lazy { findViewById<ImageView>(R.id.ivGallery) }
    private val faceToggleViewLazy = lazy { findViewById<ImageView>(R.id.ivFaceToggle) }
    private val cameraBtnLazy = lazy { findViewById<CameraButton>(R.id.cameraBtn) }
    private val clPreviewLazy = lazy { findViewById<FrameLayout>(R.id.clPreview) }

    private val cameraBtn: CameraButton by cameraBtnLazy

    private val clPreview: FrameLayout by clPreviewLazy

    private val ivFaceToggle: ImageView by faceToggleViewLazy

    private val ivGallery: ImageView by galleryViewLazy

    private var cameraBottomListener: CameraBottomListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val previewHeight = PreviewSizeHelper.calculatePreviewSize(screenWidth, screenHeight)

        // 设置预览View适应屏幕宽度
        val previewView = clPreview.findViewById<ImageView>(R.id.ivPreview)
        // The size comes from the screen in pixels, not from this view's measured width, and it is
        // set only here.
        val params = FrameLayout.LayoutParams(screenWidth,previewHeight)
        previewView.layoutParams = params

        ivGallery.setOnClickListener { onGalleryClick(it) }

        ivFaceToggle.setOnClickListener { onFaceToggleClick(it) }

        // Adapts the button's single callback to the bottom listener. The listener is read at
        // capture time, so one set after construction still receives captures.
        cameraBtn.setListener(object : CameraButton.CaptureListener{
                override fun onCapture() {
                    cameraBottomListener?.onCapture()
                }
            })

        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {onConfirmClick(it)}

        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {onCancelClick(it)}
    }

    private fun onConfirmClick(view: View){
        // Confirm is ignored while the preview is hidden, so it only acts after showPreview.
        if(clPreview.visibility == View.VISIBLE){
            cameraBottomListener?.onConfirm()
        }
    }

    private fun onFaceToggleClick(view: View) {
        cameraBottomListener?.onFaceToggle()
    }

    private fun onGalleryClick(view: View) {
        cameraBottomListener?.onGallery()
    }

    private fun onCancelClick(view: View) {
        // Uses the same visibility gate as confirm.
        if(clPreview.visibility == View.VISIBLE){
            cameraBottomListener?.onCancel()
        }
    }

    /**
     * Looks the view up on every call rather than caching it.
     */
    fun getPreviewImageView(): ImageView = clPreview.findViewById<ImageView>(R.id.ivPreview)

    fun setButtonCaptureEnabled(enabled: Boolean) {
        // The flag takes effect on the button's next ACTION_DOWN; a press already accepted still
        // completes.
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.cameraBottomListener = listener
    }

    fun hidePreview(){
        // Setting GONE also makes onConfirmClick and onCancelClick drop their events.
        clPreview.visibility = View.GONE
    }

    fun showPreview(){
        clPreview.visibility = View.VISIBLE
    }

    interface CameraBottomListener {
        fun onCancel()
        fun onConfirm()
        fun onGallery()
        fun onCapture()
        fun onFaceToggle()
    }
}
