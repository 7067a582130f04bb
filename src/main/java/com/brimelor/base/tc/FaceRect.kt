/*
 * Read-only face rectangle whose fields Gson fills from the JSON keys Height, Width, X and Y.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FaceRect(
    @SerializedName("Height") val height: Int,
    @SerializedName("Width") val width: Int,
    @SerializedName("X") val x: Int,
    @SerializedName("Y") val y: Int
)
