/*
 * DragProgressBar is a horizontal slider drawn straight onto the canvas: a full track, a
 * highlighted segment up to the current fraction, and a two-circle thumb that the user can drag.
 * onSizeChanged builds trackPath and loads it into pathMeasure, and onDraw reads that length to
 * cut the segment and place the thumb, so drawing depends on a size pass first. Each draw also
 * sends floor(progress × 100) to the registered callback. A touch-down inside the thumbRect stored
 * by the last draw starts a drag, and each move then shifts progress by the finger's x delta,
 * measured in track-length units and clamped to the track.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ConvertUtils

import kotlin.math.floor
import kotlin.math.min

import unnamed.StringDecoder

class DragProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val strokeWidthPx = ConvertUtils.dp2px(4F).toFloat()
    /**
     * Thumb diameter in pixels; it also sets the inset at each end of the track and the
     * wrap-content height.
     */
    private val thumbSize = ConvertUtils.dp2px(16F).toFloat()
    private val trackColor = Color.parseColor(StringDecoder.decode(""))     // 轨迹（未完成）
    private val progressColor = Color.parseColor(StringDecoder.decode("")) // 轨迹（已完成）
    private val thumbColor = Color.parseColor(StringDecoder.decode(""))       // 拖动块外
    private val thumbInnerColor = Color.WHITE                   // 拖动块内
    /**
     * The setter does not clamp; only the drag path clamps before it assigns. Every assignment
     * causes a redraw, and that redraw reports to the callback.
     */
    var progress = 0.5f  // 进度   [0 - 1]
        set(value) {
            field = value
            invalidate()
        }

    private val label = StringDecoder.decode("")

    private val textSize = 30F                            // 刻度字体大小
    private val textColor = Color.WHITE                  // 刻度字体颜色
    private val innerOffset = 10F
    private val labelOffset = 20F
    private val labelSpacing = 10F

    private lateinit var trackPath: Path    // 整体轨迹
    private lateinit var segmentPath: Path  // 动态的 path
    private lateinit var strokePaint: Paint //   轨迹画笔
    private lateinit var thumbPaint: Paint  // 拖动块画笔
    private lateinit var textPaint: Paint   // 刻度字体画笔
    private lateinit var fontMetrics: Paint.FontMetricsInt //  刻度字体 FontMetrics
    private lateinit var pathMeasure: PathMeasure

    private lateinit var thumbInnerPaint: Paint  // 拖动块画笔

    private var isDragging = false // 是否拖动
    private var lastTouchX = 0F    // 上次点击的 X
    /**
     * Stays null until the first drawThumb, so a touch before the first draw cannot start a drag.
     */
    private var thumbRect: RectF? = null // 拖动块区域

    init {
        initPaints()
    }

    // 1.绘制轨迹
    private fun drawProgress(canvas: Canvas) {
        // getSegment appends to its destination, so clearing here stops the previous frame's
        // segment from building up.
        segmentPath.reset()
        // 原始轨迹
        strokePaint.color = trackColor
        canvas.drawPath(trackPath, strokePaint)

        // 绘制进度轨迹（根据 progress 截取的 path）
        val segmentLength = pathMeasure.length * progress
        pathMeasure.getSegment(0F, segmentLength, segmentPath, true)

        // 绘制调整颜色
        strokePaint.color = progressColor
        canvas.drawPath(segmentPath, strokePaint)
    }

    // 初始化画笔
    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // 轨迹
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Round caps reach half the stroke width past each end of the path.
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = strokeWidthPx
        }

        // 拖动块(外圆)
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }

        // 拖动块(内圆)
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbInnerColor
        }

        // 文字
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1F
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
        }

        // Read once here, after textSize is set, so later changes to the paint's size are not
        // reflected.
        fontMetrics = textPaint.fontMetricsInt

        trackPath = Path()
        segmentPath = Path()
        pathMeasure = PathMeasure()
    }

    private fun drawThumb(canvas: Canvas) {
        // 计算拖动块中心点位置
        val progressPoint = pathMeasure.length * progress + thumbSize / 2
        thumbRect = RectF(
                progressPoint - thumbSize / 2,
                height / 2F - thumbSize / 2,
                progressPoint + thumbSize / 2,
                height / 2F + thumbSize / 2
        )

        thumbRect?.apply {
            // 绘制外圆
            canvas.drawCircle(
                    centerX(),
                    centerY(),
                    thumbSize / 2,
                    thumbPaint
            )

            // 绘制内圆
            canvas.drawCircle(
                    centerX(),
                    centerY(),
                    thumbSize / 2 - ConvertUtils.dp2px(4F),
                    thumbInnerPaint
            )
        }
    }

    /**
     * Holds a single listener; each call to setProgressCallBack replaces the previous one.
     */
    private var progressCallback: ProgressCallback? = null
    private fun reportProgress(canvas: Canvas) {
        // floor truncates, so 0.999 reports 99 and only a progress of exactly 1 reports 100.
        val value = floor((100 * progress).toDouble()).toInt()
        progressCallback?.onProgressChanged(value)
    }
    /*************** 对外暴露方法   ****************/
    interface ProgressCallback {
        fun onProgressChanged(value: Int)
    }

    fun setProgressCallBack(callback: ProgressCallback) {
        progressCallback = callback
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val value = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            // For AT_MOST and UNSPECIFIED, the spec size is capped at 200 pixels.
            MeasureSpec.EXACTLY -> value
            else -> min(value, 200)
        }
    }

    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val value = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> value
            else -> thumbSize.toInt()
        }
    }

    /**
     * 使滑动节点有效
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // This runs for every event dispatched here, so ancestors such as scroll containers cannot
        // take over a horizontal drag partway through.
        parent.requestDisallowInterceptTouchEvent(true)  // 拦截上级 View 对 Touch 事件的控制
        return super.dispatchTouchEvent(event)
    }

    // 绘制
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        reportProgress(canvas)
    }

    // 测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    // 测量后
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 校正轨迹 Path
        trackPath.reset()
        // Insetting by half the thumb at each end keeps the thumb circle inside the view at 0 and
        // at 1; the track length is w − thumbSize.
        trackPath.moveTo(thumbSize / 2, h / 2F)
        trackPath.lineTo(w - thumbSize / 2, h / 2F)
        pathMeasure.setPath(trackPath, false)

        invalidate()
    }

    // 拖拽进度
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 判断是否点击到拖动块
                thumbRect?.apply {
                    if (contains(event.x, event.y)) {
                        lastTouchX = event.x
                        isDragging = true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // The delta is measured from the previous event, not from the touch-down
                    // point, because lastTouchX advances on every move.
                    val dx = event.x - lastTouchX
                    // 计算新进度
                    var newProgress = pathMeasure.length * progress + dx
                    newProgress = when {
                        newProgress < 0F -> 0F
                        newProgress > pathMeasure.length -> pathMeasure.length
                        else -> newProgress
                    }

                    // 更新进度
                    progress = newProgress / pathMeasure.length

                    lastTouchX = event.x
                }
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
            }
        }
        // Returning false on a down outside the thumb means the view receives no further events
        // for that gesture; a drag keeps receiving them until up.
        return isDragging
    }
}
