/*
 * Wraps android.util.Log and drops any call whose message is null or empty before logging. Most
 * levels come as a variant with an explicit tag and a variant with a decoded default tag. Short
 * aliases forward to debug, info and error.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

object Logger {
    /**
     * The tag is decoded once, when Logger is first accessed, and is shared by the Default
     * variants and errorLog.
     */
    private val tag = StringDecoder.decode("")
    fun verbose(tag: String?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.v(tag, msg!!)
    }

    fun error(tag: String?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.e(tag, msg!!)
    }

    fun errorFixedTag(msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        // Unlike errorDefault, this decodes its tag on every call instead of using the cached
        // field.
        Log.e(StringDecoder.decode(""), msg!!)
    }

    fun errorDefault(msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.e(tag, msg!!)
    }

    fun errorLog(msg : String?) {
        // errorLog and logError both end in errorDefault, so they share its tag and its
        // empty-message check.
        this.errorDefault(msg)
    }

    fun warn(tag: String?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.w(tag, msg!!)
    }

    fun warnDefault(msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.w(tag, msg!!)
    }

    fun info(tag: String?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.i(tag, msg!!)
    }

    fun infoDefault( msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.i(tag, msg!!)
    }

    fun debug(tag: String?, msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Log.d(tag, msg!!)
    }

    fun logError(msg: String?) {
        errorLog(msg)
    }

    fun d(tag: String?, msg: String?) = debug(tag, msg)

    fun i(tag: String?, msg: String?) = info(tag, msg)

    fun e(tag: String?, msg: String?) = error(tag, msg)

    /**
     * log and debugLog log at debug level, not info.
     */
    fun log(tag: String?, msg: String?) = debug(tag, msg)

    fun debugLog(tag: String?, msg: String?) = debug(tag, msg)
}
