/*
 * Capitalized property names serve directly as JSON keys; only Image is required.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCDetectFaceAttributesRequest(
        val Image: String,
        val FaceAttributesType: String = StringDecoder.decode("")
)
