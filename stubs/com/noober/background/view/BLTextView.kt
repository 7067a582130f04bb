// Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not served here): a TextView whose
// background is built from its bl_* attributes.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {
    init {
        applyBackground(attrs)
    }
}
