// Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not served here): the BL* views read
// their bl_* attributes (res/values/base.xml) and set the drawable DrawableCreator builds from them.
package com.noober.background.view

import android.util.AttributeSet
import android.view.View
import com.noober.background.R
import com.noober.background.drawable.DrawableCreator

internal fun View.applyBackground(attrs: AttributeSet?) {
    if (attrs == null) return
    val a = context.obtainStyledAttributes(attrs, R.styleable.background)
    try {
        if (a.indexCount == 0) return
        // Only corners, stroke and solid fill are read; the library also reads gradient and
        // pressed-state bl_* attributes.
        val builder = DrawableCreator.Builder()
            .setCornersRadius(a.getDimension(R.styleable.background_bl_corners_radius, 0f))
            .setStrokeColor(a.getColor(R.styleable.background_bl_stroke_color, 0))
            .setStrokeWidth(a.getDimension(R.styleable.background_bl_stroke_width, 0f))
        if (a.hasValue(R.styleable.background_bl_solid_color)) {
            builder.setSolidColor(a.getColor(R.styleable.background_bl_solid_color, 0))
        }
        background = builder.build()
    } finally {
        a.recycle()
    }
}
