package com.brimelor.base.tc

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class TCVisualError(
    val Code: String,
    val Message: String
) {

    override fun toString(): String {
        return StringDecoder.decode("") + Code + StringDecoder.decode("") + Message + ")"
    }

}
