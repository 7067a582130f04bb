/*
 * Gson maps the JSON fields Code and Message onto this error; toString joins them with decoded
 * text and a closing parenthesis.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import unnamed.StringDecoder

@Keep
data class TCVisualError(
    @SerializedName("Code") val code: String,
    @SerializedName("Message") val message: String
) {

    override fun toString(): String {
        return StringDecoder.decode("") + code + StringDecoder.decode("") + message + ")"
    }

}
