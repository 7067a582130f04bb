/*
 * Describes one face box with optional key points; Gson fills x, y, width and height from the JSON
 * keys X, Y, Width and Height.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing fields stay zero or empty.
 */
@Keep
data class FaceInfo(
    @SerializedName("X") var x: Int = 0,
    @SerializedName("Y") var y: Int = 0,
    @SerializedName("Width") var width: Int = 0,
    @SerializedName("Height") var height: Int = 0,
    var keyPoints: List<List<Double>> = emptyList()
)
