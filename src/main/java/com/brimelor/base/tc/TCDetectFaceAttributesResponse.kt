/*
 * Outer Gson wrapper; the detection result sits under the top-level Response key.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCDetectFaceAttributesResponse(
        @SerializedName("Response") val response: TCDetectFaceAttributesChildResponse
)
