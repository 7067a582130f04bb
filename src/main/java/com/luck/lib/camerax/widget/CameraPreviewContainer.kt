/*
 * Hosts a CameraX PreviewView that fills this frame and exposes its surface provider, so a Preview
 * use case can render into it. onMeasure forces the frame's height to the value PreviewSizeHelper
 * derives from the offered width and height.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.PreviewSizeHelper

/**
 * @Description 相机预览容器
 */
class CameraPreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val previewView: PreviewView = PreviewView(context)

    init {
        // The child fills the frame, so its height follows whatever height onMeasure settles on.
        previewView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        // 将 PreviewView 添加到容器中
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.getSurfaceProvider()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val targetHeight = PreviewSizeHelper.calculatePreviewSize(width, height)
        // The width spec passes through unchanged. The height becomes exact, and the MATCH_PARENT
        // PreviewView is measured to that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY))
    }
}
