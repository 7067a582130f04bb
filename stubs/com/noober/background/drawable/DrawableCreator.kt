// Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not served here): builds the shape
// drawable its callers describe (fill or gradient, corners, stroke).
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableCreator {

    class Builder {
        private var solidColor: Int? = null
        private var gradientColors: IntArray? = null
        private var gradientAngle = 0
        private var cornersRadius = 0f
        private var strokeColor = 0
        private var strokeWidth = 0f

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun setGradientColor(startColor: Int, endColor: Int) = apply { gradientColors = intArrayOf(startColor, endColor) }

        /** Angle in degrees, a multiple of 45; 0 runs left to right, 90 bottom to top. */
        fun setGradientAngle(angle: Int) = apply { gradientAngle = angle }

        fun setCornersRadius(radius: Float) = apply { cornersRadius = radius }

        fun setStrokeColor(color: Int) = apply { strokeColor = color }

        fun setStrokeWidth(width: Float) = apply { strokeWidth = width }

        fun build(): Drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornersRadius
            gradientColors?.let {
                colors = it
                orientation = orientationOf(gradientAngle)
            } ?: solidColor?.let { setColor(it) }
            if (strokeWidth > 0) setStroke(strokeWidth.toInt(), strokeColor)
        }

        private fun orientationOf(angle: Int) = when (((angle % 360) + 360) % 360 / 45) {
            1 -> GradientDrawable.Orientation.BL_TR
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.TR_BL
            6 -> GradientDrawable.Orientation.TOP_BOTTOM
            7 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }
}
