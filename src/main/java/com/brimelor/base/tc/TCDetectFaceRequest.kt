/*
 * Capitalized names double as JSON keys; defaults are at most 5 faces, minimum size 34.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest(
        var Image: String,
        var MaxFaceNum: Int = 5,
        var MinFaceSize: Int = 34
)
