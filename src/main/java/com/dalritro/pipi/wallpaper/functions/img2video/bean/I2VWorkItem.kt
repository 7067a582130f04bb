/*
 * A mutable, serializable record pairing integer id and status with string identifiers and two URL
 * fields.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys and the no-argument constructor
 * works.
 */
@Serializable
data class I2VWorkItem(
    var id: Int = 0,
    var materialId: String = "",
    var modelCode: String = "",
    var processId: String = "",
    var status: Int = 0,
    var thumbUrl: String = "",
    var worksUrl: String = "",
)
