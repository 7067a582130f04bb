/*
 * Subclasses TabLayout so that every constructor, after the parent constructor finishes, uses
 * reflection to set one private TabLayout field to 10. The field name comes from
 * StringDecoder.decode. Any failure is printed and ignored, so the tab layout then keeps its
 * default behaviour.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import unnamed.StringDecoder

/**
 * 通过反射调整内部字段的TabLayout
 */
class MinAbleTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        applyFieldOverride()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFieldOverride()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This runs after super, so it replaces whatever value the parent constructor set from
        // attrs or the style.
        applyFieldOverride()
    }

    /**
     * 通过反射将TabLayout的一个字段设为10
     */
    private fun applyFieldOverride() {
        try {
            // getDeclaredField searches only TabLayout's own fields, not its parents, and throws
            // if no field has that name.
            val field: Field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            // The boxed Int fits only an int field; any other field type throws, and that is
            // caught below.
            field.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
