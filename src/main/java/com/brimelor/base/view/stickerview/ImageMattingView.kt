/*
 * Each element's view is added as a child just below the cover view, and place sizes it once this
 * view has been laid out. An element's position, size and turn live on its view: translation,
 * layout params and rotation. Hit tests map a touch back through the view's matrix. onTouchEvent
 * turns a finger into a drag of the selected element or a two-finger scale and turn, and sends an
 * up without movement to onTap, which deletes, selects, unselects or asks for a replacement.
 * dispatchDraw draws the frame and delete button above every child, and each change is reported
 * through the callback.
 */
package com.brimelor.base.view.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnLayout
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import unnamed.DensityUtils
import unnamed.ImageSticker

/**
 * The sticker editor's canvas: image elements ([ImageSticker]) under an optional cover image. A tap selects an element
 * (a tap on the selected one asks for a photo to replace it), one finger moves the selected element, two fingers scale
 * and turn it; the selected element has a dashed frame with a delete button at its top-right corner.
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The view's outgoing events: onReplaceClick comes from a tap on the element that is already
     * selected. onElementCountChanged comes after every add, remove or clear, with the new count.
     */
    interface OnReplaceClickCallBack {
        fun onReplaceClick()
        fun onElementSelected()
        fun onElementCountChanged(count: Int)
        fun onElementUnselected()
        fun onElementRemoved()
    }

    /**
     * Elements in drawing order: a later element's view sits above the earlier ones, and hit
     * searches from the end so the topmost element wins.
     */
    private val stickers = mutableListOf<ImageSticker>()
    /**
     * The element that has the frame. It is always null or a member of stickers, because remove
     * and clearElement drop it together with its element.
     */
    private var selected: ImageSticker? = null
    private var callBack: OnReplaceClickCallBack? = null
    /**
     * When false, a tap on empty space keeps the current selection.
     */
    private var needAutoUnSelect = true

    /**
     * Stays above every element, because each new element's view is inserted at the cover's index.
     * It is GONE until setCoverBitmap gives it a bitmap.
     */
    private val coverView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = GONE
    }
    /**
     * The delete button's radius; it also sets the button's text size and the smallest width a
     * pinch can shrink an element to, twice the radius.
     */
    private val deleteRadius = DensityUtils.dp2pxFloat(12, context)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2pxFloat(1.5f, context)
        color = Color.WHITE
        // Dashes 15 px long with gaps of 15 px.
        pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
    }
    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xE5, 0x39, 0x35) }
    private val deleteTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = deleteRadius * 1.6f
    }
    /**
     * How far a finger may drift from the down point before the press counts as a drag instead of
     * a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * The down point, the last point and moved are set on each ACTION_DOWN. The last point is
     * updated on every move, so a drag applies only the step since the previous event.
     */
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    /**
     * The element under the finger at ACTION_DOWN; a one-finger drag moves the selected element
     * only when it is this one.
     */
    private var touched: ImageSticker? = null
    /**
     * These values are captured when the second finger lands, and a pinch scales and turns
     * relative to them. startSpan at 0 means no pinch is running.
     */
    private var startSpan = 0f
    private var startAngle = 0f
    private var startWidth = 0
    private var startHeight = 0
    private var startRotation = 0f

    init {
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        this.callBack = callBack
    }

    /** Whether a tap beside the elements takes the selection away. */
    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun addSticker(sticker: ImageSticker, select: Boolean) {
        stickers.add(sticker)
        // Inserting at the cover's index puts the new view above the existing elements and below
        // the cover. The 0 by 0 size holds only until place runs.
        addView(sticker.view, indexOfChild(coverView), LayoutParams(0, 0))
        // place needs this view's width and height, so it runs once this view has been laid out.
        doOnLayout { place(sticker) }
        if (select) select(sticker)
        // Reported after the new element is selected, so listeners see the selection change before
        // the count.
        callBack?.onElementCountChanged(stickers.size)
    }

    /** Shows [bitmap] in the selected element, keeping its centre and width. */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        val sticker = selected ?: return
        val view = sticker.view
        val lp = view.layoutParams
        // The centre is kept. Example: width 200, height 100 at translation (0, 0) has its centre
        // at (100, 50). A square bitmap makes the height 200, so translationY becomes 50 − 100 =
        // −50 and translationX stays 0.
        val centerX = view.translationX + lp.width / 2f
        val centerY = view.translationY + lp.height / 2f
        sticker.bitmap = bitmap
        // The height follows the new bitmap's aspect ratio. max(1, …) guards against division by a
        // zero width and keeps the height at least 1 px.
        lp.height = max(1, lp.width * bitmap.height / max(1, bitmap.width))
        view.translationX = centerX - lp.width / 2f
        view.translationY = centerY - lp.height / 2f
        // Setting layoutParams again requests a layout, so the new size takes effect.
        view.layoutParams = lp
        invalidate()
    }

    /** The image drawn over the elements. */
    fun setCoverBitmap(bitmap: Bitmap?) {
        coverView.setImageBitmap(bitmap)
        coverView.visibility = if (bitmap == null) GONE else VISIBLE
    }

    fun clearElement() {
        // Only the element views are removed; the cover view stays a child.
        stickers.forEach { removeView(it.view) }
        stickers.clear()
        selected = null
        invalidate()
        callBack?.onElementCountChanged(0)
    }

    fun clearAll() {
        clearElement()
        setCoverBitmap(null)
    }

    /** Takes the frame away, so that a picture of the view shows the elements alone. */
    fun prepareForSave() {
        // unselect also sends onElementUnselected, but only when an element was selected.
        unselect()
    }

    // Sizes a new element to fit in 60% of the view and puts its centre where it asks
    private fun place(sticker: ImageSticker) {
        // An element without a bitmap is treated as having this view's own size, so it ends up at
        // 60% of both sides.
        val bitmapWidth = sticker.bitmap?.width ?: width
        val bitmapHeight = sticker.bitmap?.height ?: height
        // Example: a 1000x2000 view and a 500x500 bitmap give scale min(1.2, 2.4) = 1.2, so the
        // element is 600x600.
        val scale = min(width * 0.6f / max(1, bitmapWidth), height * 0.6f / max(1, bitmapHeight))
        val lp = sticker.view.layoutParams
        lp.width = max(1, (bitmapWidth * scale).toInt())
        lp.height = max(1, (bitmapHeight * scale).toInt())
        // centerXPercent and centerYPercent are percentages of this view's size; 50 and 50 centre
        // the element.
        sticker.view.translationX = width * sticker.centerXPercent / 100f - lp.width / 2f
        sticker.view.translationY = height * sticker.centerYPercent / 100f - lp.height / 2f
        sticker.view.layoutParams = lp
    }

    private fun select(sticker: ImageSticker) {
        selected = sticker
        invalidate()
        callBack?.onElementSelected()
    }

    private fun unselect() {
        // The early return keeps a tap on empty space from sending onElementUnselected when
        // nothing was selected.
        if (selected == null) return
        selected = null
        invalidate()
        callBack?.onElementUnselected()
    }

    private fun remove(sticker: ImageSticker) {
        removeView(sticker.view)
        stickers.remove(sticker)
        // Removing an element sends onElementRemoved and the new count, but not
        // onElementUnselected, even when the removed element was selected.
        if (selected == sticker) selected = null
        invalidate()
        callBack?.onElementRemoved()
        callBack?.onElementCountChanged(stickers.size)
    }

    // The point (x, y) of this view in the element's own coordinates
    private fun toLocal(sticker: ImageSticker, x: Float, y: Float): FloatArray {
        val view = sticker.view
        val inverse = Matrix()
        // view.matrix holds the child's translation, rotation and scale about its pivot; its
        // inverse maps a point back into the child's unturned frame.
        view.matrix.invert(inverse)
        // left and top are subtracted first, because the view matrix works from the view's layout
        // position. The result lies within 0..width by 0..height when the point is on the element.
        return floatArrayOf(x - view.left, y - view.top).also { inverse.mapPoints(it) }
    }

    /**
     * Edges count as inside, because both checks use >= and <=.
     */
    private fun hit(x: Float, y: Float): ImageSticker? = stickers.lastOrNull {
        val p = toLocal(it, x, y)
        p[0] >= 0 && p[1] >= 0 && p[0] <= it.view.width && p[1] <= it.view.height
    }

    private fun hitDelete(sticker: ImageSticker, x: Float, y: Float): Boolean {
        val p = toLocal(sticker, x, y)
        // The button's centre is the local top-right corner (width, 0). Taps count up to 1.5 times
        // the drawn radius, so a 12 dp button takes taps up to 18 dp away.
        return hypot(p[0] - sticker.view.width, p[1]) <= deleteRadius * 1.5f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children, so the frame and button lie above the elements and the cover.
        val view = selected?.view ?: return
        canvas.save()
        canvas.translate(view.left.toFloat(), view.top.toFloat())
        // Uses the same translation and matrix as the child's own drawing, so the frame and button
        // move and turn with the element.
        canvas.concat(view.matrix)
        canvas.drawRect(0f, 0f, view.width.toFloat(), view.height.toFloat(), framePaint)
        canvas.drawCircle(view.width.toFloat(), 0f, deleteRadius, deletePaint)
        // The x position is centred by the paint's alignment. The baseline sits 0.55 radius below
        // the circle's centre, which puts the glyph near the circle's middle at this text size.
        canvas.drawText("×", view.width.toFloat(), deleteRadius * 0.55f, deleteTextPaint)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; downY = event.y
                lastX = event.x; lastY = event.y
                moved = false
                // Chosen at down, before any move, so a drag that starts on one element and slides
                // over another still refers to the first.
                touched = hit(event.x, event.y)
            }

            MotionEvent.ACTION_POINTER_DOWN -> selected?.let {
                // Only the moment a second finger lands starts a pinch; a third finger is ignored.
                // Setting moved keeps the final up from counting as a tap.
                if (event.pointerCount != 2) return@let
                moved = true
                startSpan = span(event)
                startAngle = angle(event)
                startWidth = it.view.layoutParams.width
                startHeight = it.view.layoutParams.height
                startRotation = it.view.rotation
            }

            MotionEvent.ACTION_MOVE -> {
                // Once the finger passes the slop distance from the down point, moved stays true
                // for the rest of the sequence.
                if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) moved = true
                val sticker = selected
                // A pinch runs while two or more fingers are down and startSpan is set. Any
                // pointer up resets startSpan, so the remaining finger can then drag instead.
                if (sticker != null && event.pointerCount >= 2 && startSpan > 0) {
                    scaleAndTurn(sticker, span(event) / startSpan, angle(event) - startAngle)
                } else if (sticker != null && moved && sticker == touched) {
                    // Only the step since the previous event is applied, so the element follows
                    // the finger without drifting.
                    sticker.view.translationX += event.x - lastX
                    sticker.view.translationY += event.y - lastY
                    invalidate()
                }
                // Updated on every move, even when nothing is dragged, so a drag that starts later
                // does not jump by the distance already travelled.
                lastX = event.x; lastY = event.y
            }

            MotionEvent.ACTION_POINTER_UP -> {
                startSpan = 0f
                // actionIndex is the finger that lifted. With two fingers, the other one is index
                // 1 when finger 0 lifts and index 0 otherwise. Its point becomes the new last
                // point, so the next drag does not jump.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining); lastY = event.getY(remaining)
            }

            // An up counts as a tap only if no drag or pinch marked the sequence as moved.
            MotionEvent.ACTION_UP -> if (!moved) onTap(event.x, event.y)
        }
        // Always returns true, so this view receives every later event of a sequence that began
        // here.
        return true
    }

    private fun onTap(x: Float, y: Float) {
        val current = selected
        // The delete button is tested first because it sticks out past the element, where hit
        // would miss it or find a different element.
        if (current != null && hitDelete(current, x, y)) {
            remove(current)
            return
        }
        val sticker = hit(x, y)
        when {
            sticker == null -> if (needAutoUnSelect) unselect()
            sticker == current -> callBack?.onReplaceClick()
            else -> select(sticker)
        }
    }

    private fun scaleAndTurn(sticker: ImageSticker, factor: Float, degrees: Float) {
        val view = sticker.view
        val lp = view.layoutParams
        val centerX = view.translationX + lp.width / 2f
        val centerY = view.translationY + lp.height / 2f
        // The size scales from the width captured when the pinch began, not from the last step, so
        // errors do not add up. Example: a 300 px start and fingers spreading from 200 to 300 px
        // give factor 1.5 and width 450. The width never drops below the button's diameter.
        lp.width = max(deleteRadius.toInt() * 2, (startWidth * factor).toInt())
        // The height keeps the starting aspect ratio: for a 300x200 start and width 450, the
        // height is 450 × 200 / 300 = 300.
        lp.height = max(1, lp.width * startHeight / max(1, startWidth))
        view.translationX = centerX - lp.width / 2f
        view.translationY = centerY - lp.height / 2f
        // The rotation is the starting rotation plus the change in the fingers' angle, so a 30
        // degree twist adds 30 degrees.
        view.rotation = startRotation + degrees
        view.layoutParams = lp
        invalidate()
    }

    /**
     * The distance between pointers 0 and 1; any further fingers do not count.
     */
    private fun span(event: MotionEvent) = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    /**
     * atan2 gives the angle of the line from pointer 0 to pointer 1, which becomes −180 to 180
     * degrees after conversion. Because screen y points down, a clockwise twist raises it, in the
     * same direction as a positive View.rotation.
     */
    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)).toDouble()).toFloat()
}
