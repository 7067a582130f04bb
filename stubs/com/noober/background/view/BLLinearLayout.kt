// Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not served here): a LinearLayout whose
// background is built from its bl_* attributes.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class BLLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        applyBackground(attrs)
    }
}
