/*
 * Immutable pair of a singNo and its check result; @Keep stops shrinking from stripping it.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(
    val singNo: String,
    val checkStatus: Boolean
)
