/*
 * Draws a pill-shaped progress bar: a full-width rounded track in a parsed color, with a white
 * rounded fill growing from the left. setCurProgress turns a 0–100 percentage into a fill length.
 * startAnimation animates that value from 0 to 100. onMeasure replaces the default dp sizes with
 * the measured ones, and both drawing and progress math use them.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.blankj.utilcode.util.ConvertUtils

import unnamed.StringDecoder

/**
 *@desc:自定义进度条
 */
class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 画笔
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //view的高 默认8
    private var barHeight = ConvertUtils.dp2px(8f)

    //view的宽 默认251
    private var width = ConvertUtils.dp2px(251f)
    /**
     * The fill length ranges from 0 to width − barHeight, so the center of the head circle stops
     * half a bar height from the right edge.
     */
    private var progressWidth = 0f

    init {
        progressPaint.color = Color.parseColor(StringDecoder.decode(""))
        circlePaint.color = Color.WHITE
    }

    /**
     * The track is a left half-disc, a middle rectangle and a right half-disc. The fill is a
     * circle at the left, a rectangle and a circle at the head.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //绘制背景
        canvas?.drawArc(
            0f, 0f, barHeight.toFloat(), barHeight.toFloat(),
            270f, -180f, true, progressPaint
        )
        canvas?.drawRect(
            barHeight / 2.toFloat(), 0f,
            width.toFloat() - barHeight / 2, barHeight.toFloat(), progressPaint
        )
        canvas?.drawArc(
            width - barHeight * 1.toFloat(), 0f, width.toFloat(), barHeight.toFloat(),
            270f, 180f, true, progressPaint
        )

        //绘制圆形
        canvas?.drawCircle(
            barHeight / 2.toFloat(), barHeight / 2.toFloat(),
            barHeight / 2.toFloat(), circlePaint
        )
        //绘制进度
        canvas?.drawRect(
            barHeight / 2.toFloat(), 0f,
            barHeight / 2.toFloat() + progressWidth, barHeight.toFloat(), circlePaint
        )
        canvas?.drawCircle(
            barHeight / 2.toFloat() + progressWidth,
            barHeight / 2.toFloat(), barHeight / 2.toFloat(), circlePaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until measured, the default sizes apply, and progress set before measuring is scaled
        // with them.
        width = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, barHeight)
    }

    /**
     * 设置当前进度
     */
    fun setCurProgress(progress: Float) {
        // For example, with width 300, barHeight 20 and progress 50, the fill is (300 − 20) × 0.5
        // = 140.
        progressWidth = (width - barHeight) * (progress / 100f)
        invalidate()
    }

    /**
     * 开始进度动画
     */
    fun startAnimation(duration: Long) {
        // Each call creates a new animator that eases from 0 to 100 over the given milliseconds
        // and pushes every frame's value through setCurProgress.
        val valueAnimator = ValueAnimator.ofFloat(0f, 100f)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener {
            setCurProgress(it.animatedValue as Float)
        }
        valueAnimator.duration = duration
        valueAnimator.start()
    }
}
