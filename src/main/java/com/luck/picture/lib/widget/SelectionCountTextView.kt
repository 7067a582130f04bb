package com.luck.picture.lib.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.PictureConfig
import unnamed.PictureConfigHolder
import unnamed.StringDecoder

class SelectionCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    var config: PictureConfig? = null

    private var maxCount: Int = 1
    private var currentCount: Int = 0

    init {
        config = PictureConfigHolder.instance.getConfig().also {
            this.maxCount = it?.maxSelectCount ?: 1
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
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE),
            p,
            p + "$currentCount/$maxCount".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        this.text = spannable
    }

    fun updateCount() {
        currentCount = config?.selectedCount ?: 0
        refreshText()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: this.findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }

}
