// Stand-in for BannerViewPager (com.zhpan.bannerview, JitPack only, not served here): neighbouring pages slide
// under the current one, smaller, turned and faded, [itemGap] px apart.
package com.zhpan.bannerview.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class OverlapPageTransformer(
    private val orientation: Int,
    private val minScale: Float,
    private val unSelectedItemRotation: Float,
    private val unSelectedItemAlpha: Float,
    private val itemGap: Float,
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = min(abs(position), 1f)
        val scale = max(minScale, 1 - offset * (1 - minScale))
        page.scaleX = scale
        page.scaleY = scale
        page.elevation = -abs(position)
        page.alpha = 1 - offset * (1 - unSelectedItemAlpha)
        val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
        val size = if (horizontal) page.width else page.height
        val shift = -position * (size * (1 - scale) - itemGap)
        if (horizontal) {
            page.translationX = shift
            page.rotationY = -position.coerceIn(-1f, 1f) * unSelectedItemRotation
        } else {
            page.translationY = shift
            page.rotationX = position.coerceIn(-1f, 1f) * unSelectedItemRotation
        }
    }
}
