/*
 * Attribute with an integer type and a float probability, which Gson reads from the JSON keys
 * "Type" and "Probability".
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringDecoder

@Keep
data class AttributeItem(@SerializedName("Type") val type: Int, @SerializedName("Probability") val probability: Float) {

    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + probability + ")"
    }
}
