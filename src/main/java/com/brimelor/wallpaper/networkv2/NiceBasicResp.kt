package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement

/** The envelope of a check-service answer: whether it succeeded and its data, read as JSON by the caller. */
@Keep
data class NiceBasicResp(val success: Boolean = false, val data: JsonElement? = null)
