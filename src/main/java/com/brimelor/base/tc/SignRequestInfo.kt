/*
 * Mutable holder of query pairs, signed header pairs and a body string, all empty by default.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr: String = ""
)
