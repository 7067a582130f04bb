/*
 * Decides for the Luban compressor whether a path may be compressed: null or empty paths, and
 * paths whose lowercased form ends with a decoded suffix, are refused.
 */
package com.luck.picture.lib

import android.text.TextUtils
import unnamed.StringDecoder
import top.zibin.luban.CompressionPredicate
import java.util.Locale

object MediaPathFilter : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        if (!TextUtils.isEmpty(path)) {
            val lower = path!!.lowercase(Locale.getDefault())
            if (lower.endsWith(StringDecoder.decode(""))) {
                return false
            }
            return true
        }
        return false
    }
}
