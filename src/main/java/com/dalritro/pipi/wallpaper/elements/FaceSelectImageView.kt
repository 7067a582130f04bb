/*
 * Draws rounded corner brackets over each face found in a detection result, scaled from image
 * pixels to this view, and lets a tap pick one face. setDetectResponse stores the result and
 * empties the cached rectangle list. getRectList rebuilds that list lazily from the view's
 * measured width, and both onDraw and selectAt read it. A touch-down runs selectAt, which records
 * the hit index and writes the matching face back into the shared response; it then redraws so the
 * chosen face uses the selected paint.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.StringDecoder

class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AppCompatImageView(context, attrs) {
    /**
     * The view and its caller share this object: selectAt writes its selectFaceInfo and
     * hasSelectedFace reads it.
     */
    private var detectResponse: DetectResponse? = null
    private val cornerRadius = DensityUtils.dp2px(5, context)

    private var selectPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2pxFloat(6f, context)
    }

    private var normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2pxFloat(6f, context)
    }

    /**
     * -1 means no face is selected; otherwise it indexes both rectList and faceInfos.
     */
    private var selectedIndex = -1
    private val rectList = mutableListOf<RectF>()
    /**
     * Reset and rebuilt for each rectangle drawn.
     */
    private val cornerPath = Path()

    private fun getRectList(): List<RectF> {
        // An empty list means the cache must be built, so a response with no faces is re-scanned
        // on every call.
        if (rectList.size == 0) {
            val detectResponse = detectResponse ?: return rectList
            // Face coordinates are in image pixels; scale them to the view width
            val scale: Float = detectResponse.imageWidth.toFloat() / measuredWidth
            detectResponse.faceInfos?.forEach {
                val left = (it.x / scale)
                val top = (it.y / scale)
                val right = (it.width / scale + left)
                val bottom = (it.height / scale + top)
                rectList.add(RectF(left, top, right, bottom))
            }
        }
        return rectList
    }

    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }
        val rectList = getRectList()
        if (selectedIndex > rectList.size) {
            return null
        }
        return rectList[selectedIndex]
    }

    private fun selectAt(x: Float, y: Float) {
        // The old selection is cleared first, so a tap outside every box leaves nothing selected.
        detectResponse?.selectFaceInfo = null
        selectedIndex = -1
        getRectList().forEachIndexed { index, rectF ->
            if (rectF.contains(x, y)) {
                // Later matches overwrite earlier ones, so where boxes overlap the highest index
                // wins.
                selectedIndex = index
            }
        }
        detectResponse?.faceInfos?.let {
            if (selectedIndex != -1 && selectedIndex < it.size) {
                detectResponse?.selectFaceInfo = it[selectedIndex]
            }
        }
    }

    private fun drawCorners(canvas: Canvas, rectF: RectF, isSelected: Boolean) {
        val left = rectF.left
        val top = rectF.top
        val right = rectF.right
        val bottom = rectF.bottom
        cornerPath.reset()
        //画左上角
        cornerPath.moveTo(left, top + (bottom - top) / 3)
        cornerPath.lineTo(left, top + cornerRadius)
        cornerPath.quadTo(left, top, left + cornerRadius, top)
        cornerPath.lineTo(left + (right - left) / 3, top)
        // moveTo starts a new unconnected stroke, so the four brackets never join along the sides.
        cornerPath.moveTo(right - (right - left) / 3, top)
        cornerPath.lineTo(right - cornerRadius, top)
        cornerPath.quadTo(right, top, right, top + cornerRadius)
        cornerPath.lineTo(right, top + (bottom - top) / 3)
        cornerPath.moveTo(left, bottom - (bottom - top) / 3)
        cornerPath.lineTo(left, bottom - cornerRadius)
        cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
        cornerPath.lineTo(left + (right - left) / 3, bottom)
        cornerPath.moveTo(right - (right - left) / 3, bottom)
        cornerPath.lineTo(right - cornerRadius, bottom)
        cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
        cornerPath.lineTo(right, bottom - (bottom - top) / 3)
        if (isSelected) {
            canvas.drawPath(cornerPath, selectPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        getRectList().forEachIndexed { index, rectF ->
            if (index == selectedIndex) {
                drawCorners(canvas, rectF, true)
            } else {
                drawCorners(canvas, rectF, false)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled; selection happens on press, and invalidate makes onDraw
        // repaint with the new selectedIndex.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                selectAt(x, y)
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    data class FaceRect2(
        val rect: RectF,
        val path: Path,
        var selected: Boolean
    )

    fun setDetectResponse(response: DetectResponse) {
        detectResponse = response
        /**
         * Emptying the cache makes the next getRectList call recompute rectangles from the new
         * response.
         */
        rectList.clear()
    }

    fun hasSelectedFace(): Boolean {
        return detectResponse?.selectFaceInfo != null
    }
}
