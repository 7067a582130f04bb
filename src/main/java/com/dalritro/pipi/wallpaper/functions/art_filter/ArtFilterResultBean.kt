/*
 * Holds the result image URL from an art filter run; @Keep preserves the class.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class ArtFilterResultBean(val resultUrl: String = "") {
    override fun toString() = "${StringDecoder.decode("")}$resultUrl)"
}
