/*
 * Draws a round capture button, a white stroked outer ring around a gradient-filled inner disc,
 * and reports each completed tap to a CaptureListener. When a touch arrives, onTouchEvent starts a
 * 50 ms ValueAnimator. Each animation frame writes animatedRadius and invalidates, and onDraw
 * reads that field to size the disc, so the disc shrinks while pressed and grows back on release.
 * The press animator is kept in radiusAnimator so that the release can cancel it before animating
 * back from wherever the radius stopped. The view stays square because it measures with the width
 * spec in both directions.
 */
package com.luck.lib.camerax.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import unnamed.DensityUtils
import unnamed.StringDecoder

/**
 * @Description 拍摄按钮
 */
class CameraButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context,attrs) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DensityUtils.dp2pxFloat(2f, context)
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DensityUtils.dp2pxFloat(2f, context)
        style = Paint.Style.FILL
    }

    private var listener: CaptureListener? = null
    private var captureEnabled = true
    /**
     * Inset in pixels from the view edge to the inner disc. The disc radius is width / 2 minus
     * this value, so a larger inset means a smaller disc. It starts at the 5dp value.
     */
    private var animatedRadius = 0f
    /**
     * Only the press animator is held here, and release animators are never stored.
     */
    private var radiusAnimator: ValueAnimator? = null

    init {
        initAnimatedRadius()
    }

    /**
     * Animates the inset from the 5dp value to the 10dp value in 50 ms. For example, at density 2
     * on a 200px view the disc radius goes from 100 - 10 = 90px to 100 - 20 = 80px.
     */
    private fun startPressAnimation() {
        radiusAnimator = ValueAnimator.ofFloat(
            DensityUtils.dp2pxFloat(5f, context),
            DensityUtils.dp2pxFloat(10f, context)
        ).apply {
            addUpdateListener { animator ->
                onPressAnimationUpdate(animator)
            }
            duration = 50
            start()
        }
    }

    private fun initAnimatedRadius() {
        val minRadius = DensityUtils.dp2pxFloat(5f, context)
        animatedRadius = minRadius
    }

    /**
     * Cancelling first stops the press animator from writing animatedRadius alongside this one.
     * The release starts from the current inset, so a quick tap that interrupts the press still
     * ends at the 5dp value.
     */
    private fun startReleaseAnimation() {
        radiusAnimator?.cancel()
        radiusAnimator = null
        val minRadius = DensityUtils.dp2pxFloat(5f, context)
        ValueAnimator.ofFloat(animatedRadius, minRadius).apply {
            addUpdateListener { animator ->
                onReleaseAnimationUpdate(animator)
            }
            duration = 50
            start()
        }
    }

    /**
     * 按下缩小动画
     */
    private fun onPressAnimationUpdate(animator: ValueAnimator) {
        // A non-Float animated value leaves the radius unchanged and skips the redraw.
        animatedRadius = animator.animatedValue as? Float ?: return
        invalidate()
    }

    /**
     * 松开时回弹动画
     */
    private fun onReleaseAnimationUpdate(animator: ValueAnimator) {
        animatedRadius = animator.animatedValue as? Float ?: return
        // Shares its body with the press update, so both animations drive the same field and
        // redraw.
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?:return
        // The outer ring radius is half the width minus 2% of the width, for example 100 - 4 =
        // 96px on a 200px view.
        val centerX = width / 2f
        val centerY = height / 2f
        // 绘制外层圆
        canvas.drawCircle(centerX, centerY, width / 2f - width * 0.02f, strokePaint)
        // 绘制内层圆，内层圆动态改变半径
        canvas.drawCircle(centerX, centerY, width / 2f - animatedRadius, fillPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so the height follows the width and the
        // button is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Rebuilds the fill shader on each size change as a diagonal gradient from (inset, inset)
        // to (width - inset, height - inset). It uses the inset current at that moment, normally
        // the 5dp value.
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置渐变颜色
        fillPaint.shader = LinearGradient(
            animatedRadius,
            animatedRadius,
            width.toFloat() - animatedRadius,
            height.toFloat() - animatedRadius,
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Shader.TileMode.CLAMP)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?:return false
        // Gestures with more than one pointer are refused.
        if (event.pointerCount > 1) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press is accepted only when capture is enabled and DebouncingUtils reports no
                // other accepted press on this view within 500 ms. Returning false means the rest
                // of the gesture, including ACTION_UP, is not delivered to this view.
                if(DebouncingUtils.isValid(this, 500L) && captureEnabled) {
                    startPressAnimation()
                    return true
                } else {
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                // Capture fires on release rather than on press. The event is consumed even when
                // no listener is set.
                startReleaseAnimation()
                listener?:return true
                listener?.onCapture()
                return true
            }
            else -> return false
        }
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        this.captureEnabled = enabled
    }

    fun setListener(listener: CaptureListener) {
        this.listener = listener
    }

    interface CaptureListener {
        fun onCapture()
    }

}
