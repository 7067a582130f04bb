/*
 * Pairs a nullable face rectangle with nullable detail attributes, which Gson maps to the JSON
 * keys named in SerializedName.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringDecoder

@Keep
data class FaceDetailInfo(
    @SerializedName("FaceRect") val faceRect: FaceRect?,
    @SerializedName("FaceDetailAttributesInfo") val faceDetailAttributesInfo: FaceDetailAttributesInfo?
){
    /**
     * A null field prints as the text null, because Kotlin string concatenation accepts nullable
     * values.
     */
    override fun toString(): String {
        return StringDecoder.decode("")+faceRect+
                StringDecoder.decode("")+faceDetailAttributesInfo+")"
    }
}
