/*
 * Holds a temporary secret id, secret key and session token.
 */
package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class TCKeyBean(
        var tmpSecretId: String,
        var tmpSecretKey: String,
        var token: String
) {
    /**
     * True only when all three values are non-empty.
     */
    val isOk: Boolean
        get() = !TextUtils.isEmpty(tmpSecretId) && !TextUtils.isEmpty(tmpSecretKey) && !TextUtils.isEmpty(token)
}
