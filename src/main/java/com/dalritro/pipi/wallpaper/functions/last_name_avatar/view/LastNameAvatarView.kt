/*
 * Shows a network image with rounded corners and draws one string over it, sized to fill a box
 * given in the image's own pixel coordinates. Callers use loadImage and the setters; the outer
 * view forwards text, font, colour and box to the inner overlay, which redraws. When the image
 * arrives, its intrinsic size and the next layout pass give a fit scale, which the overlay
 * multiplies into the box before drawing. Stroke and shadow settings live on the outer view and
 * are read by the overlay at draw time, so changing them only needs an overlay redraw.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val overlayView: OverlayView
    /**
     * Ratio of view size to image intrinsic size; stays 1 until a loaded image has been laid out.
     */
    private var fitScale = 1f
    /**
     * Intrinsic width and height of the last loaded drawable; null until the first load finishes.
     */
    private var imageSize: Pair<Int, Int>? = null
    /**
     * Stroke width and colour for the text outline, set by setBorder and read by the overlay's
     * stroke pass.
     */
    private var borderWidth = 2f
    private var borderColor = Color.BLACK
    /**
     * Shadow values, written through the overlay's setShadow and read when the overlay draws.
     */
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK
    /**
     * Reused on each draw to hold the scaled text box, so no RectF is allocated per frame.
     */
    private val textRect = RectF()

    init {
        imageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Rounds the image to a 24dp corner radius at its current size; clipToOutline makes
            // drawing follow that shape.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DensityUtils.dp2px(24, view.context).toFloat()
                    )
                }
            }
            clipToOutline = true
        }
        addView(imageView)

        // Added after the image, so it draws on top, and it covers the whole frame.
        overlayView = OverlayView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        addView(overlayView)
    }

    inner class OverlayView(context: Context) : View(context) {
        private var text = ""
        /**
         * Multiplier applied to the box coordinates, fed from fitScale; it is not a stroke width.
         */
        private var borderWidth = 1f
        /**
         * Fill colour of the text, set through setTextColor.
         */
        private var borderColor = Color.WHITE
        private var shadowColor = Color.WHITE

        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        private var bounds: RectF? = null

        /**
         * Takes left, top, width and height and stores right = l + w and bottom = t + h.
         */
        fun setBounds(l: Float, t: Float, w: Float, h: Float) {
            bounds = RectF(l, t, l + w, t + h)
            invalidate()
        }

        fun setTextColor(color: Int) {
            borderColor = color
            invalidate()
        }

        /**
         * createFromFile throws for a missing or unreadable font file; the default typeface is
         * then used, so drawing still proceeds.
         */
        fun setFontPath(path: String) {
            try {
                val typeface = Typeface.createFromFile(path)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        fun setText2(str: String) {
            this.text = str
            invalidate()
        }

        private val viewCache = mutableMapOf<Int,View>()

        fun clearViews() {
            viewCache.clear()
        }

        /**
         * Returns a cached view by id, otherwise looks it up and caches only a non-null result, so
         * a miss is looked up again on every call.
         */
        fun findViewCached(id: Int): View? {
            return viewCache[id] ?: findViewById<View?>(id)?.also {
                viewCache[id] = it
            }
        }

        fun setBorderWidth(scale: Float) {
            borderWidth = scale
            invalidate()
        }

        /**
         * Writes the outer view's shadow fields; the qualified name is needed for the colour
         * because this class has its own shadowColor.
         */
        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            this@LastNameAvatarView.shadowColor = color
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Nothing is drawn until a box is set. Each edge is multiplied by the scale, e.g. box
            // (100,50,300,150) at scale 0.5 becomes (50,25,150,75).
            bounds?.let { rect ->
                textRect.set(
                    rect.left * borderWidth,
                    rect.top * borderWidth,
                    rect.right * borderWidth,
                    rect.bottom * borderWidth
                )

                if (text.isNotEmpty()) {
                    drawFittedText(canvas, textRect)
                }
            }
        }

        private fun drawFittedText(canvas: Canvas, boundsRect: RectF) {
            // 找到合适的字号
            textPaint.textSize = 1f

            var textWidth = textPaint.measureText(text)
            var textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top

            // Grows the size by 1 until the width or the line height reaches 90% of the box. E.g.
            // in a 200x100 box the loop stops at the first size whose width reaches 180 or whose
            // height reaches 90.
            while (textWidth < boundsRect.width() * 0.9 && textHeight < boundsRect.height() * 0.9) {
                textPaint.textSize += 1f
                textWidth = textPaint.measureText(text)
                textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            }

            // 退回到最后一个未超出范围的字号
            textPaint.textSize -= 1f

            // 绘制文字居中
            val x = boundsRect.centerX()
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs' vertical middle sits on the box centre.
            val y = boundsRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // 设置阴影效果
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, this@LastNameAvatarView.shadowColor)

            // 设置描边
            textPaint.style = Paint.Style.STROKE
            // The stroke pass uses the outer view's border settings. The fill pass is then drawn
            // over it at the same point, so only the outer half of the stroke shows. The shadow
            // layer stays set for both passes.
            textPaint.strokeWidth = this@LastNameAvatarView.borderWidth
            textPaint.color = this@LastNameAvatarView.borderColor

            // 绘制描边
            canvas.drawText(text, x, y, textPaint)

            // 重置样式绘制实心文字
            textPaint.style = Paint.Style.FILL
            // Fill colour comes from the overlay's own field, which setFontColor sets.
            textPaint.color = borderColor
            canvas.drawText(text, x, y, textPaint)
        }
    }

    fun setCustomFont(fontPath: String) {
        overlayView.setFontPath(fontPath)
    }

    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    fun setText(text: String) {
        overlayView.setText2(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadow(radius, dx, dy, color)
    }

    /**
     * The overlay reads these fields while drawing, so only it needs invalidating.
     */
    fun setBorder(width: Float, color: Int) {
        borderWidth = width
        borderColor = color
        overlayView.invalidate()
    }

    /**
     * Coordinates are in the image's pixel space; the overlay scales them by fitScale when it
     * draws.
     */
    fun setBounds(left: Int, top: Int, width: Int, height: Int) {
        overlayView.setBounds(
            left.toFloat(), top.toFloat(), width.toFloat(), height.toFloat()
        )
    }

    fun loadImage(url: String) {
        Glide.with(context).load(url)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override 
                fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    imageView.setImageDrawable(resource)
                    // The recorded size is what observeLayout divides by once the view has been
                    // laid out.
                    imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                    observeLayout()
                }
            })
    }

    private fun observeLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so it runs once for each loaded image.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The smaller ratio is used so the whole image fits. E.g. a 540x540 view with a
                // 1080x720 image gives min(0.5, 0.75) = 0.5, which is passed to the overlay as its
                // box scale.
                imageSize?.let { size ->
                    val (w, h) = size
                    // 计算缩放比例
                    fitScale = minOf(
                        width.toFloat() / w,
                        height.toFloat() / h
                    )
                    // 更新文字区域的缩放
                    overlayView.setBorderWidth(fitScale)
                }
            }
        })
    }

    /**
     * Same caching as the overlay's, but findViewById here searches this frame and its children.
     */
    private val viewCache = mutableMapOf<Int,View>()

    fun clearViews() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }
}
