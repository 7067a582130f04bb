/*
 * Serializable data class describing a redirect target; only detailUrl accepts null, and every
 * other field needs a value.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RedirectInfo(
    var categoryCode: String,
    var materialId: String,
    var modelCode: String,
    var specialType: String,
    var detailUrl: String?,
    var tapType: Int,
    var tapId: String,
)
