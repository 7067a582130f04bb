/*
 * Holds one category code as a message; toString appends the code and a closing parenthesis.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SelectHomeListCategory4MainMessage(var categoryCode: String) {
    override fun toString(): String {
        return StringDecoder.decode("") + categoryCode + ")"
    }
}
