/*
 * Draws a selection frame over a sticker: a dashed rectangle inset by the corner bitmap's size,
 * plus handle bitmaps for corner, scale, flip, delete and rotate. The bitmaps, paints and handle
 * sizes live in the companion object and are shared by every instance. initBitmaps fills them
 * once, and no instance can be built before that, since the init block throws. setSticker supplies
 * the sticker, and onDraw draws nothing while it is null. Whether the corner, flip and rotate
 * handles appear depends on SDK readiness, a feature-flag token and, for flip, the sticker's
 * count.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import unnamed.DensityUtils
import unnamed.FeatureFlags
import unnamed.StickerItem
import unnamed.StickerResources
import unnamed.StringDecoder
import unnamed.UserManager

open class DecorationView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Null means onDraw returns before drawing; its getCount decides whether the flip handle
     * appears.
     */
    private var sticker: StickerItem? = null

    private var selected = true

    companion object {
        private const val STROKE_WIDTH = 8
        /**
         * Set only by initBitmaps; stops the bitmaps from being decoded twice and is checked by
         * every constructor.
         */
        private var initialized = false
        private val dashPaint = Paint()
        private val borderPaint = Paint()
        private val linePath = Path()

        private var cornerBitmap: Bitmap? = null
        private var scaleBitmap: Bitmap? = null
        private var rotateBitmap: Bitmap? = null
        private var flipBitmap: Bitmap? = null
        private var deleteBitmap: Bitmap? = null

        /**
         * Overwritten on every initBitmaps call, even after initialization; only canShowRotate
         * reads it.
         */
        private var enabled = true

        /**
         * Only the enabled flag changes on later calls; bitmaps, colors and StickerItem sizes are
         * set once, and only when both resources and context are non-null.
         */
        fun initBitmaps(resources: Resources?, context: Context?, stickerResources: StickerResources) {
            this.enabled = stickerResources.isEnabled()
            if (resources != null && context != null && !initialized) {
                cornerBitmap = BitmapFactory.decodeResource(resources, stickerResources.getCornerRes())
                scaleBitmap = BitmapFactory.decodeResource(resources, stickerResources.getScaleRes())
                flipBitmap = BitmapFactory.decodeResource(resources, stickerResources.getFlipRes())
                deleteBitmap = BitmapFactory.decodeResource(resources, stickerResources.getDeleteRes())
                rotateBitmap = BitmapFactory.decodeResource(resources, stickerResources.getRotateRes())
                dashPaint.color = stickerResources.getDashColor()
                dashPaint.style = Paint.Style.STROKE
                dashPaint.isAntiAlias = true
                dashPaint.strokeWidth = STROKE_WIDTH.toFloat()
                borderPaint.color = Color.parseColor(StringDecoder.decode(""))
                borderPaint.style = Paint.Style.STROKE
                borderPaint.isAntiAlias = true
                borderPaint.strokeWidth = STROKE_WIDTH.toFloat()
                // Dashes of 15 px drawn, 15 px gap, starting at phase 0.
                val dashPathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                dashPaint.pathEffect = dashPathEffect
                initialized = true
                // These sizes place the rotate handle in onDraw; width falls back to 50dp when the
                // corner bitmap failed to decode.
                StickerItem.width =
                    if (cornerBitmap == null) DensityUtils.dp2px(50f, context) else cornerBitmap!!.width
                StickerItem.height = DensityUtils.dp2px(120f, context)
                StickerItem.offset = DensityUtils.dp2px(36f, context)
            }
        }
    }


    init {
        // Bitmaps and paints must be prepared through initBitmaps first
        if (!initialized) {
            // Because this runs in every constructor, subclasses also fail until initBitmaps has
            // succeeded once.
            throw RuntimeException(StringDecoder.decode(""))
        }
    }


    /**
     * Before the SDK is ready the rotate handle is always shown; afterwards it is hidden when
     * disabled or when the token equals either decoded value.
     */
    private fun canShowRotate(): Boolean {
        if (!UserManager.isSdkReady()) return true
        if (!enabled) {
            return false
        }
        val token = FeatureFlags.token
        return token != StringDecoder.decode("") && token != StringDecoder.decode("")
    }

    /**
     * Unlike rotate, flip and corner handles stay hidden until the SDK is ready.
     */
    private fun canShowFlip(): Boolean {
        return UserManager.isSdkReady() && FeatureFlags.token != StringDecoder.decode("")
    }

    private fun canShowCorner(): Boolean {
        return UserManager.isSdkReady() && FeatureFlags.token != StringDecoder.decode("")
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sticker == null) {
            return
        }
        canvas.save()
        // Falls back to 50dp per side when no corner bitmap was decoded.
        val cornerWidth = if (cornerBitmap == null) DensityUtils.dp2px(50f, getContext()) else cornerBitmap!!.width
        val cornerHeight = if (cornerBitmap == null) DensityUtils.dp2px(50f, getContext()) else cornerBitmap!!.height
        // The frame is inset by one corner size from each edge; a 300x200 view with 40x40 corners
        // gives a rectangle from (40,40) to (260,160).
        val leftTopX = cornerWidth.toFloat()
        val leftTopY = cornerHeight.toFloat()
        val rightTopX = (width - cornerWidth).toFloat()
        val rightTopY = leftTopY
        val rightBottomX = rightTopX
        val rightBottomY = (height - cornerHeight).toFloat()
        val leftBottomX = leftTopX
        val leftBottomY = rightBottomY
        // The path is shared by all instances, so it is reset before each side to keep earlier
        // segments from being redrawn.
        val path = linePath
        path.reset()
        path.moveTo(leftTopX, leftTopY)
        path.lineTo(rightTopX, rightTopY)
        canvas.drawPath(path, dashPaint)
        path.reset()
        path.moveTo(rightTopX, rightTopY)
        path.lineTo(rightBottomX, rightBottomY)
        canvas.drawPath(path, dashPaint)
        path.reset()
        path.moveTo(rightBottomX, rightBottomY)
        path.lineTo(leftBottomX, leftBottomY)
        canvas.drawPath(path, dashPaint)
        path.reset()
        path.moveTo(leftBottomX, leftBottomY)
        path.lineTo(leftTopX, leftTopY)
        canvas.drawPath(path, dashPaint)
        // Turns on anti-aliasing and bitmap filtering for the scaled bitmaps drawn below.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        if (canShowCorner()) {
            cornerBitmap?.let {
                val src = Rect(0, 0, cornerWidth, cornerHeight)
                // Centers the corner bitmap on the frame's top-left corner; with 40x40 corners it
                // covers (20,20) to (60,60).
                val dst = Rect(cornerWidth / 2, cornerHeight / 2,
                    cornerWidth + cornerWidth / 2, cornerHeight + cornerHeight / 2)
                canvas.drawBitmap(it, src, dst, dashPaint)
            }
        }

        //绘制缩放部分
        scaleBitmap?.let {
            val src = Rect(0, 0, it.width, it.height)
            // Centers the scale bitmap on the point one bitmap size in from the bottom-right
            // edges, which matches the frame corner when its size equals the corner bitmap's.
            val dst = Rect(width - it.width - it.width / 2, height - it.height - it.height / 2,
                width - it.width / 2, height - it.height / 2)
            canvas.drawBitmap(it, src, dst, dashPaint)
        }

        //绘制左右翻转部分
        if (canShowFlip() && sticker != null && sticker!!.getCount() > 1) {
            flipBitmap?.let {
                val src = Rect(0, 0, it.width, it.height)
                // Sits at the top-right, half a bitmap in from the right and top edges.
                val dst = Rect(width - it.width - it.width / 2, it.height / 2,
                    width - it.width / 2, it.height + cornerHeight / 2)
                canvas.drawBitmap(it, src, dst, dashPaint)
            }

        }

        deleteBitmap?.let {
            val src = Rect(0, 0, cornerWidth, cornerHeight)
            // Placed at the bottom-left, horizontally aligned with the corner handle.
            val dst = Rect(cornerWidth / 2, height - it.height - it.height / 2,
                cornerWidth + cornerWidth / 2, height - it.height / 2)
            canvas.drawBitmap(it, src, dst, dashPaint)
        }

        if (canShowRotate()) {
            rotateBitmap?.let {
                // Horizontally centered and StickerItem.width wide; its bottom is 1.5 StickerItem
                // heights above the view's bottom and its top a further offset up, e.g. height
                // 1000, StickerItem.height 240 and offset 72 give bottom 640 and top 568.
                val dst = Rect(width / 2 - StickerItem.width / 2,
                    (height - 1.5 * StickerItem.height).toInt() - StickerItem.offset,
                    width / 2 + StickerItem.width / 2,
                    (height - 1.5 * StickerItem.height).toInt())
                val src = Rect(0, 0, it.width, it.height)
                canvas.drawBitmap(it, src, dst, dashPaint)
            }
        }
        // Matches the save made before drawing began.
        canvas.restore()

    }

    /**
     * Only stores the values; selected is kept but onDraw does not read it.
     */
    fun setSticker(sticker: StickerItem?, selected: Boolean) {
        this.sticker = sticker
        this.selected = selected
    }
}
