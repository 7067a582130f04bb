/*
 * A RelativeLayout that floats in its own WindowManager window and can be dragged around the
 * screen. The init block caches the screen size, the touch slop and the WindowManager. addToWindow
 * builds floatLayoutParams and adds the view at the left edge, 40% of the way down.
 * dispatchTouchEvent moves the window on each move and marks a drag once movement passes the slop.
 * On release after a drag, animateToEdge slides the window to the nearer side. All moves write
 * through floatLayoutParams, so addToWindow must run before any touch or animation.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout
import kotlin.math.abs

import unnamed.StringDecoder

open class DragViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    var mWindowManager: WindowManager
    /**
     * This stays null until addToWindow; every method that moves the window dereferences it with
     * !!.
     */
    var floatLayoutParams: WindowManager.LayoutParams? = null
    /**
     * This is the view's measured size, taken at the first layout that runs while mWidth is still
     * 0.
     */
    var mWidth = 0
    var mHeight = 0
    var mLastX = 0
    var mLastY = 0
    var mScreenWidth = 0
    var mScreenHeight = 0
    var mTouchSlop = 0

    /**
     * These hold the last raw screen position of the finger, while touchX and yInView hold the
     * down point inside the view. The window origin is the screen point minus that offset.
     */
    private var rawY = 0f
    private var touchX = 0f
    private var rawX = 0f
    var yInView = 0f
    private var isDrag = false
    private fun updateFloatX(floatView: View, valueAnimator: ValueAnimator) {
        floatLayoutParams!!.x = valueAnimator.animatedValue as Int
        mWindowManager.updateViewLayout(floatView, floatLayoutParams)
    }

    // Snaps the window to the nearer horizontal screen edge
    private fun animateToEdge() {
        val end: Int
        // With mScreenWidth 1080 and mWidth 150, an x of 400 animates to 0 and an x of 700
        // animates to 930.
        val animator: ValueAnimator? = if (floatLayoutParams!!.x < mScreenWidth / 2) {
            end = 0
            ValueAnimator.ofInt(floatLayoutParams!!.x, end)
        } else {
            end = mScreenWidth - mWidth
            ValueAnimator.ofInt(floatLayoutParams!!.x, end)
        }
        // Over 200 ms, each animation frame writes the interpolated x through updateFloatX.
        animator!!.duration = 200
        val floatView: View = this
        animator.addUpdateListener { valueAnimator -> updateFloatX(floatView, valueAnimator) }
        animator.start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    fun setDrag(drag: Boolean) {
        isDrag = drag
    }

    fun isDragging(): Boolean {
        return isDrag
    }

    private fun updateLayoutPosition(isForceMoveToSide: Boolean) {
        // For example, raw (500, 900) touched at (20, 30) places the window at (480, 870).
        var rawX = (this.rawX - touchX).toInt()
        var rawY = (this.rawY - yInView).toInt()
        // When forced, x jumps to 0 or to mScreenWidth, depending on the last raw finger x.
        if (isForceMoveToSide) {
            rawX = if (isOnRightSide()) mScreenWidth else 0
        }
        // y is clamped to the range 0..mScreenHeight - mHeight so that the window stays vertically
        // on screen.
        if (rawY < 0) {
            rawY = 0
        }
        if (rawY > mScreenHeight - mHeight) {
            rawY = mScreenHeight - mHeight
        }
        floatLayoutParams!!.x = rawX
        floatLayoutParams!!.y = rawY
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                yInView = event.y
                touchX = event.x
                rawX = event.rawX
                rawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.rawX.toInt() - mLastX
                val moveY = event.rawY.toInt() - mLastY
                // Movement past the slop on either axis marks a drag, but the window follows even
                // smaller moves.
                if (abs(moveX) > mTouchSlop || abs(moveY) > mTouchSlop) {
                    isDrag = true
                }
                rawX = event.rawX
                rawY = event.rawY
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                updateLayoutPosition(false)
            }

            MotionEvent.ACTION_UP -> {
                // Only a drag snaps to an edge; a tap leaves the position unchanged.
                if (isDrag) {
                    animateToEdge()
                    isDrag = false
                }
            }
        }
        // Every event is still passed on, so a child's click listener fires on a tap.
        return super.dispatchTouchEvent(event)
    }

    fun addToWindow() {
        // The window wraps its content; NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and
        // touches outside it to the window behind.
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
        floatLayoutParams!!.x = 0
        // For example, a screen 2000 px tall puts the top at y = 800.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager.addView(this, floatLayoutParams)
    }

    fun isOnRightSide(): Boolean {
        // The test uses the last raw finger x, not the window's x.
        return rawX > mScreenWidth / 2
    }

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mWindowManager = getContext().getSystemService(StringDecoder.decode("")) as WindowManager
    }
}
