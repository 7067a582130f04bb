/*
 * Mutable holder for one result URL string, empty by default.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean {
    var resultUrl = ""
}
