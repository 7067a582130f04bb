/*
 * String helpers for emptiness and null checks, color parsing, a pattern match and a CJK range
 * test.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import java.util.regex.Pattern

// 扩展方法
fun String?.isNotEmpty(): Boolean {
    this?.let {
        return TextUtils.isEmpty(it).not()
    }
    return false
}

fun String.parseColorOrDefault(): Int {
    // Any parse failure, including an unknown color name, yields -1, the int for opaque white.
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        -0x1
    }
}

fun CharSequence?.matchesPattern(): Boolean {
    this?.let {
        // The pattern is compiled again on each call.
        val p = Pattern.compile(StringDecoder.decode(""))
        val m = p.matcher(it)
        return m.matches()
    }
    return false
}

fun String.containsChinese(): Boolean {
    for (c in toCharArray()) {
        // Returns true at the first char in U+4E00..U+9FA5; other chars continue, so an empty
        // string gives false.
        return if (c in '一'..'龥') {
            true
        } else {
            continue
        }
    }
    return false
}

fun String?.isEmpty(): Boolean {
    this?.let {
        return TextUtils.isEmpty(it)
    }
    return true
}

fun CharSequence?.isNotNull(): Boolean {
    return this != null
}
