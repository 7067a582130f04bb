/*
 * Reports a success event through EventTracker3 with a JSON object of fixed fields, the user's
 * gender code and the material name found by id.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.EventTracker3
import kotlinx.coroutines.coroutineScope
import unnamed.StringDecoder
import unnamed.UserManager

suspend fun trackSuccess(materialId: Int?) {
    coroutineScope {
        val param = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserManager.getGender().code)
            // A null materialId turns into the key "null" here, as Int?.toString does for null.
            put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        EventTracker3.track(StringDecoder.decode(""), param)
    }
}
