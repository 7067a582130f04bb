/*
 * Serializable holder for a large image's dimensions, two URL fields and an integer index.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BigImageBean : Serializable {
    var width : String? = ""
    var height : String? = ""
    var imgUrl : String = ""
    var img_url : String? = ""
    var index = 0
}
