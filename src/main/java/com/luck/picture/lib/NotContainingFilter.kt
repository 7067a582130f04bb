package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import unnamed.StringDecoder
import top.zibin.luban.CompressionPredicate

/** Accepts non-empty paths that do not contain the excluded marker (case-insensitive). */
object NotContainingFilter : CompressionPredicate {

    override fun apply(s: String): Boolean {
        return !TextUtils.isEmpty(s) && !s.lowercase(Locale.getDefault())
            .contains(StringDecoder.decode(""))
    }
}
