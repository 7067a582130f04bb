// Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not served here): a ConstraintLayout whose
// background is built from its bl_* attributes.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class BLConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        applyBackground(attrs)
    }
}
