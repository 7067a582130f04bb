package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class FaceDetailInfo(
    val FaceRect: FaceRect?,
    val FaceDetailAttributesInfo: FaceDetailAttributesInfo?
){
    override fun toString(): String {
        return StringDecoder.decode("")+FaceRect+
                StringDecoder.decode("")+FaceDetailAttributesInfo+")"
    }
}
