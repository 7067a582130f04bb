/*
 * Holds three eyebrow AttributeItem values; toString joins decoded labels with each value in
 * declaration order, then a closing parenthesis.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class Eyebrow(
    val EyebrowDensity: AttributeItem,
    val EyebrowCurve: AttributeItem,
    val EyebrowLength: AttributeItem,
){
    override fun toString(): String {
        return StringDecoder.decode("")+EyebrowDensity+
                StringDecoder.decode("")+EyebrowCurve+
                StringDecoder.decode("")+EyebrowLength+ ")"
    }
}
