/*
 * Keyword entry, id 0 and empty text by default, Serializable for Bundles or Intents.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class KeyWordsBean : Serializable {
    // id
    var id = 0
    // 内容
    var wd: String = ""
}
