/*
 * Holds one widget's settings, keyed by appWidgetId, as a Serializable record. toString joins the
 * id, code, name, cover URL, grid size and preview URL into one line of text, leaving out
 * textColor.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecoder
import java.io.Serializable

@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {
    var code: String? = ""
    var name: String? = ""
    var previewUrl: String? = ""
    var coverUrl: String? = ""
    var rowNum = 0
    var colNum = 0
    var textColor: String? = ""

    override fun toString(): String {
        return StringDecoder.decode("") + appWidgetId +
            StringDecoder.decode("") + code + StringDecoder.decode("") + name +
            StringDecoder.decode("") + coverUrl + StringDecoder.decode("") + rowNum +
            StringDecoder.decode("") + colNum + StringDecoder.decode("") +
            previewUrl + ")"
    }
}
