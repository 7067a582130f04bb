package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.StringTransformer

/** Logs the incoming value and always answers with the fixed [value]. */
class LoggingStringTransformer(private val value: String) : StringTransformer {

    override fun transform(s: String): String {
        Tag.logDebug(StringDecoder.decode("") + s)
        return value
    }
}
