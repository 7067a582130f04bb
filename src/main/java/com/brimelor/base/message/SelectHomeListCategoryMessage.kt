/*
 * Holds an optional model code and a required category code; toString joins both around decoded
 * separators.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SelectHomeListCategoryMessage(val modelCode: String? = null, val categoryCode: String) {
    override fun toString(): String {
        return StringDecoder.decode("") + modelCode + StringDecoder.decode("") + categoryCode + ")"
    }
}
