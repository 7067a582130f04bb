/*
 * Draws a horizontal rounded bar in three layers: a filled background, an outline and a progress
 * fill that grows from the left. onMeasure takes the bar size from the measure specs, and
 * onSizeChanged insets both rectangles by the stroke width. setCurProgress moves only the fill
 * rectangle's right edge and invalidates, so onDraw repaints all three layers. startProgress
 * animates the value from 0 to 95 over 1.5 seconds, feeding each frame through setCurProgress and
 * notifying an optional listener at 95.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

/**
 * Description: 启动时的进度条
 *  [width] 默认 218dp
 *  [height] 默认 10dp
 *  [strokeWidth] = 1dp
 */
class LaunchProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var width: Int = ConvertUtils.dp2px(218f)
    private var height: Int = ConvertUtils.dp2px(10f)
    private var strokeWidth: Float = ConvertUtils.dp2px(1f).toFloat()
    private var bgPaint = Paint()           // 进度条画笔
    private var strokePaint = Paint()           // 边框画笔
    private var progressPaint = Paint()         // 进度画笔

    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Computed once at construction from the default height, so with the defaults it is 10dp minus
     * 2dp in pixels; later changes to height in onMeasure do not update it.
     */
    private val cornerRadius: Float = height - strokeWidth * 2

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.apply {
            // The label is needed because inside apply the bare name would resolve to the Paint's
            // own strokeWidth property.
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }

        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }


    private fun setCurProgress(float: Float) {
        //由当前进度和总共进度算出绘制的宽度
        val progressWidth = (width.toFloat() - 2 * strokeWidth) * (float / 100f)
        // The right edge is an absolute x coordinate, while the left edge stays at strokeWidth as
        // set in onSizeChanged.
        progressRect.right = progressWidth
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Order matters: the background goes first, the outline over it, and the progress fill
        // last so it sits on top.
        canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)           // 绘制进度条背景
        canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, strokePaint)       // 绘制边框
        canvas?.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)    // 绘制进度圆角
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The spec size is used whatever the spec mode, so the fields then hold the parent's
        // offered size.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the width and height fields set in onMeasure rather than w and h, inset by
        // strokeWidth on every side.
        bgRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)// 进度条背景
        // Starts at full width; the first setCurProgress call pulls the right edge back to the
        // current progress.
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)// 进度区域
    }

    /**
     *  开启进度，到达 95 时回调 [listener]
     */
    fun startProgress(listener: ProgressCompleteListener? = null) {
        // 1.5 秒内从 0 变化到 95
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener { float ->
            val curProgress: Float = float.animatedValue as Float
            setCurProgress(curProgress)

            // Exact comparison works because the animator's final frame reports the end value,
            // 95f, so the listener fires on that frame.
            if (curProgress == 95f) {
                listener?.onComplete()
            }
        }
        animator.duration = 1500
        animator.start()
    }

    interface ProgressCompleteListener {
        fun onComplete()
    }

}
