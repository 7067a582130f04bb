/*
 * Builds a photo-check request: five RequestParam name/value pairs go to BaseRequest, and the
 * fourth pair's value is the JSON body made from urlSuffix.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseRequest
import unnamed.RequestParam
import unnamed.StringDecoder

@Keep
@Suppress("MemberVisibilityCanBePrivate")
data class BigDataCheckPhotoReq(val urlSuffix: String) : BaseRequest(
    RequestParam.create(StringDecoder.decode(""), StringDecoder.decode("")),
    RequestParam.create(StringDecoder.decode(""), StringDecoder.decode("")),
    RequestParam.create(StringDecoder.decode(""), StringDecoder.decode("")),
    RequestParam.create(StringDecoder.decode(""), buildBody(urlSuffix)),
    RequestParam.create(StringDecoder.decode(""), StringDecoder.decode("")),
) {
    companion object {
        /**
         * Serializes a JSON object holding one key mapped to a one-element array containing
         * urlSuffix.
         */
        fun buildBody(urlSuffix: String): String {
            return JSONObject().apply {
                put(StringDecoder.decode(""), JSONArray().apply {
                    put(urlSuffix)
                })
            }.toString()
        }
    }
}
