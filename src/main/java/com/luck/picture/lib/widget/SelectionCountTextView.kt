/*
 * Text view that shows how many items are selected against the limit, both read from the shared
 * SelectorConfig. The limit is read once at construction. Each updateCount call re-reads the
 * selected count and rebuilds a two-colour spannable in which the "current/max" part is white. It
 * also keeps a per-id cache of child view lookups.
 */
package com.luck.picture.lib.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectorProviders
import unnamed.StringDecoder

class SelectionCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    var config: SelectorConfig? = null

    private var maxCount: Int = 1
    private var currentCount: Int = 0

    init {
        // With no config, the limit falls back to 1.
        config = SelectorProviders.getInstance().selectorConfig.also {
            this.maxCount = it?.maxSelectNum ?: 1
        }
    }

    private fun refreshText() {
        val sb = "${StringDecoder.decode("")}$currentCount/$maxCount${StringDecoder.decode("")}"

        val spannable = SpannableString(sb)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // highlight the "current/max" part
        val p = sb.indexOf("$currentCount/$maxCount")
        // This span is added after the whole-text colour span and covers only the count range. For
        // current 3 and max 9, only "3/9" is drawn white.
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE),
            p,
            p + "$currentCount/$maxCount".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        this.text = spannable
    }

    fun updateCount() {
        // A null config shows 0 as the current count.
        currentCount = config?.selectCount ?: 0
        refreshText()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns a cached view, or else looks it up and caches it only when found. A missing id is
     * looked up again on every call.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: this.findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }

}
