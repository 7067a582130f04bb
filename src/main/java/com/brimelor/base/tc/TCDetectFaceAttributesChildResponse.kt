/*
 * Gson-mapped reply body for face-attribute detection, carrying image size, per-face details,
 * model version, request id and an optional error.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCDetectFaceAttributesChildResponse(
        @SerializedName("ImageWidth") val imageWidth: Int?,
        @SerializedName("ImageHeight") val imageHeight: Int?,
        @SerializedName("FaceDetailInfos") val faceDetailInfos: List<FaceDetailInfo>?,
        @SerializedName("FaceModelVersion") val faceModelVersion: String?,
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("Error") val error: TCVisualError?
)
