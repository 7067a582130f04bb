package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The attributes the face-attribute detection reports for one face (the ones the app reads). */
@Keep
data class FaceDetailAttributesInfo(
    @SerializedName("Shape") val shape: AttributeItem,
    @SerializedName("Hair") val hair: HairAttributes?,
    @SerializedName("Hat") val hat: Hat?,
    @SerializedName("HeadPose") val headPose: HeadPose?,
    @SerializedName("Eyebrow") val eyebrow: Eyebrow?,
    @SerializedName("Mouth") val mouth: Mouth?,
)
