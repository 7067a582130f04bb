// Stand-in for BannerViewPager (com.zhpan.bannerview, JitPack only, not served here): pages away from the
// centre shrink down to minScale.
package com.zhpan.bannerview.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ScaleInTransformer(private val minScale: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = max(minScale, 1 - abs(position) * (1 - minScale))
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        page.scaleX = scale
        page.scaleY = scale
    }
}
